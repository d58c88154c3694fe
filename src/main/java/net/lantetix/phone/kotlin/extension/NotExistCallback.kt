/*
 * Implements ExistCallback so that others always runs the given block at once, on the calling
 * thread.
 */
package net.lantetix.phone.kotlin.extension

class NotExistCallback : ExistCallback {
    override fun others(block: () -> Unit) {
        block()
    }
}
