/*
 * Packs return results into a Bundle under fixed keys and reads them back from an Intent that
 * holds that Bundle as one extra. A sender fills a Bundle with applyReturnReusltBundle and
 * attaches it with putReturnResult. The receiver reads each value with the matching getter, which
 * gives null when the extra is missing.
 */
package net.lantetix.phone.kotlin.extension

import android.content.Intent
import android.os.Bundle
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.kotlin.extension.ReturnResult.Position
import net.lantetix.phone.kotlin.extension.ReturnResult.ProgramInfo
import net.lantetix.phone.kotlin.extension.ReturnResult.Video

fun Bundle.applyReturnReusltBundle(vararg result: ReturnResult): Bundle {
    result.forEach {
        // Each result type has one key, so a later result of the same type overwrites an earlier
        // one.
        when (it) {
            is Video -> putParcelable("net.lantetix.phone.VideoBean", it.video)
            is Position -> putInt("position", it.position)
            is ProgramInfo -> putParcelable("net.lantetix.phone.ProgramInfo", it)
        }
    }
    return this
}

fun Intent.getReturnResult(): Bundle? = getBundleExtra("net.lantetix.phone.ReturnResultData")

fun Intent.getReturnResultVideo(): VideoBean? = getReturnResult()?.getParcelable("net.lantetix.phone.VideoBean")

/**
 * If the bundle exists but has no position, getInt returns 0, not null.
 */
fun Intent.getReturnResultPosition(): Int? = getReturnResult()?.getInt("position")

fun Intent.getReturnResultProgramInfo(): ProgramInfo? = getReturnResult()?.getParcelable("net.lantetix.phone.ProgramInfo")

fun Intent.putReturnResult(result: Bundle?): Intent = putExtra("net.lantetix.phone.ReturnResultData", result)
