package com.draleria.draleria

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.barteksc.pdfviewer.PDFView
import com.draleria.draleria.ui.lessons.view.LessonsFragment
import com.draleria.draleria.ui.lessons.view.list.LessonItem
import com.draleria.draleria.ui.lessons.view.list.LessonsAdapter
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVideoView
import standin.StandInServers

/**
 * Jobs 6 and 7 on the lessons screen, reached from the app's start, and the rules they rest on.
 */
@RunWith(RobolectricTestRunner::class)
class LessonsTest : AppRun() {

    @Before
    fun serve() = startServers()

    /**
     * Reads the rows the lessons list shows from its LessonsAdapter's currentList; the cast throws
     * a ClassCastException if the list holds another adapter.
     */
    private fun LessonsFragment.lessonItems(): List<LessonItem> =
        (find<RecyclerView>(R.id.lessons).adapter as LessonsAdapter).currentList

    /**
     * True only for View.VISIBLE, so both INVISIBLE and GONE count as hidden.
     */
    private fun visible(lessons: LessonsFragment, id: Int) = lessons.find<View>(id).visibility == View.VISIBLE

    @Test
    fun theFirstLessonPlaysFromTheVideoHostAndATappedFreeLessonPlaysNext() {
        val lessons = openLessons()

        lessons.playing("3501")
        assertEquals("English for Beginners\n1. Hello and goodbye", lessons.find<TextView>(R.id.toolbar).text.toString())
        // Of the three rows, only the first is expected to be flagged as playing.
        assertSoon(listOf(true, false, false)) { lessons.lessonItems().map { it.playing } }
        assertEquals("only free lessons are unlocked", listOf(true, true, false), lessons.lessonItems().map { it.free })

        // Taps index 1, the second row, which the free flags above mark as unlocked.
        tap(lessons.find(R.id.lessons), 1)

        lessons.playing("3502")
        assertSoon(listOf(false, true, false)) { lessons.lessonItems().map { it.playing } }
        // The tapped lesson's video must be started, not only loaded: the shadow's last recorded
        // state is START.
        assertEquals(ShadowVideoView.START, shadowOf(lessons.video()).currentVideoState)
    }

    @Test
    fun aTappedPdfIsDownloadedIntoTheFilesDirAndShownUntilClosed() {
        val lessons = openLessons()
        lessons.find<View>(R.id.pdf_fab).performClick()
        idle()
        assertTrue(visible(lessons, R.id.pdfs))
        val pdfs = lessons.find<RecyclerView>(R.id.pdfs)
        // The opened course lists exactly two PDFs.
        assertEquals(2, pdfs.adapter!!.itemCount)

        tap(pdfs, 0)

        val pdfView = lessons.find<PDFView>(R.id.pdfView)
        // Waits until the PDF view has a file, which must be the download saved in the activity's
        // files dir as 35-1.pdf.
        runUntil { pdfView.file }
        val file = File(activity.filesDir, "35-1.pdf")
        assertEquals(file, pdfView.file)
        // The saved bytes must equal the whole lesson.pdf resource, which is loaded relative to
        // the StandInServers class.
        assertArrayEquals(StandInServers::class.java.getResourceAsStream("lesson.pdf")!!.readBytes(), file.readBytes())
        assertTrue(visible(lessons, R.id.pdfView))

        // Closing the PDF returns to the PDF list; the videos button then swaps that list back for
        // the lessons list.
        lessons.find<View>(R.id.close_pdf).performClick()
        idle()
        assertTrue(visible(lessons, R.id.pdfs))
        assertFalse(visible(lessons, R.id.pdfView))
        lessons.find<View>(R.id.videos_button).performClick()
        idle()
        assertTrue(visible(lessons, R.id.lessons))
        assertFalse(visible(lessons, R.id.pdfs))
    }

