/*
 * Dagger component for one activity. It takes SharedPref from the AppComponent and a context and
 * application from the ActivityModule, fills BrowserActivity and download_url, and also hands out
 * SharedPref and VimeoPresenter directly.
 */
package com.taldatia.alldownloader.downloadmanger.di;

import com.taldatia.alldownloader.downloadmanger.Fragments.download_url;
import com.taldatia.alldownloader.downloadmanger.activities.BrowserActivity;
import com.taldatia.alldownloader.downloadmanger.database.SharedPref;
import com.taldatia.alldownloader.downloadmanger.presenter.VimeoPresenter;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    void inject(BrowserActivity browserActivity);

    void inject(download_url downloadUrl);

    SharedPref getSharedPref();

    VimeoPresenter getVimeoPresenter();
}
