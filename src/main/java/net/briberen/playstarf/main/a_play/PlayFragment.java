/*
 * Shows a game in a WebView once the server answers. With a Game argument it loads by the game's
 * token; without one it uses the game id from PreferencesStore, and when store.hasGame() is false
 * it also requests details and calls store.markLoaded() on a successful detail response. Every
 * game result reaches handleResult, which on success reveals the WebView and passes the response
 * data with the stored user and session ids to WebSessionHelper, and on failure shows a toast and
 * asks the view model to retry. WebSessionHelper reports ids back through saveParams, which writes
 * them to the store.
 */
package net.briberen.playstarf.main.a_play;

import android.arch.lifecycle.LifecycleFragment;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import javax.inject.Inject;

import net.briberen.playstarf.R;
import net.briberen.playstarf.main.api.ApiResponse;
import net.briberen.playstarf.main.di.AppInjector;
import net.briberen.playstarf.main.utils.PreferencesStore;
import net.briberen.playstarf.main.utils.WebSessionHelper;
import net.briberen.playstarf.model.Game;

public class PlayFragment extends LifecycleFragment
    implements AppInjector.GameListener,
    WebSessionHelper.SessionCallback {

  @Inject
  ViewModelProvider.Factory viewModelFactory;
  @Inject
  PreferencesStore store;

  /**
   * Package-private so PlayActivity can drive back navigation; null until onCreateView.
   */
  WebView webView;

  PlayViewModel viewModel;

  /**
   * Created with the fragment; onCreateView gives it the WebView before any load can report a
   * result.
   */
  WebSessionHelper webLoader = new WebSessionHelper();
  private Game game;
  private View progressBar;

  public static PlayFragment newInstance(Game game) {
    Bundle args = new Bundle();
    args.putParcelable("game", game);
    PlayFragment fragment = new PlayFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private void showContent() {
    progressBar.setVisibility(View.GONE);
    webView.setVisibility(View.VISIBLE);
  }

  /**
   * loadGameOnce starts a request only on its first call, so after a rotation the retained view
   * model's LiveData is simply observed again, and LiveData delivers its latest value to the new
   * observer.
   */
  private void loadGame(String id) {
    viewModel.loadGameOnce(id);
    viewModel.getGameLiveData().observe(this, this::handleResult);
  }

  /**
   * A null response is ignored.
   */
  private void handleResult(ApiResponse response) {
    if (response != null) {
      // status 0: request succeeded
      if (response.getStatus() == 0) {
        showContent();
        String userId = store.getUserId();
        String sessionId = store.getSessionId();
        webLoader.load(response.getData(), userId, sessionId, this);
      } else {
        Toast.makeText(getContext(), R.string.check_internet, Toast.LENGTH_LONG).show();
        // The retry follows the path that started the load: by token when a Game was passed in,
        // otherwise by the stored game id. Both retries pass 10 to the repository where the first
        // load passed 0, and they write into the same LiveData this method observes.
        if (game != null) {
          viewModel.refreshGame(game.getToken());
        } else {
          viewModel.pollGame(store.getGameId());
        }
      }
    }
  }

  /**
   * Called by WebSessionHelper as the SessionCallback given to load; the saved ids are what the
   * next load reads back from the store.
   */
  @Override
  public void saveParams(String sessionId, String userId) {
    store.setSessionId(sessionId);
    store.setUserId(userId);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.play_fragment, viewGroup, false);
    progressBar = view.findViewById(R.id.game_progress_bar);
    webView = view.findViewById(R.id.game_web_view);
    webLoader.setWebView(webView);

    // ViewModelProviders returns the same PlayViewModel across configuration changes, so the view
    // model's load guards keep requests from restarting.
    viewModel = ViewModelProviders.of(this, viewModelFactory).get(PlayViewModel.class);

    // game is null when PlayActivity was started without a "game" extra, because newInstance
    // stores that same value.
    game = getArguments().getParcelable("game");
    if (game != null) {
      viewModel.loadGameCached(game.getToken());
      viewModel.getGameLiveData().observe(this, this::handleResult);
    } else {
      String id = store.getGameId();
      if (store.hasGame()) {
        loadGame(id);
      } else {
        viewModel.loadDetail(id);
        // The detail result only updates the store; the game load below starts at once and does
        // not wait for it.
        viewModel.getDetailLiveData().observe(this, response -> {
          if (response != null && response.getStatus() == 0) {
            store.markLoaded();
          }
        });
        loadGame(id);
      }
    }

    return view;
  }
}
