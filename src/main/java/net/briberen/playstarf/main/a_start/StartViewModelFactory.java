/*
 * Implements Dagger's Factory for StartViewModel: each get call constructs a new view model with
 * the repository the provider returns, then runs the members injector on it and returns that same
 * object. Nothing is cached, so separate calls give separate instances.
 */
package net.briberen.playstarf.main.a_start;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.briberen.playstarf.main.api.Repository;

@SuppressWarnings("unchecked")
public final class StartViewModelFactory implements Factory<StartViewModel> {
  private final MembersInjector<StartViewModel> membersInjector;

  private final Provider<Repository> gameApiProvider;
  
  public StartViewModelFactory(
      MembersInjector<StartViewModel> membersInjector,
      Provider<Repository> gameApiProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert gameApiProvider != null;
    this.gameApiProvider = gameApiProvider;
  }

  public static Factory<StartViewModel> create(
      MembersInjector<StartViewModel> membersInjector,
      Provider<Repository> gameApiProvider) {
    return new StartViewModelFactory(membersInjector, gameApiProvider);
  }

  public StartViewModel createViewModel() {
        // The repository provider is read on every call, so each view model gets whatever that
        // provider returns at that moment.
        return MembersInjectors.injectMembers(membersInjector,new StartViewModel(gameApiProvider.get()));
  }

  @Override
  public StartViewModel get() {
    return createViewModel();
  }
}
