package com.draleria.draleria.network.vimeo

import com.draleria.draleria.SERVER_URL
import com.draleria.draleria.network.ServerRequest
import com.draleria.draleria.network.vimeo.model.DownloadLinkResponse

/**
 * Asks the video host for the download links of the video with this id.
 */
class GetDownloadLink(private val videoId: String) : ServerRequest<DownloadLinkResponse>() {
    override val baseUrl = SERVER_URL + "video/"

    override fun start() {
        get(videoId)
            .build()
            .getAsObject(DownloadLinkResponse::class.java, defineResponse())
    }
}
