/*
 * Holds an id, type, title, image and link URLs and two flags, all required with no defaults, and
 * can be passed between Android components as a Parcelable.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MenuBean(
		var id: Long,
		var type: String,
		var title: String,
		var isFocus: Boolean,
		var imgUrl: String,
		var subMenuUrl: String,
		var isMenuShow: Boolean,
		var webUrl: String
) : Parcelable
