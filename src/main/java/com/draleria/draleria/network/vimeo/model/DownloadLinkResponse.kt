package com.draleria.draleria.network.vimeo.model

/**
 * The video host's download links for one video.
 */
data class DownloadLinkResponse(
    val download: List<Download>?
) {
    data class Download(
        val link: String
    )
}
