/*
 * Parcelable pair of an id and a name, both kept as strings.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReportItemBean(
        val id: String,
        val name: String
) : Parcelable
