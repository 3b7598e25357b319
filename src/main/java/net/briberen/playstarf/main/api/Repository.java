/*
 * Wraps the game server's four GET endpoints behind Retrofit and sends each one through call. call
 * waits the given seconds, makes the request, then posts either the answer or an error answer with
 * status -1 and the error text into the caller's LiveData. Callers keep the returned Subscription
 * so they can cancel a pending call.
 */
package net.briberen.playstarf.main.api;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import java.util.concurrent.TimeUnit;

import net.briberen.playstarf.R;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;
import rx.Subscription;

/**
 * Calls the game server. Each call waits its delay in seconds, then posts the answer to the given
 * LiveData. A failed call posts a non-zero status, so the screen asks again.
 */
public class Repository {

  interface GameService {
    @GET("start")
    Observable<ApiResponse> start(@Query("id") int id, @Query("package") String packageHash);

    @GET("game")
    Observable<ApiResponse> game(@Query("token") String token);

    @GET("game/{id}")
    Observable<ApiResponse> gameById(@Path("id") String id);

    @GET("detail/{id}")
    Observable<ApiResponse> detail(@Path("id") String id);
  }

  private final GameService service;

  public Repository(Context context) {
    // The base URL comes from the server_url string resource, and Retrofit requires it to end in a
    // slash for the relative paths above to resolve beneath it.
    service = new Retrofit.Builder()
        .baseUrl(context.getString(R.string.server_url))
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(GameService.class);
  }

  public Subscription requestGame(int id, String packageHash,
                                  MutableLiveData<ApiResponse> liveData, long delay) {
    return call(service.start(id, packageHash), liveData, delay);
  }

  public Subscription fetchGame(String token, MutableLiveData<ApiResponse> liveData, long delay) {
    return call(service.game(token), liveData, delay);
  }

  public Subscription subscribeGame(String id, MutableLiveData<ApiResponse> liveData, long delay) {
    return call(service.gameById(id), liveData, delay);
  }

  /**
   * There is no delay, so the detail lookup runs as soon as the zero-second timer fires.
   */
  public Subscription fetchDetail(String id, MutableLiveData<ApiResponse> liveData) {
    return call(service.detail(id), liveData, 0);
  }

  private Subscription call(Observable<ApiResponse> request,
                            MutableLiveData<ApiResponse> liveData, long delay) {
    // timer runs on RxJava's computation scheduler, which tests replace with a test clock. The
    // Retrofit observable is cold, so flatMap starts the HTTP call only when the timer fires.
    // postValue is needed because the answer arrives off the main thread.
    return Observable.timer(delay, TimeUnit.SECONDS)
        .flatMap(tick -> request)
        .subscribe(liveData::postValue,
            error -> liveData.postValue(new ApiResponse(-1, error.toString())));
  }
}