    @Test
    fun aFinishedLessonStartsTheNextAndTheLastStartsNone() {
        val lessons = openLessons(row = 1)
        val video = lessons.playing("26401")

        // Fires the VideoView's completion listener by hand, as if the video reached its end; each
        // firing should move playback to the next lesson.
        shadowOf(video).onCompletionListener.onCompletion(null)
        lessons.playing("26402")
        shadowOf(video).onCompletionListener.onCompletion(null)
        lessons.playing("26403")
        shadowOf(video).onCompletionListener.onCompletion(null)
        // Lets time pass after the third completion, so that a further start, if any, would show
        // before the checks.
        idle(1000)

        // The player still holds the last lesson's 540p path and the view model reports not
        // playing, so the last completion started nothing.
        assertEquals("${SERVER_URL}media/26403-540p.mp4", shadowOf(video).videoPath)
        assertFalse(lessons.viewModel.playing.value!!)
    }

    @Test
    fun playPauseTogglesThePlayerAndPausingTheScreenKeepsThePosition() {
        val lessons = openLessons()
        val video = lessons.playing("3501")
        val playPause = lessons.find<ImageView>(R.id.video_play_pause)

        // Each click flips the state: first to PAUSE, then back to START.
        playPause.performClick()
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).currentVideoState)
        playPause.performClick()
        assertEquals(ShadowVideoView.START, shadowOf(video).currentVideoState)

        // Seeks to 42 s, then pauses and resumes the activity through its controller; the video
        // must come back at the same position and still be playing.
        video.seekTo(42_000)
        controller.pause()
        controller.resume()
        assertEquals(42_000, video.currentPosition)
        assertTrue(video.isPlaying)
    }

    @Test
    @Config(qualifiers = "w400dp-h760dp-port")
    fun turnedToLandscapeTheListItsButtonsAndThePlayersControlsStayInTheWindow() {
        val lessons = openLessons()
        // The test starts in portrait from @Config, then applies landscape qualifiers as a
        // configuration change, as a device rotation would.
        RuntimeEnvironment.setQualifiers("w760dp-h400dp-land")
        controller.configurationChange()
        idle()
        val controls = listOf(R.id.lessons, R.id.videos_button, R.id.pdf_button, R.id.video_play_pause, R.id.video_seekbar, R.id.fullscreen)
        assertTrue(controls.all { inWindow(lessons.find(it)) })

        tap(lessons.find(R.id.lessons), 1)
        lessons.playing("3502")
        lessons.find<View>(R.id.pdf_button).performClick()
        idle()

        // The first row of the PDF list, opened after the second lesson in landscape, must fit in
        // the window too.
        assertTrue(inWindow(lessons.find<RecyclerView>(R.id.pdfs).getChildAt(0)))
    }

    @Test
    @Config(qualifiers = "w760dp-h400dp-land")
    fun fullScreenFillsTheWindowAndItsButtonInLandscapeReturnsToTheLastList() {
        val lessons = openLessons()
        // Opens the PDF list first, so the list to return to after full screen is the PDF list,
        // not the lessons list.
        lessons.find<View>(R.id.pdf_button).performClick()
        idle()
        val fullscreen = lessons.find<View>(R.id.fullscreen)

        fullscreen.performClick()
        idle()
        val video = lessons.find<View>(R.id.includedVideo)
        // In full screen, the included video view takes the fragment's whole width and height.
        assertEquals(lessons.requireView().width to lessons.requireView().height, video.width to video.height)
        assertTrue(inWindow(fullscreen))
        assertFalse(visible(lessons, R.id.pdfs))
        assertFalse(visible(lessons, R.id.toolbar))
        fullscreen.performClick()
        idle()

        assertTrue(inWindow(lessons.find(R.id.pdfs)))
        assertTrue(visible(lessons, R.id.toolbar))
    }

    @Test
    @Config(qualifiers = "fi")
    fun aHebrewCoursesLessonRowsAreLaidOutRightToLeft() {
        val lessons = openLessons()

        // Waits for the first row to be laid out before comparing positions.
        val row = runUntil<View> { lessons.find<RecyclerView>(R.id.lessons).getChildAt(0) }

        // Right to left puts the play button to the right of the lesson name, so its left edge has
        // the larger x.
        assertTrue(row.findViewById<View>(R.id.play)!!.left > row.findViewById<View>(R.id.lesson_name)!!.left)
    }
}
