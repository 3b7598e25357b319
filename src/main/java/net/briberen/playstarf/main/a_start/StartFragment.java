/*
 * Decides where the app goes at launch. When LaunchState reports a return, it goes straight to the
 * last screen. Otherwise it replays a start state already saved in PreferencesStore, or, when none
 * is saved, sends a request with a random id and the package name and treats the response's data
 * string as the state. navigate saves "first", or "last" for any other unmatched value, before
 * calling Navigator; "second" is not saved and, like a failed response, shows a toast and retries.
 */
package net.briberen.playstarf.main.a_start;

import android.arch.lifecycle.LifecycleFragment;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.Random;

import javax.inject.Inject;

import net.briberen.playstarf.R;
import net.briberen.playstarf.main.api.ApiResponse;
import net.briberen.playstarf.main.di.AppInjector;
import net.briberen.playstarf.main.utils.LaunchState;
import net.briberen.playstarf.main.utils.Navigator;
import net.briberen.playstarf.main.utils.PreferencesStore;

public class StartFragment extends LifecycleFragment
    implements AppInjector.GameListener {

  @Inject
  PreferencesStore store;
  @Inject
  ViewModelProvider.Factory viewModelFactory;
  @Inject
  Navigator navigator;
  @Inject
  LaunchState launchState;

  /**
   * Stays null when LaunchState reports a return, because onActivityCreated then skips creating
   * it.
   */
  private StartViewModel viewModel;

  public static StartFragment newInstance(String name) {
    Bundle args = new Bundle();
    args.putString("name", name);
    StartFragment fragment = new StartFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.start_fragment, container, false);
  }

  /**
   * Example: data "first" saves "first"; "abc" falls to the default case and saves "last", so the
   * next launch replays "last" without sending a request.
   */
  private void navigate(String state) {
    switch (state) {
      case "first":
        store.setStartState("first");
        navigator.navigateFirst(getActivity());
        break;
      case "second":
        Toast.makeText(getContext(), R.string.check_internet, Toast.LENGTH_LONG).show();
        // refreshGame depends on the earlier loadGame call for its id, hash and LiveData.
        viewModel.refreshGame();
        break;
      default:
        store.setStartState("last");
        navigator.navigateLast(getActivity());
        break;
    }
  }

  void onResult(ApiResponse response) {
    if (response != null) {
      // status 0: request succeeded
      if (response.getStatus() == 0) {
        navigate(response.getData());
      } else {
        Toast.makeText(getContext(), R.string.check_internet, Toast.LENGTH_LONG).show();
        viewModel.refreshGame();
      }
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Checked before the view model is created, so a returning launch sends no request.
    if (launchState.isReturning()) {
      navigator.navigateLast(getActivity());
    } else {
      String name = getArguments().getString("name");
      viewModel = ViewModelProviders.of(this, viewModelFactory).get(StartViewModel.class);
      if (store.getStartState() == null) {
        // A fresh random int becomes the request id, and the view model keeps it so retries resend
        // the same value. After a rotation loadGame does nothing and the observer receives the
        // retained LiveData's latest value.
        viewModel.loadGame(new Random().nextInt(), name);
        viewModel.getResultLiveData().observe(this, this::onResult);
      } else {
        navigate(store.getStartState());
      }
    }
  }
}
