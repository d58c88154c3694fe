package net.lantetix.phone.app.view.activity

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.EditText
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** An article's comment button lists its comments; a member's new comment joins the list. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CommentActivityTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun commentsAreListedAndAdded() {
        System.setProperty(NewsApiStandIn.PROPERTY, NewsApiStandIn.start())
        val app = RuntimeEnvironment.getApplication()
        LaunchApp.online(app)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        LaunchApp.start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // A member signs in through the program's member repository (its login screen's path)
        GlobalContext.get().get<IMemberXRepository> { parametersOf("CommentActivityTest") }
            .login(null, null, "reader01@example.test", "demo1234").subscribe({}, { throw it })
        LaunchApp.settle(3)
        // On an article, the member taps the footer's comment button
        val article = LaunchApp.start(Intent(app, NewsContentActivity::class.java)
            .putExtras(NewsContentActivity.BundleBuilder.with(101001, 1).build()))
        article.findViewById<View>(R.id.et_footer_btn_comment_text).performClick()
        val comments = LaunchApp.start(shadowOf(article).nextStartedActivity)
        fun shown() = LaunchApp.texts(comments.findViewById(R.id.list))
        for (i in 0 until 10) if ("公園擴建好消息，期待春天！" !in shown()) LaunchApp.settle(1)
        assertTrue(shown().toString(), shown().containsAll(listOf("公園擴建好消息，期待春天！", "希望多種一些樹。")))

        // The member types a comment and sends it: it joins the list
        comments.findViewById<EditText>(R.id.input_text).setText("公園旁可以加蓋停車場嗎？")
        comments.findViewById<View>(R.id.send_btn).performClick()
        for (i in 0 until 10) if ("公園旁可以加蓋停車場嗎？" !in shown()) LaunchApp.settle(1)
        assertTrue(shown().toString(), "公園旁可以加蓋停車場嗎？" in shown() && "希望多種一些樹。" in shown())
    }
}
