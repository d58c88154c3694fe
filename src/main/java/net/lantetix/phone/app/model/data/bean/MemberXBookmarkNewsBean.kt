/*
 * Holds one bookmarked news entry as a parcelable data class that implements the bookmark item
 * interface and adds a video flag.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Parceling covers only the constructor properties, so isVideo is written to the parcel and
 * identifier is not.
 */
@Parcelize
data class MemberXBookmarkNewsBean(
    override var favoriteId: Long,
    override var campaign: String,
    override var mainId: Long,
    override var subId: Long,
    override var bookmarkTime: Long,
    override var title: String,
    override var img: String,
    override var isAdult: Boolean,
    override var date: Long,
    var isVideo: Boolean
) : IMemberXBookmarkItem, Parcelable {
    /**
     * Copied from mainId once, at construction or when unparcelled, so it keeps the original value
     * if mainId is later reassigned.
     */
    @IgnoredOnParcel
    override val identifier: Long = mainId
}
