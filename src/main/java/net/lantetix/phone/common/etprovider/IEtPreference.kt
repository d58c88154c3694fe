/*
 * Groups the app's preferences into typed sections, each returned by its own accessor and each
 * extending IBasePref, with the nested interfaces listing every section's fields as read-write
 * properties. The tab settings, video and video ad sections return only the base type.
 * videoUrlHash returns the editor of the video section, so cached url hashes sit in the same store
 * as that section's other values.
 */
package net.lantetix.phone.common.etprovider

import net.lantetix.module.common.interfaces.IEtBasePreference

interface IEtPreference : IEtBasePreference {
    fun tabSettingsHide(): IEtBasePreference.IBasePref
    fun tabSettingsDisplayed(): IEtBasePreference.IBasePref
    fun memberTask(): IMemberTaskPref
    fun video(): IEtBasePreference.IBasePref
    fun premium(): IPremiumPref
    fun videoAd(): IEtBasePreference.IBasePref
    fun preRollAd(): IPreRollAd
    fun location(): ILocationPref
    fun push(): IPushPref
    fun memberX(): IMemberXPref
    fun cloudMessage(): ICloudMessagePref
    fun petMember(): IEtPetMemberPref

    /**
     * 新聞列表版型 (大圖/小圖)
     */
    fun layoutPreference(): ILayoutPref

    /**
     * The store that keeps the hashes of the cached video urls (the video section's editor, as
     * EtVideoCacheManager uses it).
     */
    fun videoUrlHash(): IEtBasePreference.IEditor = video().editor

    interface ICloudMessagePref : IEtBasePreference.IBasePref {
        var cmToken: String
    }

    interface IPushPref : IEtBasePreference.IBasePref {
        var pushUiNotification: Boolean
        var pushLight: Boolean
        var pushVibration: Boolean
        var pushSound: Boolean
        var pushNotification: Boolean
        /**
         * The channel switch and channel info are plain Strings, so callers encode any structure
         * inside them.
         */
        var pushChannelSwitch: String
        var pushChannelInfo: String
    }

    interface ILayoutPref : IEtBasePreference.IBasePref {
        /**
         * Uses a getter and setter pair instead of a property; true selects the large layout.
         */
        fun isLargeLayout(): Boolean
        fun setLargeLayout(isLarge: Boolean)
    }

    interface IPremiumPref : IEtBasePreference.IBasePref {
        var enableNoAd: Boolean
        var displayNoAdSetting: Boolean
    }

    interface ILocationPref : IEtBasePreference.IBasePref {
        var updateExpiredTime: Long
    }

    interface IMemberXPref : IEtBasePreference.IBasePref {
        var account: String
        var etMallAcctId: String
        var token: String
        var userId: String
        var hiddenAccountId: String
        var version: Int
        var vip: Int
        var permission: String
        var vipName: String
        var loginTime: Long
    }

    interface IMemberTaskPref : IEtBasePreference.IBasePref {
        var taskState: String
        /**
         * The list fields are plain Strings, so callers encode and decode any list kept in them.
         */
        var taskNewsReadList: String
        var taskSharedNewsList: String
        var taskSharedContentIdCache: Long
        var taskSharedVideoList: String
        var notifiedNewsTaskCount: Int
    }

    interface IPreRollAd : IEtBasePreference.IBasePref {
        /**
         * Counts are keyed by both isLive and boardId, so the live and non-live counts for the
         * same board are stored separately.
         */
        fun getConsumedCount(isLive: Boolean, boardId: String): Int
        fun setConsumedCount(isLive: Boolean, boardId: String, count: Int)
        var lastConsumedVideoId: Long
        var lastConsumedLiveId: Long
        var preRollConfig: String
    }
}
