/*
 * Holds a message code and text, both defaulting to empty strings, and can be passed between
 * Android components as a Parcelable.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MemberXResponseBean(
	var msgCode: String = "",
	var msg: String = ""
) : Parcelable
