/*
 * Dagger module that gives SplashFragment, LanguagesFragment and LessonsFragment their own
 * generated injectors and binds each fragment as its contract's View type. It also exposes App as
 * Context and MainActivity as AppCompatActivity, both cached under ActivityScope.
 */
package com.draleria.draleria.di.module

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import com.draleria.draleria.App
import com.draleria.draleria.di.scope.ActivityScope
import com.draleria.draleria.ui.MainActivity
import com.draleria.draleria.ui.languages.di.LanguagesContract
import com.draleria.draleria.ui.languages.view.LanguagesFragment
import com.draleria.draleria.ui.lessons.di.LessonsContract
import com.draleria.draleria.ui.lessons.view.LessonsFragment
import com.draleria.draleria.ui.splash.di.SplashContract
import com.draleria.draleria.ui.splash.view.SplashFragment

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class BaseActivityModule {

    /**
     * Dagger generates a subcomponent for SplashFragment and registers its injector factory with
     * the dispatching injector, keyed by the fragment class.
     */
    @ContributesAndroidInjector
    internal abstract fun injectSplash(): SplashFragment

    /**
     * Requests for SplashContract.View are satisfied by the SplashFragment instance available in
     * the graph, so that fragment must be bindable where the View is requested.
     */
    @Binds
    internal abstract fun provideSplashView(fragment: SplashFragment): SplashContract.View


    @ContributesAndroidInjector
    internal abstract fun injectLanguages(): LanguagesFragment

    @Binds
    internal abstract fun provideLanguagesView(fragment: LanguagesFragment): LanguagesContract.View


    @ContributesAndroidInjector
    internal abstract fun injectLessons(): LessonsFragment

    @Binds
    internal abstract fun provideLessonsView(fragment: LessonsFragment): LessonsContract.View


    /**
     * The Context bound here is the App instance, not the activity, so code asking for Context in
     * this scope gets the application.
     */
    @Binds
    @ActivityScope
    internal abstract fun activityContext(application: App): Context

    @Binds
    @ActivityScope
    internal abstract fun appCompatActivity(mainActivity: MainActivity): AppCompatActivity
}
