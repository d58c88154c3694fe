/*
 * Supplies the subscribe step for a Single by calling the callback with the stored error at
 * subscription time, on whichever thread subscribes. An Exception from the callback is routed to
 * onError; an Error is not caught.
 */
package app.rx

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Runs the callback with the error on subscription and emits the outcome.
 */
internal class MainThreadSingleSubscriber(
    private val callback: (Throwable) -> Any?,
    private val error: Throwable,
    private val kind: Int
) : SingleOnSubscribe<Any?> {
    override fun subscribe(emitter: SingleEmitter<Any?>) {
        when (kind) {
            0 -> {
                try {
                    callback(error)
                    // Kind 0 ignores the callback's return value and always emits Unit.
                    emitter.onSuccess(Unit)
                } catch (e: Exception) {
                    emitter.onError(e)
                }
                Unit
            }
            else -> {
                try {
                    // A Single cannot emit null, so a null return is emitted as Unit.
                    emitter.onSuccess(callback(error) ?: Unit)
                } catch (e: Exception) {
                    emitter.onError(e)
                }
                Unit
            }
        }
    }
}
