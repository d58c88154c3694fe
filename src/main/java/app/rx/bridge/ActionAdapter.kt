/*
 * Turns a callback object into an RxJava Action: `kind` says how to cast `ref`, and run() makes
 * one call on it. It waits on a Future, sends a completion Notification to a Consumer, completes a
 * Subscriber or Observer, or invokes a Kotlin no-argument function.
 */
package app.rx.bridge

import io.reactivex.Notification
import io.reactivex.Observer
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.concurrent.Future
import org.reactivestreams.Subscriber

class ActionAdapter(private val ref: Any, private val kind: Int) : Action {
    override fun run() {
        // A `ref` whose type does not match its `kind` throws ClassCastException when run.
        when (kind) {
            // get() blocks until the task ends; its value is dropped and any failure is thrown
            // from run().
            0 -> {
                (ref as Future<Any>).get()
            }
            1 -> {
                (ref as Consumer<Any>).accept(Notification.createOnComplete<Any>())
            }
            2 -> {
                (ref as Subscriber<Any>).onComplete()
            }
            3 -> {
                (ref as Observer<Any>).onComplete()
            }
            else -> {
                (ref as Function0<Any>).invoke()
            }
        }
    }
}
