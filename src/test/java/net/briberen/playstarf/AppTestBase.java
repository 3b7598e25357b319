package net.briberen.playstarf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import server.GameServer;

/**
 * Runs the app's delayed server calls on a test clock, and the stand-in server on the address that
 * the app's settings name.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

  protected final TestScheduler scheduler = new TestScheduler();
  protected Application app;
  protected GameServer server;

  @Before
  public void setUpClock() {
    app = RuntimeEnvironment.getApplication();
    RxJavaHooks.setOnComputationScheduler(scheduler -> this.scheduler);
  }

  @After
  public void tearDown() {
    RxJavaHooks.reset();
    if (server != null) {
      server.stop();
    }
  }

  protected void startServer(String route) throws IOException {
    server = new GameServer(Uri.parse(app.getString(R.string.server_url)).getPort(), route);
  }

  /** Makes the calls due within the given seconds and delivers their answers. */
  protected void advance(long seconds) {
    scheduler.advanceTimeBy(seconds, TimeUnit.SECONDS);
    shadowOf(Looper.getMainLooper()).idle();
  }
}
