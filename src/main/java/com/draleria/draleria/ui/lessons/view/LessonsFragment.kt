/*
 * Shows a course's lessons screen in one of several modes: a lesson list, a PDF list, a PDF
 * reader, or a video player that fills the window. The view model receives every click and key
 * press and decides which LessonsContract.View method to call; this fragment only changes
 * visibility, window flags, orientation and focus. A periodic timer ticks the view model and the
 * video display, and re-checks purchase state with the billing provider, refreshing the views when
 * that state changes. Playback state and position are saved into the view model on pause and read
 * back on resume.
 */
package com.draleria.draleria.ui.lessons.view

import android.animation.ValueAnimator
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.draleria.draleria.databinding.FragmentLessonsBinding
import com.draleria.draleria.network.billing.BillingProvider
import com.draleria.draleria.ui.MainActivity
import com.draleria.draleria.ui.base.BaseFragment
import com.draleria.draleria.ui.base.setFocus
import com.draleria.draleria.ui.lessons.di.LessonsContract
import com.draleria.draleria.ui.lessons.view.dialog.PurchaseDialog
import com.draleria.draleria.ui.lessons.view.list.LessonItem
import com.draleria.draleria.ui.lessons.view.list.LessonsAdapter
import com.draleria.draleria.ui.lessons.view.list.PdfAdapter
import com.draleria.draleria.ui.lessons.view.list.PdfItem
import com.draleria.draleria.ui.lessons.viewmodel.LessonsViewModel
import com.draleria.draleria.ui.lessons.viewmodel.LessonsViewModelFactory
import com.draleria.draleria.utils.extensions.setVisibilityWithGone
import java.io.File
import javax.inject.Inject

class LessonsFragment : BaseFragment<LessonsContract.View, LessonsViewModel>(), LessonsContract.View {
    companion object {
        private const val MAILTO = "mailto:"
    }

    @Inject
    lateinit var billingProvider: BillingProvider

    /**
     * Cached result of the billing check for the course in the arguments. updatePurchased rewrites
     * it and copies it into the view model, and the timer compares the old and new values to
     * notice a purchase completing.
     */
    var purchased = false
    /**
     * Read from the arguments in init, falling back to false, and passed to the lessons adapter.
     */
    private var rtl = false

    lateinit var binding: FragmentLessonsBinding

    /**
     * Built in init before any view exists, so its body reaches viewModel and binding only when it
     * fires; it is driven through onCreate, onResume and onPause below.
     */
    private val periodicTimer: TickTimer

    /**
     * Created once per fragment instance and attached to each new list view in onViewCreated. Its
     * click callback shows the progress bar and hands the url to the view model.
     */
    private val pdfAdapter: PdfAdapter
    /**
     * Assigned only in init once all arguments are present, so setVideos needs that init to have
     * run first or the lateinit read throws.
     */
    private lateinit var adapter: LessonsAdapter

    /**
     * Path of the PDF last loaded into pdfView, so displayPdf can skip reloading the same file.
     */
    var currentFile: String? = null
    /**
     * Stays null if the included video layout lacks any of its views, and then every video call
     * below does nothing.
     */
    private var videoDisplay: VideoDisplay? = null
    /** The video box's place in this view beside the lists, kept while it fills the window. */
    private var videoLayoutParams: ViewGroup.LayoutParams? = null

    @Inject
    lateinit var factory: LessonsViewModelFactory

