/*
 * Defines the item types that list adapters use to tell their rows apart, plus a source-only Type
 * annotation that lint uses to check that only these constants are passed where a type is
 * expected. Each adapter item implements AdapterData and reports one of these integers, and helper
 * functions and list beans compare against them. Values are grouped by feature in blocks of ten
 * with gaps between blocks, and they are not declared in numeric order.
 */
package net.lantetix.phone.common.adapterdata

import androidx.annotation.IntDef
import net.lantetix.module.common.widget.IAdapterData

/**
 * Narrows the inherited adapterDataType so the IntDef check applies to every implementation.
 */
interface AdapterData : IAdapterData {

    /**
     * 回傳這個 AdapterData 的類型
     *
     * @return 類型
     */
    override val adapterDataType: @Type Int

    /**
     * The constants and the annotation live in the companion, so callers write AdapterData.TYPE_X
     * and AdapterData.Companion.Type.
     */
    companion object {

        /**
         * @IntDef annotation
         */
        @IntDef(
            TYPE_UNKNOWN,
            TYPE_AD,
            TYPE_NEWS,
            TYPE_DUMMY_NEWS,
            TYPE_NEWS_LARGE,
            TYPE_NEWS_TEXT,
            TYPE_SUB_CHANNELS,
            TYPE_SUB_CHANNEL,
            TYPE_LIVE,
            TYPE_VIDEO,
            TYPE_ALBUM,
            TYPE_LEADERBOARD,
            TYPE_COVERAGE,
            TYPE_SUBCATEGORY_ADD,
            TYPE_SUBCATEGORY_BADGE,
            TYPE_WEATHER,
            TYPE_CAMPAIGN,
            TYPE_CAMPAIGN_PAGE,
            TYPE_CAMPAIGN_CELL,
            TYPE_POINT_REWARD_HISTORY,
            TYPE_MEMBER_CENTER_HEADER,
            TYPE_MEMBER_CENTER_SHORTCUT,
            TYPE_MEMBER_CENTER_SEPARATOR,
            TYPE_MEMBER_CENTER_POINT_SHOP,
            TYPE_MEMBER_CENTER_POINT_SHOP_LIST,
            TYPE_MEMBER_CENTER_REAL_TIME,
            TYPE_MEMBER_CENTER_BENEFIT_SHOP_LIST,
            TYPE_MEMBER_CENTER_BENEFIT_SHOP,
            TYPE_MEMBER_CENTER_POINT_TREASURE,
            TYPE_MEMBER_CENTER_PET_APP_AREA,
            TYPE_MEMBER_CENTER_NAVI_WEB,
            TYPE_MEMBER_CENTER_INVITE_CODE,
            TYPE_WIDGET_SETTING,
            TYPE_WIDGET_INVOICE,
            TYPE_WIDGET_HOROSCOPE,
            TYPE_WIDGET_TAROT,
            TYPE_SIMPLE_ITEM,
            TYPE_CHANNEL,
            TYPE_CHANNEL_HOROSCOPE,
            TYPE_TAROT,
            TYPE_TAROT_CHOOSE,
            TYPE_TAROT_RESULT,
            TYPE_SEARCH_AUTOCOMPLETE,
            TYPE_REALTIME,
            TYPE_SHORTS,
            TYPE_LIVE_SHORTS,
            TYPE_LIVE_SHORT_MEDIA,
            TYPE_IMAGE,
            TYPE_EVENT_PARTICIPANT,
            TYPE_MEMBER_CENTER_TASK_HEADER,
            TYPE_MEMBER_CENTER_TASK,
            TYPE_MEMBER_CENTER_SEE_ALL_TASK
        )
        /**
         * SOURCE retention keeps the annotation out of class files, so it serves only compile-time
         * and lint checks. The TYPE and VALUE_PARAMETER targets let it mark return types such as
         * adapterDataType and constructor parameters.
         */
        @Retention(AnnotationRetention.SOURCE)
        @Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER)
        annotation class Type

