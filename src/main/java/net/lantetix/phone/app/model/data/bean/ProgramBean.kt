/*
 * Holds one program's id, name, description and image string, parcelable through Parcelize.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProgramBean(
        val id: Long,
        val name: String,
        val description: String,
        val img: String
) : Parcelable
