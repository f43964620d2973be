/*
 * The start command's host (README: `mvn -q test -Dtest=StartApp`). Robolectric stands in for
 * Android here: this starts the stand-in servers, lets Robolectric create the manifest's
 * application, launches the manifest's launcher activity as Android would, runs past the splash,
 * prints what the screen then shows and writes a screenshot of it to target/screenshot.png. It
 * asserts nothing: it is the host's part, not a test.
 */
package standin

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp")
class StartApp {

    @Test
    fun start() {
        StandInServers.start().use {
            val application = RuntimeEnvironment.getApplication()
            val launch = requireNotNull(application.packageManager.getLaunchIntentForPackage(application.packageName))
            val activityClass = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(activityClass, launch).setup().get()

            // The splash waits 4 s on the app's clock; the catalog answers come on real time.
            val splashEnd = SystemClock.uptimeMillis() + SPLASH_MILLIS
            val deadline = System.currentTimeMillis() + 20_000
            while (SystemClock.uptimeMillis() < splashEnd || System.currentTimeMillis() < deadline && loading(activity.window.decorView)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
            }
            println("The screen shows:")
            describe(activity.window.decorView, "  ")

            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screenshot.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${file.absolutePath}")
        }
    }

    /**
     * True while an image is still loading or a list is still empty.
     */
    private fun loading(view: View): Boolean = view.isShown && when (view) {
        is ImageView -> view.drawable == null
        is androidx.recyclerview.widget.RecyclerView -> view.childCount == 0
        is ViewGroup -> (0 until view.childCount).any { loading(view.getChildAt(it)) }
        else -> false
    }

    private fun describe(view: View, indent: String) {
        if (!view.isShown) return
        val id = if (view.id != View.NO_ID) view.resources.getResourceEntryName(view.id) else null
        val text = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
        val drawable = (view as? ImageView)?.drawable?.let { "image ${it.intrinsicWidth}x${it.intrinsicHeight}" }
        if (id != null || text != null) {
            println(indent + listOfNotNull(view.javaClass.simpleName, id, text?.let { "\"$it\"" }, drawable).joinToString(" "))
        }
        if (view is ViewGroup) {
            (0 until view.childCount).forEach { describe(view.getChildAt(it), if (id != null || text != null) "$indent  " else indent) }
        }
    }

    private companion object {
        const val SPLASH_MILLIS = 4_500L
    }
}
