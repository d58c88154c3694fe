/*
 * Runs the block only for a non-null value. For null, it returns NotExistCallback instead.
 */
package net.lantetix.phone.kotlin.extension

class ExistChecker<T>(val value: T?) {
    fun exist(block: (T) -> Unit): ExistCallback {
        if (value == null) return NotExistCallback()
        block(value)
        return EmptyExistCallback()
    }
}
