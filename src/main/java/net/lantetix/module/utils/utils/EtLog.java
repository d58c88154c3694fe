/*
 * Static front for logging. Every static call forwards to one shared ICustomTagLog from
 * EtLogDelegate, which is created on first use with API-detail dumping switched on, while
 * newInstance hands out separate fixed-tag loggers. Callers may assign the public logger field to
 * replace the shared instance, either before or after its first use.
 */
package net.lantetix.module.utils.utils;

import androidx.annotation.NonNull;

import net.lantetix.module.utils.delegates.EtLogDelegate;

public class EtLog {
    /**
     * Shared instance behind all static methods, null until getLogger first runs or a caller
     * assigns it. A logger assigned here keeps its own dump setting, since getLogger only
     * configures the one it creates itself.
     */
    public static EtLogDelegate.ICustomTagLog logger;

    /**
     * Each call creates a new fixed-tag logger with dumping enabled. It is not cached, and
     * dumpApiDetail on this class does not affect it.
     */
    @NonNull
    public static EtLogDelegate.IFixedTagLog newInstance(@NonNull String tag) {
        EtLogDelegate.IFixedTagLog logger = EtLogDelegate.INSTANCE.create(tag);
        logger.setDumpApiDetail(true);
        return logger;
    }

    /**
     * The first static call of any kind creates and configures the shared logger; later calls
     * reuse it.
     */
    public static EtLogDelegate.ICustomTagLog getLogger() {
        if (logger == null) {
            logger = EtLogDelegate.INSTANCE.create();
            logger.setDumpApiDetail(true);
        }
        return logger;
    }

    /**
     * Changes only the shared logger. If it does not exist yet it is created first, so its default
     * of true is overwritten right away.
     */
    public static void dumpApiDetail(boolean dumpApiDetail) {
        getLogger().setDumpApiDetail(dumpApiDetail);
    }

    public static void logApiRequest(String tag, String wsId, String url) {
        getLogger().logApiRequest(tag, wsId, url);
    }

    public static void logApiRequest(String tag, String wsId, String method, String url, String params, String headers) {
        getLogger().logApiRequest(tag, wsId, method, url, params, headers);
    }

    public static void logApiResponse(String tag, String wsId, String data) {
        getLogger().logApiResponse(tag, wsId, data);
    }

    public static void logApiResponse(String tag, String wsId, String requestUrl, String requestType, String code, String headers, String data) {
        getLogger().logApiResponse(tag, wsId, requestUrl, requestType, code, headers, data);
    }

    public static void logApiFailure(String tag, String wsId, long time, Throwable e) {
        getLogger().logApiFailure(tag, wsId, time, e);
    }

    public static void logApiSuccess(String tag, String wsId, long time, String data) {
        getLogger().logApiSuccess(tag, wsId, time, data);
    }

    public static void stackTrace(String tag) {
        getLogger().stackTrace(tag);
    }

    /**
     * This method and the ones below pass tag, throwable and varargs unchanged to the same-named
     * method of the shared logger.
     */
    public static void d(String tag, Object... content) {
        getLogger().d(tag, content);
    }

    public static void d(String tag, Throwable throwable, Object... content) {
        getLogger().d(tag, throwable, content);
    }

    public static void v(String tag, Object... content) {
        getLogger().v(tag, content);
    }

    public static void v(String tag, Throwable throwable, Object... content) {
        getLogger().v(tag, throwable, content);
    }

    public static void i(String tag, Object... content) {
        getLogger().i(tag, content);
    }

    public static void i(String tag, Throwable throwable, Object... content) {
        getLogger().i(tag, throwable, content);
    }

    public static void w(String tag, Object... content) {
        getLogger().w(tag, content);
    }

    public static void w(String tag, Throwable throwable, Object... content) {
        getLogger().w(tag, throwable, content);
    }

    public static void e(String tag, Object... content) {
        getLogger().e(tag, content);
    }

    public static void e(String tag, Throwable throwable, Object... content) {
        getLogger().e(tag, throwable, content);
    }

    public static void s(String tag, Object... content) {
        getLogger().s(tag, content);
    }

    public static void cd(String tag, Object... content) {
        getLogger().cd(tag, content);
    }

    public static void cv(String tag, Object... content) {
        getLogger().cv(tag, content);
    }

    public static void ci(String tag, Object... content) {
        getLogger().ci(tag, content);
    }

    public static void cw(String tag, Object... content) {
        getLogger().cw(tag, content);
    }

    public static void ce(String tag, Object... content) {
        getLogger().ce(tag, content);
    }
}
