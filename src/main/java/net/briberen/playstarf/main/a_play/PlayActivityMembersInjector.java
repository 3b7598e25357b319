/*
 * Implements Dagger's MembersInjector for PlayActivity: it holds a provider for the fragment
 * injector, and each injectMembers call writes the value that provider returns into the activity's
 * package-private fragmentInjector field.
 */
package net.briberen.playstarf.main.a_play;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class PlayActivityMembersInjector implements MembersInjector<PlayActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  public PlayActivityMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    assert fragmentInjectorProvider != null;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
  }

  public static MembersInjector<PlayActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    return new PlayActivityMembersInjector(fragmentInjectorProvider);
  }

  @Override
  public void injectMembers(PlayActivity instance) {
    // A null activity is rejected with a NullPointerException instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.fragmentInjector = fragmentInjectorProvider.get();
  }
}
