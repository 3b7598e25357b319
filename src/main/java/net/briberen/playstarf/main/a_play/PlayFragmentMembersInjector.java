/*
 * Implements Dagger's MembersInjector for PlayFragment, holding one provider per injected field.
 * Each injectMembers call reads both providers and writes their values into the fragment's
 * package-private viewModelFactory and store fields, which onCreateView needs before it builds the
 * view model and reads the store.
 */
package net.briberen.playstarf.main.a_play;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.briberen.playstarf.main.utils.PreferencesStore;

public final class PlayFragmentMembersInjector implements MembersInjector<PlayFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesStore> storeProvider;

  public PlayFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesStore> storeProvider) {
    assert viewModelFactoryProvider != null;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
  }

  public static MembersInjector<PlayFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesStore> storeProvider) {
    return new PlayFragmentMembersInjector(viewModelFactoryProvider, storeProvider);
  }

  @Override
  public void injectMembers(PlayFragment instance) {
    // A null fragment is rejected with a NullPointerException before either provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModelFactory = viewModelFactoryProvider.get();
    instance.store = storeProvider.get();
  }
}