    /**
     * The timer body reads purchased before and after updatePurchased. For example, false then
     * true after a purchase completes triggers one updateViews call, while an unchanged state
     * triggers none.
     */
    init {
        periodicTimer = TickTimer(1000) {
            viewModel.tick()
            videoDisplay?.tick()
            // checking purchased state
            val previous = purchased
            updatePurchased()
            if(purchased != previous)
                viewModel.updateViews()
        }
        pdfAdapter = PdfAdapter {
            binding.pdfProgressBar.isEnabled = true
            binding.pdfProgressBar.visibility = View.VISIBLE
            viewModel.pdfClicked(url = it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLessonsBinding.inflate(inflater, container, false)
        // A fresh binding means any saved video layout params belong to the old view, so they are
        // dropped before new ones are captured.
        videoLayoutParams = null
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val vimeoPlayer = binding.includedVideo?.vimeoPlayer
        val fullscreen = binding.includedVideo?.fullscreen
        val playPause = binding.includedVideo?.videoPlayPause
        val seekbar = binding.includedVideo?.videoSeekbar
        val durationLabel = binding.includedVideo?.videoRemainingTime
        val tooltip = binding.includedVideo?.seekbarTooltip

        // All six player views must exist. If any is missing, the method returns before setting up
        // the lists and click listeners, and the screen gets no listeners at all.
        if (vimeoPlayer != null && fullscreen != null && playPause != null && seekbar != null && durationLabel != null&& tooltip != null) {
            videoDisplay = VideoDisplayVideoView(
                vimeoPlayer,
                fullscreen,
                playPause,
                seekbar,
                binding.videoLottiePlaceholder,
                { viewModel.videoEnded() },
                durationLabel,
                tooltip
            );
        } else {
            return
        }

        binding.pdfs.layoutManager = LinearLayoutManager(context)
        if (isTv()) {
            binding.videosButton.isSelected = true
        }
        // The ads animation loops for as long as the view lives.
        binding.ads.repeatCount = ValueAnimator.INFINITE
        binding.ads.playAnimation()

        binding.pdfs.adapter = pdfAdapter
        binding.pdfs.itemAnimator = null

        fullscreen?.setOnClickListener {
            viewModel.fullScreenClicked()
        }
        binding.closePdf.setOnClickListener {
            viewModel.closePdfClicked()
        }
        binding.ads.setOnClickListener {
            viewModel.adsClicked()
        }
        binding.back.setOnClickListener {
            viewModel.backClicked()
        }
        binding.pdfButton.setOnClickListener {
            viewModel.pdfButtonClicked()
        }
        binding.videosButton.setOnClickListener {
            viewModel.videosButtonClicked()
        }
        binding.pdfFab.setOnClickListener {
            viewModel.pdfButtonClicked()
        }
        // Focus starts on the player view, and onKeyDown puts it back there before handling each
        // key.
        binding.includedVideo?.vimeoPlayer?.requestFocus()
    }

    override fun getSpinner(): View? {
        return null
    }

    override fun hidePdf() {
        binding.closePdf.visibility = View.GONE
        binding.pdfs.visibility = View.VISIBLE
        binding.pdfView.visibility = View.GONE
    }

    /**
     * PDF list mode shows the list and hides the lesson list while it still takes space. The close
     * button shows only in portrait, the window leaves full screen, and the video box returns to
     * its saved place.
     */
    override fun setPdfList() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
        binding.pdfs.visibility = View.VISIBLE
        binding.lessons.visibility = View.INVISIBLE
        binding.closePdf.setVisibilityWithGone(!isLandscape())
        binding.pdfView.visibility = View.GONE
        binding.pdfProgressBar.visibility = View.GONE
        binding.toolbar.visibility = View.VISIBLE
        binding.courseImage.visibility = View.GONE

        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        binding.pdfButton.isSelected = true
        binding.videosButton.isSelected = false
        binding.pdfFab.hide()
        setNotFullScreen()
    }

    /**
     * Reader mode uses the same window and orientation handling as the list mode, with the list
     * made invisible and pdfView shown. The file is opened through File(url) and loaded only when
     * url differs from currentFile.
     */
    override fun displayPdf(url: String) {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
        binding.pdfs.visibility = View.INVISIBLE
        binding.lessons.visibility = View.INVISIBLE
        binding.closePdf.visibility = View.VISIBLE
        binding.pdfView.visibility = View.VISIBLE
        binding.pdfProgressBar.visibility = View.GONE
        binding.toolbar.visibility = View.VISIBLE
        binding.courseImage.visibility = View.GONE

        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        if (url != currentFile) {
            binding.pdfView.fromFile(File(url)).load()
            currentFile = url
        }
        binding.pdfFab.hide()
        setNotFullScreen()
    }

    /**
     * Lesson mode shows the lesson list. The floating PDF button appears only in portrait and is
     * hidden in landscape.
     */
    override fun setLessons() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
        binding.pdfs.visibility = View.GONE
        binding.lessons.visibility = View.VISIBLE
        binding.closePdf.visibility = View.GONE
        binding.pdfView.visibility = View.GONE
        binding.pdfProgressBar.visibility = View.GONE
        binding.toolbar.visibility = View.VISIBLE
        binding.courseImage.visibility = View.GONE

        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        binding.pdfButton.isSelected = false
        binding.videosButton.isSelected = true
        if (isLandscape()) {
            binding.pdfFab.hide()
        } else {
            binding.pdfFab.show()
        }
        setNotFullScreen()
    }

