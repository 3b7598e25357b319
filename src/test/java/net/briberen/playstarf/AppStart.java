/*
 * Runs the whole app end to end. It starts a game server on the port from server_url and the
 * launcher activity from the launch intent. It then starts each activity that the running one
 * starts, until none is started for twenty rounds in a row. Finally it prints the last screen's
 * class, title, visible texts, web page address and latest toast.
 */
package net.briberen.playstarf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.GameServer;

/**
 * The README's start command, not a test: starts the stand-in server on loopback, starts the app
 * from its manifest's launcher entry under Robolectric, runs the main looper until the app settles
 * and prints the screen it reached. The server's route word comes from -Droute (default last).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

  @Test
  public void start() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    int port = Uri.parse(app.getString(R.string.server_url)).getPort();
    GameServer server = new GameServer(port, System.getProperty("route", "last"));
    try {
      Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
      Activity activity = null;
      // quiet counts rounds with no newly started activity and resets whenever one starts.
      for (int quiet = 0; quiet < 20; quiet++) {
        if (intent != null) {
          activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
              .asSubclass(Activity.class), intent).setup().get();
          System.out.println("started " + activity.getClass().getSimpleName());
          quiet = 0;
        }
        // Server calls run on real threads here, so the real sleep gives them time to answer;
        // idleFor then runs the main looper 250 ms ahead to deliver the answers.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // Robolectric records startActivity calls instead of launching them; this takes the next
        // one, or null.
        intent = shadowOf(app).getNextStartedActivity();
      }
      System.out.println("screen: " + activity.getClass().getName());
      System.out.println("title: " + activity.getTitle());
      print(activity.getWindow().getDecorView());
      System.out.println("last toast: " + ShadowToast.getTextOfLatestToast());
    } finally {
      server.stop();
    }
  }

  private static void print(View view) {
    if (!view.isShown()) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("text: " + ((TextView) view).getText());
    } else if (view instanceof WebView) {
      System.out.println("web page: " + shadowOf((WebView) view).getLastLoadedUrl());
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
