/*
 * Plays a streamed URL in a VideoView and keeps a SeekBar, a remaining-time label and a drag
 * tooltip in step with playback. Play and pause swap the button icon, and both do nothing unless
 * the VideoView is visible. Each tick copies the playback position into the SeekBar and hides the
 * controls after ten seconds without interaction. A touch or remoteInteraction refreshes lastTouch
 * and shows the controls again. Positions and durations are in milliseconds throughout.
 */
package com.draleria.draleria.ui.lessons.view

import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView

import com.draleria.draleria.R

import java.util.Date

import kotlin.text.padStart

class VideoDisplayVideoView(
    private val videoView: VideoView,
    private val fullscreen: ImageView,
    private val videoPlayPause: ImageView,
    private val videoSeekBar: SeekBar,
    private val placeholder: View,
    private val onCompletionListener: MediaPlayer.OnCompletionListener,
    private val remaining: TextView,
    private val tooltip: TextView,
) : VideoDisplay {

    /**
     * Epoch milliseconds of the last touch or remote interaction; tick compares this value with
     * the current time.
     */
    var lastTouch : Long = Date().time

    init {
        showControls()

        videoSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags seek; progress set by tick also arrives here but only moves the
                // tooltip, which follows the thumb's left edge.
                if (fromUser) {
                    videoView.seekTo(progress)
                }
                tooltip.text = videoSeekBar.progress.toLong().toMinutesSeconds()
                tooltip.x = videoSeekBar.thumb.bounds.left + videoSeekBar.x
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                tooltip.visibility = View.VISIBLE
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                tooltip.visibility = View.INVISIBLE
            }
        })

        videoPlayPause.setOnClickListener {
            playPause()
        }

        // Returning false leaves the touch event unconsumed.
        videoView.setOnTouchListener { _, _ ->
            lastTouch = Date().time
            showControls()
            false
        }
    }

    override fun playPause() {
        if(isPlaying()){
            pause()
        } else {
            play()
        }
    }

    override fun pause() {
        if(videoView.visibility == View.VISIBLE) {
            videoPlayPause.setImageResource(R.drawable.ic_play_arrow_white_24dp)
            videoView.pause()
        }
    }

    private fun showControls(){
        videoPlayPause.visibility = View.VISIBLE
        videoSeekBar.visibility = View.VISIBLE
        remaining.visibility = View.VISIBLE
        fullscreen.visibility = View.VISIBLE
    }

    private fun hideControls(){
        videoPlayPause.visibility = View.GONE
        videoSeekBar.visibility = View.GONE
        remaining.visibility = View.GONE
        fullscreen.visibility = View.GONE
    }

    /**
     * Steps by 5% of the SeekBar maximum, which becomes the duration once prepared; e.g. max
     * 200000 at progress 50000 seeks to 40000.
     */
    override fun decrement() {
        val seekTo = videoSeekBar.progress - videoSeekBar.max * 0.05

        videoView.seekTo(seekTo.toInt())
    }

    override fun increment() {
        val seekTo = videoSeekBar.progress + videoSeekBar.max * 0.05

        videoView.seekTo(seekTo.toInt())
    }

    /**
     * Anything that needs the duration or the video size waits for the prepared callback.
     */
    override fun play(videoId: Int, url: String) {


        videoView.visibility = View.VISIBLE

        //Streaming
        videoView.setVideoPath(url)
        play()
        videoView.setOnCompletionListener(onCompletionListener)
        videoView.setOnPreparedListener { mediaPlayer ->
            videoSeekBar.progress = 0
            placeholder.visibility = View.INVISIBLE
            fullscreen.visibility = View.VISIBLE
            videoPlayPause.visibility = View.VISIBLE
            videoSeekBar.visibility = View.VISIBLE
            videoSeekBar.max = videoView.duration

            // Stretches one axis by video aspect over view aspect: 1920x1080 (1.78) in a square
            // view gives scaleX 1.78, and 1080x1920 (0.56) gives scaleY 1.78.
            val videoWH = mediaPlayer.videoWidth.toFloat() / mediaPlayer.videoHeight.toFloat()
            val viewWH = videoView.width.toFloat() / videoView.height.toFloat()

            val sx = videoWH / viewWH

            if (sx >= 1) {
                videoView.scaleX = sx
            } else {
                videoView.scaleY = 1 / sx
            }
        }
    }

    override fun play() {
        if (videoView.visibility == View.VISIBLE) {
            videoPlayPause.setImageResource(R.drawable.ic_pause_white_24dp)
            videoView.start()
        }
    }

    override fun tick() {

        //poner los controles de video view en hide
        if (Date().time - lastTouch > 10000) {
            hideControls()
        }

        videoSeekBar.progress = videoView.currentPosition
        // Remaining time is max minus progress; e.g. 125000 - 5000 = 120000, shown as 02:00.
        remaining.text = (videoSeekBar.max.toLong() - videoSeekBar.progress).toMinutesSeconds()
    }

    /**
     * Formats milliseconds as mm:ss with no hour field, so 3725000 becomes 62:05; leftover
     * milliseconds are dropped.
     */
    private fun Long.toMinutesSeconds(): String {

        val minutes = this / 1000 / 60
        val seconds = this / 1000 % 60

        val formattedMinutes = minutes.toString().padStart(2, '0')
        val formattedSeconds = seconds.toString().padStart(2, '0')

        return "$formattedMinutes:$formattedSeconds"
    }

    override fun show() {
        videoView.visibility = View.VISIBLE
    }

    /**
     * The position is taken as milliseconds, the unit currentTimeSeconds returns, and null
     * restarts from 0.
     */
    override fun onResume(seekPosition: Float?) {
        videoView.seekTo(seekPosition?.toInt() ?: 0)
        videoView.start()
    }

    override fun onPause() {
        videoView.pause()
    }

    override fun isPlaying() = videoView.isPlaying

    override fun currentTimeSeconds() = videoView.currentPosition.toFloat()

    override fun remoteInteraction() {
        lastTouch = Date().time
        showControls()
    }
}
