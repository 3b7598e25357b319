/*
 * Implements Dagger's MembersInjector for StartActivity: it keeps a provider for the fragment
 * injector, and each injectMembers call writes the value that provider returns into the activity's
 * package-private fragmentInjector field.
 */
package net.briberen.playstarf.main.a_start;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class StartActivityMembersInjector implements MembersInjector<StartActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  public StartActivityMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    assert fragmentInjectorProvider != null;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
  }

  public static MembersInjector<StartActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    return new StartActivityMembersInjector(fragmentInjectorProvider);
  }

  @Override
  public void injectMembers(StartActivity instance) {
    // A null activity is rejected with a NullPointerException instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.fragmentInjector = fragmentInjectorProvider.get();
  }
}
