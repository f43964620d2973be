/*
 * Drives a course's lesson screen by keeping focus, display mode and playback state in LiveData
 * and pushing them to LessonsContract.View, which renders them. setCourse must run before init,
 * because courseId and name are lateinit and init reads them at once to start the active or first
 * lesson. Key presses come in through keyDown, which handles media keys and otherwise hands the
 * key to a navigation map chosen by the focused control; that map moves selectedView or
 * selectedIndex, and then resendStuffToView redraws everything. Changes to controlsDisplay are
 * mostly made with postValue and reach the view through the observer set up in init, which runs
 * the same redraw. tick, called from outside, decides when the view shows an ad.
 */
package com.draleria.draleria.ui.lessons.viewmodel

import android.util.Log
import android.view.KeyEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.draleria.draleria.AD_MOB_INTERVAL
import com.draleria.draleria.R
import com.draleria.draleria.SHOW_ADS
import com.draleria.draleria.base.BaseViewModel
import com.draleria.draleria.network.ServerRequest
import com.draleria.draleria.network.backend.requests.DownloadPdfRequest
import com.draleria.draleria.network.billing.BillingProvider
import com.draleria.draleria.network.vimeo.GetDownloadLink
import com.draleria.draleria.network.vimeo.model.DownloadLinkResponse
import com.draleria.draleria.persistence.prefs.LocalVideo
import com.draleria.draleria.persistence.prefs.Prefs
import com.draleria.draleria.ui.lessons.di.LessonsContract
import com.draleria.draleria.ui.lessons.view.LessonSelectableView
import com.draleria.draleria.ui.lessons.view.LessonSelectableView.Back
import com.draleria.draleria.ui.lessons.view.LessonSelectableView.Document
import com.draleria.draleria.ui.lessons.view.LessonSelectableView.FullScreen
import com.draleria.draleria.ui.lessons.view.LessonSelectableView.Pdfs
import com.draleria.draleria.ui.lessons.view.LessonSelectableView.Play
import com.draleria.draleria.ui.lessons.view.LessonSelectableView.Premium
import com.draleria.draleria.ui.lessons.view.LessonSelectableView.SeekBar
import com.draleria.draleria.ui.lessons.view.LessonSelectableView.Videos
import com.draleria.draleria.ui.lessons.view.list.LessonItem
import com.draleria.draleria.ui.lessons.view.list.PdfItem
import com.draleria.draleria.utils.extensions.toDirectionAction
import kotlinx.coroutines.launch
import java.util.Date

/**
 * Holds one course's screen state. purchased decides which lessons play directly, and whether ads
 * or the premium control come into play.
 */
