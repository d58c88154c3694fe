/*
 * Gson member record with id, name and avatar URL; autoCode is optional and defaults to 0 when the
 * caller omits it.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

data class MemberObject(
    @SerializedName("member_id") val id: String,
    @SerializedName("member_name") val name: String,
    @SerializedName("member_avatar_url") val avatarUrl: String,
    @SerializedName("member_auto_code") val autoCode: Int = 0
)
