/*
 * Hosts the start screen: it passes the application's package name to a new StartFragment and adds
 * that fragment to the container, unless the fragment manager has already restored one. It also
 * hands Dagger's fragment injector to its fragments through supportFragmentInjector.
 */
package net.briberen.playstarf.main.a_start;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import javax.inject.Inject;

import net.briberen.playstarf.R;

public class StartActivity extends AppCompatActivity
    implements HasSupportFragmentInjector {

  @Inject
  DispatchingAndroidInjector<Fragment> fragmentInjector;

  @Override
  public AndroidInjector<Fragment> supportFragmentInjector() {
    return fragmentInjector;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.start_activity);

    // This name is passed on to StartViewModel, which hashes it for the game request.
    String packageName = getApplicationContext().getPackageName();
    StartFragment startFragment = (StartFragment)
        getSupportFragmentManager().findFragmentById(R.id.fragment);
    // Only the first creation adds the fragment; after recreation the restored fragment keeps its
    // original arguments.
    if (startFragment == null) {
      startFragment = StartFragment.newInstance(packageName);
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.add(R.id.fragment, startFragment);
      transaction.commit();
    }
  }
}
