package net.lantetix.phone.helper

internal class BannerRecordSaver(private val controller: EmiBannerController, private val bannerKey: String, private val banners: List<SpecialEmiBean>?) {

    /**
     * Suspends until the write flow for bannerKey completes; any values it emits are ignored.
     */
    suspend fun save() {
        // Save banner states
        controller.dongsenPrefRepository.bannerRecord.writeFlow(bannerKey).collect {

        }
    }
}
