/*
 * Builds the Dagger application component when the framework requests the application injector,
 * then at startup sets up the networking library with a Gson parser and starts the Mobile Ads SDK.
 */
package com.draleria.draleria

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.gsonparserfactory.GsonParserFactory
import com.google.android.gms.ads.MobileAds
import com.draleria.draleria.di.component.AppComponent
import com.draleria.draleria.di.component.DaggerAppComponent
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication

class App : DaggerApplication() {

    private lateinit var applicationComponent: AppComponent

    /**
     * DaggerApplication calls this during its own startup, so the component is built here to exist
     * before any injection happens.
     */
    override fun applicationInjector(): AndroidInjector<out DaggerApplication> {
        initDependencyInjection()

        return applicationComponent
    }

    private fun initDependencyInjection() {
        applicationComponent = DaggerAppComponent.builder()
            .application(this)
            .build()
    }

    override fun onCreate() {
        super.onCreate()
        AndroidNetworking.initialize(applicationContext)
        AndroidNetworking.setParserFactory(GsonParserFactory())
        MobileAds.initialize(this) {}
    }
}
