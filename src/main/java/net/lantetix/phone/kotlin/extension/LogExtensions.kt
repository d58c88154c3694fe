package net.lantetix.phone.kotlin.extension

fun <T : Any> T.logDiff(other: Any?) {
}

fun <T : Any> T.logDiffAsync(other: Any?) {
}
