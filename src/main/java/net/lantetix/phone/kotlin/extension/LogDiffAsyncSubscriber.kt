/*
 * Holds a value and a second object, which may be null, as an RxJava ObservableOnSubscribe typed
 * to items of Any.
 */
package net.lantetix.phone.kotlin.extension

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class LogDiffAsyncSubscriber<T>(private val instance: T, private val other: Any?) : ObservableOnSubscribe<Any> {

    override fun subscribe(emitter: ObservableEmitter<Any>) {
    }
}
