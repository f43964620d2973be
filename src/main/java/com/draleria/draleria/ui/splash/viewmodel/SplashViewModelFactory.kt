/*
 * Creates SplashViewModel with the injected Prefs when a ViewModelProvider asks for it, and throws
 * IllegalArgumentException for any class not assignable from SplashViewModel.
 */
package com.draleria.draleria.ui.splash.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.draleria.draleria.persistence.prefs.Prefs

import javax.inject.Inject

class SplashViewModelFactory @Inject constructor(
    val prefs: Prefs
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(SplashViewModel::class.java)) {
            return SplashViewModel(prefs) as T
        }

        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
