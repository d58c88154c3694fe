/*
 * Implements an RxJava Action whose run reads the current time and the shared start-time
 * reference; the tag and credit arguments are not kept.
 */
package app.rx

import io.reactivex.functions.Action
import kotlin.jvm.internal.Ref

/**
 * action for timing
 */
internal class ElapsedTimeAction(
    tag: String,
    credit: String,
    private val startTime: Ref.LongRef
) : Action {
    override fun run() {
        System.currentTimeMillis().let {
            startTime.element
        }
    }
}
