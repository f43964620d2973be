/*
 * Stand-in for the Vimeo player view (com.ct7ct7ct7.androidvimeoplayer), a player that no
 * registry here serves and that only VideoDisplayVimeo uses: a plain stand-in with the members it
 * calls. It plays nothing: initialising it reports that the player could not start, and play,
 * pause and seek only keep their state.
 */
package com.ct7ct7ct7.androidvimeoplayer.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.LifecycleObserver
import com.ct7ct7ct7.androidvimeoplayer.listeners.VimeoPlayerReadyListener
import com.ct7ct7ct7.androidvimeoplayer.listeners.VimeoPlayerStateListener
import com.ct7ct7ct7.androidvimeoplayer.model.PlayerState

class VimeoPlayerView(context: Context, attrs: AttributeSet?) : View(context, attrs), LifecycleObserver {

    private val readyListeners = mutableListOf<VimeoPlayerReadyListener>()
    private val stateListeners = mutableListOf<VimeoPlayerStateListener>()
    private var playerState = PlayerState.PAUSED

    var currentTimeSeconds = 0f
        private set

    fun addReadyListener(listener: VimeoPlayerReadyListener) {
        readyListeners.add(listener)
    }

    fun addStateListener(listener: VimeoPlayerStateListener) {
        stateListeners.add(listener)
    }

    fun initialize(hideControlsOnStart: Boolean, videoId: Int) {
        readyListeners.forEach { it.onInitFailed() }
    }

    fun play() {
        playerState = PlayerState.PLAYING
        stateListeners.forEach { it.onPlaying(currentTimeSeconds) }
    }

    fun pause() {
        playerState = PlayerState.PAUSED
        stateListeners.forEach { it.onPaused(currentTimeSeconds) }
    }

    fun seekTo(seconds: Float) {
        currentTimeSeconds = seconds
    }

    fun getPlayerState() = playerState
}
