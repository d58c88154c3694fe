/*
 * String names of JavaScript methods used across the web-view bridge. The names mix camelCase and
 * snake_case. Each must equal the name used on the page side, character for character, or the two
 * will not match.
 */
package net.lantetix.phone.common.constant

object EtJSConst {
    const val JS_METHOD_SET_NEXT_NEWS = "setNextNews"
    const val JS_METHOD_SET_PREV_NEWS = "setPrevNews"
    const val JS_METHOD_REPORT_READING_COMPLETION = "reportReadingCompletion"
    const val JS_METHOD_SET_FONT_SIZE = "setFontSize"
    const val JS_METHOD_SAVE_PHOTOS_RESULT = "onSavePhotosResult"
    const val JS_METHOD_NOTIFY_FOCUSED_NEWS = "notifyFocusedNews"

    // --- JSBridge
    const val JS_METHOD_SET_ET_DEVICE_ID = "set_et_device_id"
    const val JS_METHOD_SET_ET_APP_VERSION = "set_et_app_version"


    const val JS_METHOD_PUSH_MEMBER_CODE = "push_member_code"
    const val JS_METHOD_SET_USER_TAG = "setup_user_tag"

    // --- EtWidgetWebView
    const val JS_METHOD_MEMBER_NOT_LOGIN = "memberNotLogin"

}
