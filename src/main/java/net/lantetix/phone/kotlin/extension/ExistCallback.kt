/*
 * Result of an existence check, which lets callers chain a fallback block or a further check.
 */
package net.lantetix.phone.kotlin.extension

interface ExistCallback {
    fun others(block: () -> Unit)
    fun <T> elseIf(value: T?): ExistChecker<T> = ExistChecker(value)
}
