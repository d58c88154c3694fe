/*
 * Supplies the given fallback Single in place of any error, whatever the kind.
 */
package app.functions

import io.reactivex.Single

class FallbackSingleFunction<T>(private val fallback: Single<T>, private val kind: Int): (Throwable) -> Single<T> {
    override fun invoke(e: Throwable): Single<T> = when(kind) {
        0 -> fallback
        1 -> fallback
        else -> fallback
    }
}
