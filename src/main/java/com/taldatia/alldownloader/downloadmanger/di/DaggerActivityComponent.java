/*
 * Builds an ActivityComponent from an ActivityModule and an AppComponent, and Builder.build
 * requires both. initialize wires the providers once. The context and application come from the
 * module. A DownloadModel is made from the application, a VimeoPresenter from the context and a
 * DownloadModel provider, and SharedPref is fetched from the AppComponent. The lambdas here call
 * the module or the AppComponent on every get and keep nothing themselves. The inject methods then
 * place SharedPref and VimeoPresenter into BrowserActivity and download_url.
 */
package com.taldatia.alldownloader.downloadmanger.di;

import android.content.Context;

import com.taldatia.alldownloader.downloadmanger.Fragments.download_url;
import com.taldatia.alldownloader.downloadmanger.Fragments.download_url_MembersInjector;
import com.taldatia.alldownloader.downloadmanger.VideoApplication;
import com.taldatia.alldownloader.downloadmanger.activities.BrowserActivity;
import com.taldatia.alldownloader.downloadmanger.activities.BrowserActivity_MembersInjector;
import com.taldatia.alldownloader.downloadmanger.database.SharedPref;
import com.taldatia.alldownloader.downloadmanger.model.DownloadModel;
import com.taldatia.alldownloader.downloadmanger.model.DownloadModel_Factory;
import com.taldatia.alldownloader.downloadmanger.presenter.VimeoPresenter;
import com.taldatia.alldownloader.downloadmanger.presenter.VimeoPresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {
  private Provider<Context> provideContextProvider;

  private Provider<VideoApplication> provideApplicationProvider;

  private Provider<DownloadModel> downloadModelProvider;

  private Provider<VimeoPresenter> vimeoPresenterProvider;

  private Provider<SharedPref> getSharedPrefProvider;

  private MembersInjector<download_url> download_urlMembersInjector;

  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final ActivityModule activityModule = builder.activityModule;
    final AppComponent appComponent = builder.appComponent;
    // Each get calls the module again, and the module always returns the same activity.
    this.provideContextProvider = () -> activityModule.provideContext();
    this.provideApplicationProvider = () -> activityModule.provideApplication();
    this.downloadModelProvider = DownloadModel_Factory.create(provideApplicationProvider);
    // The presenter factory gets the activity context and the DownloadModel provider, which is
    // built from the application provider above.
    this.vimeoPresenterProvider = VimeoPresenter_Factory.create(provideContextProvider, downloadModelProvider);
    // checkNotNull throws NullPointerException with this message if the AppComponent returns a
    // null SharedPref.
    this.getSharedPrefProvider = () -> Preconditions.checkNotNull(appComponent.getSharedPref(),
        "Cannot return null from a non-@Nullable component method");
    // download_url is filled through its MembersInjector, while BrowserActivity is filled by the
    // static injector calls in injectBrowserActivity.
    this.download_urlMembersInjector =
        download_url_MembersInjector.create(getSharedPrefProvider, vimeoPresenterProvider);
  }

  @Override
  public void inject(BrowserActivity browserActivity) {
    injectBrowserActivity(browserActivity);
  }

  @Override
  public void inject(download_url downloadUrl) {
    download_urlMembersInjector.injectMembers(downloadUrl);
  }

  @Override
  public SharedPref getSharedPref() {
    return getSharedPrefProvider.get();
  }

  @Override
  public VimeoPresenter getVimeoPresenter() {
    return vimeoPresenterProvider.get();
  }

  private BrowserActivity injectBrowserActivity(BrowserActivity instance) {
    // SharedPref is set before VimeoPresenter, and both come from their providers at the moment of
    // injection.
    BrowserActivity_MembersInjector.injectSharedPref(instance, getSharedPrefProvider.get());
    BrowserActivity_MembersInjector.injectVimeoPresenter(instance, vimeoPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {}

    public ActivityComponent build() {
      // Both parts are required, so a missing setter call fails here with an IllegalStateException
      // that names the class, and not later as a null.
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // A null argument throws at once, so build sees null only for a setter that was never
      // called.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