    override fun setVideoSelected(selected: Boolean) {binding.videosButton.setFocus(selected) }

    /**
     * On TV only, the view model chooses a background resource for the button's state; elsewhere
     * the call does nothing.
     */
    override fun setVideosButton(stateResource: Int) {
        if (isTv()) {
            binding.videosButton.setBackgroundResource(stateResource)
        }
    }

    override fun setPdfButton(stateResource: Int) {
        if (isTv()) {
            binding.pdfButton.setBackgroundResource(stateResource)
        }
    }

    override fun setClosePdfSelected(selected: Boolean) {
        if (isTv()) {
            binding.closePdf?.let { it.isSelected = selected }
            binding.closePdf?.let { it.setFocus(selected) }
        }
    }

    override fun focusPdf() {
        binding.pdfButton.requestFocus()
    }

    override fun focusVideos() {
        binding.videosButton.requestFocus()
    }

    override fun decrementSeekBar() {
        videoDisplay?.decrement()
    }

    /**
     * Besides videoDisplay.increment(), the seekbar's own progress moves by 5% of its max,
     * truncated. With max 1000 and progress 300 it becomes 350; with max 10 the step of 0.5
     * truncates to 0 and nothing moves.
     */
    override fun incrementSeekBar() {
        videoDisplay?.increment()
        binding.includedVideo?.videoSeekbar?.let { bar ->
            // 5% forward
            bar.progress = bar.progress + (bar.max * 0.05).toInt()
        }
    }

    override fun setPdfsSelected(selected: Boolean) {binding.pdfButton.setFocus(selected) }

    override fun setBackSelected(selected: Boolean) {
        if (isTv()) {
            binding.back.setFocus(selected)
            binding.back.isSelected = selected
        }
    }

    override fun setPlaySelected(selected: Boolean) {
        if (isTv()) {
            binding.includedVideo?.videoPlayPause?.setFocus(selected)
            binding.includedVideo?.videoPlayPause?.isSelected = selected
        }
    }

    override fun setPdfDocumentSelected(selected: Boolean) {
        if (isTv()) {
            binding.pdfView.setFocus(selected)
            binding.pdfView.isSelected = selected
        }
    }

    override fun setSeekBarSelected(selected: Boolean) {
        if (isTv()) {
            binding.includedVideo?.videoSeekbar?.setFocus(selected)
            binding.includedVideo?.videoSeekbar?.isSelected = selected
        }
    }

    /**
     * Focus is cleared from the back button both before and after the full-screen button is
     * focused.
     */
    override fun setFullScreenSelected(selected: Boolean) {
        if (isTv()) {
            binding.back.clearFocus()
            binding.includedVideo?.fullscreen?.setFocus(selected)
            binding.includedVideo?.fullscreen?.isSelected = selected
            binding.back.clearFocus()
        }
    }

    override fun setAdsState(selected: Boolean) {
        if (isTv()) {
            binding.ads.setFocus(selected)
            binding.ads.isSelected = selected
        }
    }

