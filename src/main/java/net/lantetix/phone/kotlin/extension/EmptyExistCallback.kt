package net.lantetix.phone.kotlin.extension

/**
 * Returned when the value was present, so a chained others call ignores its block.
 */
class EmptyExistCallback: ExistCallback {
    override fun others(block: () -> Unit) {
        // The value existed, so the fallback block is skipped
    }
}
