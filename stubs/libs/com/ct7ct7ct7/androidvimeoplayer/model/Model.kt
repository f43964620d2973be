/*
 * Stand-in for the Vimeo player's models (see ../view/VimeoPlayerView.kt).
 */
package com.ct7ct7ct7.androidvimeoplayer.model

enum class PlayerState {
    PLAYING,
    PAUSED
}

class TextTrack
