/*
 * Stand-in for Fast Android Networking's result listeners (see AndroidNetworking.kt).
 */
package com.androidnetworking.interfaces

import com.androidnetworking.error.ANError
import org.json.JSONObject

interface ParsedRequestListener<T> {
    fun onResponse(response: T?)

    fun onError(anError: ANError?)
}

interface JSONObjectRequestListener {
    fun onResponse(response: JSONObject?)

    fun onError(anError: ANError?)
}

interface DownloadListener {
    fun onDownloadComplete()

    fun onError(anError: ANError?)
}
