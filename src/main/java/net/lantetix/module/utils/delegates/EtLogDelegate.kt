package net.lantetix.module.utils.delegates

/**
 * Both create overloads return a FixedTagLogger. Each one reads EtEnvironment.forceShowLog once
 * when it is built, so set that flag before creating loggers.
 */
object EtLogDelegate {

    /**
     * Create a logger instance that has "EtLog" as its tag.
     *
     * @return a ICustomTag logger instance
     */
    fun create(): ICustomTagLog {
        // printLog also falls back to "EtLog" when customTag is null, so both paths log under the
        // same tag.
        return FixedTagLogger("EtLog")
    }

    /**
     * Create a logger instance that has fixed tag
     *
     * @param tag setup the fixed tag for this instance
     * @return a FixedTag log instance
     */
    fun create(tag: String): IFixedTagLog {
        // This is the same FixedTagLogger class as create() returns; only the interface it is
        // returned as differs.
        return FixedTagLogger(tag)
    }

    /**
     * These methods are shared by both logger interfaces. In FixedTagLogger the api methods write
     * nothing unless forceShowLog was set when that logger was built.
     */
    interface ICommonTagLog {

        /**
         * Whether api request details are dumped,
         * read by the detailed ICommonTagLog.logApiRequest
         */
        var dumpApiDetail: Boolean

        fun logApiRequest(logTag: String?, reqTag: String, url: String)

        fun logApiResponse(logTag: String?, reqTag: String, responseBody: String)

        fun logApiRequest(
            logTag: String?,
            reqTag: String,
            url: String, method: String, header: String, body: String
        )

        fun logApiResponse(
            logTag: String?,
            reqTag: String,
            method: String,
            requestHeader: String,
            requestBody: String,
            responseHeader: String,
            responseBody: String
        )

        /**
         * FixedTagLogger writes throwable.message, not the stack trace, under logTag. It also adds
         * a slow-request line when cost is 1000 or more.
         */
        fun logApiFailure(
            logTag: String?,
            reqTag: String,
            cost: Long,
            throwable: Throwable,
        )

        fun stackTrace(tag: String)

        /**
         * FixedTagLogger does not write responseBody. Only a cost of 1000 or more produces a line,
         * e.g. cost 1500 with reqTag "r" logs "r, [onSuccess] req_cost: 1500".
         */
        fun logApiSuccess(
            logTag: String?,
            reqTag: String,
            cost: Long,
            responseBody: String
        )
    }

    /**
     * This logger is bound to one tag, and calls carry only message parts. The parts are joined
     * with no separator, e.g. ("id=", 5) gives "id=5". A call with no args logs nothing.
     */
    interface IFixedTagLog : ICommonTagLog {
        /**
         * Every plain and throwable overload uses this tag. The c-prefixed methods also put it in
         * the Crashlytics line.
         */
        val tag: String

        /**
         * VERBOSE level log, skipped unless forceShowLog is set
         *
         * @param args string building blocks to be logged
         */
        fun v(vararg args: Any)

        /**
         * DEBUG level log, skipped unless forceShowLog is set
         *
         * @param args string building blocks to be logged
         */
        fun d(vararg args: Any)

        /**
         * INFO level log, skipped unless forceShowLog is set
         *
         * @param args string building blocks to be logged
         */
        fun i(vararg args: Any)

        /**
         * WARN level log, skipped unless forceShowLog is set
         *
         * @param args string building blocks to be logged
         */
        fun w(vararg args: Any)

        /**
         * ERROR level log which is always enabled
         *
         * @param args string building blocks to be logged
         */
        fun e(vararg args: Any)

        /**
         * VERBOSE level throwable, skipped unless forceShowLog is set
         *
         * @param args string building blocks to be logged
         */
        fun v(e: Throwable, vararg args: Any)

        /**
         * DEBUG level throwable, skipped unless forceShowLog is set
         *
         * @param args string building blocks to be logged
         */
        fun d(e: Throwable, vararg args: Any)

        /**
         * INFO level throwable, skipped unless forceShowLog is set
         *
         * @param args string building blocks to be logged
         */
        fun i(e: Throwable, vararg args: Any)

