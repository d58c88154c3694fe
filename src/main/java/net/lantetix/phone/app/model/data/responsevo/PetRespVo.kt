package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.PetBean

/**
 * Keeps input order; any element with a null id or title throws.
 */
@JvmName("toPetList")
internal fun Collection<PetRespVo>.toPetList(): List<PetBean> = map {
    PetBean(
        id = it.id!!,
        title = it.title!!
    )
}
