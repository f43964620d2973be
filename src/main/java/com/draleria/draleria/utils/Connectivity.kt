/*
 * Reads the active network's capabilities from the system connectivity service and reduces them to
 * a small response: a connected flag, a transport type and the device's API level. The boolean and
 * string helpers each call getNetwork again, so every call is a fresh query and nothing is cached.
 * The companion turns a stored type back into a label, choosing transport names or legacy type
 * names by the api value saved in the same response.
 */
package com.draleria.draleria.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.TRANSPORT_BLUETOOTH
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_ETHERNET
import android.net.NetworkCapabilities.TRANSPORT_LOWPAN
import android.net.NetworkCapabilities.TRANSPORT_VPN
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.net.NetworkCapabilities.TRANSPORT_WIFI_AWARE
import android.os.Build
import com.draleria.draleria.App
import javax.inject.Inject

/**
 * The injected App instance serves only as the Context for the system service lookups.
 */
class Connectivity @Inject constructor(val context: App) {
    fun getNetwork(): ConnectivityResponse? {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val api = Build.VERSION.SDK_INT
        // With no connectivity service the method returns null, not a disconnected response.
        if (connectivityManager!= null) {
            val network = connectivityManager?.activeNetwork
            val capabilities = connectivityManager?.getNetworkCapabilities(network)

            // A null capabilities lookup also yields null. So callers see null when nothing could
            // be read, and connected=false only when capabilities exist but carry none of the
            // listed transports.
            return if (capabilities != null) {
                // The first matching transport wins, so the branch order sets priority. A network
                // reporting both Wi-Fi and VPN transports returns TRANSPORT_WIFI, and VPN is
                // reported only when none of Wi-Fi, cellular, Bluetooth or Ethernet is present.
                when {
                    capabilities.hasTransport(TRANSPORT_WIFI) -> ConnectivityResponse(
                        true,
                        TRANSPORT_WIFI,
                        api
                    )

                    capabilities.hasTransport(TRANSPORT_CELLULAR) -> ConnectivityResponse(
                        true,
                        TRANSPORT_CELLULAR,
                        api
                    )

                    capabilities.hasTransport(TRANSPORT_BLUETOOTH) -> ConnectivityResponse(
                        true,
                        TRANSPORT_BLUETOOTH,
                        api
                    )

                    capabilities.hasTransport(TRANSPORT_ETHERNET) -> ConnectivityResponse(
                        true,
                        TRANSPORT_ETHERNET,
                        api
                    )

                    capabilities.hasTransport(TRANSPORT_VPN) -> ConnectivityResponse(
                        true,
                        TRANSPORT_VPN,
                        api
                    )

                    capabilities.hasTransport(TRANSPORT_WIFI_AWARE) -> ConnectivityResponse(
                        true,
                        TRANSPORT_WIFI_AWARE,
                        api
                    )

                    capabilities.hasTransport(
                        TRANSPORT_LOWPAN,
                    ) -> ConnectivityResponse(true, TRANSPORT_LOWPAN, api)

                    else -> ConnectivityResponse(false, -1, api)
                }

            } else null
        }
        return null
    }

    /**
     * type holds one of the transport constants above or -1; api is the SDK level read when the
     * response was built.
     */
    data class ConnectivityResponse(val connected: Boolean, val type: Int, val api: Int)

    fun getConnectionString(): String {
        /**
         * Gives "Not Connected" when isConnected is false. Otherwise it tries Wifi, then Data,
         * then falls back to Other, and each check queries the system again.
         */
        return if (isConnected()) if (isConnectedWifi()) "Wifi" else if (isConnectedMobile()) "Data" else "Other" else "Not Connected"
    }

    fun isConnected(): Boolean {
        val nw = getNetwork()
        // Both a null response and a response with connected=false give false.
        return nw?.connected ?: false
    }

    private fun isConnectedWifi(): Boolean {
        val nw = getNetwork()
        // A null response makes the comparison null == TYPE_WIFI, which is false;
        // isConnectedMobile handles null the same way.
        return nw?.type == ConnectivityManager.TYPE_WIFI
    }

    private fun isConnectedMobile(): Boolean {
        val nw = getNetwork()
        return nw?.type == ConnectivityManager.TYPE_MOBILE
    }

    companion object {

        /**
         * From API level 23, where getNetwork stores transport constants, type is read as a
         * transport constant. Lower levels read it as a legacy network type number, so pass the
         * api stored with the same response.
         */
        fun connectivityName(api: Int, type: Int): String {
            // The same number gives different labels depending on the api level. Type 0 reads
            // "Cellular" at 23 or above but "TYPE_MOBILE" below, and the -1 of a disconnected
            // response reads "Other" at 23 or above.
            return if (api >= 23) {
                when (type) {
                    TRANSPORT_BLUETOOTH -> "BLUETOOTH"
                    TRANSPORT_CELLULAR -> "Cellular"
                    TRANSPORT_ETHERNET -> "ETHERNET"
                    TRANSPORT_LOWPAN -> "LOWPAN"
                    TRANSPORT_VPN -> "VPN"
                    TRANSPORT_WIFI -> "Wifi"
                    TRANSPORT_WIFI_AWARE -> "WIFI_AWARE"
                    else -> "Other"
                }
            } else when (type) {
                // legacy ConnectivityManager network type values
                7 -> "TYPE_BLUETOOTH"
                8 -> "TYPE_DUMMY"
                9 -> "TYPE_ETHERNET"
                0 -> "TYPE_MOBILE"
                12 -> "TYPE_MOBILE_CBS"
                4 -> "TYPE_MOBILE_DUN"
                15 -> "TYPE_MOBILE_EMERGENCY"
                10 -> "TYPE_MOBILE_FOTA"
                5 -> "TYPE_MOBILE_HIPRI"
                14 -> "TYPE_MOBILE_IA"
                11 -> "TYPE_MOBILE_IMS"
                2 -> "TYPE_MOBILE_MMS"
                3 -> "TYPE_MOBILE_SUPL"
                -1 -> "TYPE_NONE ="
                16 -> "TYPE_PR OXY"
                18 -> "TYPE_TEST"
                17 -> "TYPE_VPN"
                1 -> "TYPE_WIFI"
                13 -> "TYPE_WIFI_P2P"
                6 -> "TYPE_WIMAX"
                else -> "TYPE_OTHER"
            }
        }
    }
}
