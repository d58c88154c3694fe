/*
 * Handles the outcome of a timed request, chosen by kind: kind 0 takes a result, kind 1 takes a
 * nullable error, and the default kind 2 sends the error and the elapsed time to
 * LauncherLogHelper.
 */
package app.rx

import kotlin.jvm.internal.Ref
import net.lantetix.phone.kotlin.extension.getResponseBody
import net.lantetix.phone.widget.instantlog.LauncherLogHelper
import retrofit2.Response

/**
 * action for logging timing
 */
internal class RequestTimingLogger(
    name: String,
    private val tag: String,
    private val startTime: Ref.LongRef,
    private val kind: Int = 2
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // A retrofit Response is unwrapped to its body before it is passed to
                // getResponseBody; any other value is passed as it is.
                if (arg is Response<*>) {
                    System.currentTimeMillis().let {
                        startTime.element
                        getResponseBody(arg.body())
                    }
                } else {
                    System.currentTimeMillis().let {
                        startTime.element
                        getResponseBody(arg)
                    }
                }
            }
            1 -> {
                (arg as Throwable?)?.let {
                    System.currentTimeMillis().let {
                        startTime.element
                    }
                }
            }
            else -> {
                (arg as Throwable?).let {
                    // Elapsed time is now minus startTime, so a start of 1000 and a now of 1250
                    // gives "in 250 ms"; a null error prints as "Exception: null".
                    LauncherLogHelper.sendLog("<<< [$tag] in ${System.currentTimeMillis() - startTime.element} ms\nException: $it")
                }
            }
        }
    }
}
