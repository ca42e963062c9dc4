/*
 * Dagger factory that builds a VimeoPresenter in two steps. The Context goes to the constructor,
 * and then the DownloadModel is written into the presenter's field through
 * VimeoPresenter_MembersInjector. Each get() repeats both steps and resolves both providers anew.
 */
package com.taldatia.alldownloader.downloadmanger.presenter;

import android.content.Context;

import com.taldatia.alldownloader.downloadmanger.model.DownloadModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VimeoPresenter_Factory implements Factory<VimeoPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DownloadModel> downloadModelProvider;

  public VimeoPresenter_Factory(
      Provider<Context> contextProvider, Provider<DownloadModel> downloadModelProvider) {
    this.contextProvider = contextProvider;
    this.downloadModelProvider = downloadModelProvider;
  }

  @Override
  public VimeoPresenter get() {
    return provideInstance(contextProvider, downloadModelProvider);
  }

  public static VimeoPresenter provideInstance(
      Provider<Context> contextProvider, Provider<DownloadModel> downloadModelProvider) {
    VimeoPresenter instance = new VimeoPresenter(contextProvider.get());
    // Field injection runs after construction, so code run by the constructor finds downloadModel
    // not yet set by this factory.
    VimeoPresenter_MembersInjector.injectDownloadModel(instance, downloadModelProvider.get());
    return instance;
  }

  public static VimeoPresenter_Factory create(
      Provider<Context> contextProvider, Provider<DownloadModel> downloadModelProvider) {
    return new VimeoPresenter_Factory(contextProvider, downloadModelProvider);
  }

  /**
   * Builds without field injection, so the caller has to set downloadModel itself.
   */
  public static VimeoPresenter newVimeoPresenter(Context context) {
    return new VimeoPresenter(context);
  }
}
