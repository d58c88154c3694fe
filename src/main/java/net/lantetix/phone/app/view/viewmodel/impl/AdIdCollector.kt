/*
 * Passes each advertising-ID string from a flow to EtNewsAdUtils.encryptAdvertisementId for
 * encryption.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector

import net.lantetix.phone.utils.EtNewsAdUtils

object AdIdCollector : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        // A null value fails the non-null assertion and throws NullPointerException.
        EtNewsAdUtils.encryptAdvertisementId(value!!)
    }
}