        /**
         * -1 lies outside every block, so it cannot collide with a real type.
         */
        const val TYPE_UNKNOWN = -1

        /**
         * Values must stay unique, because an adapter keyed on them cannot tell two types with the
         * same number apart. Any new constant must also be added to the IntDef list above, or lint
         * flags its use.
         */
        const val TYPE_AD = 0

        /**
         * News variants share the 20s; isNews matches 20, 22 and 23 but not the dummy 21.
         */
        const val TYPE_NEWS = 20
        const val TYPE_DUMMY_NEWS = 21
        const val TYPE_NEWS_LARGE = 22
        const val TYPE_NEWS_TEXT = 23

        const val TYPE_SUB_CHANNELS = 10
        const val TYPE_SUB_CHANNEL = 11

        /**
         * LIVE and VIDEO sit in the 40s, next to CHANNEL at 42, which is declared further down.
         */
        const val TYPE_LIVE = 41
        const val TYPE_VIDEO = 40
        const val TYPE_ALBUM = 30

        const val TYPE_LEADERBOARD = 52
        const val TYPE_COVERAGE = 50

        const val TYPE_SUBCATEGORY_ADD = 70
        const val TYPE_SUBCATEGORY_BADGE = 71

        const val TYPE_WEATHER = 80

        const val TYPE_CAMPAIGN = 90
        const val TYPE_CAMPAIGN_PAGE = 91
        const val TYPE_CAMPAIGN_CELL = 92

        const val TYPE_POINT_REWARD_HISTORY = 100

        const val TYPE_MEMBER_CENTER_HEADER = 110
        const val TYPE_MEMBER_CENTER_SHORTCUT = 111
        const val TYPE_MEMBER_CENTER_SEPARATOR = 112
        /**
         * Member center values skip 113 to 115, 119 to 121, and 125.
         */
        const val TYPE_MEMBER_CENTER_POINT_SHOP_LIST = 116
        const val TYPE_MEMBER_CENTER_POINT_SHOP = 117
        const val TYPE_MEMBER_CENTER_REAL_TIME = 118
        const val TYPE_MEMBER_CENTER_BENEFIT_SHOP_LIST = 122
        const val TYPE_MEMBER_CENTER_BENEFIT_SHOP = 123
        const val TYPE_MEMBER_CENTER_POINT_TREASURE = 124
        const val TYPE_MEMBER_CENTER_PET_APP_AREA = 126
        const val TYPE_MEMBER_CENTER_NAVI_WEB = 127
        const val TYPE_MEMBER_CENTER_INVITE_CODE = 128

        const val TYPE_WIDGET_SETTING = 130
        const val TYPE_WIDGET_INVOICE = 131
        const val TYPE_WIDGET_HOROSCOPE = 132
        const val TYPE_WIDGET_TAROT = 133

        const val TYPE_SIMPLE_ITEM = 160

        /**
         * CHANNEL is numbered with the 40s block even though it is declared here.
         */
        const val TYPE_CHANNEL = 42
        const val TYPE_CHANNEL_HOROSCOPE = 140

        const val TYPE_TAROT = 150
        const val TYPE_TAROT_CHOOSE = 151
        const val TYPE_TAROT_RESULT = 152

        const val TYPE_SEARCH_AUTOCOMPLETE = 180
        const val TYPE_REALTIME = 190

        const val TYPE_SHORTS = 200
        /**
         * Live shorts take 220 and 221, above IMAGE at 210, which is declared below.
         */
        const val TYPE_LIVE_SHORTS = 220
        const val TYPE_LIVE_SHORT_MEDIA = 221

        const val TYPE_IMAGE = 210

        const val TYPE_EVENT_PARTICIPANT = 170

        /**
         * Member center task rows use their own 230 block rather than the 110s range.
         */
        const val TYPE_MEMBER_CENTER_TASK_HEADER = 230
        const val TYPE_MEMBER_CENTER_TASK = 231
        const val TYPE_MEMBER_CENTER_SEE_ALL_TASK = 232
    }
}
