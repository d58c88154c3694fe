/*
 * A parcelable tab identified by a string id and shown by its name.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CEventTabBean(val name: String, val id: String) : Parcelable
