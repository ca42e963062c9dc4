/*
 * Dagger factory that builds a DatabaseModel from an injected Context. get() hands off to the
 * static provideInstance, so every call resolves the Context provider again and constructs a new
 * DatabaseModel rather than reusing one.
 */
package com.taldatia.alldownloader.downloadmanger.model;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseModel_Factory implements Factory<DatabaseModel> {
  private final Provider<Context> contextProvider;

  public DatabaseModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DatabaseModel get() {
    return provideInstance(contextProvider);
  }

  public static DatabaseModel provideInstance(Provider<Context> contextProvider) {
    return new DatabaseModel(contextProvider.get());
  }

  public static DatabaseModel_Factory create(Provider<Context> contextProvider) {
    return new DatabaseModel_Factory(contextProvider);
  }

  /**
   * Builds straight from a Context already in hand, skipping any provider.
   */
  public static DatabaseModel newDatabaseModel(Context context) {
    return new DatabaseModel(context);
  }
}
