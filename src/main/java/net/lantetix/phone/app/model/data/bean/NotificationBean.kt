/*
 * Holds one push notification's fields as a parcelable value and derives two views on each read: a
 * numeric picture count parsed from photoPics, and a fresh Bundle with the fields under fixed
 * string keys.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NotificationBean(
    val title: String,
    val message: String,
    val type: String,
    val id: Long,
    val url: String,
    val photoPics: String,
    val defaultOptions: Int,
    val isAdult: Boolean,
    val imageUrl: String
) : Parcelable {
    val pics: Int
        get() {
            var result = 0
            try {
                // "3" gives 3, while "3.5" or an empty string throws and leaves 0.
                result = photoPics.toInt()
            } catch (e: NumberFormatException) {
                // A non-numeric count falls back to 0
            }

            return result
        }

    val extras: Bundle
        get() {
            val extras = Bundle(8).apply {
                putString("title", title)
                putString("message", message)
                putString("msgType", type)
                putLong("msgNews_id", id)
                putString("msgUrl", url)
                // defaultOptions is never written to the bundle, and isAdult goes in as the text
                // "true" or "false".
                putString("adult", isAdult.toString())
                putString("pics", photoPics)
                putString("img", imageUrl)
            }

            return extras
        }
}
