/*
 * Launches the start and play activities under Robolectric and reads private fields by reflection,
 * checking that each activity and its fragment were injected and that both fragments share one
 * store and one view-model factory.
 */
package net.briberen.playstarf.main.di;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import java.lang.reflect.Field;

import net.briberen.playstarf.AppTestBase;
import net.briberen.playstarf.R;
import net.briberen.playstarf.main.a_play.PlayActivity;
import net.briberen.playstarf.main.a_play.PlayViewModel;
import net.briberen.playstarf.main.a_start.StartActivity;
import net.briberen.playstarf.main.a_start.StartViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppInjectorTest extends AppTestBase {

  /**
   * Looks only at fields declared on the runtime class, so an inherited field throws
   * NoSuchFieldException and fails the test.
   */
  private static Object field(Object target, String name) throws Exception {
    Field field = target.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return field.get(target);
  }

  private static Fragment fragment(Class<? extends AppCompatActivity> screen) throws Exception {
    // setup() runs create through resume, so injection is done before any field is read.
    AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
    assertNotNull(field(activity, "fragmentInjector"));
    return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
  }

  @Test
  public void launchedScreensGetTheirFieldsFromOneGraph() throws Exception {
    Fragment start = fragment(StartActivity.class);
    Fragment play = fragment(PlayActivity.class);
    assertNotNull(field(start, "navigator"));
    assertNotNull(field(start, "launchState"));
    // assertSame checks identity, so equal but separately built objects fail; this is what proves
    // both screens used one graph.
    assertSame(field(start, "store"), field(play, "store"));
    assertSame(field(start, "viewModelFactory"), field(play, "viewModelFactory"));
    assertTrue(field(start, "viewModel") instanceof StartViewModel);
    assertTrue(field(play, "viewModel") instanceof PlayViewModel);
  }
}
