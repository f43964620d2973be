package com.draleria.draleria.di.module

import android.app.Application
import com.draleria.draleria.App
import com.draleria.draleria.di.scope.ActivityScope
import com.draleria.draleria.ui.MainActivity
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import javax.inject.Singleton

/**
 * Binds the App as the Application and gives MainActivity an injector whose subcomponent holds the
 * fragments' injectors.
 */
@Module
abstract class AppModule {

    @Binds
    @Singleton
    abstract fun application(app: App): Application

    @ActivityScope
    @ContributesAndroidInjector(modules = [BaseActivityModule::class])
    abstract fun mainActivityInjector(): MainActivity
}
