package net.lantetix.phone.app.view.activity

import android.content.Intent
import androidx.appcompat.widget.SearchView
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A keyword typed in the search screen lists the news that hold it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SearchActivityTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun searchShowsTheMatchingNews() {
        val app = RuntimeEnvironment.getApplication()
        LaunchApp.start(LaunchApp.device())
        // The news page's search menu item opens the search screen; the user types a keyword and submits it
        val search = LaunchApp.start(Intent(app, SearchActivity::class.java))
        search.findViewById<SearchView>(R.id.search_input).setQuery("霧島", true)
        val found = listOf("霧島鎮推出全鎮免費借書證 圖書館湧入人潮", "霧島溫泉季開跑 泡湯券推出早鳥優惠", "霧島港貨運量成長 航商看好明年")
        for (i in 0 until 20) if (!LaunchApp.texts(search.window.decorView).containsAll(found)) LaunchApp.settle(1)

        val shown = LaunchApp.texts(search.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(found))
        assertFalse(shown.toString(), "星河市試辦夜間公車 首週搭乘人次破萬" in shown)
    }
}
