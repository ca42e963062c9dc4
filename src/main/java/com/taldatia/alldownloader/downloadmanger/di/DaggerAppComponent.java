/*
 * Builds the AppComponent from an AppModule, which is required. The SharedPreferences, AppDatabase
 * and DmVideoDao providers are wrapped in DoubleCheck. As a result, each module method runs once
 * and later gets return that first result. SharedPref is built through SharedPref_Factory over the
 * cached preferences provider.
 */
package com.taldatia.alldownloader.downloadmanger.di;

import android.content.SharedPreferences;

import com.taldatia.alldownloader.downloadmanger.database.SharedPref;
import com.taldatia.alldownloader.downloadmanger.database.SharedPref_Factory;
import com.taldatia.alldownloader.downloadmanger.db.AppDatabase;
import com.taldatia.alldownloader.downloadmanger.db.DmVideoDao;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<SharedPref> sharedPrefProvider;

  private Provider<AppDatabase> provideAppDatabaseProvider;

  private Provider<DmVideoDao> provideDmVideoDaoProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final AppModule appModule = builder.appModule;
    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(() -> appModule.provideSharedPreferences());
    this.sharedPrefProvider = SharedPref_Factory.create(provideSharedPreferencesProvider);
    this.provideAppDatabaseProvider = DoubleCheck.provider(() -> appModule.provideAppDatabase());
    // The DAO provider pulls from the cached database provider, so the first getDmVideoDao call
    // also builds the database, and later calls reuse both.
    this.provideDmVideoDaoProvider =
        DoubleCheck.provider(() -> appModule.provideDmVideoDao(provideAppDatabaseProvider.get()));
  }

  @Override
  public SharedPref getSharedPref() {
    return sharedPrefProvider.get();
  }

  @Override
  public DmVideoDao getDmVideoDao() {
    return provideDmVideoDaoProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public AppComponent build() {
      // Throws IllegalStateException if appModule was never set; the appModule setter itself
      // rejects null.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
