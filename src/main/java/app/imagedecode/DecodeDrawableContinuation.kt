/*
 * Resumes a suspended step by storing the result, setting label's top bit while keeping its lower
 * bits, and re-entering decoder2's b with null and this same continuation object.
 */
package app.imagedecode

import android.graphics.drawable.Drawable
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class DecodeDrawableContinuation(val decoder2: coil.decode.ImageDecoderDecoder, completion: Continuation<Any?>) : ContinuationImpl(completion) {
    var result: Any? = null

    var label: Int = 0

    var decoder: coil.decode.ImageDecoderDecoder? = null

    var drawable: Drawable? = null

    override fun invokeSuspend(data: Result<Any?>): Any? {
        this.result = data
        this.label = label or Integer.MIN_VALUE
        return decoder2.b(null, this)
    }
}
