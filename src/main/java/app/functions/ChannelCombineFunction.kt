package app.functions

import io.reactivex.functions.Function4
import retrofit2.Response

/**
 * Rx [Function4] adapter around a Kotlin four-argument combiner.
 * `mode` selects the repository it serves: 0 channel, 1 horoscope channel,
 * 2 recommended news list (yields a [Response]), 3 single channel, otherwise tarot.
 */
internal class ChannelCombineFunction(
    private val delegate: (Any, Any, Any, Any) -> Any?,
    private val mode: Int
) : Function4<Any, Any, Any, Any, Any> {
    /**
     * The cast checks the delegate's return type for its mode. A mismatch throws
     * ClassCastException here, not at the subscriber.
     */
    override fun apply(p0: Any, p1: Any, p2: Any, p3: Any): Any =
        when (mode) {
            // A null list or response passes the cast unchanged.
            0 -> delegate(p0, p1, p2, p3) as List<*>
            1 -> delegate(p0, p1, p2, p3) as List<*>
            2 -> delegate(p0, p1, p2, p3) as Response<*>
            3 -> delegate(p0, p1, p2, p3) as List<*>
            else -> delegate(p0, p1, p2, p3) as List<*>
        }
}