    /**
     * Full-screen mode forces landscape only when the device is not already in landscape. It hides
     * the lists, reader and toolbar, shows the course image, swaps the window from forced
     * non-full-screen to full screen, and stretches the video box.
     */
    override fun setFullScreen() {
        if (!isLandscape()) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        binding.pdfs.visibility = View.GONE
        binding.lessons.visibility = View.GONE
        binding.closePdf.visibility = View.GONE
        binding.pdfView.visibility = View.GONE
        binding.pdfProgressBar.visibility = View.GONE
        binding.toolbar.visibility = View.GONE
        binding.courseImage.visibility = View.VISIBLE

        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setVideoViewFullScreen()
    }

    /**
     * The elvis keeps the first saved params. Otherwise a second call would save the MATCH_PARENT
     * params set by the first, and setNotFullScreen could never bring back the original layout.
     */
    private fun setVideoViewFullScreen() {
        binding.pdfFab.hide()
        videoLayoutParams = videoLayoutParams ?: binding.includedVideo.root.layoutParams
        binding.includedVideo.root.layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
    }

    /**
     * Does nothing until setVideoViewFullScreen has saved params at least once.
     */
    private fun setNotFullScreen() {
        videoLayoutParams?.let { binding.includedVideo.root.layoutParams = it }
    }

    override fun displayPdfs(pdfs: List<PdfItem>) {
        pdfAdapter.submitList(pdfs)
    }

    /**
     * paused is not read here. The title goes to the toolbar and the display plays by id and url.
     */
    override fun playVideo(url: String, videoId: Int, title: String, paused: Boolean) {
        binding.toolbar?.text = title
        videoDisplay?.play(videoId, url)
    }

    override fun playVideo() {
        videoDisplay?.play()
    }

    override fun playPause() {
        videoDisplay?.playPause()
    }

    override fun pause() {
        videoDisplay?.pause()
    }

    override fun getViewModelFactory() = factory

    override fun getFragmentViewModelClass() = LessonsViewModel::class.java

    /**
     * Any null among course id, name, url and image url returns from init without building the
     * adapter or calling super.init(). purchased is refreshed first, so the adapter, ads button,
     * trophy and view model all start from the same value. The adapter callback turns the item
     * position into position > 0, so only the first item passes false.
     */
    override fun init() {
        if (viewModel.playing.value == true) {
            videoDisplay?.show()
        }
        arguments?.let {
            val args = LessonsFragmentArgs.fromBundle(it)
            val courseId = args?.courseId ?: return
            val title = args?.name ?: return
            val url = args?.url ?: return
            val imageUrl = args?.imageUrl ?: return
            // rtl comes from a second parse of the arguments and falls back to false.
            rtl = arguments?.let { LessonsFragmentArgs.fromBundle(it) }?.rtl ?: false
            updatePurchased()

            adapter = LessonsAdapter(rtl, purchased) { id, url, title, isFree, position ->
                viewModel.videoClicked(id, url, title, isFree, position > 0)
            }

            binding.toolbar.text = title
            binding.lessons.layoutManager = LinearLayoutManager(context)
            binding.lessons.adapter = adapter

            binding.ads.setVisibilityWithGone(!purchased)
            binding.purchasedTrophy.setVisibilityWithGone(purchased)

            viewModel.setCourse(courseId, title, url, purchased = purchased)
            loadCourseImage(imageUrl)
            super.init()
        }
    }

    /**
     * Writes purchased only when arguments and a course id exist; otherwise the previous value
     * stays.
     */
    private fun updatePurchased() {
        arguments?.let {
            val args = LessonsFragmentArgs.fromBundle(it)
            args?.courseId?.let { courseId ->
                purchased = billingProvider.isCourseFreeOrPurchased(courseId)
                // update view model
                viewModel.purchased = purchased
            }
        }
    }

    /**
     * Glide crops the image to a circle and binds the request to the image view.
     */
    private fun loadCourseImage(imageUrl: String) {
        Glide.with(binding.courseImage)
            .load(imageUrl)
            .apply(RequestOptions.circleCropTransform())
            .into(binding.courseImage)
    }

