/*
 * Exposes Koin-injected singletons as global properties, each resolved lazily on first access, so
 * Koin must be started before then.
 */
package net.lantetix.phone.common.etprovider

import net.lantetix.module.common.interfaces.IEtStringRes

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object EtProvider : KoinComponent {
    val preference: IEtPreference by inject()
    val stringRes: IEtStringRes by inject()
    val appData: IEtAppData by inject()
    val memberX: IEtMemberX by inject()
}
