/*
 * Maps each parsed pet item to a PetBean. id and title have no default, so a missing one makes
 * toPetList throw.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.phone.app.model.data.bean.PetBean

/**
 * 寵物夥伴的寵物項目
 */
class PetRespVo {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("title")
    var title: String? = null
}

@JvmName("toPetList")
internal fun Collection<PetRespVo>.toPetList(): List<PetBean> = map {
    PetBean(
        id = it.id!!,
        title = it.title!!
    )
}
