/*
 * Returns the shared Cast context, creating it from this Context when none exists yet, or null
 * after logging any exception thrown.
 */
package net.lantetix.module.player.extension

import android.content.Context

import com.google.android.gms.cast.framework.CastContext

import net.lantetix.module.utils.utils.EtLog

internal fun Context.getCastContext(): CastContext? {
    var castContext: CastContext? = null
    try {
        castContext = CastContext.getSharedInstance() ?: CastContext.getSharedInstance(this)
    } catch (e: Exception) {
        EtLog.e("ContextExtensions", "[getCastContext]: ${e.message}")
    }
    return castContext
}
