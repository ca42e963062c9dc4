/*
 * Dagger members injector that fills the vimeoPresenter and sharedPref fields of a download_url
 * instance from two providers.
 */
package com.taldatia.alldownloader.downloadmanger.Fragments;

import com.taldatia.alldownloader.downloadmanger.database.SharedPref;
import com.taldatia.alldownloader.downloadmanger.presenter.VimeoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class download_url_MembersInjector implements MembersInjector<download_url> {
  private final Provider<VimeoPresenter> vimeoPresenterProvider;

  private final Provider<SharedPref> sharedPrefProvider;

  public download_url_MembersInjector(Provider<VimeoPresenter> vimeoPresenterProvider,
      Provider<SharedPref> sharedPrefProvider) {
    this.vimeoPresenterProvider = vimeoPresenterProvider;
    this.sharedPrefProvider = sharedPrefProvider;
  }

  /**
   * Takes the SharedPref provider first, the reverse of the constructor's order, and swaps them
   * back when calling it; callers must pass them in this order.
   */
  public static MembersInjector<download_url> create(
      Provider<SharedPref> sharedPrefProvider , Provider<VimeoPresenter> vimeoPresenterProvider ) {
    return new download_url_MembersInjector(vimeoPresenterProvider, sharedPrefProvider);
  }

  @Override
  public void injectMembers(download_url instance) {
    injectVimeoPresenter(instance, vimeoPresenterProvider.get());
    injectSharedPref(instance, sharedPrefProvider.get());
  }

  /**
   * Static so each field can be set on its own; it assigns the field directly, which needs the
   * field to be visible within this package.
   */
  public static void injectVimeoPresenter(download_url instance, VimeoPresenter vimeoPresenter) {
    instance.vimeoPresenter = vimeoPresenter;
  }

  public static void injectSharedPref(download_url instance, SharedPref sharedPref) {
    instance.sharedPref = sharedPref;
  }
}
