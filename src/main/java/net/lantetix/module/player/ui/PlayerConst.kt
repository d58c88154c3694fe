package net.lantetix.module.player.ui

import androidx.annotation.IntDef

object PlayerConst {

    /**
     * SOURCE retention means only lint checks these values at build time. At runtime they are
     * plain Ints, so any Int still compiles and reaches callers.
     */
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    @IntDef(LIVING, FINISH, REPEAT, PREVIEW, NO_SCHEDULE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class LiveStatus

    /**
     * Codes 1–9 are app-level conditions and 100 and above are player errors. Values must stay
     * distinct.
     */
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    @IntDef(
        EXCEPTION_NONE,
        EXCEPTION_URL_INVALID,
        EXCEPTION_LIVE_NOT_READY,
        EXCEPTION_PLAYER_DESTROYED,
        EXCEPTION_START_SERVICE_ERROR,
        EXCEPTION_EMPTY_RESPONSE,
        EXCEPTION_NO_COPYRIGHT,
        EXCEPTION_SOURCE_UNDEFINED,
        EXCEPTION_GET_VIDEO_INFO_ERROR,
        EXCEPTION_NO_SCHEDULE,
        EXCEPTION_RENDERER_ERROR,
        EXCEPTION_PLAYBACK_ERROR,
        EXCEPTION_HTTP_DATA_SOURCE,
        EXCEPTION_BEHIND_LIVE_WINDOW,
        EXCEPTION_INVALID_RESPONSE_CODE,
        EXCEPTION_FAILED_TO_PARSE_PLAYLIST
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class ExceptionType

    const val DEFAULT = 0

    /**
     * 3000 ms, i.e. 3 seconds.
     */
    const val CONTROLLER_FADE_OUT_DELAY = 3000L
    const val SEEK_BAR_MAX_RANGE = 1000

    /** 商業品，缺點：會有廣告 */
    const val LIVING = 2

    /** 商業品，缺點：沒有廣告。結束直播預覽影片、結束直播摘要(如果是 EtVideoPlayer)。 */
    const val FINISH = 3

    /** 泛用直播品。不保證有廣告、預覽影片、結束直播摘要。 */
    const val REPEAT = 4

    /** 預覽，直播未開始時的空窗期。沒有廣告  */
    const val PREVIEW = 1

    /** 沒排程、異常(找不到片源/格式錯誤/已下檔/...)，設為直播排程的預設值  */
    const val NO_SCHEDULE = -1

    /**
     * Volume runs from 0.0f (mute) to 1.0f (full).
     */
    const val MIN_VOLUME = 0.0f
    const val MAX_VOLUME = 1.0f
    const val PROGRESS_COMPLETED = 1.0f

    /** Player is URL invalid  */
    const val EXCEPTION_URL_INVALID = 1

    /** Player is Live Not Ready  */
    const val EXCEPTION_LIVE_NOT_READY = 2

    /** Player is destroyed  */
    const val EXCEPTION_PLAYER_DESTROYED = 3

    /** Player service occurred errors  */
    const val EXCEPTION_START_SERVICE_ERROR = 4

    /** Player server return error, UI prompt retry and error status  */
    const val EXCEPTION_EMPTY_RESPONSE = 5

    /** 無版權  */
    const val EXCEPTION_NO_COPYRIGHT = 6

    /** 站方未指定片源  */
    const val EXCEPTION_SOURCE_UNDEFINED = 7

    /** 取得 VideoInfo 是 null 或失敗  */
    const val EXCEPTION_GET_VIDEO_INFO_ERROR = 8

    /** 沒任何排程  */
    const val EXCEPTION_NO_SCHEDULE = 9

    /** Player occurred errors (ExoPlayer)  */
    const val EXCEPTION_RENDERER_ERROR = 100

    /** Player occurred errors (ExoPlayer)  */
    const val EXCEPTION_PLAYBACK_ERROR = 200

    /** Player occurred errors (ExoPlayer)  */
    const val EXCEPTION_HTTP_DATA_SOURCE = 300

    /** Player occurred errors (ExoPlayer)  */
    const val EXCEPTION_BEHIND_LIVE_WINDOW = 301

    /** Player occurred errors (ExoPlayer)  */
    const val EXCEPTION_INVALID_RESPONSE_CODE = 302

    /** Player occurred errors (ExoPlayer)  */
    const val EXCEPTION_FAILED_TO_PARSE_PLAYLIST = 303

    /**
     * Message codes must stay distinct from each other.
     */
    const val MSG_CONTROLLER_FADE_OUT = 0x1
    const val MSG_GET_PROGRESS = 0x2
    const val MSG_QUICK_SETTING_FADE_OUT = 0x3

    /** 最多切換幾次片源，總共會播放幾次  */
    const val RETRY_COUNT = 2

    /** 進入清單與隨機影片最前面會保留 5 分的 buffer  */
    const val BUFFER_BEFORE_START_TIME = 5 * 60 * 1000L

    const val PREVIEW_WIDTH_RATIO = 0.37f
    const val PREVIEW_HEIGHT_RATIO = 0.38f
    /**
     * 0 means no error. It is listed in ExceptionType so "none" passes the lint check.
     */
    const val EXCEPTION_NONE = 0

    /**
     * 60 * 1000 = 60000 ms in one minute. The product fits in an Int before it is widened to Long.
     */
    const val CM_PER_MIN = (60 * 1000).toLong()
}
