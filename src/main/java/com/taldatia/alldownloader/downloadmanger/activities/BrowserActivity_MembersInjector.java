/*
 * Sets BrowserActivity's two injected fields from providers. injectMembers asks each provider for
 * an instance at call time and writes it straight into the field, so those fields must be
 * reachable from this package. The static inject methods let a caller set one field with a value
 * it already holds.
 */
package com.taldatia.alldownloader.downloadmanger.activities;

import com.taldatia.alldownloader.downloadmanger.database.SharedPref;
import com.taldatia.alldownloader.downloadmanger.presenter.VimeoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrowserActivity_MembersInjector implements MembersInjector<BrowserActivity> {
  private final Provider<SharedPref> sharedPrefProvider;

  private final Provider<VimeoPresenter> vimeoPresenterProvider;

  public BrowserActivity_MembersInjector(Provider<SharedPref> sharedPrefProvider,
      Provider<VimeoPresenter> vimeoPresenterProvider) {
    this.sharedPrefProvider = sharedPrefProvider;
    this.vimeoPresenterProvider = vimeoPresenterProvider;
  }

  public static MembersInjector<BrowserActivity> create(Provider<SharedPref> sharedPrefProvider,
      Provider<VimeoPresenter> vimeoPresenterProvider) {
    return new BrowserActivity_MembersInjector(sharedPrefProvider, vimeoPresenterProvider);
  }

  @Override
  public void injectMembers(BrowserActivity instance) {
    // Each call takes new values from the providers; whether they are the same objects as before
    // depends on each provider.
    injectSharedPref(instance, sharedPrefProvider.get());
    injectVimeoPresenter(instance, vimeoPresenterProvider.get());
  }

  public static void injectSharedPref(BrowserActivity instance, SharedPref sharedPref) {
    instance.sharedPref = sharedPref;
  }

  public static void injectVimeoPresenter(BrowserActivity instance, VimeoPresenter vimeoPresenter) {
    instance.vimeoPresenter = vimeoPresenter;
  }
}
