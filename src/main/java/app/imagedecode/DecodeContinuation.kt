/*
 * Resumes a suspended decode by storing the result, setting label's top bit while keeping its
 * lower bits, and re-entering decode with this same continuation object.
 */
package app.imagedecode

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class DecodeContinuation(val decoder: coil.decode.ImageDecoderDecoder, completion: Continuation<Any?>) : ContinuationImpl(completion) {
    var result: Any? = null

    var label: Int = 0

    var boundsRef: Ref.BooleanRef? = null

    var input: Any? = null

    override fun invokeSuspend(data: Result<Any?>): Any? {
        this.result = data
        this.label = label or Integer.MIN_VALUE
        return decoder.decode(this)
    }
}
