/*
 * Stand-in for Fast Android Networking's request and its builders (see AndroidNetworking.kt). The
 * builders' type parameter only keeps the library's declared types; it is not used here.
 */
package com.androidnetworking.common

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.androidnetworking.interfaces.ParsedRequestListener
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

class ANRequest private constructor(
    private val url: String,
    internal val tag: Any?,
    private val file: File? = null
) {
    @Volatile
    private var cancelled = false

    internal fun cancel() {
        cancelled = true
    }

    fun <T> getAsObject(type: Class<T>, listener: ParsedRequestListener<T>) = execute({ listener.onError(it) }) {
        val parsed = readParsed { AndroidNetworking.parserFactory.parse(it, type) }
        return@execute { listener.onResponse(parsed) }
    }

    fun getAsJSONObject(listener: JSONObjectRequestListener) = execute({ listener.onError(it) }) {
        val json = readParsed { JSONObject(it) }
        return@execute { listener.onResponse(json) }
    }

    fun startDownload(listener: DownloadListener) = execute({ listener.onError(it) }) {
        val target = requireNotNull(file)
        connect().inputStream.use { input ->
            target.parentFile?.mkdirs()
            target.outputStream().use { input.copyTo(it) }
        }
        return@execute { listener.onDownloadComplete() }
    }

    /**
     * Runs work on a background thread and hands its result, or the error, to the main thread,
     * unless the request was cancelled meanwhile.
     */
    private fun execute(onError: (ANError) -> Unit, work: () -> () -> Unit) {
        AndroidNetworking.running.add(this)
        AndroidNetworking.executor.execute {
            val result: () -> Unit = try {
                work()
            } catch (e: ANError) {
                { onError(e) }
            } catch (e: IOException) {
                { onError(ANError(0, null, e)) }
            }
            AndroidNetworking.mainThread.post {
                AndroidNetworking.running.remove(this)
                if (!cancelled) result()
            }
        }
    }

    private fun connect(): HttpURLConnection {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = TIMEOUT_MS
        connection.readTimeout = TIMEOUT_MS
        val code = connection.responseCode
        if (code >= 400) {
            val error = connection.errorStream?.bufferedReader()?.use { it.readText() } ?: ""
            throw ANError(code, error)
        }
        return connection
    }

    /**
     * A body that does not parse fails with code 0 and the body.
     */
    private fun <R> readParsed(parse: (String) -> R): R {
        val body = connect().inputStream.bufferedReader().use { it.readText() }
        return try {
            parse(body)
        } catch (e: Exception) {
            throw ANError(0, body)
        }
    }

    class GetRequestBuilder<T>(private val url: String) {
        private var tag: Any? = null

        fun setTag(tag: Any): GetRequestBuilder<T> {
            this.tag = tag
            return this
        }

        fun build() = ANRequest(url, tag)
    }

    /**
     * This builder has no members here, so a POST request cannot be built, unlike the library's
     * builder, which adds bodies and builds a request.
     */
    class PostRequestBuilder<T>(private val url: String)

    class DownloadBuilder<T>(private val url: String, private val dirPath: String, private val fileName: String) {
        private var tag: Any? = null

        fun setTag(tag: Any): DownloadBuilder<T> {
            this.tag = tag
            return this
        }

        /**
         * The priority is ignored here; the library uses it to order queued requests, while this
         * stub hands each request straight to its thread pool.
         */
        fun setPriority(priority: Priority): DownloadBuilder<T> = this

        fun build() = ANRequest(url, tag, file = File(dirPath, fileName))
    }

    private companion object {
        const val TIMEOUT_MS = 15_000
    }
}
