/*
 * Holds the play screen's two server requests across configuration changes: one for game data and
 * one for details, each writing into its own LiveData and tracked by an rx Subscription. The load
 * methods create their LiveData and start a request only on their first call, passing 0 to the
 * repository. refreshGame and pollGame cancel the running game request and start a new one into
 * the existing LiveData, passing 10. onCleared cancels both subscriptions.
 */
package net.briberen.playstarf.main.a_play;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import javax.inject.Inject;

import net.briberen.playstarf.main.api.ApiResponse;
import net.briberen.playstarf.main.api.Repository;

import rx.Subscription;

public class PlayViewModel extends ViewModel {

  private MutableLiveData<ApiResponse> detailLiveData;
  private MutableLiveData<ApiResponse> gameLiveData;

  private final Repository gameApi;

  /**
   * Set only by loadDetail and kept so that onCleared can cancel it.
   */
  private Subscription detailSubscription;
  /**
   * Replaced by every game load or retry; retries cancel the previous one before replacing it.
   */
  private Subscription gameSubscription;

  @Inject
  PlayViewModel(Repository gameApi) {
    this.gameApi = gameApi;
  }

  private void unsubscribeQuietly(Subscription subscription) {
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
  }

  /**
   * Null until loadGameOnce or loadGameCached has run, so callers observe it only after one of
   * those.
   */
  MutableLiveData<ApiResponse> getGameLiveData() {
    return gameLiveData;
  }

  /**
   * Precondition: loadGameCached or loadGameOnce has already created gameLiveData, which this
   * reuses.
   */
  void refreshGame(String token) {
    if (gameSubscription != null) {
      if (!gameSubscription.isUnsubscribed()) {
        gameSubscription.unsubscribe();
      }
    }

    gameSubscription = gameApi.fetchGame(token, gameLiveData, 10);
  }

  MutableLiveData<ApiResponse> getDetailLiveData() {
    return detailLiveData;
  }

  /**
   * Works like refreshGame but calls subscribeGame with an id instead of fetchGame with a token.
   */
  void pollGame(String id) {
    if (gameSubscription != null) {
      if (!gameSubscription.isUnsubscribed()) {
        gameSubscription.unsubscribe();
      }
    }

    gameSubscription = gameApi.subscribeGame(id, gameLiveData, 10);
  }

  /**
   * The null check turns repeated calls, such as after onCreateView runs again, into no-ops.
   * loadGameCached shares the same field, so whichever of the two runs first decides the request.
   */
  void loadGameOnce(String id) {
    if (gameLiveData == null) {
      gameLiveData = new MutableLiveData<>();
      gameSubscription = gameApi.subscribeGame(id, gameLiveData, 0);
    }
  }

  void loadGameCached(String token) {
    if (gameLiveData == null) {
      gameLiveData = new MutableLiveData<>();
      gameSubscription = gameApi.fetchGame(token, gameLiveData, 0);
    }
  }

  /**
   * Like the game loads, this starts at most one detail request per view model.
   */
  void loadDetail(String id) {
    if (detailLiveData == null) {
      detailLiveData = new MutableLiveData<>();
      detailSubscription = gameApi.fetchDetail(id, detailLiveData);
    }
  }

  /**
   * Unsubscribing here stops pending requests from delivering into LiveData after the screen is
   * finished.
   */
  @Override
  protected void onCleared() {
    super.onCleared();
    unsubscribeQuietly(gameSubscription);
    unsubscribeQuietly(detailSubscription);
  }
}
