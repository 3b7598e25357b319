package net.briberen.playstarf.main.utils;

import android.app.Activity;
import android.content.Intent;

import net.briberen.playstarf.GamesActivity;
import net.briberen.playstarf.main.a_play.PlayActivity;

/**
 * Opens the screen a launch is routed to and finishes the calling activity.
 */
public class Navigator {

  private final LaunchState launchState;

  public Navigator(LaunchState launchState) {
    this.launchState = launchState;
  }

  /** The web game: PlayActivity without a game. */
  public void navigateFirst(Activity activity) {
    navigate(activity, PlayActivity.class);
  }

  /** The games list. */
  public void navigateLast(Activity activity) {
    navigate(activity, GamesActivity.class);
  }

  private void navigate(Activity activity, Class<? extends Activity> screen) {
    launchState.setReturning();
    activity.startActivity(new Intent(activity, screen));
    activity.finish();
  }
}