@SuppressWarnings("TooManyFunctions")
class LessonsViewModel(val prefs: Prefs,
                       private val filesDir: String,
                       private val billingProvider: BillingProvider) : BaseViewModel<LessonsContract.View>() {


    /**
     * Which panel the controls area shows. Leaving FULL_SCREEN restores previousControlsDisplay,
     * which remembers the last of the other three.
     */
    enum class DisplayState {
        FULL_SCREEN,
        PDF_LIST,
        PDF_FILE,
        LESSON_LIST
    }

    /**
     * Time in ms from which tick measures the ad interval. It is null until the first tick sets it
     * to now, and 0 after a lesson starts, so the interval counts as already passed.
     */
    private val lastAdTime: MutableLiveData<Long?> = MutableLiveData(null)
    private lateinit var courseId: String
    private var courseVideos: List<LocalVideo>? = null
    private lateinit var name: String
    private lateinit var url: String
    /**
     * Set by setCourse and read when drawing rows, when choosing navigation targets and in tick.
     */
    var purchased: Boolean = false
    /**
     * Id of the lesson being played. playVideo sets it before the link is fetched, and it is used
     * to mark the active row, to resume in postVideoToView and to find the next lesson in
     * videoEnded.
     */
    private val activeVideo: MutableLiveData<String?> = MutableLiveData(null)
    val seekPosition: MutableLiveData<Float?> = MutableLiveData(null)
    val playing: MutableLiveData<Boolean?> = MutableLiveData(false)
    val adDisplayed: MutableLiveData<Boolean?> = MutableLiveData(false)
    /**
     * Observed in init, so every change, including those posted with postValue, redraws the whole
     * screen.
     */
    private val controlsDisplay: MutableLiveData<DisplayState?> = MutableLiveData(DisplayState.LESSON_LIST)
    private val previousControlsDisplay: MutableLiveData<DisplayState?> = MutableLiveData(DisplayState.LESSON_LIST)
    val lastSelectedPdfFile: MutableLiveData<String?> = MutableLiveData<String?>(null)
    /**
     * Holds the showAdsByPosition flag of the last videoClicked. tick shows ads only while it is
     * true.
     */
    private val showAds: MutableLiveData<Boolean?> = MutableLiveData(false)
    /**
     * The control holding D-pad focus. Null means nothing is focused yet, and
     * noneSelectedNavigation handles that case.
     */
    val selectedView: MutableLiveData<LessonSelectableView?> = MutableLiveData(null)
    /**
     * Row within whichever list is shown. Both lists share it.
     */
    private val selectedIndex: MutableLiveData<Int?> = MutableLiveData(null)

    /**
     * Must follow setCourse. observe takes the view as lifecycle owner, so the observer lives as
     * long as that view's lifecycle.
     */
    override fun init() {
        controlsDisplay.observe(getView()) {
            resendStuffToView()
        }
        postVideoToView()
    }

    /**
     * Does nothing until a PDF download has finished and set lastSelectedPdfFile.
     */
    private fun displayDownloadedPdf() {
        lastSelectedPdfFile.value?.let { file ->
            getView().displayPdf(file)
        }
    }

    private fun sendPdfsToView() {
        val selectedView = selectedView.value
        val controlsDisplay = controlsDisplay.value
        // selectedIndex is shared with the lesson list and may lie past the PDFs. A PDF row is
        // highlighted only when focus is in the list and the PDF list is shown.
        getView().displayPdfs(
            prefs.coursePdfs(courseId).mapIndexed { index, pdf ->
                PdfItem(
                    pdf.id,
                    pdf.name,
                    pdf.fullFileName,
                    selectedView == LessonSelectableView.List &&
                            controlsDisplay == DisplayState.PDF_LIST && selectedIndex.value == index)
            }
        )
    }

    /**
     * Downloads the PDF at url into filesDir. The response is the stored file path, which
     * displayDownloadedPdf shows once the posted PDF_FILE state reaches the observer.
     */
    private fun showPdf(url: String) {
        DownloadPdfRequest(filesDir, url, viewModelName)
            .apply {
                setListener(object : ServerRequest.ResponseListener<String> {
                    override fun onResponse(response: String) {
                        lastSelectedPdfFile.value = response
                        controlsDisplay.postValue(DisplayState.PDF_FILE)
                        // Focus moves to the close button, and the view is told directly, because
                        // the observer's redraw runs only after the posted value arrives.
                        selectedView.value = LessonSelectableView.ClosePdf
                        getView().setClosePdfSelected(true)
                    }
                })
            }
            .start()
    }

    private fun sendLessonsToView() {
        val selectedView = selectedView.value
        val controlsDisplay = controlsDisplay.value
        // Reloaded on every redraw and kept for the right and select keys in listNavigation.
        courseVideos =  prefs.courseVideos(courseId)
        // selectedIndex is shared with the PDF list, which can be longer, so it is clamped here
        // to the last item. For example, index 7 with 5 videos gives 4. With no videos the clamp
        // gives -1, so no row is highlighted.
        val index: Int? = selectedIndex.value?.coerceAtMost(courseVideos!!.size - 1)
        // The second argument is the row for the view to focus, and it is null unless the list
        // itself has focus in lesson mode. In the last LessonItem field the elvis binds tighter
        // than ||, so a row can play when the lesson is free or the course is purchased, and a
        // null isFree counts as not free.
        getView().setVideos(
            courseVideos!!.mapIndexed { i, video ->
                LessonItem(
                    video.id,
                    video.name,
                    video.urlCurrent,
                    video.id == activeVideo.value,
                    video.description,
                    selectedView == LessonSelectableView.List &&
                            controlsDisplay == DisplayState.LESSON_LIST && index != null && index == i,
                    video.isFree ?: false || purchased
                )
            },
            if (controlsDisplay == DisplayState.LESSON_LIST && selectedView == LessonSelectableView.List) index else null
        )
    }

    /**
     * With no lessons the screen closes. Otherwise the active lesson resumes if it is still in the
     * course, and the first lesson plays if not. For example, with lessons a and b and activeVideo
     * b, b plays; if b is gone, a plays.
     */
    private fun postVideoToView() {
        val video = prefs.courseVideos(courseId)

        if (video.isEmpty()) {
            getView().navigateBack()
            return
        }

        postVideoToView(
            if (activeVideo.value != null)
                video.firstOrNull { it.id == activeVideo.value } ?: video[0]
            else
                video[0]
        )
    }

    /**
     * The lesson starts paused only when playing is false. playing starts as false, so the first
     * lesson after init loads paused. The title is the course name and the lesson name on two
     * lines.
     */
    private fun postVideoToView(video: LocalVideo) {
        video.urlCurrent.let {
            playVideo(
                video.urlCurrent,
                "${name}\n${video.name}",
                playing.value == false,
                video.id
            )
        }
    }

    /**
     * Marks id as active at once, then asks for download links using the last path segment of url,
     * so a url ending in "/123" queries "123". The view gets the second link of the response only
     * when at least two come back; with fewer, nothing is played. start() is called from a
     * coroutine launched in viewModelScope.
     */
    private fun playVideo(url: String, title: String, paused: Boolean, id: String) {
        activeVideo.value = id
        GetDownloadLink(url.split("/").last()).apply{
            setListener(object : ServerRequest.ResponseListener<DownloadLinkResponse> {
                override fun onResponse(response: DownloadLinkResponse) {
                    response.download?.let { download->
                        if (download.size > 1) {
                            getView().playVideo(download[1].link, 1, title, paused)
                        }
                    }
                }
            })
            setErrorListener(object : ServerRequest.ErrorListener {
                override fun onError(code: Int, error: String) {
                    println()
                }
            })
            viewModelScope.launch {
                start()
            }
        }
    }

    /**
     * Must run before init and before any call that reads courseId, name or url, since reading a
     * lateinit before it is set throws.
     */
    fun setCourse(courseId: String, name: String, url: String, purchased: Boolean) {
        this.purchased = purchased
        this.courseId = courseId
        this.name = name
        this.url = url
    }

    /**
     * showAdsByPosition is stored even when the lesson is locked. A locked lesson opens the
     * purchase dialog instead of playing.
     */
    fun videoClicked(id: String, url: String, name: String, isFree: Boolean, showAdsByPosition: Boolean) {
        showAds.postValue(showAdsByPosition)
        if (isFree || purchased) {
            showVideo(name, url, id)
        } else {
            adsClicked()
        }
    }

    /**
     * Posting 0 to lastAdTime lets the first tick after the post arrives treat the ad interval as
     * passed. seekPosition is cleared and playing set so no earlier seek or pause carries over.
     * The rows are then redrawn to move the active mark.
     */
    private fun showVideo(name: String, url: String, id: String) {
        lastAdTime.postValue(0)
        try {
            val title = this.name + "\n" + name
            seekPosition.value = null
            playing.value = true
            playVideo(url, title, false, id)
        } catch (e: Exception) {
            Log.e(LessonsViewModel::class.simpleName, e.message, e)
        }
        sendLessonsToView()
    }

    fun pdfClicked(url: String) {
        showPdf(url)
    }

    /**
     * Restarts the ad interval from now.
     */
    fun resumed() {
        lastAdTime.postValue(Date().time)
    }

    /**
     * Looks up the product whose SKU is PURCHASE_PREFIX plus courseId, so course id 42 gives
     * course_42. If billing has no product list or no match, no dialog appears.
     */
    fun adsClicked() {
        billingProvider.skuDetailsList?.find { "${PURCHASE_PREFIX}${courseId}" == it.sku }?.let { details ->
            getView().displayPurchaseDialog(
                courseId,
                details.title,
                url,
                details.price,
                details.description
            )
        }
    }

    fun contactClicked() {
        getView().openEmail()
    }

    /**
     * indexOfFirst gives -1 when the active id is missing, so +1 selects the first lesson. After
     * the last lesson getOrNull gives null and playback stops. The next lesson goes through
     * videoClicked with ads allowed, so a locked one opens the purchase dialog.
     */
    fun videoEnded() {
        playing.value = false
        val videos = prefs.courseVideos(courseId)
        videos.getOrNull(videos.indexOfFirst { it.id == activeVideo.value } + 1)?.let {
            videoClicked(it.id, it.urlCurrent, it.name, it.isFree ?: false, true)
        }
    }

    /**
     * The first call only starts the clock. Later calls act once more than AD_MOB_INTERVAL
     * seconds, multiplied by 1000 to compare in ms, have passed since lastAdTime, showAds is true
     * and SHOW_ADS is on. For example, with an interval of 60, a lastAdTime 61000 ms ago passes
     * the check. Buyers get hideTrophy instead of an ad.
     */
    fun tick() {
        val adTime = lastAdTime.value
        if (adTime == null) {
            lastAdTime.postValue(Date().time)
        } else if (adTime < Date().time - AD_MOB_INTERVAL * 1000 && showAds.value == true && SHOW_ADS) {
            if (!purchased) {
                getView().showAd()
            } else {
                getView().hideTrophy()
            }
        }
    }

    /**
     * Posted, so the redraw follows through the observer in init.
     */
    fun pdfButtonClicked() {
        controlsDisplay.postValue(DisplayState.PDF_LIST)
    }

    fun videosButtonClicked() {
        controlsDisplay.postValue(DisplayState.LESSON_LIST)
    }

    /**
     * In portrait this always posts FULL_SCREEN. In landscape it toggles, and leaving full screen
     * returns to the last other state recorded by resendStuffToView.
     */
    fun fullScreenClicked() {
        if (!getView().isLandscape() || controlsDisplay.value != DisplayState.FULL_SCREEN) {
            controlsDisplay.postValue(DisplayState.FULL_SCREEN)
        } else {
            controlsDisplay.postValue(previousControlsDisplay.value)
        }
    }

    /**
     * Steps back one level. An open PDF returns to the PDF list with the PDF button focused, and
     * any other state returns to the lesson list with the lessons button focused.
     */
    fun closePdfClicked() {
        if (controlsDisplay.value == DisplayState.PDF_FILE) {
            controlsDisplay.postValue(DisplayState.PDF_LIST)
            selectedView.value = LessonSelectableView.Pdfs
        } else {
            controlsDisplay.postValue(DisplayState.LESSON_LIST)
            selectedView.value = LessonSelectableView.Videos
        }
    }

    /**
     * Media keys work whatever has focus. Every other key goes to the navigation map of the
     * focused control, and the Boolean tells the caller whether the key was consumed.
     * resendStuffToView runs after each dispatch, but a state posted during the dispatch is still
     * old at that point, so it arrives later through the observer.
     */
    @SuppressWarnings("CyclomaticComplexMethod")
    fun keyDown(keyCode: Int): Boolean {
        when(keyCode) {
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                getView().playPause()
                return true
            }
            KeyEvent.KEYCODE_MEDIA_PLAY -> {
                getView().playVideo()
                return true
            }
            KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                getView().pause()
                return true
            }
        }

        return when (selectedView.value) {
            null -> noneSelectedNavigation(keyCode)
            Videos -> videosNavigation(keyCode)
            Pdfs -> pdfsNavigation(keyCode)
            LessonSelectableView.List -> listNavigation(keyCode)
            Back -> backNavigation(keyCode)
            Play -> playNavigation(keyCode)
            SeekBar -> seekbarNavigation(keyCode)
            FullScreen -> fullScreenNavigation(keyCode)
            LessonSelectableView.ClosePdf -> closePdfNavigation(keyCode)
            LessonSelectableView.Document -> pdfNavigation(keyCode)
            LessonSelectableView.Premium -> premiumNavigation(keyCode)
        }.also {
            resendStuffToView()
        }
    }

    /**
     * Down keeps focus here, and select opens the purchase dialog.
     */
    private fun premiumNavigation(keyCode: Int): Boolean {
        return keyCode.toDirectionAction(
            up = {
                selectedView.value = Back
                true
            },
            down = {
                true
            },
            left = {
                selectedView.value = Back
                true
            },
            right = {
                selectedView.value = FullScreen
                true
            },
            select = {
                adsClicked()
                true
            }
        )
    }

    /**
     * Up and right scroll the open document, while left and down move focus out of it.
     */
    private fun pdfNavigation(keyCode: Int) = keyCode.toDirectionAction(
        up = {
            scrollPdfUp()
            true
        },
        down = {
            selectedView.value = Play
            true
        },
        left = {
            selectedView.value = LessonSelectableView.ClosePdf
            true
        },
        right = {
            scrollPdfDown()
            true
        }
    )

    /**
     * The sign passed to scrollPdf sets the direction: negative for the right key, positive for
     * up.
     */
    private fun scrollPdfDown() {
        getView().scrollPdf(-SCROLL_INCREMENT)
    }

    /**
     * When the view returns false, focus moves to the close button instead of staying on the
     * document.
     */
    private fun scrollPdfUp() {
        if (!getView().scrollPdf(SCROLL_INCREMENT)) {
            selectedView.value = LessonSelectableView.ClosePdf
        }
    }

    private fun closePdfNavigation(keyCode: Int) = keyCode.toDirectionAction(
        up = {
            selectedView.value = Back
            true
        },
        down = {
            selectedView.value = FullScreen
            true
        },
        left = {
            true
        },
        right = {
            selectedView.value = LessonSelectableView.Document
            true
        },
        select = {
            closePdfClicked()
            true
        })

    /**
     * First press with nothing focused: up and left focus Back, down and right focus the lessons
     * button.
     */
    private fun noneSelectedNavigation(keyCode: Int) = keyCode.toDirectionAction(
        up = {
            selectedView.value = Back
            true
        },
        down = {
            selectedView.value = Videos
            true
        },
        left = {
            selectedView.value = Back
            true
        },
        right = {
            selectedView.value = Videos
            true
        }
    )

    /**
     * Up goes to Premium when the course is not purchased and to Back when it is; down goes to
     * Premium or keeps focus. Left enters the list, keeping the last row or starting at 0, except
     * that the close button takes focus while a PDF is open.
     */
    private fun fullScreenNavigation(keyCode: Int) = keyCode.toDirectionAction(
        up = {
            if (!purchased) {
                selectedView.value = LessonSelectableView.Premium
            } else {
                selectedView.value = Back
            }
            true
        },
        down = {
            if (!purchased) {
                selectedView.value = LessonSelectableView.Premium
            }
            true
        },
        left = {
            if (controlsDisplay.value == DisplayState.PDF_FILE) {
                selectedView.value = LessonSelectableView.ClosePdf
            } else {
                selectedView.value = LessonSelectableView.List
                if (selectedIndex.value == null) {
                    selectedIndex.value = 0
                }
            }

            true
        },
        right = {
            selectedView.value = SeekBar
            true
        },
        select = {
            fullScreenClicked()
            true
        }
    )

    /**
     * Down and left move the seek bar through the view, while up and right move focus away.
     */
    private fun seekbarNavigation(keyCode: Int) = keyCode.toDirectionAction(
        up = {
            selectedView.value = FullScreen
            true
        },
        down = {
            getView().incrementSeekBar()
            true
        },
        left = {
            getView().decrementSeekBar()
            true
        },
        right = {
            selectedView.value = Play
            true
        }
    )


    /**
     * Left follows the same rule as in fullScreenNavigation, and right keeps focus.
     */
    private fun playNavigation(keyCode: Int) = keyCode.toDirectionAction(
        up = {
            selectedView.value = Pdfs
            true
        },
        down = {
            selectedView.value = SeekBar
            true
        },
        left = {
            if (controlsDisplay.value == DisplayState.PDF_FILE) {
                selectedView.value = LessonSelectableView.ClosePdf
            } else {
                selectedView.value = LessonSelectableView.List
                if (selectedIndex.value == null) {
                    selectedIndex.value = 0
                }
            }
            true
        },
        right = {
            true
        }
    )

    /**
     * Right skips the list buttons while a PDF is open and goes to the close button.
     */
    private fun backNavigation(keyCode: Int) = keyCode.toDirectionAction(
        up = {
            true
        },
        down = {
            selectedView.value = Videos
            true
        },
        left = {
            true
        },
        right = {
            if (controlsDisplay.value == DisplayState.PDF_FILE) {
                selectedView.value = LessonSelectableView.ClosePdf
            } else {
                selectedView.value = Videos

            }
            true
        },
        select = {
            backClicked()
            true
        }
    )

    /**
     * Up steps back one row and, from row 0 or no row, returns focus to the button of the list
     * shown. Right advances but stops at the last row: with 3 rows, index 2 stays 2, and an empty
     * list pins it at 0. Select opens the PDF or plays the lesson at the row.
     */
    private fun listNavigation(keyCode: Int) = keyCode.toDirectionAction(
        up = {
            val index = selectedIndex.value
            val displayState = controlsDisplay.value
            if (index != null && index != 0) {
                selectedIndex.value = index - 1
            } else if (displayState == DisplayState.PDF_LIST) {
                selectedView.value = Pdfs
            } else {
                selectedView.value = Videos
            }
            true
        },
        down = {
            selectedView.value = Play
            true
        },
        left = {
            true
        },
        right = {
            // Stops at the last row of the list shown.
            val size = if (controlsDisplay.value == DisplayState.PDF_LIST) prefs.coursePdfs(courseId).size else courseVideos?.size ?: 0
            selectedIndex.value = minOf((selectedIndex.value ?: 0) + 1, maxOf(size - 1, 0))
            true
        },
        select = {
            val index = selectedIndex.value
            if (index != null && controlsDisplay.value == DisplayState.PDF_LIST) {
                prefs.coursePdfs(courseId).getOrNull(index)?.let { showPdf(it.fullFileName) }
            } else if (index != null) {
                // getOrNull is needed because selectedIndex, shared with the PDF list, can lie past
                // the end of the lesson list. courseVideos also stays null until sendLessonsToView
                // has run. In either case the key press is consumed and nothing plays.
                val video = courseVideos?.getOrNull(index)

                // index > 0 means a lesson started from the first row never turns ads on.
                video?.let {
                    videoClicked(
                        it.id,
                        it.urlCurrent,
                        it.name,
                        it.isFree ?: false,
                        index > 0
                    )
                }
            }

            true
        }
    )

    /**
     * Entering the list from this button always starts at row 0, and select shows the PDF list.
     */
    private fun pdfsNavigation(keyCode: Int) = keyCode.toDirectionAction(
        up = {
            selectedView.value = Back
            true
        },
        down = {
            selectedView.value = FullScreen
            true
        },
        left = {
            selectedView.value = Videos
            true
        },
        right = {
            selectedView.value = LessonSelectableView.List
            selectedIndex.value = 0
            true
        },
        select = {
            pdfButtonClicked()
            true
        }
    )

    /**
     * Entering the list from this button always starts at row 0, and select shows the lesson list.
     */
    private fun videosNavigation(keyCode: Int) = keyCode.toDirectionAction(
        up = {
            selectedView.value = Back
            true
        },
        down = {
            selectedView.value = Pdfs
            true
        },
        left = {
            selectedView.value = Back
            true
        },
        right = {
            selectedView.value = LessonSelectableView.List
            selectedIndex.value = 0
            true
        },
        select = {
            videosButtonClicked()
            true
        }
    )

    /**
     * Redraws all state in a fixed order: button images and focus flags first, then both lists,
     * then the panel for controlsDisplay. Each call redraws everything, so it can safely follow
     * any change.
     */
    @SuppressWarnings("CyclomaticComplexMethod")
    private fun resendStuffToView() {
        getView().setVideosButton(getVideosState())
        getView().setPdfButton(getPdfsState())
        getView().setAdsState(selectedView.value == Premium)
        getView().setBackSelected(selectedView.value == Back)
        getView().setPlaySelected(selectedView.value == Play)
        getView().setSeekBarSelected(selectedView.value == SeekBar)
        getView().setFullScreenSelected(selectedView.value == FullScreen)
        getView().setPdfDocumentSelected(selectedView.value == Document)
        sendPdfsToView()
        sendLessonsToView()

        controlsDisplay.value?.let { display ->
            when(display) {
                DisplayState.FULL_SCREEN -> {
                    getView().setFullScreen()
                }
                DisplayState.PDF_LIST -> {
                    getView().setPdfList()
                }
                DisplayState.PDF_FILE -> {
                    displayDownloadedPdf()
                }
                DisplayState.LESSON_LIST -> {
                    getView().setLessons()
                }
            }

            // Full screen is not recorded, so fullScreenClicked can restore the panel shown before
            // it.
            if (display != DisplayState.FULL_SCREEN) {
                previousControlsDisplay.value = display
            }
        }
        // The close button shows only once the display state above is applied, so it takes focus after it.
        getView().setClosePdfSelected(selectedView.value == LessonSelectableView.ClosePdf)
    }

    /**
     * Chooses one of four images from two facts: whether the button has focus and whether the PDF
     * list is shown. For example, focus with the lesson list shown gives
     * pdf_video_focused_not_selected. Whenever the button has focus, the view is also asked to
     * focus it.
     */
    private fun getPdfsState(): Int {
        return when {
            (selectedView.value == Pdfs && controlsDisplay.value == DisplayState.PDF_LIST) -> {
                getView().focusPdf()
                R.drawable.pdf_video_focused_selected
            }

            selectedView.value != Pdfs && controlsDisplay.value == DisplayState.PDF_LIST -> {
                R.drawable.pdf_video_selected
            }

            selectedView.value == Pdfs -> {
                getView().focusPdf()
                R.drawable.pdf_video_focused_not_selected
            }

            else -> R.drawable.pdf_video_not_selected
        }
    }

    /**
     * Uses the same rule as getPdfsState, applied to the lessons button and the lesson list.
     */
    private fun getVideosState(): Int {
        return when {
            selectedView.value == Videos && controlsDisplay.value == DisplayState.LESSON_LIST -> {
                getView().focusVideos()
                R.drawable.pdf_video_focused_selected
            }

            selectedView.value != Videos && controlsDisplay.value == DisplayState.LESSON_LIST -> {
                R.drawable.pdf_video_selected
            }

            selectedView.value == Videos -> {
                getView().focusVideos()
                R.drawable.pdf_video_focused_not_selected
            }

            else -> R.drawable.pdf_video_not_selected
        }
    }

    /**
     * Redraws only the lesson rows, which pick up the current purchased and activeVideo values.
     */
    fun updateViews() {
        sendLessonsToView()
    }

    /**
     * SCROLL_INCREMENT is the amount passed to the view's scrollPdf per key press, and
     * PURCHASE_PREFIX starts each course's SKU.
     */
    companion object {
        private const val SCROLL_INCREMENT = 100
        private const val PURCHASE_PREFIX = "course_"
    }
}
