package com.draleria.draleria

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draleria.draleria.ui.languages.view.LanguagesFragment
import com.draleria.draleria.ui.splash.view.SplashFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Jobs 1 and 2: the app starts on the splash, which loads the catalog and moves on.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest : AppRun() {

    @Test
    fun startsOnTheSplashWithInjectedBilling() {
        launch()
        val splash = fragment() as SplashFragment

        assertSame(activity.billingProvider, splash.billingProvider)
        assertEquals("20250526-learnheb", splash.find<TextView>(R.id.version).text)
    }

    @Test
    fun splashStoresEachLanguagesCoursesThenOpensTheLanguages() {
        startServers()
        launch()
        runUntil { prefs.languageCourses(Languages.FRENCH.value).takeIf { it.isNotEmpty() } }

        // Courses are already stored while the splash is still shown, so storing comes before the
        // move on.
        assertTrue("the splash lasts 4 s", fragment() is SplashFragment)
        runUntil { fragment() as? LanguagesFragment }
        assertEquals(listOf("190", "261"), prefs.languageCourses(Languages.HEBREW.value).map { it.id })
        assertEquals(listOf("35", "264", "192"), prefs.languageCourses(Languages.ENGLISH.value).map { it.id })
        assertEquals("Hebrew for Beginners", prefs.languageCourses(Languages.HEBREW.value)[0].name)
        assertEquals(listOf("35", "264"), prefs.languageCourses(Languages.KOREAN.value).map { it.id })
        assertEquals(emptyList<String>(), prefs.languageCourses(Languages.GERMAN.value).map { it.id })
        assertEquals(Languages.values().size - 1, prefs.languageList().size)
        assertTrue(activity.billingProvider.skuDetailsList!!.any { it.sku == "course_190" })
    }

    @Test
    fun withTheCatalogServerDownTheSplashStillMovesOn() {
        launch()
        val languages = runUntil { fragment() as? LanguagesFragment }

        assertEquals(0, languages.find<RecyclerView>(R.id.courseList).adapter!!.itemCount)
    }
}
