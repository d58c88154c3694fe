/*
 * Binds one NewsItemBean to a horizontal coverage news cell: the title with its read state, a
 * relative date, indicator flags and a thumbnail. The full onBindData caches the bean, and the
 * payload overload and onClick work only from that cached bean, so both return early until a full
 * bind has run. onUnbindData resets the indicator, clears the image loader's hold on the view and
 * drops the cache. The owner assigns haveReadIdModel and mainListEventListener; clicks are dropped
 * while the listener is null.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.app.model.repository.models.isHaveReadExt
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.databinding.ListItemCoverageNewsHorizontalBinding
import net.lantetix.phone.kotlin.extension.loadUrl
import net.lantetix.phone.module.EtDateTimeFormatter
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.datetime.DateTimeFormatPattern
import net.lantetix.phone.widget.IndicatorImage
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import net.lantetix.phone.widget.recyclerview.utils.PLInvalidHaveRead

class CoverageNewsHorizontalHolder(
    private val binding: ListItemCoverageNewsHorizontalBinding,
    private val imageLoader: EtImageLoader
) : RecyclerAdapterBase.ViewHolder<AdapterData>(binding.root) {
    var haveReadIdModel: IHaveReadIdModel? = null
    /**
     * Set on each full bind and cleared on unbind; the payload bind and onClick rely on it.
     */
    private var newsItem: NewsItemBean? = null
    var mainListEventListener: IMainListEventListener? = null
    private val dateTimeFormatter = EtDateTimeFormatter(DateTimeFormatPattern.DateTimePattern1)

    init {
        binding.indicatorImg.setViewMode(
            IndicatorImage.ViewMode.SMALL,
            IndicatorImage.ViewStyle.LIGHT,
            IndicatorImage.ViewType.NEWS
        )
    }

    override fun onBindData(data: AdapterData, payloads: List<Any>) {
        // A payload bind without an earlier full bind has no bean to compare against, so the
        // payload is ignored.
        val newsItem = newsItem ?: return
        for (payload in payloads) {
            if (payload is PLInvalidHaveRead) {
                // Only an invalidation for this item's own kind refreshes the title; read changes
                // for other kinds leave it as is.
                if (payload.kind == newsItem.kind) {
                    // The title's selected state carries the read flag, so it can be refreshed
                    // without rebinding the text or image.
                    binding.title.isSelected = haveReadIdModel.isHaveReadExt(newsItem)
                }
            }
        }
    }

    override fun onBindData(adapterData: AdapterData) {
        // Caching the bean here is what lets later payload binds and clicks find the item.
        val newsItem = adapterData.getBean<NewsItemBean>().also { newsItem = it }

        with(binding.title) {
            isSelected = haveReadIdModel.isHaveReadExt(newsItem)
            text = newsItem.title
        }

        with(binding.dateTime) {
            // A date of 0 means no date to show; INVISIBLE keeps the view's space, so the layout
            // does not shift between items with and without a date.
            if (0L == newsItem.date) {
                visibility = View.INVISIBLE
            } else {
                text = dateTimeFormatter.formatTimeAgoInThreeDays(newsItem.date)
                visibility = View.VISIBLE
            }
        }

        // Indicator flags are set first and invalidateIfNeeded is called after all three.
        with(binding.indicatorImg) {
            defaultBkgEnabled = true
            isAdult = newsItem.isAdult
            isVideo = newsItem.isVideo
            invalidateIfNeeded()
        }

        imageLoader.loadUrl(binding.indicatorImg, newsItem.image)
    }

    /**
     * Ignored while nothing is bound; otherwise the bound item is sent as a CoverageNews event.
     */
    override fun onClick(view: View) {
        val newsItem = newsItem ?: return
        mainListEventListener?.onClick(MainListClickEvent.CoverageNews(newsItem))
    }

    override fun onUnbindData() {
        // The indicator is reset and the image cleared so a recycled cell does not keep the
        // previous item's flags or thumbnail.
        super.onUnbindData()
        binding.indicatorImg.resetAllState()
        imageLoader.clear(binding.indicatorImg)
        newsItem = null
    }

    companion object {
        /**
         * Inflates with attachToRoot false, since RecyclerView attaches item views itself.
         */
        fun create(parent: ViewGroup, imageLoader: EtImageLoader): CoverageNewsHorizontalHolder {
            val inflater = LayoutInflater.from(parent.context)

            return CoverageNewsHorizontalHolder(
                ListItemCoverageNewsHorizontalBinding.inflate(
                    inflater,
                    parent,
                    false
                ),
                imageLoader
            )
        }
    }
}
