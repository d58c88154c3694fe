/*
 * Models two parcelable entry kinds that share a title and a sub-menu id: one points at a single
 * news id and type, the other at a list id.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

sealed class FansNewsPagerEntryBean(
    open val title: String? = null,
    open val subMenuId: Long
) : Parcelable {
    @Parcelize
    data class Single(
        override val title: String?,
        override val subMenuId: Long,
        val newsId: Long,
        val type: Short
    ) : FansNewsPagerEntryBean(title, subMenuId)

    /**
     * Title is non-null here, and focusNews and launchType default to null and 0 when omitted.
     */
    @Parcelize
    data class PagingList(
        override val title: String,
        override val subMenuId: Long,
        val chsType: Int,
        val listId: Long,
        val focusNews: TrimmedNewsBean? = null,
        val launchType: Int = 0
    ) : FansNewsPagerEntryBean(title, subMenuId)
}
