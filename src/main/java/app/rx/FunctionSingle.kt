/*
 * Runs a one-argument function on subscription and reports the outcome to a Single: type 0 emits
 * the result, with null replaced by Unit because a Single cannot emit null, while other types
 * discard it and emit Unit. Thrown Exceptions become onError.
 */
package app.rx

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class FunctionSingle(
    val constructFunc: (Any?) -> Any?,
    val funcParam: Any?,
    val type: Int) : SingleOnSubscribe<Any> {

    override fun subscribe(emitter: SingleEmitter<Any>) {
        when (type) {
            0 -> {
                try {
                    emitter.onSuccess(constructFunc.invoke(funcParam) ?: Unit)
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            }
            else -> {
                try {
                    constructFunc.invoke(funcParam)
                    emitter.onSuccess(Unit)
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            }
        }
    }
}
