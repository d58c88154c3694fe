/*
 * Declares the pet partner page's sources of promo banners and of pets, each as a Flow of a list.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.BannerPromoBean
import net.lantetix.phone.app.model.data.bean.PetBean

/**
 * 寵物夥伴的橫幅與寵物清單
 */
interface IPetApiModel {
    fun getBannerList(): Flow<List<BannerPromoBean>>
    fun getPetList(): Flow<List<PetBean>>
}