    /**
     * A null scrollTo leaves the list where it is; otherwise the list scrolls smoothly to that
     * index.
     */
    override fun setVideos(videoList: List<LessonItem>, scrollTo: Int?) {
        adapter.submitList(videoList)
        scrollTo?.let { binding.lessons.smoothScrollToPosition(it) }
    }

    /**
     * Returns false without moving when the reader's vertical offset is exactly 0 and delta is
     * positive, telling the caller the scroll was not used. Otherwise it moves by delta on the y
     * axis, loads the pages now in view and returns true.
     */
    override fun scrollPdf(delta: Int): Boolean {
        binding.back.clearFocus()
        if (binding.pdfView.getCurrentYOffset() == 0.0f && delta > 0) {
            return false
        }
        binding.pdfView.moveRelativeTo(0.0f, delta.toFloat())
        binding.pdfView.loadPages()
        binding.back.clearFocus()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // retainInstance keeps this instance, with its timer, adapter and fields, across
        // configuration changes such as the orientation changes requested above. The view itself
        // is rebuilt through onCreateView.
        retainInstance = true
        periodicTimer.onCreate()
    }

    override fun displayPurchaseDialog(
        courseId: String,
        name: String,
        url: String,
        price: String,
        description: String
    ) {
        // The product key is the course id with a prefix; for example, course id 12 gives
        // "course_12".
        val purchaseKey = "course_" + courseId

        // The contact option is offered only off TV. A positive click starts the purchase with the
        // key above, but only if the fragment still has an activity.
        context?.let {
            PurchaseDialog.Builder(it)
                .withCourseName(name)
                .withCoursePrice(price)
                .withDescription(description)
                .withImage(url)
                .onPositiveClick {
                    activity?.let { billingProvider.purchase(it, purchaseKey) }
                }.onContactClick {
                    viewModel.contactClicked()
                }.withContactUs(!isTv())
                .build()
                .show()
        }
    }

    /**
     * Opens a chooser for a mail app, addressed to the support address through a mailto URI.
     */
    override fun openEmail() {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse(MAILTO + "support@app.example")
        startActivity(Intent.createChooser(intent, "Sending email..."))
    }

    override fun onResume() {
        super.onResume()
        viewModel.resumed()
        periodicTimer.onResume()
        // Playback resumes at the saved seek position if video was playing at the last pause or an
        // ad was being shown. The flag is then cleared, so the next resume depends on playback
        // alone.
        if (viewModel.playing.value == true || viewModel.adDisplayed.value == true) {
            videoDisplay?.onResume(viewModel.seekPosition.value?.toFloat())
        }
        viewModel.adDisplayed.value = false
    }

    override fun hideTrophy() {
        binding.ads.visibility = View.GONE
    }

    /**
     * The flag is set before the activity shows the ad, so the following onResume restores the
     * video.
     */
    override fun showAd() {
        viewModel.adDisplayed.value = true
        (activity as MainActivity).showAd()
    }

    /**
     * The timer stops first. State is then saved before the display pauses, so isPlaying still
     * reports the live playback. Any exception is logged, so super.onPause always runs.
     */
    override fun onPause() {
        periodicTimer.onPause()
        try {
            viewModel.playing.value = videoDisplay?.isPlaying() ?: false
            viewModel.seekPosition.value = videoDisplay?.currentTimeSeconds()
            videoDisplay?.onPause()
        } catch(exception: Exception) {
            Log.e(LessonsFragment::class.simpleName, exception.message, exception)
        }
        super.onPause()
    }

    /**
     * Focus returns to the player on every key. MENU leaves the screen and is consumed; every
     * other key is reported to the display through remoteInteraction, and the view model decides
     * whether it was handled.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        binding.includedVideo?.vimeoPlayer?.requestFocus()
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            navigateBack()
            return true
        }
        videoDisplay?.remoteInteraction()
        return viewModel.keyDown(keyCode)
    }
}
