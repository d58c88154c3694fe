package net.lantetix.module.common.extensions

import net.lantetix.module.utils.utils.EtLog

inline fun <reified T : Any> Any.asType(): T =
    this as? T ?: throw ClassCastException("$this cannot be cast to ${T::class.java.name}")

@Suppress("UNCHECKED_CAST")
inline fun <reified T> Any.asTypeOrNull(): T? = this as? T

/**
 * catch exception to prevent crash.
 */
fun <T, R> T.catchException(errorMsg: String, defaultResult: R, block: T.() -> R): R {
    // The default is kept whenever block throws an Exception. Errors and other Throwables still
    // propagate.
    var result = defaultResult
    try {
        result = block(this)
    } catch (e: Exception) {
        // the failure is logged and the default result is returned
        EtLog.e("catchException", e, errorMsg)
    }
    return result
}
