/*
 * Dagger module that provides the activity it was built with, both as a Context and, through
 * getApplication, as a VideoApplication; that cast throws if the application is of another class.
 */
package com.taldatia.alldownloader.downloadmanger.di;

import android.app.Activity;
import android.content.Context;

import com.taldatia.alldownloader.downloadmanger.VideoApplication;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {

    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    Context provideContext() {
        return activity;
    }

    @Provides
    VideoApplication provideApplication() {
        return (VideoApplication) activity.getApplication();
    }
}
