/*
 * Sets up process-wide services when the application starts and shows an app-open ad each time the
 * app returns to the foreground. onCreate stores the static context, initializes the database
 * library before BookCoverManager uses it, starts the ads SDK, then registers for activity
 * callbacks and process lifecycle events. Activity starts record the current activity, and the
 * process ON_START event hands it to AppOpenAdManager.
 */
package com.example.newbiechen.ireader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.example.newbiechen.ireader.utils.AppInitializer;

import org.litepal.LitePalApplication;

public class App extends MultiDexApplication
        implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private static Context appContext;
    private AppOpenAdManager adManager;
    private Activity currentActivity;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        // LitePal is initialized before BookCoverManager.init, which may write BookList rows
        // through DataSupport on first launch.
        LitePalApplication.initialize(this);

        AppInitializer.initialize(this);
        BookCoverManager.getInstance().init();

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {}
                });

        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        adManager = new AppOpenAdManager();
    }

    /**
     * Lets a caller supply its own completion listener, which AppOpenAdManager calls when the ad
     * is dismissed, fails to show, or is not ready.
     */
    public void showAdIfAvailable(
            final Activity activity,
            AppOpenAdManager.OnShowAdCompleteListener onShowAdCompleteListener) {
        adManager.showAdIfAvailable(activity, onShowAdCompleteListener);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {
        // Uses the activity last recorded by onActivityStarted; the one-argument overload supplies
        // a listener that does nothing.
        adManager.showAdIfAvailable(currentActivity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityStarted(Activity activity) {
        // Activities started while an ad is on screen are not recorded, so currentActivity keeps
        // the one the ad was shown over.
        if (!adManager.isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(
            Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
