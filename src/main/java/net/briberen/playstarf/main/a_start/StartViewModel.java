/*
 * Runs the start screen's single game request and keeps its state across configuration changes.
 * loadGame records the request id and the result of Md5Util.md5 on the package name, creates the
 * result LiveData and starts the request once; refreshGame resends with the same values. The
 * latest Subscription is kept so that a retry or onCleared can cancel it.
 */
package net.briberen.playstarf.main.a_start;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import javax.inject.Inject;

import net.briberen.playstarf.main.api.ApiResponse;
import net.briberen.playstarf.main.api.Repository;
import net.briberen.playstarf.main.utils.Md5Util;

import rx.Subscription;

public class StartViewModel extends ViewModel {

  private MutableLiveData<ApiResponse> resultLiveData;
  private final Repository gameApi;

  /**
   * Set once in loadGame and reused unchanged by every refreshGame call.
   */
  private int requestId;
  private String packageHash;

  private Subscription subscription;

  @Inject
  public StartViewModel(Repository gameApi) {
    this.gameApi = gameApi;
  }

  /**
   * Must follow loadGame, because it reuses requestId, packageHash and resultLiveData. Any running
   * request is cancelled first, and 10 is passed where the first load passes 0.
   */
  void refreshGame() {
    if (subscription != null) {
      if (!subscription.isUnsubscribed()) {
        subscription.unsubscribe();
      }
    }

    subscription = gameApi.requestGame(requestId, packageHash, resultLiveData, 10);
  }

  /**
   * Guarded by resultLiveData, so a second call, even with a different id or name, keeps the first
   * values and starts nothing.
   */
  void loadGame(int id, String name) {
    if (resultLiveData == null) {
      requestId = id;
      packageHash = Md5Util.md5(name);
      resultLiveData = new MutableLiveData<>();
      subscription = gameApi.requestGame(requestId, packageHash, resultLiveData, 0);
    }
  }

  MutableLiveData<ApiResponse> getResultLiveData() {
    return resultLiveData;
  }

  /**
   * Cancels whichever request is current, whether it came from the first load or a retry.
   */
  @Override
  protected void onCleared() {
    super.onCleared();
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
  }
}
