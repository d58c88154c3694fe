package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Bean class of member-center subcategory list
 *
 */
@Parcelize
data class MemberXBookmarkSubcategoryListBean(
        var count: Int,
        var data: List<MemberXBookmarkSubcategoryBean>,
        var respInfo: MemberXResponseBean = MemberXResponseBean()) : Parcelable
