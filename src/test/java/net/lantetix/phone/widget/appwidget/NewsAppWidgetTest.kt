package net.lantetix.phone.widget.appwidget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The news widget put on the home screen lists the latest news of the server, newest first. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NewsAppWidgetTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun widgetListsTheLatestNewsTitles() {
        System.setProperty(NewsApiStandIn.PROPERTY, NewsApiStandIn.start())
        val app = RuntimeEnvironment.getApplication()
        LaunchApp.online(app)
        // The launcher puts the widget on the home screen: the provider gets its update
        val widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(NewsAppWidgetProvider::class.java, R.layout.app_widget_news_list)
        LaunchApp.settle(1)
        // The list view binds the widget's RemoteViewsService, which loads its rows on a binder thread
        val intent = Intent(app, NewsWidgetService::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        val factory = Robolectric.buildService(NewsWidgetService::class.java, intent).create().get().onGetViewFactory(intent)
        val titles = mutableListOf<String>()
        Thread {
            factory.onCreate()
            factory.onDataSetChanged()
            // the last row is the list's footer
            for (i in 0 until factory.count - 1) {
                titles += factory.getViewAt(i)!!.apply(app, FrameLayout(app)).findViewById<TextView>(R.id.title).text.toString()
            }
        }.apply { start() }.join()

        assertEquals(20, titles.size)
        assertEquals(listOf("虛構市議會通過「雲朵公園」擴建案 預計明年春天開放", "星河市試辦夜間公車 首週搭乘人次破萬",
            "虛構縣舉辦第一屆紙飛機大賽 最遠飛行紀錄出爐"), titles.take(3))
    }
}
