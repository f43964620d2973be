/*
 * String form of SharedPreferenceLiveData; saves with putString applied asynchronously.
 */
package com.draleria.draleria.persistence.prefs

import android.content.SharedPreferences

open class SharedPreferenceStringLiveData(val prefs: SharedPreferences, key: String, defValue: String) : SharedPreferenceLiveData<String>(prefs, key, defValue) {

    override fun setSharedPreferences(key: String, value: String) {
        with(prefs.edit()) {
            putString(key, value)
            apply()
        }
    }

    /**
     * A null stored string falls back to defValue, so observers never get null.
     */
    override fun getValueFromPreferences(key: String, defValue: String) = sharedPrefs.getString(key, defValue) ?: defValue
}
