/*
 * A flow collector that hands each emitted advertisement ID to
 * EtNewsAdUtils.encryptAdvertisementId and passes nothing further downstream. It can only be built
 * privately, and its one shared instance lives in the private companion.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.utils.EtNewsAdUtils

private class AdvertisementIdEncryptor private constructor() :
    FlowCollector<String> {

    override suspend fun emit(value: String) {
        EtNewsAdUtils.encryptAdvertisementId(value)
    }

    private companion object {
        val instance = AdvertisementIdEncryptor()
    }
}
