/*
 * Stand-in for Fast Android Networking's Gson parser factory (see AndroidNetworking.kt): parses
 * response bodies into objects with Gson.
 */
package com.androidnetworking.gsonparserfactory

import com.google.gson.Gson

class GsonParserFactory(private val gson: Gson = Gson()) {

    internal fun <T> parse(body: String, type: Class<T>): T = gson.fromJson(body, type)
}
