/*
 * Immutable horoscope source and link URLs; Parcelize generates the Parcelable code so the entry
 * can travel in Android bundles and intents.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class HoroscopeEntryBean(
    val dataSource: String,
    val linkUrl: String,
    val linkIcon: String,
    val dayUrl: String,
    val weekUrl: String,
    val monthUrl: String
) : Parcelable
