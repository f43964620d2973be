/*
 * Builds LessonsViewModel instances for a ViewModelProvider from the injected Prefs and
 * BillingProvider plus the app's files directory as a string, and throws for any other requested
 * class.
 */
package com.draleria.draleria.ui.lessons.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.draleria.draleria.App
import com.draleria.draleria.network.billing.BillingProvider
import com.draleria.draleria.persistence.prefs.Prefs

import javax.inject.Inject

class LessonsViewModelFactory @Inject constructor(val app: App,
                                                  val prefs: Prefs,
                                                  val billingProvider: BillingProvider)
    : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // isAssignableFrom also matches a request for any supertype of LessonsViewModel, and that
        // request gets this instance.
        if (modelClass.isAssignableFrom(LessonsViewModel::class.java)) {
            return LessonsViewModel(prefs, app.filesDir.toString(), billingProvider) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
