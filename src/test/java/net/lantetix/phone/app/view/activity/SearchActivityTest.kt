package net.lantetix.phone.app.view.activity

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.test.platform.app.InstrumentationRegistry
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The news page's 「搜尋」 opens the search screen: a popular keyword's tag searches its word, an empty box is refused
 * quietly, a keyword lists the news that hold it, and a tapped result opens its article; a search history tag searches
 * its word on the next search screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SearchActivityTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun searchShowsTheMatchingNewsAndOpensOne() {
        val app = RuntimeEnvironment.getApplication()
        val main = LaunchApp.walk()
        assertTrue(LaunchApp.tapMenuItem(main, R.id.et_action_search))
        val intent = shadowOf(main).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, intent?.component?.className)
        val search = LaunchApp.start(intent!!)
        val input = search.findViewById<SearchView>(R.id.search_input)
        // a new user has no search history yet: a tag under 熱門搜尋 searches its word
        searchByTag(search, R.id.popular_tag_container, "星河", "星河市試辦夜間公車 首週搭乘人次破萬")
        input.setQuery("霧", false)
        LaunchApp.settle(2)
        val suggestions = search.findViewById<View>(R.id.search_autocomplete_recycler_view)
        assertEquals(View.VISIBLE, suggestions.visibility)
        for (i in 0 until 30) if ("霧島溫泉季開跑 泡湯券推出早鳥優惠" !in LaunchApp.texts(suggestions)) LaunchApp.settle(1)
        assertTrue(LaunchApp.texts(suggestions).toString(), "霧島溫泉季開跑 泡湯券推出早鳥優惠" in LaunchApp.texts(suggestions))
        // an emptied box is refused: no lookup is made and the suggestions go away
        input.setQuery("", false)
        LaunchApp.settle(2)
        assertEquals(View.INVISIBLE, suggestions.visibility)
        input.setQuery("霧島", true)
        val found = listOf("霧島鎮推出全鎮免費借書證 圖書館湧入人潮", "霧島溫泉季開跑 泡湯券推出早鳥優惠", "霧島港貨運量成長 航商看好明年")
        for (i in 0 until 30) if (!LaunchApp.texts(search.window.decorView).containsAll(found)) LaunchApp.settle(1)
        val shown = LaunchApp.texts(search.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(found))
        assertFalse(shown.toString(), "星河市試辦夜間公車 首週搭乘人次破萬" in shown)
        // the results take the place under the box where the keywords stood: the search history is hidden
        assertFalse(search.findViewById<View>(R.id.history_tag_container).isShown)

        click(search.window.decorView, found[0])
        val article = shadowOf(search).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(NewsContentActivity::class.java.name, article?.component?.className)
        // the article covers the search screen: Android pauses it, which stores the search history
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(search)

        // On the 影音 tab the same 「搜尋」 opens the search screen on its video page, where a tag under 搜尋紀錄 searches
        // its word
        click(main.findViewById<View>(R.id.shortcut_bar), "影音")
        assertTrue(LaunchApp.tapMenuItem(main, R.id.et_action_search))
        val videoSearch = shadowOf(main).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, videoSearch?.component?.className)
        assertEquals(1, videoSearch!!.getIntExtra("net.lantetix.phone.SearchPage", 0))
        val videoPage = LaunchApp.start(videoSearch)
        searchByTag(videoPage, R.id.history_tag_container, "星河", "【影音】星河夜市美食巡禮")
        LaunchApp.show(videoPage, "search-video")
    }

    /** Taps the tag [word] in the tag list [tags]: the box reads [word] and the results list [title]. */
    private fun searchByTag(page: Activity, tags: Int, word: String, title: String) {
        assertTrue("no tag 「$word」", LaunchApp.waitFor(30) { LaunchApp.tap(page.findViewById(tags), word) })
        assertEquals(word, page.findViewById<SearchView>(R.id.search_input).query.toString())
        LaunchApp.waitFor(30) { title in LaunchApp.texts(page.window.decorView) }
        assertTrue(LaunchApp.texts(page.window.decorView).toString(), title in LaunchApp.texts(page.window.decorView))
    }

    private fun toolbar(v: View): Toolbar? = v as? Toolbar
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { toolbar(g.getChildAt(it)) } }

    private fun click(root: View, text: String) {
        assertTrue("no 「$text」 to tap", LaunchApp.tap(root, text))
        LaunchApp.settle(2)
    }
}
