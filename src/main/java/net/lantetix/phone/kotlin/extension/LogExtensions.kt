package net.lantetix.phone.kotlin.extension

import java.util.Locale
import net.lantetix.module.utils.utils.EtLog

fun <T : Any> T.logDiff(other: Any?) {
}

fun <T : Any> T.logDiffAsync(other: Any?) {
}

/** Debug log of [message] under [tag]; [isFormat] marks a message already laid out for reading. */
@Suppress("UNUSED_PARAMETER")
fun logD(tag: String, message: String, isFormat: Boolean = false) {
    EtLog.d(tag, message)
}

fun logE(tag: String, message: String) {
    EtLog.e(tag, message)
}

/** Logs [message] in pieces of at most 4000 characters, as logcat cuts longer lines. */
fun logDLongString(tag: String, message: String) {
    message.chunked(4000).forEach { EtLog.d(tag, it) }
}

/** Seconds since [startTime] (in ms) with two decimals, e.g. "1.25". */
fun getTotalTimeString(startTime: Long): String =
    String.format(Locale.US, "%.2f", (System.currentTimeMillis() - startTime) / 1000f)

/** Debug log under [tag]; the message is built only when logging. */
inline fun dLog(tag: String, message: () -> String) {
    EtLog.d(tag, message())
}

/** Debug log of this text under the tag [tag] gives. */
inline fun String.logDebug(tag: () -> String) {
    EtLog.d(tag(), this)
}

/** Error log of this text. */
fun String.loge() {
    EtLog.e("Lantetix", this)
}
