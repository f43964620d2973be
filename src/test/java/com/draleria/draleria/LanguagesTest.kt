/*
 * Drives the languages screen under Robolectric from the app's start and checks what it shows. It
 * covers each language's courses in catalog order with their right-to-left flag and welcome text.
 * It also covers a course's description opened on a first tap and its lessons on a second, the
 * landscape description panel, offline behaviour and sharing. Other tests check the order of
 * stored courses absent from the catalog and the start language taken from the device locale. Most
 * tests start the servers first; the share test and the stored-order test do not.
 */
package com.draleria.draleria

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draleria.draleria.persistence.prefs.LocalCourse
import com.draleria.draleria.ui.languages.view.LanguagesFragment
import com.draleria.draleria.ui.lessons.view.LessonsFragment
import com.draleria.draleria.ui.lessons.view.LessonsFragmentArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Jobs 3, 4 and 5 on the languages screen, reached from the app's start, and the rules they rest on.
 */
@RunWith(RobolectricTestRunner::class)
class LanguagesTest : AppRun() {

    /**
     * The text in the description area, which holds either a language's welcome text or a course's
     * description.
     */
    private fun LanguagesFragment.details() = find<TextView>(R.id.courseDetails).text.toString()

    @Test
    fun tappingAFlagShowsThatLanguagesWelcomeAndCoursesInCatalogOrder() {
        startServers()
        val languages = launchToLanguages()
        val flags = languages.find<RecyclerView>(R.id.languageList)
        // The start language's courses, 35, 264 and 192, show before any flag is tapped.
        assertSoon(listOf("35", "264", "192")) { languages.courses().map { it.id } }

        // Flags are tapped by their index in USED_LANGUAGES, so the flag row follows that list's
        // order.
        tap(flags, USED_LANGUAGES.indexOf(Languages.HEBREW))
        assertSoon(listOf("190", "261")) { languages.courses().map { it.id } }
        // Hebrew's courses come with their short ids, all marked right to left, and its welcome
        // text fills the description area.
        assertEquals(listOf("HEB-101", "HEB-201"), languages.courses().map { it.shortId })
        assertTrue(languages.courses().all { it.rtl })
        assertEquals(activity.getString(R.string.WELCOME_TEXT_TV_IW), languages.details())

        // Tapping English brings its three courses back, none of them right to left.
        tap(flags, USED_LANGUAGES.indexOf(Languages.ENGLISH))
        assertSoon(listOf("35", "264", "192")) { languages.courses().map { it.id } }
        assertTrue(languages.courses().none { it.rtl })
    }

    @Test
    fun swipingTheFlagsToALanguageShowsItsWelcomeAndCourses() {
        startServers()
        val languages = launchToLanguages()

        // A smooth scroll, not a tap, centres the French flag, so the screen must pick the
        // language from where the list comes to rest.
        languages.find<RecyclerView>(R.id.languageList).smoothScrollToPosition(USED_LANGUAGES.indexOf(Languages.FRENCH))

        assertSoon(listOf("45", "270")) { languages.courses().map { it.id } }
        // The screen's position follows the flag the scroll settled on.
        assertEquals(USED_LANGUAGES.indexOf(Languages.FRENCH), languages.position)
        assertEquals(activity.getString(R.string.WELCOME_TEXT_TV_FR), languages.details())
    }

    @Test
    fun theWelcomeOfAnotherLanguageOpensNoCourseOfTheLastOne() {
        startServers()
        // Opens the first English course, then switches to Hebrew.
        openCourse(0)
        val languages = fragment() as LanguagesFragment
        tap(languages.find(R.id.languageList), USED_LANGUAGES.indexOf(Languages.HEBREW))
        assertSoon(listOf("190", "261")) { languages.courses().map { it.id } }

        // Clicking the description area, which now shows Hebrew's welcome, must not open the
        // English course's lessons.
        languages.find<View>(R.id.courseDetails).performClick()
        idle(1000)

        assertTrue(fragment() is LanguagesFragment)
        assertEquals(activity.getString(R.string.WELCOME_TEXT_TV_IW), languages.details())
    }

    @Test
    fun aCourseTappedShowsItsDescriptionAndTappedAgainOpensItsLessons() {
        startServers()
        val list = openCourse(0)
        val languages = fragment() as LanguagesFragment

        // After the first tap course 35 shows twice: its top row, then a content row (isTop false)
        // right under it, before the other two courses.
        assertSoon(listOf("35" to true, "35" to false, "264" to true, "192" to true)) { languages.courses().map { it.id to it.isTop } }
        assertEquals("Your first English words and sentences, step by step.", languages.courses()[1].content)
        // By the time the content shows, the course's three videos and two PDFs are stored and the
        // spinner is gone.
        assertEquals(3, prefs.courseVideos("35").size)
        assertEquals(listOf("Word list", "Exercises"), prefs.coursePdfs("35").map { it.name })
        assertEquals(View.GONE, languages.find<View>(R.id.spinner).visibility)

        // Tapping the top row again opens the lessons.
        tap(list, 0)
        val lessons = runUntil { fragment() as? LessonsFragment }
        val args = LessonsFragmentArgs.fromBundle(lessons.requireArguments())
        // Here url and imageUrl both hold the icon's address.
        assertEquals(LessonsFragmentArgs("35", "English for Beginners", "${SERVER_URL}files/icon.png", false, "${SERVER_URL}files/icon.png"), args)
    }

