/*
 * Builds LanguagesViewModel with the injected Prefs and BillingProvider for a ViewModelProvider,
 * and throws IllegalArgumentException for any other requested class.
 */
package com.draleria.draleria.ui.languages.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.draleria.draleria.network.billing.BillingProvider
import com.draleria.draleria.persistence.prefs.Prefs

import javax.inject.Inject

class LanguagesViewModelFactory @Inject constructor(
    val prefs: Prefs,
    val billingProvider: BillingProvider,
) : ViewModelProvider.Factory {

    /**
     * isAssignableFrom also accepts supertypes of LanguagesViewModel; the cast to T is unchecked.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        if (modelClass.isAssignableFrom(LanguagesViewModel::class.java)) {
            return LanguagesViewModel(prefs, billingProvider) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
