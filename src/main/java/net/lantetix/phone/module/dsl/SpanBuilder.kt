/*
 * DSL for building a TextView's text from pieces: each color or normal call appends its block's
 * string in call order, colored pieces wrapped in a foreground span.
 */
package net.lantetix.phone.module.dsl

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * 依序給定一些 「色碼」 + 「文字」，組成最終文字
 */
class SpanBuilder(private val textView: TextView) {
    init {
        // Clearing here makes each setSpanText call replace, not extend, the existing text.
        this.textView.text = null
    }

    fun color(color: Int, block: () -> String) {

        SpannableString(block()).apply {
            setSpan(
                ForegroundColorSpan(color),
                0,
                length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            textView.append(this)
        }
    }

    fun normal(text: () -> String) {
        textView.append(text())
    }
}

fun TextView.setSpanText(builder: SpanBuilder.() -> Unit) {
    builder(SpanBuilder(this))
}
