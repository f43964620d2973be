/*
 * Base class for network calls built on the AndroidNetworking library. A subclass implements
 * start(): it builds a request with get, post or download, then attaches one of the
 * define*Response adapters. Each adapter forwards success to listener and failure to
 * errorListener. Both fields are read only when the callback fires, so they must be set before the
 * request completes. A listener still null at that point makes the result silently dropped.
 */
package com.draleria.draleria.network

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.ANRequest
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.androidnetworking.interfaces.ParsedRequestListener

import org.json.JSONObject

abstract class ServerRequest<T> {
    /**
     * JvmName renames the generated setter so it does not share a JVM signature with the explicit
     * setListener below.
     */
    @set:JvmName("listener")
    var listener:ResponseListener<T>? = null
    @set:JvmName("errorListener")
    var errorListener:ErrorListener? = null
    fun setListener(listener: ResponseListener<T>) { this.listener = listener }
    fun setErrorListener(errorListener: ErrorListener) { this.errorListener = errorListener }
    abstract val baseUrl:String

    interface ResponseListener<in T> {
        fun onResponse(response:T)
    }

    interface ErrorListener {
        fun onError(code:Int, error:String)
    }

    abstract fun start();

    /**
     * Unlike get and post, the path is used as is, with no baseUrl prefix.
     */
    protected fun download(path:String, dir:String, filename:String): ANRequest.DownloadBuilder<*>{
        return AndroidNetworking.download(path, dir, filename)
    }

    /**
     * The strings are joined with no separator: a baseUrl ending in "/" plus "courses" yields
     * ".../courses", otherwise the slash is missing.
     */
    protected fun get(request:String):ANRequest.GetRequestBuilder<*> {
        return AndroidNetworking.get(baseUrl+request)
    }

    protected fun post(request:String):ANRequest.PostRequestBuilder<*> {
        return AndroidNetworking.post(baseUrl+request)
    }

    protected fun defineResponse():ParsedRequestListener<T>{
        return object: ParsedRequestListener<T> {
            override fun onResponse(response: T?) {
                // A null parsed response reaches neither listener.
                response?.let { listener?.onResponse(it) }
            }

            override fun onError(anError: ANError?) {
                anError?.let {
                    // A null errorBody is passed on as an empty string.
                    errorListener?.onError(it.errorCode, it.errorBody ?: "")
                }
            }
        }
    }

    /**
     * The dir value captured here is what listener receives on completion; if it is null, no
     * success callback is made.
     */
    protected fun defineDownloadResponse(dir:T):DownloadListener{
        return object:DownloadListener{
            override fun onDownloadComplete() {
                dir?.let { listener?.onResponse(it) }
            }

            override fun onError(anError: ANError?) {
                anError?.let {
                    errorListener?.onError(it.errorCode, it.errorBody ?: "")
                }
            }
        }
    }

    protected fun defineJsonResponse(transformer: (String)->T):JSONObjectRequestListener{
        return object:JSONObjectRequestListener{
            override fun onResponse(response: JSONObject?) {
                // The JSON object is serialized back to text before transformer parses it into T;
                // an exception thrown by transformer is not caught here.
                response?.toString()?.let {
                    listener?.onResponse(transformer(it))
                }
            }

            override fun onError(anError: ANError?) {
                anError?.let {
                    errorListener?.onError(it.errorCode, it.errorBody ?: "")
                }
            }
        }
    }
}
