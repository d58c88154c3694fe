/*
 * Decides whether pieces of text placed in a row would be wider than a pixel limit. Each piece is
 * measured in a throwaway TextView with its own style, and the widths are summed. Results are
 * cached under a key built from every piece's fixed text, text and style. release empties the
 * cache and drops the activity.
 */
package net.lantetix.phone.helper

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.annotation.Px
import androidx.annotation.StyleRes
import java.lang.ref.WeakReference

class EtBreakLineHelper(activity: Activity) {

    private val activityRef = WeakReference(activity)
    private val resultCache = hashMapOf<String, Boolean>()

    fun release() {
        resultCache.clear()
        activityRef.clear()
    }

    fun shouldBreakLine(@Px maxLimitSize: Int, vararg breakLineDataVarargs: BreakLineData): Boolean {
        // Without a live activity nothing can be measured, so the answer is false.
        val activity = activityRef.get() ?: return false
        val id = breakLineDataVarargs.createId()

        // Only a cached true returns early; a cached false is measured again.
        if (resultCache[id] == true) {
            return true
        }

        var size = 0
        breakLineDataVarargs.forEach {
            val fakedTextView = TextView(activity).apply {
                setTextAppearance(it.styleResId)
                text = it.createContent()
            }
            val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            // An unspecified width spec yields the text's unconstrained width.
            fakedTextView.measure(measureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY))
            val width = fakedTextView.measuredWidth
            size += width
        }

        // For example, widths 120 and 90 against a limit of 200 sum to 210, so the result is true.
        resultCache[id] = size > maxLimitSize

        return resultCache[id] == true
    }

    private fun Array<out BreakLineData>.createId() = joinToString(separator = "") { data ->
        "${data.fixedText}-${data.text}-${data.styleResId}"
    }

    private fun BreakLineData.createContent(): String {
        return fixedText + text
    }


    data class BreakLineData(
        @StyleRes val styleResId: Int,
        val fixedText: String,
        val text: String,
    )
}
