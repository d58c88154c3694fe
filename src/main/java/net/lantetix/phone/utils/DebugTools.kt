/*
 * Reports whether debug tools are enabled by reading the develop preferences of an IEtPreference
 * that Koin resolves lazily on first use.
 */
package net.lantetix.phone.utils

import android.content.Context
import kotlin.Lazy
import net.lantetix.phone.common.etprovider.IEtPreference
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object DebugTools : KoinComponent {

    private val preferenceLazy: Lazy<IEtPreference> = inject()

    fun initialize(context: Context) {
        shouldEnableDebugTools()
    }

    fun shouldEnableDebugTools(): Boolean {
        return preferenceLazy.value.develop().devEnableDebugTools
    }
}
