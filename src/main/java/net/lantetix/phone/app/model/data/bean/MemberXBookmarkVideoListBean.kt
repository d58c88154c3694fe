package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Bean class of member-center video bookmark list
 *
 */
@Parcelize
data class MemberXBookmarkVideoListBean(
        var count: Int,
        var data: List<MemberXBookmarkVideoBean>,
        var respInfo: MemberXResponseBean = MemberXResponseBean()
): Parcelable
