/*
 * Extensions that compare and overwrite a record in place. reset stores vid 0 and programType 1,
 * so isNew(0, 1) then returns false.
 */
@file:JvmName("DmpVideoItemRecordKt")

package net.lantetix.phone.module.analytics.dmp

fun DmpVideoItemRecord.isNew(vid: Long, programType: Int): Boolean {
    return !(this.vid == vid && this.programType == programType)
}

fun DmpVideoItemRecord.record(vid: Long, programType: Int) {
    this.vid = vid
    this.programType = programType
}

fun DmpVideoItemRecord.reset() {
    record(0, 1)
}
