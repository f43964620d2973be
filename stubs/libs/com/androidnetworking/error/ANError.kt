/*
 * Stand-in for Fast Android Networking's error (see AndroidNetworking.kt): the HTTP status and body
 * of a failed request, or code 0 and the cause's message when no answer came.
 */
package com.androidnetworking.error

class ANError(val errorCode: Int, val errorBody: String) : Exception(errorBody)
