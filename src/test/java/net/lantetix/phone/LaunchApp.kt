package net.lantetix.phone

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (not a test: Surefire's default includes don't match it). Launches the manifest's
 * MAIN/LAUNCHER activity under Robolectric, prints the texts on screen and saves a PNG:
 *   mvn -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchApp {
    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no MAIN/LAUNCHER activity in the manifest")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        show(activity, "launch")
    }

    companion object {
        fun show(activity: Activity, name: String) {
            println("=== screen: ${activity.javaClass.name}")
            dump(activity.window.decorView, "")
            val view = activity.window.decorView
            val bmp = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bmp))
            val dir = File(System.getProperty("screens.out", "target/screens")).apply { mkdirs() }
            val file = File(dir, "$name.png")
            file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("=== screenshot: ${file.absolutePath}")
        }

        private fun dump(v: View, indent: String) {
            if (v.visibility != View.VISIBLE) return
            val text = (v as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
            if (text != null) println("$indent${v.javaClass.simpleName}: \"${text.replace("\n", "\\n")}\"")
            if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), if (text != null) "$indent  " else indent)
        }
    }
}
