package com.draleria.draleria.ui.lessons.view

/**
 * A video player with its controls, driven by LessonsFragment.
 */
interface VideoDisplay {
    fun play(videoId: Int, url: String)

    fun play()

    fun pause()

    fun playPause()

    fun increment()

    fun decrement()

    fun tick()

    fun show()

    fun onResume(seekPosition: Float?)

    fun onPause()

    fun isPlaying(): Boolean

    fun currentTimeSeconds(): Float

    fun remoteInteraction()
}
