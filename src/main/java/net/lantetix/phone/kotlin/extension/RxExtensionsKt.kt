package net.lantetix.phone.kotlin.extension

import android.os.Looper
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * @return check if current thread is main thread
 */
inline val isMainThread: Boolean
    get() = Looper.myLooper() == Looper.getMainLooper()

/**
 * switch thread more easy.
 *
 * @param subscribeScheduler scheduler for subscribeOn, worker thread as default.
 * @param observeScheduler scheduler for map/doOnSuccess/doOnError, main thread as default.
 * @return subscribeOn(subscribeScheduler).observeOn(observeScheduler)
 */
fun <T> Single<T>.async(
    subscribeScheduler: Scheduler = Schedulers.io(),
    observeScheduler: Scheduler = AndroidSchedulers.mainThread()
): Single<T> {
    // observeOn only affects operators chained after this call; operators before it keep running
    // on subscribeScheduler.
    return this.subscribeOn(subscribeScheduler).observeOn(observeScheduler)
}

/**
 * A shortcut us doOnDispose with xxxScheduler.
 *
 * @param scheduler Represents an object that schedules units of work.
 *                  run on main thread when as default.
 * @param block code you want to execute.
 */
fun <T> Single<T>.doOnDisposeX(scheduler: Scheduler = AndroidSchedulers.mainThread(), block: () -> Unit): Single<T> {
    return doOnDispose {
        // Only posts block, so disposal finishes without waiting for it, and anything block throws
        // never reaches this Single.
        scheduler.scheduleDirect {
            block()
        }
    }.onBlockingGetErrorResumeNext()
}

/**
 * A shortcut us doOnError with xxxScheduler.
 *
 * @param scheduler Represents an object that schedules units of work.
 *                  run on main thread when as default.
 * @param block fun (it: Throwable) -> Unit
 */
fun <T> Single<T>.doOnErrorX(scheduler: Scheduler = AndroidSchedulers.mainThread(), block: (Throwable) -> Unit): Single<T> {
    // block runs later on scheduler; the error itself still goes downstream immediately.
    return doOnError { error ->
        scheduler.scheduleDirect {
            block(error)
        }
    }.onBlockingGetErrorResumeNext()
}

/**
 * A shortcut us doOnSubscribe with xxxScheduler.
 *
 * @param scheduler Represents an object that schedules units of work.
 *                  run on main thread when as default.
 * @param block fun (it: Disposable) -> Unit
 */
fun <T> Single<T>.doOnSubscribeX(scheduler: Scheduler = AndroidSchedulers.mainThread(), block: (Disposable) -> Unit): Single<T> {
    return doOnSubscribe { disposable ->
        scheduler.scheduleDirect {
            block(disposable)
        }
    }.onBlockingGetErrorResumeNext()
}

/**
 * A shortcut us doOnSuccess with xxxScheduler.
 *
 * @param scheduler Represents an object that schedules units of work.
 *                  run on main thread when as default.
 * @param block fun (it: T) -> Unit
 */
fun <T : Any> Single<T>.doOnSuccessX(scheduler: Scheduler = AndroidSchedulers.mainThread(), block: (T) -> Unit): Single<T> {
    // Success is passed downstream right after block is posted, before block has run on scheduler.
    return doOnSuccess { t ->
        scheduler.scheduleDirect {
            block(t)
        }
    }.onBlockingGetErrorResumeNext()
}

/**
 * A shortcut us map with xxxScheduler.
 *
 * @param scheduler Represents an object that schedules units of work.
 *                  run on main thread when as default.
 * @param block fun (it: T) -> R
 */
fun <T : Any, R : Any> Single<T>.mapX(scheduler: Scheduler = AndroidSchedulers.mainThread(), block: (T) -> R): Single<R> {
    // The upstream thread waits in blockingGet until block finishes on scheduler, so this map must
    // not run on a thread that scheduler needs (on the main thread with the main scheduler, block
    // runs directly); an exception from block fails the Single.
    return map { t ->
        if (isMainThread && scheduler == AndroidSchedulers.mainThread()) block(t)
        else Single.fromCallable { block(t) }.subscribeOn(scheduler).blockingGet()
    }.onBlockingGetErrorResumeNext()
}

/**
 * Return success when predicate() return true.
 * Return Throwable(message) when predicate() return false.
 *
 * @param message optional
 * @param predicate Represents a predicates
 *
 * Example:
 * process: flatMap {
 *      if (predicate(it)) {
 *          return Single.just(it)
 *      } else {
 *          return Single.error(Throwable(message))
 *      }
 * }
 */
inline fun <T : Any> Single<T>.matchOrError(message: String? = null, crossinline predicate: (T) -> Boolean): Single<T> {
    return flatMap { t ->
        if (predicate(t)) {
            Single.just(t)
        } else {
            // Without a message, the error's message is null.
            Single.error(Throwable(message))
        }
    }
}

/**
 * For dealing with exceptions from blockingGet, return Single.error() as ac default.
 */
fun <T> Single<T>.onBlockingGetErrorResumeNext(): Single<T> {
    // blockingGet wraps a checked exception in a plain RuntimeException: the original is re-emitted
    return onErrorResumeNext {
        Single.error(it.takeIf { e -> e.javaClass == RuntimeException::class.java }?.cause ?: it)
    }
}

/**
 * A shortcut us onErrorReturn with xxxScheduler.
 *
 * @param scheduler Represents an object that schedules units of work.
 *                  run on main thread when as default.
 * @param block fun (it: Throwable) -> T
 */
fun <T : Any> Single<T>.onErrorReturnX(scheduler: Scheduler = AndroidSchedulers.mainThread(), block: (Throwable) -> T): Single<T> {
    // Same wait as mapX: the thread delivering the error waits for block on scheduler, and its
    // result becomes the success value.
    return onErrorReturn { error ->
        Single.fromCallable { block(error) }.subscribeOn(scheduler).blockingGet()
    }.onBlockingGetErrorResumeNext()
}

/**
 * Repeat operator with period delay
 *
 * @param delay Delay before resubscribing
 * @param unit TimeUnit to use for the delay
 *
 * Example:
 * val subscription = mySingle.periodRepeat(10, TimeUnit.MINUTES)
 */
fun <T : Any> Single<T>.periodRepeat(delay: Long, unit: TimeUnit): Flowable<T> {
    // Resubscribes delay after each success, until disposed; an error ends the Flowable without a
    // retry.
    return repeatWhen { it.delay(delay, unit) }
}
