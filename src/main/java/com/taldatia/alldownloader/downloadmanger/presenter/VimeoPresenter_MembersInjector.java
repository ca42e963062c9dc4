/*
 * Dagger members injector that fills the downloadModel field of an existing VimeoPresenter.
 * injectMembers takes a fresh model from the provider each time. The static injectDownloadModel
 * assigns a given model, and VimeoPresenter_Factory calls it after construction.
 */
package com.taldatia.alldownloader.downloadmanger.presenter;

import com.taldatia.alldownloader.downloadmanger.model.DownloadModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VimeoPresenter_MembersInjector implements MembersInjector<VimeoPresenter> {
  private final Provider<DownloadModel> downloadModelProvider;

  public VimeoPresenter_MembersInjector(Provider<DownloadModel> downloadModelProvider) {
    this.downloadModelProvider = downloadModelProvider;
  }

  public static MembersInjector<VimeoPresenter> create(
      Provider<DownloadModel> downloadModelProvider) {
    return new VimeoPresenter_MembersInjector(downloadModelProvider);
  }

  @Override
  public void injectMembers(VimeoPresenter instance) {
    injectDownloadModel(instance, downloadModelProvider.get());
  }

  public static void injectDownloadModel(VimeoPresenter instance, DownloadModel downloadModel) {
    // Writes the field directly, which needs downloadModel to be non-private, and a second call
    // replaces the earlier model.
    instance.downloadModel = downloadModel;
  }
}
