/*
 * Records whether a live broadcast is on as parcelable cases that both carry an immediateRefresh
 * flag, defaulting to true, while Living also holds a sort list of strings.
 */
package net.lantetix.phone.app.model.state

import android.os.Parcelable

import java.util.ArrayList

import kotlinx.android.parcel.Parcelize

/**
 * LiveState
 *
 * 儲存直播狀態變數
 *
 * 無直播時預設頻道 id 為 vod
 * 有直播時預設頻道 id 為 live_list
 */
@Parcelize
sealed class LiveState(open val immediateRefresh: Boolean) : Parcelable {

    data class None(
        override val immediateRefresh: Boolean = true
    ) : LiveState(immediateRefresh)

    data class Living(
        override val immediateRefresh: Boolean = true,
        val sort: ArrayList<String>
    ) : LiveState(immediateRefresh)

    companion object {
        const val CEVENT_CHANNEL_ID_LIVE: String = "live_list"
        const val CEVENT_CHANNEL_ID_VOD: String = "vod"

        @JvmStatic
        fun getDefaultChannelId(isLive: Boolean): ArrayList<String> {
            // A new one-element list is built on each call: true gives [live_list] and false gives
            // [vod].
            return if (isLive) {
                arrayListOf(CEVENT_CHANNEL_ID_LIVE)
            } else {
                arrayListOf(CEVENT_CHANNEL_ID_VOD)
            }
        }
    }
}
