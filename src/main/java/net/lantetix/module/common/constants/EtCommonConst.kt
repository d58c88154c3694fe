package net.lantetix.module.common.constants

object EtCommonConst {
    // region Default Null Problem
    // 解決關於Null值檢測的問題
    const val INT_YEAR = 0
    const val INT_MONTH = 0
    const val INT_DAY_OF_MONTH = 0
    const val INT_POINT = 0
    const val LONG_TIME = 0L
    const val STR_EMPTY = ""
    // endregion

    const val STR_COUNTRY_CODE = "TW"
    const val STR_COUNTRY_CALLING_CODE = "886"

    // region make 元件 disable 或 normal
    const val FLOAT_VIEW_DISABLE = 0.4f
    const val FLOAT_VIEW_ENABLE = 1f
    // endregion
}
