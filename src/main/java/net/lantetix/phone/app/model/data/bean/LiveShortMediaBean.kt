/*
 * Holds one 直播精華 clip as a Parcelable value object that can also be shown as an adapter item. Its
 * adapter identifier comes from subPosition, not from id, and its adapter type is a fixed
 * constant.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.common.adapterdata.AdapterData

/**
 * value object for 直播精華
 */
@Parcelize
data class LiveShortMediaBean(val id: Long
                              , val title: String
                              , val img: String
                              , val type: Short
                              , val isAdult: Boolean
                              , val date: Long
                              , val shareLink: String
                              , val playTime: Long
                              , val videoType: Short
                              , val startTime: Long
                              , val endTime: Long
                              , val programId: Long
                              , val programName: String
                              , val programImg: String
                              , val programType: Int
                              , val canPlay: Boolean
                              , val pluginTitle: String
                              , val subPosition: Int
                              , val dataSrcUrl: String
) : Parcelable, AdapterData {
    /**
     * The property is declared in the body rather than the constructor, so it is left out of the
     * parcel and rebuilt from subPosition on creation. For example, subPosition 3 gives identifier
     * 3L, and two beans with the same subPosition share an identifier even when their ids differ.
     */
    @IgnoredOnParcel
    override val identifier: Long = subPosition.toLong()
    /**
     * The getter has no backing field and returns 221 on every call, so there is nothing to
     * parcel.
     */
    override val adapterDataType: Int
    get() = 221
}
