package net.lantetix.phone.app.view.activity.pet

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.NumberPicker
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.PetMemberBean
import net.lantetix.phone.app.view.activity.PetMemberCenterActivity
import net.lantetix.phone.common.etprovider.IEtPetMember
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * A logged-in pet member opens the pet member centre: its card shows the points and its task list the open tasks of
 * the pet APIs; 全部 lists the tasks, and 會員資料 opens the profile with the member's data from the pet-member API. The
 * ID's last four digits and the address, typed in and saved on leaving, show when the profile is opened again.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PetMemberProfileActivityTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun profileShowsMemberDataFromApi() {
        val app = RuntimeEnvironment.getApplication()
        LaunchApp.start(LaunchApp.device())
        // The session an earlier pet-member login left (an account the stand-in knows)
        GlobalContext.get().get<IEtPetMember>().setMember(
            PetMemberBean("P0000001", "0912000001", "standin-token-pet01", "陳毛毛", "0912000001", "PC2026000001", 1), false)

        // the launch's own screens are not the centre's
        while (shadowOf(app).nextStartedActivity != null) continue
        val centre = LaunchApp.start(PetMemberCenterActivity.newIntent(app))
        val root = centre.window.decorView
        val list = centre.findViewById<RecyclerView>(R.id.recycler_view)
        // what the user sees scrolling the centre down
        fun seen(): List<String> = (0 until (list.adapter?.itemCount ?: 0)).flatMap { position ->
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            LaunchApp.texts(root)
        }
        LaunchApp.waitFor(60) { seen().let { "目前點數" in it && "登入寵物會員" in it && "完成個人資料" in it } }
        LaunchApp.show(centre, "pet-centre")
        val texts = seen()
        assertTrue(texts.toString(), "目前點數" in texts && "登入寵物會員" in texts && "無法取得會員卡資料" !in texts && "-" !in texts)

        // 全部 of its 新手任務 opens the task list
        (0 until list.adapter!!.itemCount).firstOrNull { position ->
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            LaunchApp.tap(root, "全部")
        }
        val tasks = LaunchApp.start(shadowOf(centre).nextStartedActivity)
        LaunchApp.waitFor(60) { "完成個人資料" in LaunchApp.texts(tasks.window.decorView) }
        assertTrue(LaunchApp.texts(tasks.window.decorView).toString(), "登入寵物會員" in LaunchApp.texts(tasks.window.decorView))

        list.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idle()
        LaunchApp.tap(root, "會員資料")
        val profile = LaunchApp.start(shadowOf(centre).nextStartedActivity)
        LaunchApp.waitFor(60) { "pet01@example.test" in LaunchApp.texts(profile.window.decorView) }
        assertTrue(LaunchApp.texts(profile.window.decorView).toString(), "pet01@example.test" in LaunchApp.texts(profile.window.decorView))

        // another city dragged up on the city picker's city wheel: the district wheel lists its districts, and its district is kept
        assertTrue(LaunchApp.tap(profile.window.decorView, "星河市雲朵區"))
        val picker = ShadowDialog.getLatestDialog().window!!.decorView
        val cities = picker.findViewById<NumberPicker>(R.id.picker1)
        LaunchApp.waitFor(10) { cities.height > 0 }
        val t = SystemClock.uptimeMillis()
        for ((i, y) in listOf(0.5f, 0.38f, 0.05f, 0.05f).withIndex()) cities.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 300L,
            if (i == 0) MotionEvent.ACTION_DOWN else if (i < 3) MotionEvent.ACTION_MOVE else MotionEvent.ACTION_UP, cities.width / 2f, cities.height * y, 0))
        val districts = picker.findViewById<NumberPicker>(R.id.picker2).displayedValues.toList()
        assertTrue("${cities.value} $districts", cities.value == 1 && districts == listOf("港口里") && LaunchApp.tap(picker, "確定"))
        LaunchApp.waitFor(10) { "霧島鎮港口里" in LaunchApp.texts(profile.window.decorView) }

        // the ID's last four digits and the mailing address typed in; leaving (back), 確定 to 資料尚未儲存 stores them
        fun field(v: android.view.View, hint: Int): android.widget.EditText? = (v as? android.widget.EditText)?.takeIf { it.hint == profile.getString(hint) }
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { field(g.getChildAt(it), hint) } }
        field(profile.window.decorView, R.string.pet_input_hint_enter_identity)!!.setText("4321")
        field(profile.window.decorView, R.string.pet_member_enter_address)!!.setText("月光街 2 號")
        profile.onBackPressed()
        LaunchApp.settle(1)
        val unsaved = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(LaunchApp.texts(unsaved).toString(), "資料尚未儲存，確定要離開嗎？" in LaunchApp.texts(unsaved) && LaunchApp.tap(unsaved, "確定"))
        LaunchApp.waitFor(30) { profile.isFinishing }
        assertTrue(profile.isFinishing)

        list.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idle()
        LaunchApp.tap(root, "會員資料")
        val reopened = LaunchApp.start(shadowOf(centre).nextStartedActivity)
        LaunchApp.waitFor(60) { "4321" in LaunchApp.texts(reopened.window.decorView) }
        val shown = LaunchApp.texts(reopened.window.decorView)
        assertTrue(shown.toString(), "4321" in shown && "月光街 2 號" in shown && "霧島鎮港口里" in shown)

        // another address saved with the bottom 儲存, then back, shows when the profile is opened again
        field(reopened.window.decorView, R.string.pet_member_enter_address)!!.setText("星光路 3 號")
        assertTrue(LaunchApp.tap(reopened.window.decorView, "儲存"))
        LaunchApp.waitFor(30) { reopened.findViewById<android.view.View>(R.id.progress_bar).visibility != android.view.View.VISIBLE }
        reopened.onBackPressed()
        LaunchApp.waitFor(30) { reopened.isFinishing }
        list.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idle()
        LaunchApp.tap(root, "會員資料")
        val third = LaunchApp.start(shadowOf(centre).nextStartedActivity)
        LaunchApp.waitFor(60) { LaunchApp.texts(third.window.decorView).any { it == "星光路 3 號" || it == "月光街 2 號" } }
        assertTrue(LaunchApp.texts(third.window.decorView).toString(), "星光路 3 號" in LaunchApp.texts(third.window.decorView))
    }
}
