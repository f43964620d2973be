/*
 * The stand-in servers on this machine, for the start command and the tests: the catalog server
 * that PrologServerRequest asks (SERVER_URL + "catalog/") and the video host that GetDownloadLink
 * asks (SERVER_URL + "video/"), with the PDFs, course icons and video files they link to. They
 * serve the small data set in catalog.json beside this file, where "{base}" stands for SERVER_URL.
 * The PDFs all carry the one sample document lesson.pdf; the video files carry no real video.
 */
package standin

import com.draleria.draleria.SERVER_URL
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URI

/**
 * One HttpServer on SERVER_URL's host and port answers four path prefixes: /catalog/ gives a
 * course's JSON, or for DigitalProductMainDetails/ plus comma-separated ids the Name, Makat and
 * Icon of each known id, dropping the rest; /video/ lists three quality links for a known video
 * id; /media/ and /files/ serve the video, PDF and icon bytes; other unknown names get a 404.
 * close stops it without delay.
 */
class StandInServers private constructor(private val server: HttpServer) : AutoCloseable {

    override fun close() = server.stop(0)

    companion object {
        private val QUALITIES = listOf("360p", "540p", "720p")

        /**
         * Starts both servers on SERVER_URL's host and port.
         */
        fun start(): StandInServers {
            val uri = URI(SERVER_URL)
            val text = resource("catalog.json").decodeToString().replace("{base}", SERVER_URL)
            val courses = Gson().fromJson(text, JsonObject::class.java)
            val items = courses.entrySet().flatMap { it.value.asJsonObject["DigitalProductItemList"].asJsonArray }
                .map { it.asJsonObject }
            val videoIds = items.filter { it["FileType"].asString == "vimeo" }
                .map { it["Url_Current"].asString.substringAfterLast('/') }.toSet()
            val pdf = resource("lesson.pdf")
            val files = items.filter { it["FileType"].asString == "pdf" }
                .associate { it["Url_Current"].asString.substringAfterLast('/') to pdf } +
                ("icon.png" to resource("icon.png"))

            val server = HttpServer.create(InetSocketAddress(uri.host, uri.port), 0)
            server.createContext("/catalog/") { exchange ->
                val path = exchange.requestURI.path.removePrefix("/catalog/")
                if (path.startsWith("DigitalProductMainDetails/")) {
                    val answer = JsonObject()
                    path.substringAfter('/').split(",").mapNotNull { id -> courses[id]?.asJsonObject?.let { id to it } }
                        .forEach { (id, course) ->
                            answer.add(id, JsonObject().apply {
                                listOf("Name", "Makat", "Icon").forEach { add(it, course[it]) }
                            })
                        }
                    exchange.send(200, answer.toString().encodeToByteArray(), "application/json")
                } else {
                    exchange.sendOrNotFound(courses[path]?.toString()?.encodeToByteArray(), "application/json")
                }
            }
            server.createContext("/video/") { exchange ->
                val id = exchange.requestURI.path.removePrefix("/video/")
                val links = QUALITIES.map { mapOf("quality" to it, "link" to "${SERVER_URL}media/$id-$it.mp4") }
                exchange.sendOrNotFound(
                    if (id in videoIds) Gson().toJson(mapOf("download" to links)).encodeToByteArray() else null,
                    "application/json"
                )
            }
            server.createContext("/media/") { exchange ->
                val name = exchange.requestURI.path.removePrefix("/media/")
                val known = name.substringBefore('-') in videoIds && QUALITIES.any { name.endsWith("-$it.mp4") }
                exchange.sendOrNotFound(if (known) "stand-in video $name".encodeToByteArray() else null, "video/mp4")
            }
            server.createContext("/files/") { exchange ->
                val name = exchange.requestURI.path.removePrefix("/files/")
                exchange.sendOrNotFound(files[name], if (name.endsWith(".png")) "image/png" else "application/pdf")
            }
            server.start()
            return StandInServers(server)
        }

        private fun resource(name: String) =
            requireNotNull(StandInServers::class.java.getResourceAsStream(name)) { name }.use { it.readBytes() }

        private fun HttpExchange.sendOrNotFound(body: ByteArray?, type: String) =
            if (body != null) send(200, body, type) else send(404, "not found".encodeToByteArray(), "text/plain")

        private fun HttpExchange.send(code: Int, body: ByteArray, type: String) {
            responseHeaders.add("Content-Type", type)
            sendResponseHeaders(code, body.size.toLong())
            responseBody.use { it.write(body) }
        }
    }
}
