package net.lantetix.phone.common.constant

/**
 * Source type codes jump from 4 to 8, so 5 to 7 are not defined here. A screen 1920 px tall gives
 * a scroll of 960 px.
 */
object EtVideoConst {
    /** 影片類型 */
    /** 一般影片 */
    const val VIDEO_TYPE_VIDEO: Short = 0

    /** 直播影片 */
    const val VIDEO_TYPE_LIVE: Short = 1

    /** 直播轉播影片 */
    const val VIDEO_TYPE_PLAYBACK: Short = 2

    /** 影片類型: 未知 */
    const val VIDEO_TYPE_NONE: Short = -1

    /** 影片來源類型 */
    /** 影片來源類型: youtube */
    const val VIDEO_SOURCE_TYPE_YOUTUBE: Int = 1

    /** 影片來源類型: Facebook */
    const val VIDEO_SOURCE_TYPE_FACEBOOK: Int = 2

    /** 影片來源類型: livestream */
    const val VIDEO_SOURCE_TYPE_LIVESTREAM: Int = 3

    /** 影片來源類型: hiNetCDN */
    const val VIDEO_SOURCE_TYPE_HINET_CDN: Int = 4

    /** 影片來源類型: HiNet 直播 */
    const val VIDEO_SOURCE_TYPE_HINET_LIVE: Int = 8

    /** 影片來源類型: hiNetVOD */
    const val VIDEO_SOURCE_TYPE_HINET_VOD: Int = 9

    /** 節目型態：一般影片 */
    const val PROGRAM_TYPE_NORMAL = 1

    /** 節目型態：直播EC節目 */
    const val PROGRAM_TYPE_LIVE_EC = 2

    /** 影片嘗試 Toogle UI 的起始時間 */
    const val DEFAULT_TIMEOUT_MS = 3000L

    /** 直播轉播／VOD 垂直影片捲動一半的高度 */
    const val scrollToTopScreenHeightFactor = 0.5
}
