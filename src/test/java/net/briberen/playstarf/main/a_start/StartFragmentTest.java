/*
 * Launches StartActivity against a server set to a route word and checks where it goes. last opens
 * the games list and first opens PlayActivity. second, or no server, shows a toast and asks again
 * after ten seconds. A stored route skips the server, and a second launch in the same process
 * opens the games list.
 */
package net.briberen.playstarf.main.a_start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import net.briberen.playstarf.AppTestBase;
import net.briberen.playstarf.GamesActivity;
import net.briberen.playstarf.main.a_play.PlayActivity;
import net.briberen.playstarf.main.utils.PreferencesStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StartFragmentTest extends AppTestBase {

  private StartActivity launch() {
    return Robolectric.buildActivity(StartActivity.class).setup().get();
  }

  /**
   * A route leaves the start screen finishing and opens its target without a game extra.
   */
  private void assertOpened(StartActivity activity, Class<?> screen) {
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(screen.getName(), intent.getComponent().getClassName());
    assertNull(intent.getParcelableExtra("game"));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void firstLaunchAskedLastOpensGamesList() throws Exception {
    startServer("last");
    StartActivity activity = launch();
    advance(0);
    assertOpened(activity, GamesActivity.class);
    assertEquals("last", new PreferencesStore(app).getStartState());
    // id may be negative, and package is a fixed value for this app.
    assertTrue(server.requests().get(0)
        .matches("/start\\?id=-?\\d+&package=27e62915fb9d16877a708c1c21cf7b1a"));
  }

  @Test
  public void secondShowsToastAndAsksAgain() throws Exception {
    startServer("second");
    StartActivity activity = launch();
    advance(0);
    assertEquals("Check your internet connection", ShadowToast.getTextOfLatestToast());
    assertNull(new PreferencesStore(app).getStartState());
    assertFalse(activity.isFinishing());
    // At 9 seconds the retry has not fired; at 10 it sends the identical request.
    advance(9);
    assertEquals(1, server.requests().size());
    advance(1);
    assertEquals(2, server.requests().size());
    assertEquals(server.requests().get(0), server.requests().get(1));
  }

  @Test
  public void failedCallRetriesAfterDelay() throws Exception {
    StartActivity activity = launch();
    advance(0);
    assertEquals("Check your internet connection", ShadowToast.getTextOfLatestToast());
    startServer("first");
    advance(10);
    assertOpened(activity, PlayActivity.class);
    assertEquals("first", new PreferencesStore(app).getStartState());
  }

  @Test
  public void storedRouteNavigatesWithoutAsking() throws Exception {
    startServer("last");
    new PreferencesStore(app).setStartState("first");
    assertOpened(launch(), PlayActivity.class);
    // Even past the retry delay, no request is made.
    advance(10);
    assertTrue(server.requests().isEmpty());
  }

  @Test
  public void returningLaunchOpensGamesList() throws Exception {
    startServer("first");
    launch();
    advance(0);
    // The first launch stored first, yet the second launch opens the games list: the returning
    // flag wins over the stored route, and no second request is made.
    assertOpened(launch(), GamesActivity.class);
    assertEquals(1, server.requests().size());
  }
}
