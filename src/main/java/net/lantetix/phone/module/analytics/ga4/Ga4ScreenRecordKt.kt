/*
 * Extension helpers that compare a Ga4ScreenRecord with a new pair and overwrite it in place.
 */
@file:JvmName("Ga4ScreenRecordKt")

package net.lantetix.phone.module.analytics.ga4

/**
 * True if either vid or programType differs from what record last stored.
 */
fun Ga4ScreenRecord.isNew(vid: Long, programType: Int): Boolean {
    return this.vid != vid || this.programType != programType
}

fun Ga4ScreenRecord.record(vid: Long, programType: Int) {
    this.vid = vid
    this.programType = programType
}
