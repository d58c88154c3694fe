/*
 * Implements both logger interfaces in one class: the fixed-tag methods pass the constructor tag,
 * and the custom-tag methods pass a caller-supplied tag, into the shared printLog. Each level
 * method checks the enabled flag before printing, except ERROR, which always proceeds; printLog
 * then drops everything below ERROR and writes only ERROR to Android Log. The c-prefixed methods
 * print through the matching level method and then, regardless of enabled, append a prefixed line
 * to the Crashlytics log. The API callbacks report failures and slow requests, gated by enabled.
 */
package net.lantetix.module.utils.delegates

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics

import net.lantetix.module.utils.EtEnvironment
import net.lantetix.module.utils.delegates.EtLogDelegate.ICustomTagLog
import net.lantetix.module.utils.delegates.EtLogDelegate.IFixedTagLog

class FixedTagLogger(override val tag: String) : IFixedTagLog, ICustomTagLog {
    /**
     * Snapshot of forceShowLog taken at construction; changing the global flag later does not
     * affect existing instances.
     */
    private val enabled: Boolean = EtEnvironment.forceShowLog
    /**
     * Only read by the detailed logApiRequest, together with enabled.
     */
    override var dumpApiDetail: Boolean = false

    override fun v(vararg args: Any) {
        if (enabled)
            printLog(Log.VERBOSE, tag, null, *args)
    }

    override fun d(vararg args: Any) {
        if (enabled)
            printLog(Log.DEBUG, tag, null, *args)
    }

    override fun i(vararg args: Any) {
        if (enabled)
            printLog(Log.INFO, tag, null, *args)
    }

    override fun w(vararg args: Any) {
        if (enabled)
            printLog(Log.WARN, tag, null, *args)
    }

    /**
     * No enabled check: ERROR output is produced even when forceShowLog was false.
     */
    override fun e(vararg args: Any) {
        printLog(Log.ERROR, tag, null, *args)
    }

    override fun v(e: Throwable, vararg args: Any) {
        if (enabled)
            printLog(Log.VERBOSE, tag, e, *args)
    }

    override fun d(e: Throwable, vararg args: Any) {
        if (enabled)
            printLog(Log.DEBUG, tag, e, *args)
    }

    override fun i(e: Throwable, vararg args: Any) {
        if (enabled)
            printLog(Log.INFO, tag, e, *args)
    }

    override fun w(e: Throwable, vararg args: Any) {
        if (enabled)
            printLog(Log.WARN, tag, e, *args)
    }

    override fun e(e: Throwable, vararg args: Any) {
        printLog(Log.ERROR, tag, e, *args)
    }

    override fun cv(vararg args: Any) {
        // The cast steers the call to the custom-tag overload cv(String?, vararg Any) instead of
        // this vararg-only one, so the constructor tag is used as the custom tag.
        cv(tag as String?, *args)
    }

    override fun cd(vararg args: Any) {
        cd(tag as String?, *args)
    }

    override fun ci(vararg args: Any) {
        ci(tag as String?, *args)
    }

    override fun cw(vararg args: Any) {
        cw(tag as String?, *args)
    }

    override fun ce(vararg args: Any) {
        ce(tag as String?, *args)
    }

    override fun logApiRequest(logTag: String?, reqTag: String, url: String) {
    }

    override fun logApiRequest(
        logTag: String?,
        reqTag: String,
        url: String,
        method: String,
        header: String,
        body: String
    ) {
        if (enabled && dumpApiDetail) {
            header.isBlank()
        }
    }

    override fun logApiResponse(logTag: String?, reqTag: String, responseBody: String) {
    }

    override fun logApiResponse(
        logTag: String?,
        reqTag: String,
        method: String,
        requestHeader: String,
        requestBody: String,
        responseHeader: String,
        responseBody: String
    ) {
    }

    /**
     * Writes the failure line under logTag whenever enabled, then adds a second line only if cost
     * reaches 1000.
     */
    override fun logApiFailure(logTag: String?, reqTag: String, cost: Long, throwable: Throwable) {
        if (!enabled) return
        Log.e(logTag, "$reqTag, [onFailure] cost: $cost, ${throwable.message}")
        logSlowRequest(cost, logTag, reqTag, "[onFailure]")
    }

    /**
     * Success is logged only for slow requests; the response body is not written.
     */
    override fun logApiSuccess(logTag: String?, reqTag: String, cost: Long, responseBody: String) {
        if (!enabled) return
        logSlowRequest(cost, logTag, reqTag, "[onSuccess]")
    }

    override fun v(customTag: String?, vararg args: Any) {
        if (enabled)
            printLog(Log.VERBOSE, customTag, null, *args)
    }

    override fun d(customTag: String?, vararg args: Any) {
        if (enabled)
            printLog(Log.DEBUG, customTag, null, *args)
    }

    override fun i(customTag: String?, vararg args: Any) {
        if (enabled)
            printLog(Log.INFO, customTag, null, *args)
    }

