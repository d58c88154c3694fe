package rx

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Runs [function] when subscribed and then succeeds with Unit, so a blocking get waits for it.
 */
class FunctionSingleOnSubscribe(private val function: () -> Any?) : SingleOnSubscribe<Any> {
    override fun subscribe(emitter: SingleEmitter<Any>) {
        function.invoke()
        emitter.onSuccess(Unit)
    }
}
