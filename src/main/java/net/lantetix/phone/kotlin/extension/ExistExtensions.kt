/*
 * Inline form of ExistChecker.exist on any nullable receiver, so the block may return from the
 * caller.
 */
package net.lantetix.phone.kotlin.extension

inline fun <T> T?.exist(block: (T) -> Unit): ExistCallback {
    if (this == null) return NotExistCallback()
    block(this)
    return EmptyExistCallback()
}
