package pe

import android.os.Handler
import android.os.Looper

/**
 * Lazy holders created on first use.
 */
object LazyFactory {
    fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    /** A main-thread handler, made when it is first needed. */
    fun create(id: Int): Lazy<Handler> = kotlin.lazy { Handler(Looper.getMainLooper()) }
}
