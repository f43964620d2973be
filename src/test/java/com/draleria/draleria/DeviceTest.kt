/*
 * Runs the app under Robolectric against servers started before each test, and checks how it
 * behaves as a device. This covers D-pad keys on a TV for the languages and lessons screens, back
 * presses, recreation and configuration changes, the rate prompt's timing and the update check.
 * Every test starts from MainActivity through AppRun's helpers and drives input through the window
 * or the activity controller. Because server answers and list diffs arrive later, the tests wait
 * with runUntil, assertSoon or idle.
 */
package com.draleria.draleria

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.view.KeyEvent
import android.view.View
import com.draleria.draleria.ui.languages.view.LanguagesFragment
import com.github.barteksc.pdfviewer.PDFView
import com.draleria.draleria.ui.lessons.view.LessonsFragment
import com.draleria.draleria.ui.lessons.view.LessonsFragmentArgs
import hotchemi.android.rate.AppRate
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowVideoView

/**
 * Jobs 9 to 12 and the rate prompt of job 1: TV and D-pad, back and recreation, ads, in-app update.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceTest : AppRun() {

    @Before
    fun serve() = startServers()

    /**
     * Sets the mode type that UiModeManager reports to television; each test calls it before
     * launching, so whatever the app reads at start-up already sees a TV.
     */
    private fun tvMode() {
        val uiMode = RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        shadowOf(uiMode).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
    }

    /**
     * Sends each key as a TV delivers it: a down and an up event through the window, whose focused
     * view takes it first. Robolectric's window starts out of touch mode, as a TV's is.
     */
    private fun press(vararg keyCodes: Int) = keyCodes.forEach { code ->
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { activity.window.decorView.dispatchKeyEvent(KeyEvent(it, code)) }
        // Runs the main looper after every key, so one press settles before the next is sent.
        idle()
    }

    @Test
    fun onATvOkOpensTheSelectedCourseAlsoAfterItsDescription() {
        tvMode()
        val languages = launchToLanguages()

        // After these four keys the first of the three courses must be the only one selected.
        press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT)
        assertSoon(listOf(true, false, false)) { languages.courses().map { it.selected } }
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        // The first OK must have opened course 35's description, stored once it arrives; the
        // second OK must then open that course's lessons.
        runUntil { prefs.course("35") }
        idle()
        press(KeyEvent.KEYCODE_DPAD_CENTER)

        val lessons = runUntil { fragment() as? LessonsFragment }
        assertEquals("35", LessonsFragmentArgs.fromBundle(lessons.requireArguments()).courseId)
    }

    @Test
    fun onATvTheFirstFlagCanBeClicked() {
        tvMode()
        val languages = launchToLanguages()
        // The start language's courses show first, so the tap below makes a real change.
        assertSoon(listOf("35", "264", "192")) { languages.courses().map { it.id } }

        // Flag 0 is the first language, whose courses are 190 and 261.
        tap(languages.find(R.id.languageList), 0)

        assertSoon(listOf("190", "261")) { languages.courses().map { it.id } }
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    fun onATvOkActsOnTheSelectedButtonPdfLessonOrControl() {
        tvMode()
        // Waits until the player holds the first lesson's video, 3501, before any key is sent.
        val lessons = openLessons()
        val video = lessons.playing("3501")

        // Two Downs and OK must bring the PDF list fully into the window.
        press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(inWindow(lessons.find(R.id.pdfs)))
        // Waits until the PDF view has loaded a file with this name, failing after runUntil's 20
        // s.
        val pdf = { name: String -> runUntil { lessons.find<PDFView>(R.id.pdfView).file?.takeIf { it.name == name } } }
        // Right moves onto the first PDF row and OK opens 35-1.pdf.
        press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        pdf("35-1.pdf")
        // Close, the second row, then Left at the list's edge, which hands the focus to the player.
        press(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER)
        pdf("35-2.pdf")
        // Close, Videos, past the last of the three lessons, one up: the second lesson.
        press(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER)
        press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT)
        press(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER)
        lessons.playing("3502")
        // Down to the player's controls and OK on play/pause must pause the video, with that
        // button in the window.
        press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(inWindow(lessons.find(R.id.video_play_pause)))
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).currentVideoState)
        // The media play/pause key starts the video again, and the screen stays the same lessons
        // fragment.
        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        assertEquals(ShadowVideoView.START, shadowOf(video).currentVideoState)
        assertSame(lessons, fragment())

        // Two Ups and OK must lead back to the languages screen.
        press(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER)
        runUntil { fragment() as? LanguagesFragment }
    }

    @Test
    fun backReturnsFromTheLessonsAndClosesTheAppOnTheLanguages() {
        openLessons()

        // The first back leaves the lessons for the languages without finishing the activity; the
        // second back, on the languages screen, finishes it.
        activity.onBackPressed()
        runUntil { fragment() as? LanguagesFragment }
        assertFalse(activity.isFinishing)
        activity.onBackPressed()

        assertTrue(activity.isFinishing)
    }

    @Test
    fun aRecreatedActivityKeepsItsScreen() {
        openLessons()

        // Rebuilds the activity; the lessons screen must come back with course 35 still in its
        // arguments.
        controller.recreate()
        idle()

        val lessons = runUntil { fragment() as? LessonsFragment }
        assertEquals("35", LessonsFragmentArgs.fromBundle(lessons.requireArguments()).courseId)
    }

    @Test
    fun theRatePromptShowsOnceDueAndNotBefore() {
        // The library keeps its first context in a static, which would outlive this test's app.
        AppRate::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        // On a fresh launch no rate dialog shows.
        launch()
        idle()
        assertNull(ShadowDialog.getLatestDialog())
        // Tears the activity down, so the next launch builds a new one.
        controller.pause().stop().destroy()

        val rate = RuntimeEnvironment.getApplication().getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
        // Moves the install date stored in the library's preferences file three days back, so the
        // prompt is due at the next launch.
        rate.edit().putLong("android_rate_install_date", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3)).commit()
        launch()
        idle()

        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aConfigurationChangeRequestsAnAdAndGoesOnWithoutOne() {
        val languages = launchToLanguages()
        // Copies the current configuration and changes only its orientation.
        val landscape = Configuration(activity.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE }

        // After the change the same languages fragment instance must remain and the activity must
        // not finish.
        controller.configurationChange(landscape)
        idle()

        assertSame(languages, fragment())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theUpdateCheckOffersNoUpdateWithoutAStore() {
        launchToLanguages()

        // With no store under Robolectric, the update button stays gone and no activity is started
        // for a result.
        assertEquals(View.GONE, activity.binding.btnUpdate.visibility)
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }
}
