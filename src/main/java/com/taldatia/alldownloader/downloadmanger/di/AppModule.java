/*
 * Dagger module for app-wide objects built from the VideoApplication: the default
 * SharedPreferences and a Room database named avd_videos with its DmVideoDao. Each is marked
 * @Singleton, so the component keeps one instance of each.
 */
package com.taldatia.alldownloader.downloadmanger.di;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.room.Room;

import com.taldatia.alldownloader.downloadmanger.VideoApplication;
import com.taldatia.alldownloader.downloadmanger.db.AppDatabase;
import com.taldatia.alldownloader.downloadmanger.db.DmVideoDao;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {

    private final VideoApplication application;

    public AppModule(VideoApplication application) {
        this.application = application;
    }

    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

    @Provides
    @Singleton
    AppDatabase provideAppDatabase() {
        // build does not open the file; Room opens it on first use.
        return Room.databaseBuilder(application, AppDatabase.class, "avd_videos").build();
    }

    @Provides
    @Singleton
    DmVideoDao provideDmVideoDao(AppDatabase database) {
        // The DAO comes from the one database, so every caller shares it.
        return database.dmVideoDao();
    }
}
