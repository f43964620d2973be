/*
 * The splash screen adds a single call to BaseView: moving on.
 */
package com.draleria.draleria.ui.splash.di

import com.draleria.draleria.base.BaseView

interface SplashContract {

    interface View : BaseView {
        fun navigateToNextScreen()
    }
}
