package net.lantetix.phone.app.view.activity

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The voice news list shows its tabs and the voice news of the chosen tab. Its view model holds its own tabs and rows
 * (it asks no server), so the test checks those.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class VoiceNewsListActivityTest {

    @Test
    fun voiceNewsListShowsTabsAndNews() {
        val app = RuntimeEnvironment.getApplication()
        val list = LaunchApp.start(VoiceNewsListActivity.newIntent(app))

        val tabs = list.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("推薦", "財經", "政治", "體育", "旅遊"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(10, list.findViewById<RecyclerView>(R.id.list).adapter!!.itemCount)
        val shown = LaunchApp.texts(list.window.decorView)
        assertTrue(shown.toString(), shown.any { it.endsWith("title0") })
    }
}
