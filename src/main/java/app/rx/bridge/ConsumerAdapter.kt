/*
 * Turns `ref` into an RxJava Consumer chosen by `kind`. It runs an Action and ignores the value,
 * offers the value to a Queue, gives it as a Disposable to an ObserverResourceWrapper, or passes
 * it to a Kotlin one-argument function.
 */
package app.rx.bridge

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.operators.observable.ObserverResourceWrapper
import java.util.Queue

class ConsumerAdapter(private val ref: Any, private val kind:Int) : Consumer<Any> {
    override fun accept(t: Any) {
        when (kind) {
            0 -> {
                (ref as Action).run()
            }
            // The boolean returned by offer is not checked.
            1 -> {
                (ref as Queue<Any>).offer(t)
            }
            2 -> {
                // `t` must be a Disposable here; any other value throws ClassCastException.
                return (ref as ObserverResourceWrapper<Any>).setResource(t as Disposable)
            }
            else -> {
                (ref as Function1<Any, Any>).invoke(t)
            }
        }
    }

}
