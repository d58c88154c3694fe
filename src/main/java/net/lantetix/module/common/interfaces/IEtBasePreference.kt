/*
 * Declares the app's preferences as four groups, each reached through its own accessor. Every
 * group is an IBasePref, so it also exposes an IEditor for raw reads and writes by key alongside
 * its typed read-write properties. These interfaces only define the shape, while storage and key
 * names come from implementations.
 */
package net.lantetix.module.common.interfaces

interface IEtBasePreference {

    fun app(): IAppPref
    fun develop(): IDevelopPref
    fun showcase(): IShowcasePref
    fun coverAd(): ICoverAdPref

    interface IBasePref {

        /**
         * Key-based access that every group offers in addition to its typed properties.
         */
        val editor: IEditor
    }

    @Suppress("unused")
    interface IEditor {
        /**
         * Typed write and read pairs for five value types, where each read takes a fallback value
         * of the same type.
         */
        fun writeString(key: String, value: String)
        fun readString(key: String, defValue: String): String
        fun writeLong(key: String, value: Long)
        fun readLong(key: String, defValue: Long): Long
        fun writeFloat(key: String, value: Float)
        fun readFloat(key: String, defValue: Float): Float
        fun writeInt(key: String, value: Int)
        fun readInt(key: String, defValue: Int): Int
        fun writeBoolean(key: String, value: Boolean)
        fun readBoolean(key: String, defValue: Boolean): Boolean
        fun remove(key: String)
        /**
         * Removal has a single-key and a vararg overload. all is nullable, so callers must handle
         * a null map.
         */
        fun remove(vararg keys: String)
        fun contains(key: String): Boolean
        fun clear()
        val all: Map<String, *>?
    }

    interface IAppPref : IBasePref {
        var appLastCity: String
        /**
         * Marked deprecated, so Kotlin flags any use of it.
         */
        @Deprecated("no longer use since v5.5.7")
        var recommendNewsEnabled: Boolean
        var favoriteChsFinishedIds: String
        /**
         * The current and previous version codes are stored as separate Ints.
         */
        var currentAppVerCode: Int
        var previousAppVerCode: Int
        var shortcutsVersion:Int
        /**
         *  使用者是否第一次開啟App或更新後第一次開啟
         */
        var isFirstOpenApp: Boolean
        var isTabMessageShown: Boolean
        var last004SuccessResponseDateTime: String
        var launchBgCache: String
        var launchFgCache: String
        /**
         * appConfig, apiList, widgetSort and menuList are kept as plain Strings, so any structure
         * inside them is up to the callers.
         */
        var appConfig: String
        var apiList: String
        var widgetSort: String
        var menuList: String
        var encryptCookieIdentifier: String
        var currentSharePreferenceVersion: Int
        var renewPref: Int
        var appWeatherPermissionLocationShown: Boolean
        var appWeatherUserSelectedCity: String
        // 使用者無顯示天氣卡片的時間(ms)
        var appWeatherLastDayPeriod: Long
        var danmakuSwitchOn: Boolean
        var videoPlayerShouldShowNetworkWarning: Boolean
        var videoPlayerSoundEffectOn: Boolean
        var videoGestureToast: Boolean
        // 是否拿到推廣資訊
        var isInstallReferrerChecked: Boolean
        var isChromeVersionDetected: Boolean
        var chromeVersion: String
        var fontSizeScale: Int
        var commentMessageExpiredTime: Long
        var previousNotificationData: String
        var searchHistory: String
        var contentRatingRemind: Boolean
        // 策展內容使用 WebView 開啟
        var contentMobileLoading: Boolean
    }

    interface IDevelopPref : IBasePref {
        @Suppress("unused")
        var devEnableDebugTools: Boolean
        /**
         * Every developer setting is a Boolean flag except devQuickLogin, which is a String.
         */
        var devQuickLogin: String
        @Suppress("unused")
        var devContentChinaFilter: Boolean
        var devApiDetailLog: Boolean
        var devApplyRecNewsFakeData: Boolean
        var devThirdPartyAdWebView: Boolean
        var devGoogleAds: Boolean
        var devDisableAppAds: Boolean
        var devJdevApiList: Boolean
        var devJdevAccCookie: Boolean
        var devLauncherLog: Boolean
    }

    interface IShowcasePref : IBasePref {
        /**
         * Seven Boolean flags make up this group.
         */
        var newsListGesture: Boolean
        var widgetSetting: Boolean
        var pushChannel: Boolean
        var favoriteChannels: Boolean
        var moodVoting: Boolean
        var playerGesture: Boolean
        var newsContentGesture: Boolean
    }

    interface ICoverAdPref : IBasePref {
        /**
         * Holds an Int, a Boolean and a Long in one group, sharing the same IEditor access as the
         * others.
         */
        var newsPageAd: Int
        var launchAdShow: Boolean
        var appPausedTime: Long
    }
}
