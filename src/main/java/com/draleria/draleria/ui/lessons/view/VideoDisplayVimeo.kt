/*
 * Adapts a VimeoPlayerView to the VideoDisplay contract; the nested Builder copies views,
 * lifecycle, view model and callbacks into a new instance, then registers the ready and state
 * listeners. play ties the player to the lifecycle, loops the placeholder animation, wires the
 * overlay and initializes the player with videoId. On ready, the player becomes visible and
 * resumes at the saved seek position if the view model says it was playing. Overlay touches drive
 * two timers that show the fullScreen view after 700 ms and hide it 5 s after the latest touch.
 */
package com.draleria.draleria.ui.lessons.view

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.ct7ct7ct7.androidvimeoplayer.listeners.VimeoPlayerReadyListener
import com.ct7ct7ct7.androidvimeoplayer.listeners.VimeoPlayerStateListener
import com.ct7ct7ct7.androidvimeoplayer.model.PlayerState
import com.ct7ct7ct7.androidvimeoplayer.model.TextTrack
import com.ct7ct7ct7.androidvimeoplayer.view.VimeoPlayerView
import com.draleria.draleria.ui.lessons.viewmodel.LessonsViewModel
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoDisplayVimeo: VideoDisplay {


    private var vimeoPlayer: VimeoPlayerView? = null
    private var overlay: View? = null
    private var fullScreen: View? = null
    private var placeholder: LottieAnimationView? = null
    private var lifecycle: Lifecycle? = null
    private var viewModel: LessonsViewModel? = null
    private var videoEndedListener: (()->Unit)? = null
    private var loadFailedListener: (()->Unit)? = null

    /**
     * Forwards ready and init-failure events to the private handlers below; the title, duration
     * and text tracks given to onReady are not used.
     */
    private val readyListener: VimeoPlayerReadyListener = object: VimeoPlayerReadyListener {
        override fun onReady(title: String, duration: Float, textTrackArray: Array<TextTrack>) {
            onVimeoReady()
        }

        override fun onInitFailed() {
            onVimeoInitFailed()
        }
    }

    private val stateListener: VimeoPlayerStateListener = object: VimeoPlayerStateListener {

        override fun onPlaying(duration: Float) {
            println()
        }

        override fun onPaused(seconds: Float) {
            println()
        }

        override fun onEnded(duration: Float) {
            videoEndedListener?.invoke()
        }
    }

    private fun onVimeoInitFailed() {
        fullScreen?.visibility = View.GONE
        loadFailedListener?.invoke()
    }

    /**
     * Playback restarts only when the view model's playing value is exactly true; null or false
     * leaves the player idle. With a stored seek position the player seeks there and plays again.
     */
    private fun onVimeoReady() {
        vimeoPlayer?.visibility = View.VISIBLE
        fullScreen?.visibility = View.GONE
        if(viewModel?.playing?.value == true){
            vimeoPlayer?.play()
            viewModel?.seekPosition?.value?.let { seekPosition ->
                vimeoPlayer?.seekTo(seekPosition)
                vimeoPlayer?.play()
            }
        }
    }

    /**
     * build calls this once per new instance, so both listeners are registered before play can
     * initialize the player.
     */
    fun onViewCreated() {
        vimeoPlayer?.addReadyListener(readyListener)
        vimeoPlayer?.addStateListener(stateListener)
    }

    override fun play(
        videoId: Int,
        url: String
    ) {
        vimeoPlayer?.let { lifecycle?.addObserver(it) }
        placeholder?.repeatCount = LottieDrawable.INFINITE
        placeholder?.playAnimation()
        addVideoListeners()
        vimeoPlayer?.initialize(
            true,
            videoId
        )
    }

    /**
     * Returning false leaves each touch unconsumed, so it still reaches other handlers; each touch
     * requests a show and restarts the hide countdown.
     */
    private fun addVideoListeners(){
        overlay?.setOnTouchListener { view, motionEvent ->
            scheduleShowTimer()
            scheduleHideTimer()
            false
        }
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, so each call replaces it. This restarts
     * the 5000 ms countdown from the latest touch: touches at 0 s and 3 s hide the view at 8 s.
     */
    private var goneTimer: Timer = Timer("GONE", false)
    private fun scheduleHideTimer(){
        goneTimer.cancel()
        goneTimer = Timer("GONE", false)
        goneTimer.schedule(object: TimerTask(){
            override fun run() {
                // TimerTask runs on the timer's own thread, so the visibility change is launched
                // on Dispatchers.Main; with a null lifecycle nothing is launched.
                lifecycle?.coroutineScope?.launch(Dispatchers.Main) {
                    fullScreen?.visibility = View.GONE
                }

            }
        }, 5000L)
    }

    private var showTimer: Timer? = null;
    private fun scheduleShowTimer(){

        // Only one show is pending at a time; later touches keep the first schedule. Touches at 0
        // ms and 500 ms show the view at 700 ms.
        if(showTimer==null){
            showTimer = Timer("SHOW", false)
            showTimer!!.schedule(object: TimerTask(){
                override fun run() {
                    lifecycle?.coroutineScope?.launch(Dispatchers.Main) {
                        fullScreen?.visibility = View.VISIBLE
                    }
                    // The fired Timer is cancelled so its thread ends.
                    showTimer?.cancel()
                    showTimer = null
                }
            }, 700L)
        }

    }

    /**
     * Clearing showTimer lets the next touch schedule a fresh show; goneTimer is recreated by the
     * next scheduleHideTimer.
     */
    override fun onPause() {

        goneTimer?.cancel()
        showTimer?.cancel()
        showTimer = null


        vimeoPlayer?.pause()
    }

    override fun show() {
        vimeoPlayer?.visibility = View.VISIBLE
        fullScreen?.visibility = View.VISIBLE
    }

    override fun onResume(seekPosition: Float?) {
        this.vimeoPlayer?.play()
    }

    override fun tick() {
        //NO-OP
    }

    override fun remoteInteraction() {
        //NO-OP
    }

    override fun playPause() {
        //NO-OP
    }

    override fun decrement() {
        //NO-OP
    }

    override fun increment() {
        //NO-OP
    }

    override fun play() {
        //NO-OP
    }

    override fun pause() {
        //NO-OP
    }

    /**
     * A null player yields false, since null never equals PLAYING.
     */
    override fun isPlaying(): Boolean {
        return PlayerState.PLAYING == vimeoPlayer?.getPlayerState()
    }

    override fun currentTimeSeconds(): Float {
        return vimeoPlayer?.currentTimeSeconds ?: 0f
    }

    class Builder(){

        private var vimeoPlayer: VimeoPlayerView? = null
        private var placeholder: LottieAnimationView? = null
        private var overlay: View? = null
        private var fullScreen: View? = null
        private var lifecycle: Lifecycle? = null
        private var viewModel: LessonsViewModel? = null
        private var videoEndedListener: (()->Unit)? = null
        private var loadFailedListener: (()->Unit)? = null

        fun withFullScreen(fullScreen: View): Builder{
            this.fullScreen = fullScreen
            return this
        }

        fun withPlayer(vimeoPlayer: VimeoPlayerView): Builder{
            this.vimeoPlayer = vimeoPlayer
            return this
        }

        fun withLifecycle(lifecycle: Lifecycle): Builder {
            this.lifecycle = lifecycle
            return this
        }

        fun withViewModel(viewModel: LessonsViewModel): Builder {
            this.viewModel = viewModel
            return this
        }

        fun withAnimatedPlaceholder(placeholder: LottieAnimationView): Builder{
            this.placeholder = placeholder
            return this
        }

        fun withOverlay(overlay: View): Builder{
            this.overlay = overlay
            return this
        }

        fun withLoadFailedListener(loadFailedListener: ()->Unit): Builder {
            this.loadFailedListener = loadFailedListener
            return this
        }

        fun withVideoEndedListener(videoEndedListener: ()->Unit): Builder {
            this.videoEndedListener = videoEndedListener
            return this
        }

        /**
         * Fields are copied before onViewCreated runs, because that call reads vimeoPlayer.
         * Without withPlayer, the display registers no listeners, and every player call is skipped
         * through safe calls.
         */
        fun build(): VideoDisplayVimeo {
            return VideoDisplayVimeo().apply{
                this.lifecycle = this@Builder.lifecycle
                this.viewModel = this@Builder.viewModel
                this.placeholder = this@Builder.placeholder
                this.overlay = this@Builder.overlay
                this.vimeoPlayer = this@Builder.vimeoPlayer
                this.fullScreen = this@Builder.fullScreen
                this.loadFailedListener = this@Builder.loadFailedListener
                this.videoEndedListener = this@Builder.videoEndedListener
                onViewCreated()
            }
        }
    }
}
