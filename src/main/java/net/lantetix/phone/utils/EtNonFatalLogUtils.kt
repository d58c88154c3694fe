/*
 * Routes video and RxJava failures to the numbered non-fatal log calls in EtNonFatalLog. The two
 * video methods switch on the VideoBean type code converted to Int. They build a message of the
 * form "NAME(type) -> no url, vid: id, title", and each code has its own log call, so entries for
 * different sources stay apart. Codes outside the listed set go to an unknown bucket.
 */
package net.lantetix.phone.utils

import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.app.model.data.bean.VideoBean
import java.io.IOException

object EtNonFatalLogUtils {

    /**
     * Codes 1, 2, 3, 4, 8 and 9 each map to a distinct log call; for example type 5 is not listed,
     * so it falls to log013 with the prefix UNKNOWN(5).
     */
    fun logVideoNoPlayUrl(bean: VideoBean) {
        when (bean.type.toInt()) {
            1 -> EtNonFatalLog.log007_VideoNoPlayUrlForYoutube("YOUTUBE(${bean.type}) -> no play url, vid: ${bean.id}, ${bean.title}")
            2 -> EtNonFatalLog.log008_VideoNoPlayUrlForFacebook("FACEBOOK(${bean.type}) -> no play url, vid: ${bean.id}, ${bean.title}")
            3 -> EtNonFatalLog.log009_VideoNoPlayUrlForLiveStream("LIVESTREAM(${bean.type}) -> no play url, vid: ${bean.id}, ${bean.title}")
            4 -> EtNonFatalLog.log010_VideoNoPlayUrlForHinetCdn("HINETCDN(${bean.type}) -> no play url, vid: ${bean.id}, ${bean.title}")
            8 -> EtNonFatalLog.log011_VideoNoPlayUrlForHinetLive("HINETLIVE(${bean.type}) -> no play url, vid: ${bean.id}, ${bean.title}")
            9 -> EtNonFatalLog.log012_VideoNoPlayUrlForHinetVod("HINETVOD(${bean.type}) -> no play url, vid: ${bean.id}, ${bean.title}")
            else -> EtNonFatalLog.log013_VideoNoPlayUrlForUnknown("UNKNOWN(${bean.type}) -> no play url, vid: ${bean.id}, ${bean.title}")
        }
    }

    /**
     * Unlike the play-url variant, only type 1 and unlisted types are logged here, while types 2,
     * 3, 4, 8 and 9 produce no entry at all.
     */
    fun logVideoNoUrl(bean: VideoBean) {
        when (bean.type.toInt()) {
            1 -> EtNonFatalLog.log014_VideoNoUrlForYoutube("YOUTUBE(${bean.type}) -> no url, vid: ${bean.id}, ${bean.title}")
            2 -> {
                // ignore, do nothing
            }
            3 -> {
                // ignore, do nothing
            }
            4 -> {
                // ignore, do nothing
            }
            8 -> {
                // ignore, do nothing
            }
            9 -> {
                // ignore, do nothing
            }
            else -> EtNonFatalLog.log015_VideoNoUrlForUnknown("UNKNOWN(${bean.type}) -> no url, vid: ${bean.id}, ${bean.title}")
        }
    }

    /**
     * Every branch, else included, forwards the throwable unchanged to log003, so any Throwable
     * type ends up in the same log entry.
     */
    fun logRxJavaPluginsErrorHandler(error: Throwable) {
        when (error) {
            is IndexOutOfBoundsException -> EtNonFatalLog.log003_RxJavaPluginsErrorHandler(error)
            is IllegalStateException -> EtNonFatalLog.log003_RxJavaPluginsErrorHandler(error)
            is NullPointerException -> EtNonFatalLog.log003_RxJavaPluginsErrorHandler(error)
            is IllegalArgumentException -> EtNonFatalLog.log003_RxJavaPluginsErrorHandler(error)
            is RuntimeException -> EtNonFatalLog.log003_RxJavaPluginsErrorHandler(error)
            is IOException -> EtNonFatalLog.log003_RxJavaPluginsErrorHandler(error)
            else -> EtNonFatalLog.log003_RxJavaPluginsErrorHandler(error)
        }
    }
}
