package com.draleria.draleria.base

import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController

/**
 * What every screen offers its view model. A LifecycleOwner, so view models can observe with it.
 */
interface BaseView : LifecycleOwner {
    fun navController(): NavController

    fun navigateBack()

    fun enableSpinner()

    fun disableSpinner()

    fun isLandscape(): Boolean
}
