/*
 * Default and sentinel values used when a field is missing or not yet loaded. Sentinels sit where
 * real data cannot, such as Int.MIN_VALUE for resource ids and readings or -1 for positions and
 * error counts. A caller can therefore tell "no value" apart from a real one by equality. Most
 * booleans default to false, and a few default to true.
 */
package net.lantetix.phone.common.constant

internal object EtDefaultConst {
    const val INT_AREA = 35

    const val INT_ID = 0
    const val LONG_ID = 0L

    const val INT_COUNTRY_ID_TAIWAN = 1

    const val DEFAULT_AGE = 18

    // color
    const val INT_RES_ID = Int.MIN_VALUE

    /**
     * Int.MIN_VALUE is used, not 0, because 0 is a valid PM2.5 or temperature reading; check for
     * it before showing a number.
     */
    const val INT_PM25 = Int.MIN_VALUE
    const val INT_TEMPERATURE = Int.MIN_VALUE

    /**
     * Invalid position value
     */
    const val INT_INVALID_POS = -1

    /**
     * Uses the same -1 as INT_INVALID_POS, so a shortcut index of 0 stays valid.
     */
    const val INT_INVALID_SHORTCUT_POS = -1

    const val INT_DAYS = 1
    const val INT_INTERVAL = 0
    const val INT_VIDEO_PROGRAM_TYPE = 1
    const val LONG_CONTINUE_PLAY_POSITION = -1L
    const val LONG_DEEPLINK_ID = -1L

    /**
     * sns
     */
    const val INT_FLAGS_FB_COMMENT_BOARD = 1

    /**
     * Boolean
     */
    const val INT_TRUE = 1
    const val INT_FALSE = 0

    /**
     * Int
     */
    const val INT_COUNT = 0

    /**
     * Long
     */
    const val LONG_TIME = 0L

    /**
     * News
     */
    const val INT_NEWS_KIND = 0

    /**
     * String
     */
    const val STR_TEXT = ""
    const val STR_COPYRIGHT_MESSAGE = ""

    const val STR_NEWS_CHANNEL_ID = ""

    /**
     * List app bar state
     */
    const val INT_APP_BAR_OFFSET = Int.MAX_VALUE

    /**
     * Bookmark
     */
    const val STR_BOOKMARK_CAMPAIGN: String = ""

    /**
     * Location
     */
    const val INT_ERROR_CODE = 1

    /**
     * Horoscope
     */
    const val STR_MEMBER_SEX = "n"
    const val INT_MEMBER_LEVEL = 0
    const val INT_MEMBER_VERSION = 1
    const val INT_SORT = 0

    /**
     *  Point System
     */
    const val INT_ERROR_DAYS = -1
    const val INT_ERROR_POINT = -1
    const val INT_ERROR_REDEEM_COUNT = -1

    const val INT_POINT = 0
    const val INT_REDEEM_COUNT = 0
    const val LONG_BIRTHDAY_MODIFY_DATE = -1L
    const val INT_PRICE = 0
    /**
     * The point sentinels are distinct negatives (-1 error, -2 initial, -3 invalid), while 0 is a
     * real zero balance. Giving two of them the same value would merge their states in equality
     * checks.
     */
    const val INT_INIT_POINT = -2
    const val INT_INVALID_POINT = -3
    const val INT_QUANTITY = 0
    const val INT_BENEFIT_TYPE = -1


    const val INT_RETRY_COUNT = 0

    const val INT_POINT_TASKS_EXPIRE_HOUR = 3
    const val INT_POINT_TASKS_EXPIRE_MINUTE = 0

    /**
     * Text form of the hour and minute above, 3 and 0; changing one without the others leaves them
     * disagreeing.
     */
    const val STR_POINT_TASKS_EXPIRE_TIME = "03:00"

    const val BOOL_IS_ADVANCE = false


    const val BOOL_IS_VIDEO = false


    const val BOOL_IS_ACTIVATED = false
    const val BOOL_COPYRIGHT = true

    const val BOOL_IS_APP_BAR_EXPANDED = true

    const val BOOL_IS_REPECHAGE = false

    const val BOOL_IS_HIDDEN = false
    const val INT_HAVE_READ_GROUP_ID = 0
    const val BOOL_IS_HAVEREAD = false
    const val BOOL_IS_PINNED = false
    const val BOOL_IS_PRIMARY_ACCOUNT = false
    const val BOOL_IS_EDITOR = false

    /**
     *  Version Code
     */
    const val INT_APP_VERSION = 0
    const val INT_EHSCOIN = 0

    const val BOOL_IS_ADULT = false
    const val BOOL_IS_FOCUS = false

    const val BOOL_NEED_PHONE_VERIFICATION = false
    const val BOOL_IS_ETMALL_BOUND_INVALID = true
    const val BOOL_IS_FULL_GA_SCREEN = true
}
