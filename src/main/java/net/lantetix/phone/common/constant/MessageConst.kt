package net.lantetix.phone.common.constant

/**
 * Content type and device type are separate Int codes, so 2 means image or app depending on the
 * field.
 */
object MessageConst {
    /** 訊息類型: 登入 */
    const val TYPE_LOGIN = "login"

    /** 訊息類型: 會員數量資訊 */
    const val TYPE_MEMBER_COUNT = "member_count"

    /** 訊息類型: ping */
    const val TYPE_PING = "ping"

    /** 訊息類型: pong */
    const val TYPE_PONG = "pong"

    /** 訊息類型: say */
    const val TYPE_SAY = "say"

    /** 訊息類型: 未知 */
    const val TYPE_UNKNOWN = "unknown"

    /** 內容類型: 文字訊息 */
    const val CONTENT_TYPE_TEXT = 1

    /** 內容類型: 圖片訊息 */
    const val CONTENT_TYPE_IMAGE = 2

    /** 會員等級: 匿名 */
    const val INT_MEMBER_LEVEL = 0

    /** 裝置類型: app */
    const val DEVICE_TYPE_APP = 2
}
