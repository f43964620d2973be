package com.draleria.draleria.di.component

import com.draleria.draleria.App
import dagger.android.AndroidInjector

/**
 * The application component, built by the checked-in DaggerAppComponent over AppModule and
 * DataModule. It carries no @Component, so Dagger generates the factories and injectors it uses
 * without writing a second DaggerAppComponent.
 */
interface AppComponent : AndroidInjector<App> {

    interface Builder {
        fun application(application: App): Builder

        fun build(): AppComponent
    }
}
