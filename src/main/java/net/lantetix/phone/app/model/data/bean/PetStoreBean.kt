/*
 * Parcelable pair of a store number and name, both non-null strings.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PetStoreBean(
    val number: String,
    val name: String
) : Parcelable {}
