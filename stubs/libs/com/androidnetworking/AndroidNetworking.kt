/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves: a
 * small working replacement with the members the app calls. Requests run over HTTP on background
 * threads (java.net.HttpURLConnection), bodies are parsed with Gson or org.json, downloads are
 * written to the given file, and every callback runs on the main thread.
 */
package com.androidnetworking

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.androidnetworking.common.ANRequest
import com.androidnetworking.gsonparserfactory.GsonParserFactory
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executors

object AndroidNetworking {

    internal var parserFactory = GsonParserFactory()
    internal val mainThread = Handler(Looper.getMainLooper())
    internal val executor = Executors.newCachedThreadPool { task -> Thread(task, "AndroidNetworking").apply { isDaemon = true } }
    internal val running = CopyOnWriteArraySet<ANRequest>()

    /**
     * Nothing needs setting up here.
     */
    fun initialize(context: Context) {
    }

    fun setParserFactory(parserFactory: GsonParserFactory) {
        this.parserFactory = parserFactory
    }

    fun get(url: String) = ANRequest.GetRequestBuilder<Any>(url)

    fun post(url: String) = ANRequest.PostRequestBuilder<Any>(url)

    fun download(url: String, dirPath: String, fileName: String) = ANRequest.DownloadBuilder<Any>(url, dirPath, fileName)

    /**
     * Requests with this tag that are still running deliver no callback.
     */
    fun forceCancel(tag: Any?) {
        running.filter { it.tag == tag }.forEach { it.cancel() }
    }
}
