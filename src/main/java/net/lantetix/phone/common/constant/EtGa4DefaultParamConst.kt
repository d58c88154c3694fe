/*
 * A single placeholder string that serves as a default analytics parameter value.
 */
package net.lantetix.phone.common.constant

object EtGa4DefaultParamConst {
    // 回傳參數預設值
    const val NONE = "無"
}
