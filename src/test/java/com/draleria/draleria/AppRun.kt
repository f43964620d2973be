package com.draleria.draleria

import android.os.Looper
import android.view.View
import android.widget.VideoView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.draleria.draleria.persistence.prefs.PrefsImpl
import com.draleria.draleria.ui.MainActivity
import com.draleria.draleria.ui.languages.view.LanguagesFragment
import com.draleria.draleria.ui.languages.view.list.CourseAdapter
import com.draleria.draleria.ui.languages.view.list.CourseItem
import com.draleria.draleria.ui.lessons.view.LessonsFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.StandInServers

/**
 * Runs the app from its start as Robolectric hosts it, with the stand-in servers of stubs/server.
 */
abstract class AppRun {
    private var servers: StandInServers? = null
    lateinit var controller: ActivityController<MainActivity>

    val activity: MainActivity get() = controller.get()
    val prefs by lazy { PrefsImpl(RuntimeEnvironment.getApplication()) }

    fun startServers() {
        servers = StandInServers.start()
    }

    @After
    fun stopServers() {
        servers?.close()
    }

    /**
     * Launches MainActivity, the launcher activity, and runs past the splash to the languages
     * screen, until its flag list has come to rest on the start language.
     */
    fun launchToLanguages(): LanguagesFragment {
        launch()
        return runUntil { fragment() as? LanguagesFragment }.also { idle(2000) }
    }

    /**
     * From the app's start, taps the course at this row of the start language until its content
     * has come; gives the course list.
     */
    fun openCourse(row: Int = 0): RecyclerView {
        val list = launchToLanguages().find<RecyclerView>(R.id.courseList)
        tap(list, row)
        runUntil { prefs.courseVideos((list.adapter as CourseAdapter).currentList[row].id).takeIf { it.isNotEmpty() } }
        idle()
        return list
    }

    /**
     * From the app's start, opens the lessons of the course at this row of the start language.
     */
    fun openLessons(row: Int = 0): LessonsFragment {
        tap(openCourse(row), row)
        return runUntil { fragment() as? LessonsFragment }
    }

    fun launch(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        return activity
    }

    /**
     * The nav host's current destination.
     */
    fun fragment(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        ?.childFragmentManager?.fragments?.firstOrNull()

    /**
     * Runs the main looper, 100 ms of app time at a step, while answers come from the servers on
     * real time, until found gives a value.
     */
    fun <T> runUntil(seconds: Long = 20, found: () -> T?): T {
        val deadline = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < deadline) {
            found()?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        fail("not reached in $seconds s")
        throw AssertionError()
    }

    /**
     * Asserts that actual() soon gives expected: lists are diffed off the main thread.
     */
    fun <T> assertSoon(expected: T, actual: () -> T) {
        runCatching { runUntil(5) { actual().takeIf { it == expected } } }
        assertEquals(expected, actual())
    }

    fun <T : View> Fragment.find(id: Int): T = requireView().findViewById<T>(id)!!

    fun LanguagesFragment.courses(): List<CourseItem> =
        (find<RecyclerView>(R.id.courseList).adapter as CourseAdapter).currentList

    fun LessonsFragment.video() = find<VideoView>(R.id.vimeoPlayer)

    /**
     * Waits until the player has been given this video from the stand-in video host.
     */
    fun LessonsFragment.playing(videoId: String) =
        runUntil { video().takeIf { shadowOf(it).videoPath == "${SERVER_URL}media/$videoId-540p.mp4" } }

    /**
     * Taps the list's row at this adapter position, scrolled to if it is not laid out, and lets the
     * app answer.
     */
    fun tap(list: RecyclerView, position: Int) {
        if (list.findViewHolderForAdapterPosition(position) == null) list.scrollToPosition(position)
        runUntil { list.findViewHolderForAdapterPosition(position) }.itemView.performClick()
        idle()
    }

    /**
     * True when the view shows with all of its area inside the window.
     */
    fun inWindow(view: View?): Boolean {
        val at = IntArray(2).also { view?.getLocationInWindow(it) }
        return view != null && view.isShown && view.width > 0 && view.height > 0 && at.all { it >= 0 } &&
            at[0] + view.width <= view.rootView.width && at[1] + view.height <= view.rootView.height
    }

    fun idle(millis: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
}
