package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.view.View
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.IEtPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The user picks the large news layout by its word; it is stored, and the picker opened again shows it chosen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NewsLayoutPickerActivityTest {

    @Test
    fun largeLayoutIsStoredAndShownAgain() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, NewsLayoutPickerActivity::class.java)
        val picker = LaunchApp.start(intent)
        assertEquals(View.VISIBLE, picker.findViewById<View>(R.id.small_board).visibility)

        // the user taps the large layout's picture or word (大圖版面)
        assertTrue(LaunchApp.tap(picker.window.decorView, "大圖版面"))
        assertTrue(get<IEtPreference>(IEtPreference::class.java).layoutPreference().isLargeLayout())

        picker.finish()
        val again = LaunchApp.start(intent)
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.large_board).visibility)
        assertEquals(View.INVISIBLE, again.findViewById<View>(R.id.small_board).visibility)
    }
}
