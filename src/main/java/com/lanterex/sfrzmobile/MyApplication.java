/*
 * Application subclass that keeps itself in a static field as the app-wide Context. It also
 * registers lifecycle callbacks that add each created activity to AppManager and remove it when it
 * is destroyed, so AppManager's stack holds the activities not yet destroyed.
 */
package com.lanterex.sfrzmobile;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * The Application named in the manifest. Hands out the application Context and keeps
 * AppManager's stack in step with the activities that are alive.
 */
public class MyApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context lives as long as the process, so holding it statically keeps no
        // activity alive; getContextObject returns null before this line runs.
        context = this;
        // Registered in onCreate, before any activity of the process is created, so every activity
        // passes through onActivityCreated; the other callbacks do nothing.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppManager.getAppManager().addActivity(activity);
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
                AppManager.getAppManager().removeActivity(activity);
            }
        });
    }

    public static Context getContextObject() {
        return context;
    }
}
