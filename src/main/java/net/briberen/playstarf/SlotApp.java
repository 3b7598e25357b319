/*
 * Application class that installs multidex support while its base context is attached and runs the
 * app injector setup on create, exposing its injected dispatching injector through the
 * activity-injector interface.
 */
package net.briberen.playstarf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;

import javax.inject.Inject;

import net.briberen.playstarf.main.di.AppInjector;

public class SlotApp  extends Application implements HasActivityInjector {

    /**
     * Stays null until SlotAppMembersInjector assigns it from its provider.
     */
    @Inject DispatchingAndroidInjector<Activity> activityInjector;

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return getActivityInjector();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public DispatchingAndroidInjector<Activity> getActivityInjector() {
        return activityInjector;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppInjector.init(this);
    }
}
