/*
 * Fetches the main product details as a JSON object from the relative path URL plus "/" plus
 * param. It parses each entry into a Body and wraps the resulting map in a Response that is handed
 * to the base class's JSON callback.
 */
package com.draleria.draleria.network.backend.requests

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.draleria.draleria.network.backend.PrologServerRequest

class InitialLoadRequest constructor(private val param: String, val source: String) :
    PrologServerRequest<InitialLoadRequest.Response>() {
    override fun start() {
        get(URL + "/" + param)
            .setTag(source)
            ?.build()
            ?.getAsJSONObject(defineJsonResponse {
                // Gson needs a TypeToken here because a generic Map type cannot be given as a
                // plain class. Each top-level key of the JSON object keeps its name and maps to
                // one Body.
                Gson().fromJson<Map<String, Body>>(
                    it, object : TypeToken<Map<String, Body>>() {}.type
                ).let { body ->
                    InitialLoadRequest.Response(body)
                }
            })
    }

    data class Response(
        val languages: Map<String, Body>
    )

    data class Body(
        val Name: String,
        val Makat: String,
        val Icon: String
    )

    companion object {
        /**
         * This path is relative, and start appends "/" and the param to it.
         */
        const val URL = "DigitalProductMainDetails"
    }
}
