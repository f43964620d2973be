/*
 * Supplies app-wide singletons by exposing PrefsImpl as Prefs and RepoImpl as Repo, and includes
 * AndroidInjectionModule for the dispatching injectors.
 */
package com.draleria.draleria.di.module

import com.draleria.draleria.persistence.Repo
import com.draleria.draleria.persistence.RepoImpl
import com.draleria.draleria.persistence.prefs.Prefs
import com.draleria.draleria.persistence.prefs.PrefsImpl

import dagger.Module
import dagger.Provides
import dagger.android.AndroidInjectionModule

import javax.inject.Singleton

@Module(
        includes = [
            (AndroidInjectionModule::class)
        ]
)
class DataModule {

    @Provides
    @Singleton
    fun providePrefs(prefs: PrefsImpl):Prefs{
        return prefs
    }

    @Provides
    @Singleton
    fun provideRepo(repo: RepoImpl):Repo{
        return repo
    }
}
