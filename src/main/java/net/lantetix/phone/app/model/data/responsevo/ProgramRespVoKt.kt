/*
 * Converts parsed program summaries to ProgramBean through the imported toProgram and drops
 * entries that cannot be used.
 */
@file:JvmName("ProgramRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.ProgramBean
import net.lantetix.phone.app.model.data.bean.toProgram

fun List<ProgramRespVo>.toProgramList(): List<ProgramBean> {
    // An entry is removed if its name is blank, such as '  ', or its id is 0, which includes a
    // missing id.
    return mapNotNull {
        // 過濾沒有資訊或資料異常的節目
        it.takeIf { it.name!!.isNotBlank() && it.id != 0L }
        // 轉成節目資訊
                ?.toProgram()
    }
}
