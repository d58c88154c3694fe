/*
 * Requests cover ads for a menu while its lifecycle owner is resumed, and launches one when the
 * view model publishes an eligible result. The init block observes coverAd and filters each value
 * with EtCoverAdUtils.isPerformable against the promotion and menuType. It then passes a Bundle
 * with the ad and its URL to launchCoverAd. It also starts a coroutine that calls requestCoverAd
 * on each move to RESUMED, which release cancels.
 */
package net.lantetix.phone.helper

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.lantetix.phone.app.view.viewmodel.ICoverAdViewModel
import net.lantetix.phone.utils.EtCoverAdUtils
import net.lantetix.phone.widget.interfaces.IPromotion

class CoverAdHelper(
    logTag: String,
    val menuType: String,
    val adTypes: List<Int>,
    promotion: IPromotion,
    lifecycleOwner: LifecycleOwner,
    private val coverAdViewModel: ICoverAdViewModel,
    private val launchCoverAd: (Bundle) -> Unit
) {

    /**
     * Held weakly so the helper does not keep the promotion alive. Once it is cleared, published
     * ads are dropped while requests still include every type.
     */
    private val promotionRef = WeakReference(promotion)

    private var coverAdJob: Job? = null

    init {
        val lifecycleOwnerRef = WeakReference(lifecycleOwner)
        lifecycleOwnerRef.get()?.also { lifecycleOwner ->
            coverAdViewModel.coverAd.observe(lifecycleOwner) {
                it?.takeIf {
                    // A cleared promotion makes this false, so nothing is launched.
                    promotionRef.get()?.let { p -> EtCoverAdUtils.isPerformable(p, it.adType, menuType) } ?: false
                }?.let {
                    // Carries the ad object and the URL the view model returns for its adType.
                    val bundle = bundleOf(
                        "key_cover_ad" to it,
                        "net.lantetix.phone.CoverAdUrl" to coverAdViewModel.getAdUrl(it.adType)
                    )
                    launchCoverAd.invoke(bundle)
                }
            }

            coverAdJob = lifecycleOwner.lifecycle.coroutineScope.launch {
                // The block runs each time the owner reaches RESUMED and is cancelled when it
                // drops below, so every resume sends a fresh request.
                lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    requestCoverAd()
                }
            }
        }
    }

    internal fun requestCoverAd() {
        val promotion = promotionRef.get()
        val adTypeList = adTypes.filter {
            // With adTypes [1, 2, 3] and only type 2 performable, the request is [2].
            promotion?.let { p -> EtCoverAdUtils.isPerformable(p, it, menuType) } ?: true
        }
        // When no type passes the filter, no request is made.
        if (adTypeList.isNotEmpty()) {
            coverAdViewModel.requestCoverAds(adTypeList)
        }
    }

    fun release() {
        // Only the request loop stops. The LiveData observer stays tied to the owner and is
        // removed when the owner is destroyed.
        coverAdJob?.cancel()
    }
}
