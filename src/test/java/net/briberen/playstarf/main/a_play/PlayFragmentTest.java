/*
 * Launches PlayActivity either with a chosen game or without one for the web game. It checks what
 * the fragment's WebView loads, how back uses page history, that failed calls show a toast and
 * retry, and that page session ids are saved and sent again. store reads the same preferences that
 * the app writes.
 */
package net.briberen.playstarf.main.a_play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import net.briberen.playstarf.AppTestBase;
import net.briberen.playstarf.R;
import net.briberen.playstarf.main.utils.PreferencesStore;
import net.briberen.playstarf.model.Game;
import net.briberen.playstarf.model.GameRepository;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

public class PlayFragmentTest extends AppTestBase {

  /**
   * The prefix expected on every loaded page; the chosen game's token or the web game's id follows
   * it.
   */
  private static final String PAGE = "http://127.0.0.1:8089/page?game=";

  /**
   * Index 1 of the catalogue, which the first test expects to be Dolphin's Pearl.
   */
  private final Game game = GameRepository.getInstance().getGames().get(1);
  private final PreferencesStore store = new PreferencesStore(RuntimeEnvironment.getApplication());

  private PlayActivity launch(Game game) {
    Intent intent = new Intent(app, PlayActivity.class);
    if (game != null) {
      intent.putExtra("game", game);
    }
    return Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
  }

  private PlayFragment fragment(PlayActivity activity) {
    return (PlayFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
  }

  private String page(PlayActivity activity) {
    return shadowOf(fragment(activity).webView).getLastLoadedUrl();
  }

  @Test
  public void chosenGameLoadsItsPage() throws Exception {
    startServer("last");
    PlayActivity activity = launch(game);
    assertEquals("Dolphin's Pearl", activity.getTitle());
    View progress = activity.findViewById(R.id.game_progress_bar);
    assertEquals(View.VISIBLE, progress.getVisibility());
    // Runs the zero-delay call on the test clock and delivers its answer, which hides the progress
    // bar.
    advance(0);
    assertEquals(View.GONE, progress.getVisibility());
    assertEquals(View.VISIBLE, fragment(activity).webView.getVisibility());
    assertEquals(PAGE + game.getToken(), page(activity));
  }

  @Test
  public void backWalksPageHistoryThenCloses() {
    PlayActivity activity = launch(game);
    // Two history entries allow one step back. The home item goes back once, and the next back
    // press finds no history left, so it finishes instead.
    shadowOf(fragment(activity).webView).pushEntryToHistory(PAGE + "1");
    shadowOf(fragment(activity).webView).pushEntryToHistory(PAGE + "2");
    activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
    assertFalse(activity.isFinishing());
    assertEquals(1, shadowOf(fragment(activity).webView).getGoBackInvocations());
    activity.onBackPressed();
    assertEquals(1, shadowOf(fragment(activity).webView).getGoBackInvocations());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void webGameLoadsByStoredIdAndRegistersOnce() throws Exception {
    startServer("first");
    PlayActivity activity = launch(null);
    assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());
    advance(0);
    assertEquals(PAGE + store.getGameId(), page(activity));
    assertTrue(store.hasGame());
    launch(null);
    advance(0);
    // The second launch reuses the stored id without another /detail/ call; the two launches make
    // three requests in all.
    assertEquals(1, server.requests().stream().filter(r -> r.startsWith("/detail/")).count());
    assertEquals(3, server.requests().size());
  }

  @Test
  public void failureShowsToastAndAsksAgainFromTheSameSource() throws Exception {
    PlayActivity chosen = launch(game);
    PlayActivity webGame = launch(null);
    // No server is running yet, so both calls fail.
    advance(0);
    assertEquals("Check your internet connection", ShadowToast.getTextOfLatestToast());
    assertFalse(store.hasGame());
    startServer("first");
    // Ten seconds on the test clock trigger each screen's retry, and each asks for its own kind of
    // page again.
    advance(10);
    assertEquals(PAGE + game.getToken(), page(chosen));
    assertEquals(PAGE + store.getGameId(), page(webGame));
  }

  @Test
  public void pageSessionIdsAreSavedAndSentNextTime() throws Exception {
    startServer("last");
    PlayActivity activity = launch(game);
    advance(0);
    PlayFragment fragment = fragment(activity);
    // Calls the installed client directly, as if the page had finished at an address carrying both
    // ids.
    shadowOf(fragment.webView).getWebViewClient()
        .onPageFinished(fragment.webView, page(activity) + "&user_id=u1&session_id=s1");
    assertEquals("u1", store.getUserId());
    assertEquals("s1", store.getSessionId());
    activity = launch(game);
    advance(0);
    // The saved ids are appended in user, then session order.
    assertEquals(PAGE + game.getToken() + "&user_id=u1&session_id=s1", page(activity));
  }
}
