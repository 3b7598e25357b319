/*
 * Wires the app's dependencies by hand. init builds single-instance providers for the preferences
 * store, repository, launch state and navigator, a ViewModel factory keyed by view model class,
 * and per-class maps of fragment and activity member injectors. It injects the application with
 * the activity injector, then registers lifecycle callbacks so that each later activity, and each
 * marked fragment inside it, is injected as it is created. init must therefore run before the
 * first activity is created.
 */
package net.briberen.playstarf.main.di;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import dagger.MembersInjector;
import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.AndroidSupportInjection;
import dagger.android.support.HasSupportFragmentInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import net.briberen.playstarf.SlotApp;
import net.briberen.playstarf.SlotAppMembersInjector;
import net.briberen.playstarf.main.a_play.PlayActivity;
import net.briberen.playstarf.main.a_play.PlayActivityMembersInjector;
import net.briberen.playstarf.main.a_play.PlayFragment;
import net.briberen.playstarf.main.a_play.PlayFragmentMembersInjector;
import net.briberen.playstarf.main.a_play.PlayViewModel;
import net.briberen.playstarf.main.a_play.PlayViewModelFactory;
import net.briberen.playstarf.main.a_start.StartActivity;
import net.briberen.playstarf.main.a_start.StartActivityMembersInjector;
import net.briberen.playstarf.main.a_start.StartFragment;
import net.briberen.playstarf.main.a_start.StartFragmentMembersInjector;
import net.briberen.playstarf.main.a_start.StartViewModel;
import net.briberen.playstarf.main.a_start.StartViewModelFactory;
import net.briberen.playstarf.main.api.Repository;
import net.briberen.playstarf.main.utils.LaunchState;
import net.briberen.playstarf.main.utils.Navigator;
import net.briberen.playstarf.main.utils.PreferencesStore;

/**
 * Builds the app's object graph, in the shape of a generated component, from the generated members
 * injectors and factories, then injects each activity that hands out a fragment injector and each
 * GameListener fragment as they are created.
 */
public final class AppInjector {

  /** Marks a fragment whose fields are injected when it is created. */
  public interface GameListener {
  }

  private AppInjector() {
  }

  public static void init(SlotApp app) {
    // DoubleCheck creates the object on the first get and returns that same object afterwards, so
    // the whole graph shares one store, repository, launch state and navigator.
    Provider<PreferencesStore> storeProvider =
        DoubleCheck.provider(() -> new PreferencesStore(app.getApplicationContext()));
    Provider<Repository> repositoryProvider = DoubleCheck.provider(() -> new Repository(app));
    Provider<LaunchState> launchStateProvider = DoubleCheck.provider(LaunchState::new);
    // The navigator gets the same LaunchState that the start fragment receives, so a navigation it
    // performs is seen when the start screen next checks isReturning.
    Provider<Navigator> navigatorProvider =
        DoubleCheck.provider(() -> new Navigator(launchStateProvider.get()));

    // Each view model class maps to a generated factory fed the shared repository provider; the
    // noOp members injectors mean no field injection follows construction.
    Map<Class<? extends ViewModel>, Provider<? extends ViewModel>> viewModels = new HashMap<>();
    viewModels.put(StartViewModel.class,
        StartViewModelFactory.create(MembersInjectors.noOp(), repositoryProvider));
    viewModels.put(PlayViewModel.class,
        PlayViewModelFactory.create(MembersInjectors.noOp(), repositoryProvider));
    Provider<ViewModelProvider.Factory> viewModelFactoryProvider =
        DoubleCheck.provider(() -> new ViewModelProvider.Factory() {
          @Override
          @SuppressWarnings("unchecked")
          public <T extends ViewModel> T create(Class<T> modelClass) {
            // Lookup is by exact class, so a subclass or any unregistered view model throws
            // instead of falling back.
            Provider<? extends ViewModel> provider = viewModels.get(modelClass);
            if (provider == null) {
              throw new IllegalArgumentException("Unknown view model " + modelClass);
            }
            return (T) provider.get();
          }
        });

    // DispatchingAndroidInjector reads this map by the fragment's class when a marked fragment is
    // created.
    Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
        fragments = new HashMap<>();
    MembersInjector<StartFragment> startFragmentInjector = StartFragmentMembersInjector.create(
        storeProvider, viewModelFactoryProvider, navigatorProvider, launchStateProvider);
    MembersInjector<PlayFragment> playFragmentInjector =
        PlayFragmentMembersInjector.create(viewModelFactoryProvider, storeProvider);
    // Each lookup wraps the members injector in a new factory built by factory below.
    fragments.put(StartFragment.class, () -> factory(startFragmentInjector));
    fragments.put(PlayFragment.class, () -> factory(playFragmentInjector));
    Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider =
        DispatchingAndroidInjector_Factory.create(() -> fragments);

    Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
        activities = new HashMap<>();
    MembersInjector<StartActivity> startActivityInjector =
        StartActivityMembersInjector.create(fragmentInjectorProvider);
    MembersInjector<PlayActivity> playActivityInjector =
        PlayActivityMembersInjector.create(fragmentInjectorProvider);
    activities.put(StartActivity.class, () -> factory(startActivityInjector));
    activities.put(PlayActivity.class, () -> factory(playActivityInjector));
    // The application receives its activity injector here, before any activity exists, because
    // AndroidInjection.inject later fetches it from the application.
    SlotAppMembersInjector.create(DispatchingAndroidInjector_Factory.create(() -> activities))
        .injectMembers(app);

    app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // This is dispatched from the activity's own onCreate, so fields are set before the
        // activity's code after super.onCreate runs.
        handleActivity(activity);
      }

      @Override
      public void onActivityStarted(Activity activity) {
      }

      @Override
      public void onActivityResumed(Activity activity) {
      }

      @Override
      public void onActivityPaused(Activity activity) {
      }

      @Override
      public void onActivityStopped(Activity activity) {
      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      }

      @Override
      public void onActivityDestroyed(Activity activity) {
      }
    });
  }

  /**
   * Adapts a MembersInjector to dagger's factory shape: the instance passed to create is ignored,
   * and the returned injector injects whatever instance it is later given.
   */
  private static <T> AndroidInjector.Factory<T> factory(MembersInjector<T> membersInjector) {
    return instance -> membersInjector::injectMembers;
  }

  private static void handleActivity(Activity activity) {
    // Activities without a fragment injector are neither injected nor watched for fragments.
    if (activity instanceof HasSupportFragmentInjector) {
      // Dagger throws here for an activity class missing from the activities map.
      AndroidInjection.inject(activity);
      ((FragmentActivity) activity).getSupportFragmentManager()
          .registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment fragment,
                                          Bundle savedInstanceState) {
              // The callbacks were registered recursively, so child fragments pass through here
              // too; only GameListener fragments are injected.
              if (fragment instanceof GameListener) {
                AndroidSupportInjection.inject(fragment);
              }
            }
          }, true);
    }
  }
}
