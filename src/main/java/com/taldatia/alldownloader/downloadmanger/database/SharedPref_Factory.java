/*
 * Dagger factory that builds a new SharedPref on every get(), reading SharedPreferences from the
 * provider at that moment, so nothing is cached. create() wraps a provider, and newSharedPref()
 * builds from an instance already in hand.
 */
package com.taldatia.alldownloader.downloadmanger.database;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPref_Factory implements Factory<SharedPref> {
  private final Provider<SharedPreferences> preferencesProvider;

  public SharedPref_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SharedPref get() {
    return provideInstance(preferencesProvider);
  }

  /**
   * Static so both get() and callers holding only a provider share one construction path.
   */
  public static SharedPref provideInstance(Provider<SharedPreferences> preferencesProvider) {
    return new SharedPref(preferencesProvider.get());
  }

  public static SharedPref_Factory create(Provider<SharedPreferences> preferencesProvider) {
    return new SharedPref_Factory(preferencesProvider);
  }

  public static SharedPref newSharedPref(SharedPreferences preferences) {
    return new SharedPref(preferences);
  }
}
