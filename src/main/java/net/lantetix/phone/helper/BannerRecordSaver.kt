/*
 * Collects the preference repository's banner-record write flow for one banner key, discarding
 * every value it emits.
 */
package net.lantetix.phone.helper

import net.lantetix.phone.app.model.data.bean.DongsenBannerBean

internal class BannerRecordSaver(private val controller: EmiBannerController, private val bannerKey: String, private val banners: List<DongsenBannerBean>?) {

    suspend fun save() {
        // Save banner states
        controller.dongsenPrefRepository.bannerRecord.writeFlow(bannerKey).collect {

        }
    }
}
