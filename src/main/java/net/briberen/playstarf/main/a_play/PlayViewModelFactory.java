/*
 * Implements Dagger's Factory for PlayViewModel: each get call builds a new view model from the
 * repository the provider returns, then passes it through the members injector. Nothing is cached
 * here, so every get call yields a separate object.
 */
package net.briberen.playstarf.main.a_play;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.briberen.playstarf.main.api.Repository;

@SuppressWarnings("unchecked")
public final class PlayViewModelFactory implements Factory<PlayViewModel> {
  private final MembersInjector<PlayViewModel> membersInjector;

  private final Provider<Repository> gameApiProvider;
  
  public PlayViewModelFactory(
      MembersInjector<PlayViewModel> membersInjector,
      Provider<Repository> gameApiProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert gameApiProvider != null;
    this.gameApiProvider = gameApiProvider;
  }

  public static Factory<PlayViewModel> create(
      MembersInjector<PlayViewModel> membersInjector,
      Provider<Repository> gameApiProvider) {
    return new PlayViewModelFactory(membersInjector, gameApiProvider);
  }

  public PlayViewModel createViewModel() {
        // MembersInjectors.injectMembers returns the same instance after running the injector on
        // it, so construction and injection fit in one expression.
        return MembersInjectors.injectMembers(membersInjector,new PlayViewModel(gameApiProvider.get()));
  }

  @Override
  public PlayViewModel get() {
    return createViewModel();
  }
}
