/*
 * Exercises the games list through a Robolectric controller. row, text and icon read a child of
 * the RecyclerView. startedGame checks that the next recorded launch is PlayActivity and returns
 * its game. resume pauses and resumes the screen, then returns the dialog under the tag "spend".
 */
package net.briberen.playstarf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import net.briberen.playstarf.dialogs.SpendCoinsDialog;
import net.briberen.playstarf.dialogs.UnlockGameDialog;
import net.briberen.playstarf.main.a_play.PlayActivity;
import net.briberen.playstarf.model.Game;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class GamesActivityTest extends AppTestBase {

  /**
   * JUnit creates a new test instance per method, so each test gets a fresh controller and must
   * call setup before reading views.
   */
  private ActivityController<GamesActivity> controller =
      Robolectric.buildActivity(GamesActivity.class);

  private View row(int position) {
    RecyclerView list = controller.get().findViewById(R.id.games_list);
    // getChildAt counts laid-out rows, which matches list position only while the list is scrolled
    // to the top.
    return list.getChildAt(position);
  }

  private String text(int position, int id) {
    return ((TextView) row(position).findViewById(id)).getText().toString();
  }

  private int icon(int position) {
    ImageView image = row(position).findViewById(R.id.game_image);
    // Robolectric's shadow bitmap records the resource it was decoded from, which identifies the
    // icon shown.
    return shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId();
  }

  private Game startedGame() {
    Intent intent = shadowOf(controller.get()).getNextStartedActivity();
    assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());
    return intent.getParcelableExtra("game");
  }

  private Fragment resume() {
    controller.pause().resume();
    shadowOf(Looper.getMainLooper()).idle();
    // Both dialogs use the tag "spend", so callers cast to the dialog they expect.
    return controller.get().getSupportFragmentManager().findFragmentByTag("spend");
  }

  @Test
  public void listsGamesAndPlaysTheOpenOne() {
    controller.setup();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals("Book of Ra", text(0, R.id.game_name));
    assertEquals("Played 0 of 3", text(0, R.id.game_count));
    assertEquals(R.drawable.ic_game_little_book, icon(0));
    assertEquals("Locked", text(1, R.id.game_count));
    assertEquals(R.drawable.ic_game_big_dolphin_black, icon(1));
    assertEquals(R.drawable.ic_game_big_monkey_black, icon(2));

    row(0).performClick();
    assertEquals("Book of Ra", startedGame().getName());

    // A new activity reads the count back from preferences, so the click's registered play shows
    // as 1.
    controller = Robolectric.buildActivity(GamesActivity.class).setup();
    assertEquals("Played 1 of 3", text(0, R.id.game_count));
  }

  @Test
  public void lockedGameShowsUnlockDialog() {
    controller.setup();
    row(2).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("spend")
        instanceof UnlockGameDialog);
    assertNull(shadowOf(controller.get()).getNextStartedActivity());
  }

  @Test
  public void threePlaysUnlockTheNextGameOnce() {
    controller.setup();
    for (int i = 0; i < 4; i++) {
      row(0).performClick();
    }
    SpendCoinsDialog dialog = (SpendCoinsDialog) resume();
    // After four clicks the first game still shows 3 of 3, and the second game is now open at 0 of
    // 3.
    assertEquals("Played 3 of 3", text(0, R.id.game_count));
    assertEquals("Played 0 of 3", text(1, R.id.game_count));
    // Drops the launches made by the four clicks, so startedGame sees only the launch made by the
    // dialog button.
    shadowOf(controller.get()).clearNextStartedActivities();
    ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Dolphin's Pearl", startedGame().getName());
    // No dialog appears on the next resume, so the unlock is announced only once.
    assertNull(resume());

    // The rule chains: three plays of the second game announce the third game.
    for (int i = 0; i < 3; i++) {
      row(1).performClick();
    }
    dialog = (SpendCoinsDialog) resume();
    assertEquals("Crazy Monkey", ((Game) dialog.getArguments().getParcelable("game")).getName());
  }
}
