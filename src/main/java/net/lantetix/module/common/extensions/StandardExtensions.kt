/*
 * Scope helpers like apply and run that also hand one extra argument to the block.
 */
package net.lantetix.module.common.extensions

@Suppress("NOTHING_TO_INLINE")
inline fun <T, S> T.applyWith(s: S, options: T.(s: S) -> Unit): T {
    this.options(s)
    return this
}

@Suppress("NOTHING_TO_INLINE")
inline fun <T, R, S> T.runWith(s: S, options: T.(s: S) -> R): R = options(s)
