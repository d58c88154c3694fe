package app.invoice

import net.lantetix.phone.app.view.fragment.invoice.CheckPrizeFragment
import net.lantetix.phone.app.view.viewmodel.impl.InvoiceFrameViewModel
import net.lantetix.phone.kotlin.extension.findRootByContentFrame
import net.lantetix.phone.module.imageloader.EtImageLoader
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Lazy value provider for [CheckPrizeFragment].
 * Kind 0 yields the [InvoiceFrameViewModel] of the root content-frame fragment (null when there is none),
 * any other kind yields an [EtImageLoader] bound to the fragment.
 */
class CheckPrizeLazyProvider(private val fragment: CheckPrizeFragment, private val kind: Int) : () -> Any? {
    @Suppress("EXPERIMENTAL_API_USAGE")
    override fun invoke(): Any? = when (kind) {
        // Null when the fragment has no root content frame, so callers of kind 0 must cope with a
        // missing view model.
        0 -> fragment.findRootByContentFrame()?.getViewModel<InvoiceFrameViewModel>()
        else -> EtImageLoader.with(fragment)
    }
}
