/*
 * Reads the launch arguments from the injected Bundle once, at construction, and exposes them as
 * fixed properties; absent keys give 0, an empty string or null.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.os.Bundle
import androidx.lifecycle.ViewModel
import net.lantetix.phone.app.view.viewmodel.IMetadataViewModel
import net.lantetix.phone.module.analytics.ga4.Ga4Args
import org.koin.android.annotation.KoinViewModel
import org.koin.core.annotation.InjectedParam

@KoinViewModel
class MetadataViewModel(
    @InjectedParam
    bundle: Bundle
) : ViewModel(),
    IMetadataViewModel {

    override val menuId: Long = bundle.getLong("net.lantetix.phone.MenuId", 0L)

    override val m1Title: String = bundle.getString("m1_title", "")

    override val m2Title: String = bundle.getString("m2_title", "")

    override val launchType: Int = bundle.getInt("key_launch_type", 0)

    /**
     * Null when the key is missing from the Bundle.
     */
    override val ga4Args: Ga4Args? = bundle.getParcelable("net.lantetix.phone.Ga4Args")
}
