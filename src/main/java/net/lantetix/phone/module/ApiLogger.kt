/*
 * Collects a text log of API requests and responses in one in-memory buffer shared by the whole
 * process; dumpLog reads it and clear empties it. Each entry starts with one line of
 * underscore-separated fields: a launch-type letter, the access version, the connection count from
 * EtRetrofitModule, a timestamp and the API tag, followed by the URL. Responses also add a success
 * or failure letter and a second "dump" line. Requestor fixes the launch type and access version,
 * so callers pass only the values that change per call.
 */
package net.lantetix.phone.module

import net.lantetix.phone.utils.datetime.DateTimeFormatPattern
import net.lantetix.phone.BuildConfig
import net.lantetix.phone.module.retrofit.EtRetrofitModule
import net.lantetix.phone.utils.DateTimeUtils

object ApiLogger {

    /**
     * StringBuffer methods are synchronized, so each append from a different thread lands whole.
     */
    private val logBuffer = StringBuffer()

    fun dumpLog(): String = logBuffer.toString()

    fun clear() {
        logBuffer.setLength(0)
    }

    /**
     * The pattern is chosen once, on first use: debug builds use DateTimePattern2 and release
     * builds use DateTimePattern1.
     */
    private val dateFormatter by lazy {
        if (BuildConfig.DEBUG) {
            EtDateTimeFormatter(DateTimeFormatPattern.DateTimePattern2)
        } else {
            EtDateTimeFormatter(DateTimeFormatPattern.DateTimePattern1)
        }
    }

    fun addRequestLog(launchType: Int, accessVersion: Int,
                      apiTag: String,
                      url: String) {
        val timeStr = dateFormatter.format(DateTimeUtils.getCurrentTimeInMillis())
        val countStr = EtRetrofitModule.getConnectionCountString()
        // 1 maps to P and 3 maps to D; every other value, 2 included, falls through to L.
        val launchTypeStr = when (launchType) {
            1 -> "P"
            3 -> "D"
            else -> "L"
        }

        // For example, launch type 1, version 5 and tag "news" give "P_5_", then the count, time
        // and "news", then "_R>>" and the URL.
        val requestStr = StringBuilder().let { sb ->
            sb.append("$launchTypeStr${"_"}$accessVersion${"_"}$countStr${"_"}$timeStr${"_"}$apiTag${"_R>>"}$url[EOL]")
            sb.toString()
        }
        logBuffer.append(requestStr)
    }

    fun addResponseLog(launchType: Int, accessVersion: Int,
                       apiTag: String,
                       url: String,
                       isSuccess: Boolean,
                       extraInformation: String) {
        // For example, a failure with launch type 3 writes "D_", the version, count, time and tag,
        // then "_F<<" and the URL, then a dump line.
        val resultCodeStr = if (isSuccess) "S" else "F"
        val timeStr = dateFormatter.format(DateTimeUtils.getCurrentTimeInMillis())
        val countStr = EtRetrofitModule.getConnectionCountString()
        val launchTypeStr = when (launchType) {
            1 -> "P"
            3 -> "D"
            else -> "L"
        }

        val responseStr = StringBuilder().let { sb ->
            sb.append("$launchTypeStr${"_"}$accessVersion${"_"}$countStr${"_"}$timeStr${"_"}$apiTag${"_"}$resultCodeStr${"<<"}$url[EOL]")
            sb.append("dump $extraInformation[EOL]")
            sb.toString()
        }
        logBuffer.append(responseStr)
    }

    /**
     * Holds the two fixed fields and forwards each call, so one instance can log every request and
     * response of a single caller.
     */
    class Requestor(private val launchType: Int, private val accessVersion: Int) {

        fun request(apiTag: String, url: String) {
            addRequestLog(launchType, accessVersion, apiTag, url)
        }

        fun responseFail(apiTag: String, url: String, throwable: Throwable) {
            addResponseLog(launchType, accessVersion, apiTag, url, false, throwable.toString())
        }

        fun responseSuccess(apiTag: String, url: String, extraInformation: String) {
            addResponseLog(launchType, accessVersion, apiTag, url, true, extraInformation)
        }
    }
}
