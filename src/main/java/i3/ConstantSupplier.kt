package i3

import app.functions.FallbackOnError
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import net.lantetix.phone.app.model.repository.api.ILogGa4ApiModel
import net.lantetix.phone.app.model.repository.api.LogGa4ApiModel
import net.lantetix.phone.module.analytics.ga4.helper.Ga4AdultHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4MainPageHelper

/**
 * Suppliers shared by the repositories and helpers: each call site passes its own id.
 */
object ConstantSupplier {

    /**
     * Subscribes [source] on the io scheduler; an error becomes the fallback value of the call site's [id]
     * ([FallbackOnError]: an empty list, empty plugins, an invalid daily weather, ...), so it never fails the zip.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T : Any> wrapSingle(id: Int, source: Single<T>): Single<T> =
        source.subscribeOn(Schedulers.io()).onErrorReturn { FallbackOnError(id).apply(it) as T }

    @JvmStatic
    fun <T : Any> wrap(id: Int, source: Single<T>): Single<T> = wrapSingle(id, source)

    @JvmStatic
    fun <T : Any> onErrorFallback(id: Int, source: Single<T>): Single<T> = wrapSingle(id, source)

    @JvmStatic
    fun <T : Any> supplyTaskKey(id: Int, source: Single<T>): Single<T> = wrapSingle(id, source)

    /** A failed list request becomes an empty list, so it never fails the zip. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T : Any> withType(id: Int, source: Single<T>): Single<T> =
        wrapSingle(id, source).onErrorReturn { emptyList<Any>() as T }

    @JvmStatic
    fun lazyProvider(id: Int): Lazy<ILogGa4ApiModel> = lazy { LogGa4ApiModel() }

    @JvmStatic
    fun lazyFor(id: Int): Lazy<Ga4AdultHelper> = lazy { Ga4AdultHelper() }

    @JvmStatic
    fun createLazy(id: Int): Lazy<Ga4AdultHelper> = lazyFor(id)

    @JvmStatic
    fun create(id: Int): Lazy<Ga4MainPageHelper> = lazy { Ga4MainPageHelper() }

    @JvmStatic
    fun builderOf(key: Any?, separator: String): StringBuilder = StringBuilder().append(key).append(separator)

    @JvmStatic
    fun <T> getFromEnd(list: List<T>, offset: Int): T = list[list.size - offset]
}
