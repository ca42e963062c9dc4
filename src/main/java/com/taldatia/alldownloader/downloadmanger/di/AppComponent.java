/*
 * Singleton-scoped Dagger component built from AppModule that exposes SharedPref and DmVideoDao to
 * dependent components such as ActivityComponent.
 */
package com.taldatia.alldownloader.downloadmanger.di;

import com.taldatia.alldownloader.downloadmanger.database.SharedPref;
import com.taldatia.alldownloader.downloadmanger.db.DmVideoDao;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    SharedPref getSharedPref();

    DmVideoDao getDmVideoDao();
}
