/*
 * Implements Dagger's MembersInjector for StartFragment, keeping one provider for each of its four
 * injected fields: store, view-model factory, navigator and launch state. Each injectMembers call
 * reads every provider once and assigns the results to the fragment's package-private fields, all
 * of which onActivityCreated uses to choose between sending a request and navigating directly. The
 * static create method only wraps the constructor, so both take the providers in the same order.
 */
package net.briberen.playstarf.main.a_start;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.briberen.playstarf.main.utils.LaunchState;
import net.briberen.playstarf.main.utils.Navigator;
import net.briberen.playstarf.main.utils.PreferencesStore;

public final class StartFragmentMembersInjector implements MembersInjector<StartFragment> {
  private final Provider<PreferencesStore> storeProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<LaunchState> launchStateProvider;

  public StartFragmentMembersInjector(
      Provider<PreferencesStore> storeProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Navigator> navigatorProvider,
      Provider<LaunchState> launchStateProvider) {
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert viewModelFactoryProvider != null;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert launchStateProvider != null;
    this.launchStateProvider = launchStateProvider;
  }

  /**
   * Parameters must keep the constructor's order: store, view-model factory, navigator, launch
   * state.
   */
  public static MembersInjector<StartFragment> create(
      Provider<PreferencesStore> storeProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Navigator> navigatorProvider,
      Provider<LaunchState> launchStateProvider) {
    return new StartFragmentMembersInjector(
        storeProvider, viewModelFactoryProvider, navigatorProvider, launchStateProvider);
  }

  @Override
  public void injectMembers(StartFragment instance) {
    // A null fragment fails with a NullPointerException before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.store = storeProvider.get();
    instance.viewModelFactory = viewModelFactoryProvider.get();
    instance.navigator = navigatorProvider.get();
    instance.launchState = launchStateProvider.get();
  }
}
