/*
 * Turns strings into HTML spans, colors and numbers, and reads an id from a URI's "id" query
 * parameter. The parsing helpers return a fallback (0, "", or a given default) on missing or
 * malformed input instead of throwing.
 */
package net.lantetix.module.common.extensions

import android.graphics.Color
import android.net.Uri
import android.text.Html
import android.text.Spanned
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.module.utils.utils.EtLog

/**
 * 設定字串
 * @return Spanned
 */
fun String.fromHtml(): Spanned {
    return if (EtEnvironment.isAtLeastVersionN) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(this)
    }
}

/**
 * 轉換成long
 */
fun String?.getParseLongId(): Long {
    var result = 0L
    if (this != null) {
        try {
            // Opaque URIs such as "mailto:x" make getQueryParameter throw
            // UnsupportedOperationException, which is treated as having no id.
            val id = try {
                Uri.parse(this).getQueryParameter("id")
            } catch (ex: UnsupportedOperationException) {
                null
            }
            if (id != null) {
                // A non-numeric id such as "abc" is logged and leaves the result at 0, and a
                // missing id also gives 0.
                result = id.toLong()
            }
        } catch (ex: NumberFormatException) {
            EtLog.e("EtStringExtsions", ex, "[getParseLongId] $this")
        }
    }
    return result
}

/**
 * 轉換成String
 */
fun String?.getParseStringId(): String {
    var result: String? = null
    if (this != null) {
        try {
            result = Uri.parse(this).getQueryParameter("id")
        } catch (ex: UnsupportedOperationException) {
            result = null
        }
    }
    // A null receiver, a missing parameter or an opaque URI all give an empty string.
    return result ?: ""
}

/**
 * 確定字串不為空，才會做block function
 */
fun String?.ifNotBlank(block: (String) -> Unit) {
    if (!this.isNullOrBlank()) {
        block(this)
    }
}

fun String?.toColorOrElse(defaultColorStr: String): Int {
    return try {
        var color = this
        // A "#" is added when it is absent, so "ff0000" becomes "#ff0000". For null or blank
        // input, parseColor throws and the default is used instead.
        if (color.isNullOrBlank().not() && color?.get(0) != '#') {
            color = "#$color"
        }
        Color.parseColor(color)
    } catch (e: Exception) {
        Color.parseColor(defaultColorStr)
    }
}

fun String?.toIntOrElse(default: Int): Int {
    return if (this == null) {
        default
    } else {
        try {
            // toInt accepts a leading sign but no surrounding spaces, so " 5" returns the default.
            toInt()
        } catch (e: NumberFormatException) {
            default
        }
    }
}

fun String?.toLongOrElse(default: Long): Long {
    return if (this == null) {
        default
    } else {
        try {
            toLong()
        } catch (e: NumberFormatException) {
            default
        }
    }
}
