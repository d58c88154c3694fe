/*
 * Binds a search-result news row: a title with read state, a formatted date, and a thumbnail with
 * adult and video indicators. onPreBind stores the bean and onBind fills the views from it.
 * onUnbind clears the text, clears the image through the shared loader and resets the indicator,
 * so a recycled row shows nothing left over. A have-read payload updates only the title's selected
 * state, and clicks send the stored bean to the listener.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.app.model.repository.models.isHaveReadExt
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.databinding.ListItemNewsSmallBinding
import net.lantetix.phone.kotlin.extension.loadUrl
import net.lantetix.phone.module.EtDateTimeFormatter
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.datetime.DateTimeFormatPattern
import net.lantetix.phone.widget.IndicatorImage
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import net.lantetix.phone.widget.recyclerview.utils.PLInvalidHaveRead

class SearchNewsViewHolder(
    private val binding: ListItemNewsSmallBinding,
    private val imageLoader: EtImageLoader
) : EtRecyclerViewHolder(binding.root) {

    var haveReadIdModel: IHaveReadIdModel? = null
    private var newsItem: NewsItemBean? = null
    var mainListEventListener: IMainListEventListener? = null

    /**
     * One formatter is kept per holder and reused for every bind.
     */
    private val dateTimeFormatter = EtDateTimeFormatter(DateTimeFormatPattern.DateTimePattern1)

    init {
        // The display mode is fixed in the constructor, and onBind changes only the per-item
        // flags.
        binding.indicatorImg.setViewMode(IndicatorImage.ViewMode.SMALL, IndicatorImage.ViewStyle.LIGHT, IndicatorImage.ViewType.NEWS)
    }

    override fun onBind(payloads: MutableList<Any>) {
        // Only the first payload is examined. An empty list or any other first payload goes to the
        // base class.
        when (payloads.getOrNull(0)) {
            is PLInvalidHaveRead -> {
                // Nothing changes if no bean is stored.
                newsItem?.also {
                    binding.title.isSelected = haveReadIdModel.isHaveReadExt(it)
                }
            }
            else -> super.onBind(payloads)
        }
    }

    override fun onBind() {
        val newsItem = newsItem ?: return
        binding.title.apply {
            isSelected = haveReadIdModel.isHaveReadExt(newsItem)
            text = newsItem.title
        }
        binding.dateTime.text = dateTimeFormatter.formatTimeAgoInThreeDays(newsItem.date)

        binding.indicatorImg.apply {
            defaultBkgEnabled = true
            isAdult = newsItem.isAdult
            isVideo = newsItem.isVideo
            // Called after all three flags are set, so they are applied together.
            invalidateIfNeeded()
        }
        imageLoader.loadUrl(binding.indicatorImg, newsItem.image, true)
    }

    override fun onClick(view: View?) {
        val newsItem = newsItem ?: return
        mainListEventListener?.onClick(MainListClickEvent.News(newsItem))
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        // 20 is the adapter data type of a search result news item
        if (data != null && data.adapterDataType == AdapterData.TYPE_NEWS) {
            newsItem = data.getBean() as NewsItemBean?
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        newsItem = null
        binding.title.apply {
            text = null
            // Reset explicitly, because a recycled row would otherwise keep showing the previous
            // item as read.
            isSelected = false
        }
        binding.dateTime.text = null
        // The loader clears the image first, and then the indicator's own state is reset.
        imageLoader.clear(binding.indicatorImg)
        binding.indicatorImg.resetAllState()
    }

    companion object {
        fun create(parent: ViewGroup, imageLoader: EtImageLoader): SearchNewsViewHolder =
            ListItemNewsSmallBinding.inflate(LayoutInflater.from(parent.context), parent, false).let { binding ->
                SearchNewsViewHolder(binding, imageLoader)
            }
    }
}
