/*
 * Classifies the device by the UI mode the system reports. When the mode is none of the specific
 * types, it falls back to a feature-based guess for TV. getUiModeType checks the explicit modes
 * first, then the heuristic, which combines the leanback feature with a set of hardware checks.
 * isTv simply compares that result with TV.
 */
package com.draleria.draleria.utils

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.BatteryManager

class TvUtils(val context: Context) {

    private fun getModeType(): Int {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        return uiModeManager.currentModeType
    }

    /**
     * Each branch reads the mode type from the service again. Because the TV heuristic sits before
     * the NORMAL branch, a device reporting UI_MODE_TYPE_NORMAL but declaring leanback is classed
     * as TV.
     */
    fun getUiModeType(): UiModeType {
        return when {
            getModeType() == Configuration.UI_MODE_TYPE_APPLIANCE -> UiModeType.APPLIANCE
            getModeType() == Configuration.UI_MODE_TYPE_CAR -> UiModeType.CAR
            getModeType() == Configuration.UI_MODE_TYPE_DESK -> UiModeType.DESK
            getModeType() == Configuration.UI_MODE_TYPE_TELEVISION -> UiModeType.TV
            getModeType() == Configuration.UI_MODE_TYPE_WATCH -> UiModeType.WATCH
            getModeType() == Configuration.UI_MODE_TYPE_VR_HEADSET -> UiModeType.VR
            isLikelyTelevision() -> UiModeType.TV
            getModeType() == Configuration.UI_MODE_TYPE_NORMAL -> UiModeType.NORMAL
            else -> UiModeType.NORMAL
        }
    }

    /** @return true if the device supports leanback or has hardware features typical of a TV */
    private fun isLikelyTelevision() = with(context.packageManager) {
        newTvWithLeanback() || featuresResembleTvSpecs()
    }

    /**
     * All four conditions must hold. A device with a touchscreen fails even when it has no
     * battery, USB host support and Ethernet.
     */
    private fun PackageManager.featuresResembleTvSpecs() = with(this) {

        // no battery
        isBatteryAbsent() &&
            // support USB for adding peripherals
            this.hasSystemFeature(PackageManager.FEATURE_USB_HOST) &&
            // not for use with touch screen
            !this.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN) &&
            // support for network configuration
            this.hasSystemFeature(PackageManager.FEATURE_ETHERNET)
    }

    private fun PackageManager.newTvWithLeanback() =
        hasSystemFeature(PackageManager.FEATURE_LEANBACK)

    private fun isBatteryAbsent(): Boolean {
        return (context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?)?.run {
            // Only a reported capacity of exactly 0 counts as no battery. A missing BatteryManager
            // gives false, which also makes featuresResembleTvSpecs false.
            getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) == 0
        } ?: false
    }

    fun isTv(): Boolean {
        return getUiModeType() == UiModeType.TV
    }

    enum class UiModeType {
        NORMAL,
        DESK,
        CAR,
        TV,
        APPLIANCE,
        WATCH,
        VR,
    }
}
