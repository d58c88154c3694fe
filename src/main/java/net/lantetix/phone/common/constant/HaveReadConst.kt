package net.lantetix.phone.common.constant

import androidx.annotation.IntDef

/**
 * The IntDef annotations are kept only in source. They guide lint, but any Int still passes at
 * runtime.
 */
object HaveReadConst {
    /**
     * 已讀團體
     */
    @IntDef(GROUP_ID_ET, GROUP_ID_FANS)
    @Retention(AnnotationRetention.SOURCE)
    annotation class HaveReadGroup

    /** 團體 ID: ET大雲 */
    const val GROUP_ID_ET = 0

    /** 團體 ID: 粉絲根據地 */
    const val GROUP_ID_FANS = 1

    /**
     * 已讀種類
     */
    @IntDef(KIND_UNKNOWN, KIND_NEWS_NORMAL, KIND_NEWS_LEMON, KIND_VIDEO_NORMAL)
    @Retention(AnnotationRetention.SOURCE)
    annotation class HaveReadKind

    /** 種類: 未知 */
    const val KIND_UNKNOWN = -1

    /** 種類: 新聞 - 一般 */
    const val KIND_NEWS_NORMAL = 0

    /** 種類: 新聞 - 檸檬新聞 */
    const val KIND_NEWS_LEMON = 1

    /** 種類: 影片 - 一般 */
    const val KIND_VIDEO_NORMAL = 2
}
