/*
 * Fills the application's activity injector field from a provider; create and the constructor both
 * wrap the given provider, and each injection calls get on it once and stores the result.
 */
package net.briberen.playstarf;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SlotAppMembersInjector implements MembersInjector<SlotApp> {
  private final Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider;

  public SlotAppMembersInjector(Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider) {
    // This check runs only when Java assertions are enabled; otherwise a null provider fails only
    // when an injection calls get.
    assert activityInjectorProvider != null;
    this.activityInjectorProvider = activityInjectorProvider;
  }

  public static MembersInjector<SlotApp> create(Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider) {
    return new SlotAppMembersInjector(activityInjectorProvider);
  }

  @Override
  public void injectMembers(SlotApp instance) {
    injectActivityInjector(instance);
  }

  public void injectActivityInjector(SlotApp instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.activityInjector = activityInjectorProvider.get();
  }
}
