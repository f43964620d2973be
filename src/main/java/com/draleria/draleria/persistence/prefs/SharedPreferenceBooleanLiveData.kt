/*
 * Boolean form of SharedPreferenceLiveData: reads with getBoolean and saves with putBoolean via
 * apply, after which the change listener pushes the new value to observers while active.
 */
package com.draleria.draleria.persistence.prefs

import android.content.SharedPreferences

class SharedPreferenceBooleanLiveData(val prefs: SharedPreferences, key: String, defValue: Boolean) : SharedPreferenceLiveData<Boolean>(prefs, key, defValue) {

    override fun getValueFromPreferences(key: String, defValue: Boolean): Boolean {
        return sharedPrefs.getBoolean(key, defValue)
    }

    override fun setSharedPreferences(key: String, value: Boolean) {
        with(prefs.edit()) {
            putBoolean(key, value)
            apply()
        }
    }
}
