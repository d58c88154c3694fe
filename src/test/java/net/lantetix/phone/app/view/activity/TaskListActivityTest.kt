package net.lantetix.phone.app.view.activity

import android.content.Intent
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.utils.EtIntent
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

/** The member-tasks link opens the member center, which opens the task list with the news API's open tasks and their points. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TaskListActivityTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun taskListShowsTheOpenTasksAndTheirPoints() {
        val app = RuntimeEnvironment.getApplication()
        LaunchApp.start(LaunchApp.device())
        // As DeepLinkUtil starts the main page for lantetix://member/tasks
        val intent = Intent(app, MainPageActivity::class.java).setAction(EtIntent.ACTION_SHOW_DEEP_LINK)
        MainPageActivity.EntryBuilder.with(4).menuTypeToTaskList().into(intent)
        val main = LaunchApp.start(intent)
        var next: Intent? = null
        for (i in 0 until 20) {
            next = shadowOf(main).nextStartedActivity ?: shadowOf(app).nextStartedActivity
            if (next?.component?.className == TaskListActivity::class.java.name) break
            LaunchApp.settle(1)
        }
        val taskList = LaunchApp.start(next!!)
        for (i in 0 until 20) if ("完成手機驗證" !in LaunchApp.texts(taskList.window.decorView)) LaunchApp.settle(1)

        val texts = LaunchApp.texts(taskList.window.decorView).map { it.trim() }
        for (shown in listOf("完成手機驗證", "+50", "填寫個人資料", "+30", "每日登入", "+5", "每日閱讀新聞", "+10")) {
            assertTrue("$shown in $texts", shown in texts)
        }
        assertFalse(texts.toString(), "已結束的活動任務" in texts)
    }
}
