/*
 * Maps each PetStoreRespVo to a PetStoreBean by store number and name.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.PetStoreBean

@JvmName("toPetStoreList")
internal fun List<PetStoreRespVo>.toPetStoreList(): List<PetStoreBean> = map { PetStoreBean(it.storeNumber!!, it.storeName!!) }
