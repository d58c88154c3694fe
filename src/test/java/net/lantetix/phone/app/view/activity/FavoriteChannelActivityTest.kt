package net.lantetix.phone.app.view.activity

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A member with no channel subscriptions opens the app: the launcher routes to the favourite channel picker, the member
 * picks two channels and taps 「完成」, and the main page's tabs show them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FavoriteChannelActivityTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun memberWithoutSubscriptionsPicksTwoChannels() {
        LaunchApp.walk(login = "reader02@example.test" to "demo5678")
        // The member's next launch: the launcher routes a member without subscriptions to the picker
        var picked = false
        val main = LaunchApp.walk { picker, _ ->
            if (picker !is FavoriteChannelActivity) return@walk
            for (i in 0 until 20) if ("財經" !in LaunchApp.texts(picker.window.decorView)) LaunchApp.settle(1)
            assertTrue(LaunchApp.texts(picker.window.decorView).containsAll(listOf("我的最愛頻道", "生活", "財經", "科技", "影音")))
            click(picker.window.decorView, "財經")
            click(picker.window.decorView, "科技")
            assertTrue(LaunchApp.tapMenuItem(picker, R.id.et_action_done))
            for (i in 0 until 20) if (!picker.isFinishing) LaunchApp.settle(1)
            picked = picker.isFinishing
        }
        assertTrue("picked in the picker", picked)
        assertEquals(MainPageActivity::class.java, main.javaClass)
        for (i in 0 until 20) if ("財經" !in LaunchApp.texts(main.window.decorView)) LaunchApp.settle(1)
        LaunchApp.show(main, "favorite-main")
        val tabs = LaunchApp.texts(main.findViewById(R.id.et_tab_layout))
        assertTrue(tabs.toString(), tabs.containsAll(listOf("財經", "科技")))
    }

    private fun click(root: View, text: String) {
        assertTrue("no 「$text」 to tap", LaunchApp.tap(root, text))
        LaunchApp.settle(2)
    }
}
