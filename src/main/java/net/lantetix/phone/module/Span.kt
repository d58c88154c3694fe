/*
 * Appends text to a TextView one piece at a time, either plain or with one foreground color over
 * the whole piece.
 */
package net.lantetix.phone.module

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView

class Span(private val textView:TextView) {
    fun color(color:Int, block: () -> String){
        val spannable = SpannableString(block())
        // The span runs from 0 to the piece's length, so only this piece is colored, not earlier
        // text in the view.
        spannable.setSpan(ForegroundColorSpan(color), 0, spannable.length,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        textView.append(spannable)
    }

    fun normal(text:()->String){
        textView.append(text())
    }

}
