/*
 * The application. It keeps its context for the static getContext(), sets up the preferences that
 * SharedPreferencesManager reads, and builds the app component that holds the app-wide singletons
 * (preferences wrapper, video database).
 */
package com.taldatia.alldownloader.downloadmanger;

import android.app.Application;
import android.content.Context;

import com.taldatia.alldownloader.downloadmanger.di.AppComponent;
import com.taldatia.alldownloader.downloadmanger.di.AppModule;
import com.taldatia.alldownloader.downloadmanger.di.DaggerAppComponent;
import com.taldatia.alldownloader.downloadmanger.utils.SharedPreferencesManager;

public class VideoApplication extends Application {

    private static Context context;
    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        SharedPreferencesManager.init(this);
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
    }

    public static Context getContext() {
        return context;
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }
}
