/*
 * Binds an ad row and keeps the ad view's timing across rebinds. The lastDurations map is passed
 * in through create, and it maps an adapter position to the last duration and report timer that
 * the ad view reported there. onPreBind stores the AdBean, and onBind hands it to the ad view,
 * restores the saved timing for the position, registers a callback that saves new timing and then
 * starts the view. onUnbind clears the bean and stops the view.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.databinding.NewsItemEtAdBinding
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener

class ListAdViewHolder(
    private val binding: NewsItemEtAdBinding,
    internal val lastDurations: SparseArray<AdDuration>
) : EtRecyclerViewHolder(binding.root) {

    var mainListEventListener: IMainListEventListener? = null
    private var ad: AdBean? = null

    override fun onBind() {
        val ad = ad ?: return
        with(binding.adView) {
            onBindData(ad)
            // Entries are keyed by bindingAdapterPosition, so saved timing belongs to a list
            // position rather than to a particular ad.
            val adDuration = lastDurations[bindingAdapterPosition]
            if (adDuration == null) {
                // If nothing is saved for this position, fixed starting values are passed.
                binding.adView.setHitAfterDuration(-2L, 0)
            } else {
                binding.adView.setHitAfterDuration(
                    adDuration.durationSec,
                    adDuration.reportTimer
                )
            }
            // Each report replaces the entry for the position the holder has when the callback
            // runs.
            binding.adView.setAdDurationCallback { durationSec, reportTimer ->
                lastDurations.put(
                    bindingAdapterPosition,
                    AdDuration().apply {
                        this.durationSec = durationSec
                        this.reportTimer = reportTimer
                    }
                )
            }
            // The view is started only after its data, its timing and its callback are all set.
            start()
        }
    }

    /**
     * A click is ignored while no ad is bound.
     */
    override fun onClick(view: View?) {
        ad?.let {
            mainListEventListener?.onClick(MainListClickEvent.Ad(it))
        }
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        if (data != null && data.adapterDataType == AdapterData.TYPE_AD) {
            ad = data.getBean() as AdBean
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        ad = null
        binding.adView.stop()
    }

    /**
     * Holds one saved timing pair. As an inner class, each instance is tied to the holder that
     * created it.
     */
    inner class AdDuration {
        internal var durationSec: Long = 0
        internal var reportTimer: Int = 0
    }

    companion object {

        @JvmField
        @LayoutRes
        val LAYOUT_ID = R.layout.news_item_et_ad

        fun create(
            parent: ViewGroup,
            lastDurations: SparseArray<AdDuration>
        ): ListAdViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return ListAdViewHolder(
                NewsItemEtAdBinding.inflate(inflater, parent, false),
                lastDurations
            )
        }
    }

}
