/*
 * Stand-in for the Vimeo player's listeners (see ../view/VimeoPlayerView.kt).
 */
package com.ct7ct7ct7.androidvimeoplayer.listeners

import com.ct7ct7ct7.androidvimeoplayer.model.TextTrack

interface VimeoPlayerReadyListener {
    fun onReady(title: String, duration: Float, textTrackArray: Array<TextTrack>)

    fun onInitFailed()
}

interface VimeoPlayerStateListener {
    fun onPlaying(duration: Float)

    fun onPaused(seconds: Float)

    fun onEnded(duration: Float)
}
