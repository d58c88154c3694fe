/*
 * @Parcelize generates the Parcelable code, so a reaction's id, name, logo and color strings can
 * travel in Android Parcels and Bundles.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ReactionBean(
    val id: String,
    val name: String,
    val logo: String,
    val color: String
) : Parcelable
