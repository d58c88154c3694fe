package net.lantetix.phone.app.view.activity

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * A member opens an article's comments from the main page: the stand-in's comments show; an empty comment is
 * refused; two posted comments are listed with the input cleared each time; opened again (the posted ones now from the
 * server), the member likes one, replies to a comment without replies and reads the reply under its 查看回覆, deletes
 * the other, and reports another member's comment.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CommentActivityTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun memberCommentsOnATappedArticle() {
        val main = LaunchApp.walk(login = "reader01@example.test" to "demo1234")
        val title = "虛構市議會通過「雲朵公園」擴建案 預計明年春天開放"
        LaunchApp.waitFor(30) { LaunchApp.tap(main.window.decorView, title) }
        val pager = LaunchApp.start(shadowOf(main).nextStartedActivity)
        val button = pager.findViewById<View>(R.id.et_footer_btn_comment_text)
        LaunchApp.waitFor(30) { button.isEnabled }
        // the footer's comment button shows its word or the count
        assertTrue(button.isShown && (button as TextView).text.isNotBlank())
        button.performClick()
        var comments = LaunchApp.start(shadowOf(pager).nextStartedActivity)
        fun shown() = LaunchApp.texts(comments.findViewById(R.id.list))
        // The user scrolls the list to its top or its end
        fun scroll(toEnd: Boolean) {
            val list = comments.findViewById<RecyclerView>(R.id.list)
            list.scrollToPosition(if (toEnd) list.adapter!!.itemCount - 1 else 0)
            LaunchApp.settle(1)
        }
        fun everyRow(): List<String> = shown().also { scroll(toEnd = true) } + shown().also { scroll(toEnd = false) }
        LaunchApp.waitFor(30) { "公園擴建好消息，期待春天！" in shown() }
        assertTrue(shown().toString(), shown().containsAll(listOf("公園擴建好消息，期待春天！", "希望多種一些樹。")))

        val input = comments.findViewById<EditText>(R.id.input_text)
        val send = comments.findViewById<View>(R.id.send_btn)
        assertFalse("an empty comment can be sent", send.isEnabled)
        for (text in listOf("公園旁可以加蓋停車場嗎？", "期待溜滑梯！")) {
            input.setText(text)
            send.performClick()
            LaunchApp.waitFor(30) { text in shown() && input.text.isEmpty() }
            assertTrue(shown().toString() + " input: " + input.text, text in shown() && input.text.isEmpty())
        }

        // Back on the article the member opens the comments again: the posted ones now come from the server
        comments.finish()
        LaunchApp.settle(1)
        button.performClick()
        comments = LaunchApp.start(shadowOf(pager).nextStartedActivity)
        LaunchApp.waitFor(30) { "期待溜滑梯！" in everyRow() }

        // The row of a comment: its like and report-or-delete buttons
        fun row(text: String): View {
            fun find(v: View): View? = if ((v as? TextView)?.text?.toString() == text) v
                else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            var v = find(comments.findViewById(R.id.list)) ?: scroll(toEnd = true).let { find(comments.findViewById(R.id.list)) }
                ?: throw AssertionError("$text not in ${everyRow()}")
            while (v.id != R.id.root_comment_view) v = v.parent as View
            return v
        }
        fun like(text: String) = row(text).findViewById<View>(R.id.like_text)
        like("公園旁可以加蓋停車場嗎？").performClick()
        LaunchApp.waitFor(30) { like("公園旁可以加蓋停車場嗎？").isSelected }
        assertTrue("liked", like("公園旁可以加蓋停車場嗎？").isSelected)

        // A reply to a comment without replies: its 查看回覆 lists the reply, with no 回覆載入失敗
        row("公園擴建好消息，期待春天！").findViewById<View>(R.id.reply_text).performClick()
        LaunchApp.waitFor(10) { "回覆 阿霧" in LaunchApp.texts(comments.window.decorView) }
        comments.findViewById<EditText>(R.id.input_text).setText("春天一起去野餐！")
        comments.findViewById<View>(R.id.send_btn).performClick()
        fun viewReplies(): View? = row("公園擴建好消息，期待春天！").let { r -> (r.parent as ViewGroup).let { it.getChildAt(it.indexOfChild(r) + 1) } }
            ?.takeIf { it.findViewById<TextView>(R.id.see_reply_text)?.run { isShown && text == "查看回覆" } == true }
        LaunchApp.waitFor(30) { viewReplies() != null }
        assertTrue("no 查看回覆 under the comment: ${everyRow()}", viewReplies() != null)
        viewReplies()!!.findViewById<View>(R.id.see_reply_touch_area).performClick()
        LaunchApp.waitFor(30) { "春天一起去野餐！" in everyRow() }
        assertTrue(everyRow().toString(), "春天一起去野餐！" in everyRow() && !ShadowToast.showedToast("回覆載入失敗"))

        row("期待溜滑梯！").findViewById<View>(R.id.report_or_delete_text).performClick()
        LaunchApp.settle(1)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        LaunchApp.waitFor(30) { "期待溜滑梯！" !in everyRow() }
        assertTrue(everyRow().toString(), "期待溜滑梯！" !in everyRow() && "公園旁可以加蓋停車場嗎？" in everyRow())

        row("公園擴建好消息，期待春天！").findViewById<View>(R.id.report_or_delete_text).performClick()
        LaunchApp.waitFor(30) { (ShadowDialog.getLatestDialog()?.findViewById<RadioGroup>(R.id.radio_group)?.childCount ?: 0) > 0 }
        val report = ShadowDialog.getLatestDialog()!!
        report.findViewById<RadioGroup>(R.id.radio_group).getChildAt(0).performClick()
        report.findViewById<View>(R.id.send_btn).performClick()
        fun dialogTexts() = ShadowDialog.getLatestDialog()?.window?.decorView?.let { LaunchApp.texts(it) }.orEmpty()
        LaunchApp.waitFor(30) { "已收到您的檢舉" in dialogTexts().joinToString() }
        assertTrue(dialogTexts().toString(), "已收到您的檢舉" in dialogTexts().joinToString())
    }
}
