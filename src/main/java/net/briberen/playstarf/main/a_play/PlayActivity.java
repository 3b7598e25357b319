/*
 * Hosts the play screen: reads an optional Game from the launching intent, titles the toolbar with
 * it or hides the toolbar when it is absent, and attaches a PlayFragment built from that game
 * unless the fragment manager already holds one. Back presses and any toolbar menu item first step
 * back through the fragment's WebView history, and leave the activity only when that history is
 * empty. The activity also hands Dagger's fragment injector to its fragments.
 */
package net.briberen.playstarf.main.a_play;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import javax.inject.Inject;

import net.briberen.playstarf.R;
import net.briberen.playstarf.model.Game;

public class PlayActivity extends AppCompatActivity
    implements HasSupportFragmentInjector {

  /**
   * Set by the members injector and returned to fragments that ask this activity for injection.
   */
  @Inject
  DispatchingAndroidInjector<Fragment> fragmentInjector;

  /**
   * Kept so back handling can reach the fragment's WebView; onCreate sets it from either the
   * restored fragment or a new one.
   */
  private PlayFragment playFragment;

  @Override
  public AndroidInjector<Fragment> supportFragmentInjector() {
    return fragmentInjector;
  }

  @Override
  public void onBackPressed() {
    // Relies on the fragment's onCreateView having run, since webView is null before that.
    if (playFragment.webView.canGoBack()) {
      playFragment.webView.goBack();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.play_activity);

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    Game game = getIntent().getParcelableExtra("game");
    if (game == null) {
      toolbar.setVisibility(View.GONE);
    } else {
      setTitle(game.getName());
    }

    // After a configuration change the fragment manager restores the earlier fragment, so a new
    // one is added only when none is found; adding one anyway would stack two fragments in the
    // container.
    playFragment = (PlayFragment)
        getSupportFragmentManager().findFragmentById(R.id.fragment);
    if (playFragment == null) {
      playFragment = PlayFragment.newInstance(game);
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.add(R.id.fragment, playFragment);
      transaction.commit();
    }
  }

  /**
   * Every menu item, including the toolbar's home arrow, is treated as back.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    onBackPressed();
    return true;
  }
}
