/*
 * Stand-in for Fast Android Networking's error (see AndroidNetworking.kt): the HTTP status and body
 * of a failed request, or code 0 and no body, with the cause, when no answer came.
 */
package com.androidnetworking.error

class ANError(val errorCode: Int, val errorBody: String?, cause: Throwable? = null) : Exception(errorBody, cause)
