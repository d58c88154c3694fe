/*
 * Wraps a callback so that it runs on the main thread, selected by kind: kinds 0 and 1 pass the
 * argument through unchanged, kind 2 casts it to Disposable, and any other kind casts it to
 * Throwable. On the main thread the callback runs directly. On any other thread, a Single built
 * around the callback is subscribed on the given scheduler, and the caller blocks in blockingGet
 * until that Single emits. Only kind 0 returns the resulting value; the other kinds return Unit.
 */
package app.rx

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import net.lantetix.phone.helper.ActionBinding
import net.lantetix.phone.kotlin.extension.isMainThread

/**
 * dispatch callback to main thread
 */
internal class MainThreadDispatcher(
    private val callback: (Any?) -> Any?,
    private val mainScheduler: Scheduler,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                when {
                    // Calling directly here avoids blocking the main thread on a Single that is
                    // scheduled on the main scheduler.
                    isMainThread -> callback(arg)
                    else -> Single.create(FunctionSingle(callback, arg, 0)).subscribeOn(mainScheduler).blockingGet()
                }
            }
            1 -> {
                when {
                    isMainThread -> callback(arg)
                    else -> Single.create(FunctionSingle(callback, arg, 1)).subscribeOn(mainScheduler).blockingGet()
                }
                // The value from either branch is dropped, so kind 1 always returns Unit.
                Unit
            }
            // The cast throws if arg is null or is not a Disposable.
            2 -> {
                (arg as Disposable).let {
                    when {
                        isMainThread -> callback(it)
                        else -> Single.create(
                            ActionBinding(
                                callback,
                                it
                            )
                        ).subscribeOn(mainScheduler).blockingGet()
                    }
                }
                Unit
            }
            else -> {
                (arg as Throwable).let {
                    // Off the main thread, MainThreadSingleSubscriber with kind 0 calls back with
                    // the error and emits Unit, so an Exception from the callback comes back out
                    // of blockingGet.
                    when {
                        isMainThread -> callback(it)
                        else -> Single.create(
                            MainThreadSingleSubscriber(
                                callback,
                                it,
                                0
                            )
                        ).subscribeOn(mainScheduler).blockingGet()
                    }
                }
                Unit
            }
        }
    }
}
