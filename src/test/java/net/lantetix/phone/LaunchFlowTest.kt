package net.lantetix.phone

import com.google.gson.Gson
import com.google.gson.JsonParser
import io.reactivex.schedulers.Schedulers
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import net.lantetix.phone.app.model.data.requestvo.MemberXAddBookmarkReqVo
import net.lantetix.phone.app.view.activity.FavoriteChannelActivity
import net.lantetix.phone.app.view.activity.MainPageActivity
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.database.dao.NewsBookmarkDao
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.MemberUtils
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * From the launcher, past member login (a member with channel subscriptions logs in), the main page shows the news
 * API's channels and news titles; the member's next launch reaches it directly and stores the member's bookmarks that
 * the server holds, one added after the login included.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchFlowTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun launchReachesMainPageWithChannelsAndNewsAlsoForAReturningUser() {
        val activity = LaunchApp.walk(login = "reader01@example.test" to "demo1234")
        assertTrue("reached ${activity.javaClass.simpleName}", activity is MainPageActivity)

        val data = NewsApiStandIn::class.java.getResourceAsStream("/newsapi/news.json")!!
            .use { JsonParser.parseReader(InputStreamReader(it, Charsets.UTF_8)).asJsonObject }
        val channel = data.getAsJsonArray("channels")[0].asJsonObject
        val newsTitles = data.getAsJsonArray("news").map { it.asJsonObject }
            .filter { it["channel"].asLong == channel["id"].asLong }.map { it["title"].asString }
        val texts = LaunchApp.texts(activity.window.decorView)
        assertTrue("channel ${channel["title"]} in $texts", channel["title"].asString in texts)
        assertTrue("a news title of the channel in $texts", texts.any { it in newsTitles })

        // after the login the member bookmarks an article elsewhere: the server holds it, this device doesn't
        val newsId = 102003L
        bookmarkOnServer(newsId, type = 1)
        val dao = GlobalContext.get().get<NewsBookmarkDao>()
        fun stored() = dao.getAll().subscribeOn(Schedulers.io()).blockingGet().any { it.id == newsId }
        assertFalse("stored before the next launch", stored())

        // launched again, as the returning member with the state the first launch stored
        val screens = mutableListOf<String>()
        val again = LaunchApp.walk { screen, _ -> screens += screen.javaClass.simpleName }
        assertTrue("reached ${again.javaClass.simpleName}", again is MainPageActivity)
        assertFalse("no channel picker among $screens", FavoriteChannelActivity::class.java.simpleName in screens)
        val shown = LaunchApp.texts(again.window.decorView)
        assertTrue("channel ${channel["title"]} in $shown", channel["title"].asString in shown)
        assertTrue("the server's bookmark stored by the launch", LaunchApp.waitFor(10) { stored() })
    }

    /** Adds a news bookmark for the logged-in member through the member API of the API list. */
    private fun bookmarkOnServer(newsId: Long, type: Int) {
        val request = MemberXAddBookmarkReqVo<Any>("put_favorite", "app", MemberUtils.partnerHash(),
            EtProvider.memberX.member.account, EtAppController.getBookmarkNewsCampaign(), newsId.toString())
            .apply { subId = type.toString() }
        val connection = URL(EtProvider.appData.apiList.apiMemberX).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(Gson().toJson(request).toByteArray()) }
        assertEquals(200, connection.responseCode)
        val answer = connection.inputStream.use { JsonParser.parseReader(InputStreamReader(it, Charsets.UTF_8)).asJsonObject }
        assertTrue(answer.toString(), answer.getAsJsonObject("info")?.has("favorite_id") == true)
    }
}