    @Test
    fun aCourseWithAnEmptyDescriptionStillOpens() {
        startServers()
        val languages = launchToLanguages()
        tap(languages.find(R.id.languageList), USED_LANGUAGES.indexOf(Languages.FRENCH))
        assertSoon(listOf("45", "270")) { languages.courses().map { it.id } }

        // Row 1 is course 270, whose description is empty.
        tap(languages.find(R.id.courseList), 1)
        runUntil { prefs.courseVideos("270").takeIf { it.isNotEmpty() } }

        // Course 270 still gets a content row under its top row, and the spinner is gone.
        assertSoon(listOf("45" to true, "270" to true, "270" to false)) { languages.courses().map { it.id to it.isTop } }
        assertEquals(View.GONE, languages.find<View>(R.id.spinner).visibility)
    }

    @Test
    fun offlineTheLessonsDoNotOpenAndTheNoInternetDialogShows() {
        startServers()
        val list = openCourse(0)
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, ConnectivityManager reports the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)

        // The second tap now shows the no-internet dialog instead of opening the lessons.
        tap(list, 0)

        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.NO_INTERNET_TITLE), shadowOf(dialog).title)
        // A second later the screen is still the languages screen.
        idle(1000)
        assertTrue(fragment() is LanguagesFragment)
    }

    @Test
    fun shareSendsTheShareTextThroughAChooser() {
        val languages = launchToLanguages()

        languages.find<View>(R.id.shareButton).performClick()

        // Share goes out as a chooser that wraps a plain-text SEND intent carrying the app's share
        // message.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        assertEquals(activity.getString(R.string.SHARE_APP_MESSAGE_TEXT), share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun coursesMissingFromTheCatalogOrderComeFirstInStoredOrder() {
        // Stores four English courses before launch, with no servers started; 999 and 998 are
        // absent from the catalog order.
        prefs.languageCourses(Languages.ENGLISH.value, listOf("192", "999", "35", "998").map { LocalCourse(it, "n$it", "", it) })

        val languages = launchToLanguages()

        // Those two come first, in stored order, then 35 and 192 in catalog order; 264, never
        // stored, does not appear.
        assertSoon(listOf("999", "998", "35", "192")) { languages.courses().map { it.id } }
    }

    @Test
    fun inLandscapeTheDescriptionPanelShowsTheOneOpenCourseWithNoContentRow() {
        // Switches the qualifiers to landscape before launch, which gives the description panel.
        RuntimeEnvironment.setQualifiers("+land")
        startServers()
        val languages = launchToLanguages()
        val list = languages.find<RecyclerView>(R.id.courseList)

        tap(list, 0)
        runUntil { prefs.course("35") }
        idle()
        assertEquals("Your first English words and sentences, step by step.", languages.details())
        // Each tap replaces the panel's description with that course's own.
        tap(list, 1)
        runUntil { prefs.course("264") }
        idle()

        assertEquals("The tenses and the little words that hold English together.", languages.details())
        assertSoon(listOf("35", "264", "192")) { languages.courses().map { it.id } }
        // The list keeps three rows with no content row, and only the last tapped course, 264, is
        // open.
        assertEquals(listOf(false, true, false), languages.courses().map { it.isOpen })

        // Offline, a course already loaded shows its own description from what is stored.
        stopServers()
        // With the servers stopped, tapping 35 again shows its description from what is stored.
        tap(list, 0)
        assertEquals("Your first English words and sentences, step by step.", languages.details())
    }

    @Test
    @Config(qualifiers = "fr")
    fun theStartLanguageFollowsTheDeviceLocale() {
        startServers()
        val languages = launchToLanguages()

        // A French device locale makes French the start language: its courses, its welcome text
        // and its flag centred.
        assertSoon(listOf("45", "270")) { languages.courses().map { it.id } }
        assertEquals(activity.getString(R.string.WELCOME_TEXT_TV_FR), languages.details())
        assertEquals("the French flag is centred", USED_LANGUAGES.indexOf(Languages.FRENCH), languages.position)
    }

    @Test
    @Config(qualifiers = "fi")
    fun aDeviceLocaleWithNoCourseLanguageStartsOnTheFirstLanguage() {
        startServers()
        val languages = launchToLanguages()

        // Finnish has no course language, so the first language in USED_LANGUAGES, whose courses
        // are 190 and 261, is shown.
        assertSoon(listOf("190", "261")) { languages.courses().map { it.id } }
    }
}
