/*
 * Wraps the internal reflection isCaptured check as a function object that reports whether an
 * unwrapped type is captured.
 */
package captured

import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructorKt
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType

object CapturedTypeCheck : (UnwrappedType) -> Boolean {
    override fun invoke(type: UnwrappedType): Boolean {
        return CapturedTypeConstructorKt.isCaptured(type)
    }
}