    override fun w(customTag: String?, vararg args: Any) {
        if (enabled)
            printLog(Log.WARN, customTag, null, *args)
    }

    override fun e(customTag: String?, vararg args: Any) {
        printLog(Log.ERROR, customTag, null, *args)
    }

    override fun v(customTag: String?, e: Throwable, vararg args: Any) {
        if (enabled)
            printLog(Log.VERBOSE, customTag, e, *args)
    }

    override fun d(customTag: String?, e: Throwable, vararg args: Any) {
        if (enabled)
            printLog(Log.DEBUG, customTag, e, *args)
    }

    override fun i(customTag: String?, e: Throwable, vararg args: Any) {
        if (enabled)
            printLog(Log.INFO, customTag, e, *args)
    }

    override fun w(customTag: String?, e: Throwable, vararg args: Any) {
        if (enabled)
            printLog(Log.WARN, customTag, e, *args)
    }

    override fun e(customTag: String?, e: Throwable, vararg args: Any) {
        printLog(Log.ERROR, customTag, e, *args)
    }

    /**
     * Printing goes through v and its enabled check, but the Crashlytics record below is made even
     * when enabled is false.
     */
    override fun cv(customTag: String?, vararg args: Any) {
        v(customTag, *args)
        recordToCrashlytics(Log.VERBOSE, customTag, *args)
    }

    override fun cd(customTag: String?, vararg args: Any) {
        d(customTag, *args)
        recordToCrashlytics(Log.DEBUG, customTag, *args)
    }

    override fun ci(customTag: String?, vararg args: Any) {
        i(customTag, *args)
        recordToCrashlytics(Log.INFO, customTag, *args)
    }

    override fun cw(customTag: String?, vararg args: Any) {
        w(customTag, *args)
        recordToCrashlytics(Log.WARN, customTag, *args)
    }

    override fun ce(customTag: String?, vararg args: Any) {
        e(customTag, *args)
        recordToCrashlytics(Log.ERROR, customTag, *args)
    }

    /**
     * Same path as d with a custom tag: DEBUG level, so printLog drops it after the enabled check.
     */
    override fun s(customTag: String?, vararg args: Any) {
        if (enabled)
            printLog(Log.DEBUG, customTag, null, *args)
    }

    override fun stackTrace(tag: String) {
        for (element in Exception().stackTrace) {
            element.toString()
        }
    }

    companion object {
        /**
         * Returns without output when no args are given. A null customTag falls back to "EtLog".
         * Every level below ERROR returns here, so only ERROR messages reach Log.e, with the
         * throwable attached when e is not null.
         */
        private fun printLog(level: Int, customTag: String?, e: Throwable?, vararg args: Any) {
            val message = joinArgs(*args) ?: return
            val tag = customTag ?: "EtLog"
            if(level == Log.VERBOSE || level == Log.INFO || level == Log.DEBUG || level == Log.WARN) return
            when (level) {
                Log.ERROR -> if (e == null) {
                    Log.e(tag, message)
                } else {
                    Log.e(tag, message, e)
                }
            }
        }

        /**
         * One arg is returned via toString; several are concatenated with no separator, e.g.
         * ("cost=", 5, "ms") gives "cost=5ms"; zero args yield null, which makes callers skip
         * output.
         */
        private fun joinArgs(vararg args: Any): String? {
            if (args.size == 1) {
                return args[0].toString()
            }
            if (args.size > 1) {
                val builder = StringBuilder()
                for (arg in args) {
                    builder.append(arg)
                }
                return builder.toString()
            }
            return null
        }

        private fun logSlowRequest(
            time: Long, logTag: String?, reqTag: String,
            callbackMethod: String
        ) {
            // Threshold is inclusive: cost 999 returns, while cost 1500 with reqTag "r1" and
            // "[onSuccess]" writes "r1, [onSuccess] req_cost: 1500".
            if (time < 1000) return

            Log.e(logTag, reqTag + ", " + callbackMethod + " req_cost: " + time)
        }

        private fun recordToCrashlytics(level: Int, customTag: String?, vararg args: Any) {
            // Runs with no enabled check. The level picks a one-letter prefix, e.g. WARN with tag
            // "Net" and args ("a", 1) becomes "W/Net: a1"; a null tag prints as "null", and an
            // unlisted level leaves the message unprefixed.
            var message = joinArgs(*args) ?: return
            when (level) {
                Log.VERBOSE -> message = "V/$customTag: $message"
                Log.DEBUG -> message = "D/$customTag: $message"
                Log.INFO -> message = "I/$customTag: $message"
                Log.WARN -> message = "W/$customTag: $message"
                Log.ERROR -> message = "E/$customTag: $message"
                Log.ASSERT -> message = "A/$customTag: $message"
            }
            FirebaseCrashlytics.getInstance().log(message)
        }
    }
}
