/*
 * Dagger factory that creates DownloadModel instances from a VideoApplication provider. get() and
 * provideInstance each construct a new model per call, create wraps a provider into a factory, and
 * newDownloadModel builds from an application object the caller already holds.
 */
package com.taldatia.alldownloader.downloadmanger.model;

import com.taldatia.alldownloader.downloadmanger.VideoApplication;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadModel_Factory implements Factory<DownloadModel> {
  /**
   * Despite its name, this supplies the VideoApplication given to the constructor, and it is read
   * again on every get().
   */
  private final Provider<VideoApplication> contextProvider;

  public DownloadModel_Factory(Provider<VideoApplication> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DownloadModel get() {
    return provideInstance(contextProvider);
  }

  public static DownloadModel provideInstance(
      Provider<VideoApplication> contextProvider) {
    return new DownloadModel(contextProvider.get());
  }

  public static DownloadModel_Factory create(Provider<VideoApplication> contextProvider) {
    return new DownloadModel_Factory(contextProvider);
  }

  public static DownloadModel newDownloadModel(VideoApplication context) {
    return new DownloadModel(context);
  }
}
