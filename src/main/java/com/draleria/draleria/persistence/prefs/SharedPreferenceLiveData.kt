/*
 * Exposes one preference key as LiveData that follows its stored value while it has active
 * observers. onActive loads the current value and registers a change listener, and onInactive
 * removes it. Subclasses supply the typed read and write.
 */
package com.draleria.draleria.persistence.prefs

import android.content.SharedPreferences

import androidx.lifecycle.LiveData

abstract class SharedPreferenceLiveData<T>(
        internal var sharedPrefs: SharedPreferences,
        private var key: String,
        private var defValue: T)
    : LiveData<T>() {

    private val preferenceChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, stringKey ->
        if (key == stringKey) {
            value = getValueFromPreferences(stringKey, defValue)
        }
    }

    fun saveValue(newValue: T) {
        setSharedPreferences(key, newValue)
    }

    override fun onActive() {
        super.onActive()
        value = getValueFromPreferences(key, defValue)
        sharedPrefs.registerOnSharedPreferenceChangeListener(preferenceChangeListener)
    }

    override fun onInactive() {
        sharedPrefs.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
        super.onInactive()
    }

    internal abstract fun getValueFromPreferences(key: String, defValue: T): T

    internal abstract fun setSharedPreferences(key: String, value: T)

}
