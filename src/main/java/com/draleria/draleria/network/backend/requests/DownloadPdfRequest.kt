/*
 * Downloads the file at url into dir and reports its full local path through the base class's
 * download response, with the request tagged by source and sent at high priority.
 */
package com.draleria.draleria.network.backend.requests

import com.androidnetworking.common.Priority
import com.draleria.draleria.network.backend.PrologServerRequest

class DownloadPdfRequest constructor(private val dir: String, val url: String, private val source: String) :
    PrologServerRequest<String>() {
    override fun start() {
        // The file name is the text after the last slash, so "a/b/c.pdf" gives "c.pdf"; a url with
        // no slash gives lastIndexOf -1 and keeps the whole url.
        val fileName = url.substring(url.lastIndexOf("/") + 1)
        val filePath = "$dir/$fileName"

        download(url, dir, fileName)
            .setTag(source)
            .setPriority(Priority.HIGH)
            .build()
            .startDownload(defineDownloadResponse(filePath))
    }

}
