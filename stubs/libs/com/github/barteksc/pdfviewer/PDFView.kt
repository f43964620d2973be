/*
 * Stand-in for the PDF viewer view (com.github.barteksc.pdfviewer), a renderer that no registry
 * here serves: a plain stand-in with the members the app calls. It renders no pages; it shows
 * the name of the file it holds and keeps the vertical offset it is moved to (0 at the top,
 * negative further down).
 */
package com.github.barteksc.pdfviewer

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import java.io.File
import kotlin.math.min

class PDFView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    var file: File? = null
        private set

    private var currentYOffset = 0f

    fun fromFile(file: File) = Configurator(file)

    fun getCurrentYOffset() = currentYOffset

    fun moveRelativeTo(dx: Float, dy: Float) {
        currentYOffset = min(0f, currentYOffset + dy)
    }

    /**
     * Renders the pages in view; the stand-in has none to render.
     */
    fun loadPages() {
    }

    inner class Configurator(private val file: File) {
        fun load() {
            this@PDFView.file = file
            currentYOffset = 0f
            text = file.name
        }
    }
}