        /**
         * WARN level throwable, skipped unless forceShowLog is set
         *
         * @param args string building blocks to be logged
         */
        fun w(e: Throwable, vararg args: Any)

        /**
         * ERROR level throwable which is always enabled
         *
         * @param args string building blocks to be logged
         */
        fun e(e: Throwable, vararg args: Any)

        /**
         * VERBOSE level log that is also recorded to crashlytics
         *
         * @param args string building blocks to be logged
         */
        fun cv(vararg args: Any)

        /**
         * DEBUG level log that is also recorded to crashlytics
         *
         * @param args string building blocks to be logged
         */
        fun cd(vararg args: Any)

        /**
         * INFO level log that is also recorded to crashlytics
         *
         * @param args string building blocks to be logged
         */
        fun ci(vararg args: Any)

        /**
         * WARN level log that is also recorded to crashlytics
         *
         * @param args string building blocks to be logged
         */
        fun cw(vararg args: Any)

        /**
         * ERROR level log that is also recorded to crashlytics
         *
         * @param args string building blocks to be logged
         */
        fun ce(vararg args: Any)
    }

    /**
     * Each call on this logger names its own tag. A null customTag prints under "EtLog" in logcat
     * but shows as "null" in the Crashlytics line, e.g. "D/null: text".
     */
    interface ICustomTagLog : ICommonTagLog {
        /**
         * VERBOSE level log, skipped unless forceShowLog is set
         *
         * @param args string building blocks to be logged
         */
        fun v(customTag: String?, vararg args: Any)

        /**
         * DEBUG level log, skipped unless forceShowLog is set
         *
         * @param args string building blocks to be logged
         */
        fun d(customTag: String?, vararg args: Any)

        /**
         * INFO level log, skipped unless forceShowLog is set
         *
         * @param args string building blocks to be logged
         */
        fun i(customTag: String?, vararg args: Any)

        /**
         * WARN level log, skipped unless forceShowLog is set
         *
         * @param args string building blocks to be logged
         */
        fun w(customTag: String?, vararg args: Any)

        /**
         * ERROR level log which is always enabled
         *
         * @param args string building blocks to be logged
         */
        fun e(customTag: String?, vararg args: Any)


        /**
         * DEBUG level log, skipped unless forceShowLog is set
         *
         * @param args string building blocks to be logged
         */
        fun s(customTag: String?, vararg args: Any)

        /**
         * VERBOSE level throwable, skipped unless forceShowLog is set
         *
         * @param args string building blocks to be logged
         */
        fun v(customTag: String?, e: Throwable, vararg args: Any)

        /**
         * DEBUG level throwable, skipped unless forceShowLog is set
         *
         * @param args string building blocks to be logged
         */
        fun d(customTag: String?, e: Throwable, vararg args: Any)

        /**
         * INFO level throwable, skipped unless forceShowLog is set
         *
         * @param args string building blocks to be logged
         */
        fun i(customTag: String?, e: Throwable, vararg args: Any)

        /**
         * WARN level throwable, skipped unless forceShowLog is set
         *
         * @param args string building blocks to be logged
         */
        fun w(customTag: String?, e: Throwable, vararg args: Any)

        /**
         * ERROR level throwable which is always enabled
         *
         * @param args string building blocks to be logged
         */
        fun e(customTag: String?, e: Throwable, vararg args: Any)

        /**
         * VERBOSE level log that is also recorded to crashlytics
         *
         * @param args string building blocks to be logged
         */
        fun cv(customTag: String?, vararg args: Any)

        /**
         * DEBUG level log that is also recorded to crashlytics
         *
         * @param args string building blocks to be logged
         */
        fun cd(customTag: String?, vararg args: Any)

        /**
         * INFO level log that is also recorded to crashlytics
         *
         * @param args string building blocks to be logged
         */
        fun ci(customTag: String?, vararg args: Any)

        /**
         * WARN level log that is also recorded to crashlytics
         *
         * @param args string building blocks to be logged
         */
        fun cw(customTag: String?, vararg args: Any)

        /**
         * ERROR level log that is also recorded to crashlytics
         *
         * @param args string building blocks to be logged
         */
        fun ce(customTag: String?, vararg args: Any)
    }
}
