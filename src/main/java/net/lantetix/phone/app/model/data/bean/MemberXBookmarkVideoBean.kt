/*
 * Holds one bookmarked video as a parcelable data class implementing IMemberXBookmarkVideo, adding
 * a playTime field of its own.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Parcelize rebuilds the object through the constructor, so the initializer runs again and the
 * restored identifier equals the parceled mainId, including any value assigned to mainId after
 * construction.
 */
@Parcelize
data class MemberXBookmarkVideoBean(
    override var favoriteId: Long,
    override var campaign: String,
    override var mainId: Long,
    override var subId: Long,
    override var bookmarkTime: Long,
    override var title: String,
    override var img: String,
    override var isAdult: Boolean,
    override var date: Long,
    var playTime: Long,
    override var programId: Long,
    override var programName: String,
    override var programImg: String,
    override var programType: Int,
    override var isHorizontal: Boolean,
    override var imgAspectRatioWidth: Int,
    override var imgAspectRatioHeight: Int
) : IMemberXBookmarkVideo, Parcelable {

    // Fixed at construction time from the main id; not written to the parcel.
    @IgnoredOnParcel
    override val identifier: Long = mainId
}
