/*
 * Binds one small news row, optionally in the fans style, using the same onPreBind, onBind and
 * onUnbind cycle around the shared newsItem field. onPreBind keeps a TYPE_NEWS bean, onBind fills
 * the title, date, indicator image, mood icons, rank badge and hot comment, and onUnbind clears
 * them and cancels the mood job. The holder also implements the font-size listener of
 * FontScaleTextView: it registers itself on the title while bound and reloads the indicator image
 * when the title reports a size change. The isFans flag is fixed at construction, restyles the
 * card, texts and hot-comment box once in init, and is passed when checking whether the mood
 * feature is on.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.Job
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.app.model.repository.models.isHaveReadExt
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.databinding.ListItemNewsSmallBinding
import net.lantetix.phone.helper.MoodIconHelper
import net.lantetix.phone.kotlin.extension.loadUrl
import net.lantetix.phone.module.EtDateTimeFormatter
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtLeaderboardUtils
import net.lantetix.phone.utils.datetime.DateTimeFormatPattern
import net.lantetix.phone.widget.FontScaleTextView
import net.lantetix.phone.widget.IndicatorImage
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import net.lantetix.phone.widget.recyclerview.utils.PLInvalidHaveRead

class NewsSmallViewHolder(
    private val binding: ListItemNewsSmallBinding,
    private val imageLoader: EtImageLoader,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val isFans: Boolean
) : EtRecyclerViewHolder(binding.root), FontScaleTextView.IFontSizeChangeListener {

    /**
     * Nullable model against which the title's read state is checked on full binds and on
     * have-read payload binds.
     */
    var haveReadIdModel: IHaveReadIdModel? = null
    /**
     * Read only during onBind; changing it after binding leaves the badge as it is until the next
     * bind.
     */
    var isFromLeaderBoard: Boolean = false
    /**
     * Job from the last mood request, passed back to MoodIconHelper on the next bind and cancelled
     * in onUnbind.
     */
    private var moodJob: Job? = null

    private val dateTimeFormatter = EtDateTimeFormatter(DateTimeFormatPattern.DateTimePattern1)

    /**
     * Bound item. It is null before the first accepted onPreBind and after onUnbind, which makes
     * onClick, onFontSizeChanged and the payload bind do nothing.
     */
    private var newsItem: NewsItemBean? = null
    var mainListEventListener: IMainListEventListener? = null

    init {
        binding.indicatorImg.apply {
            setViewMode(
                IndicatorImage.ViewMode.SMALL,
                IndicatorImage.ViewStyle.LIGHT,
                IndicatorImage.ViewType.NEWS
            )
        }
        // The fans styling is applied only here and never undone, so a holder created with isFans
        // keeps that look for every item it binds and cannot stand in for a regular-style holder.
        if (isFans) {
            binding.newsSmallCardItem.setCardBackgroundColor(
                ResourcesCompat.getColor(
                    itemView.resources,
                    R.color.fans_white,
                    null
                )
            )
            binding.title.setTextAppearance(R.style.main_fans_news_title_l)
            binding.dateTime.setTextAppearance(R.style.main_fans_news_date)
            binding.hotCommentContainer.apply {
                hotCommentIcon.setImageResource(R.drawable.fans_hot_comment)
                hotCommentContainer.setBackgroundResource(R.drawable.bg_fans_hot_comment)
                hotCommentTitle.setTextAppearance(R.style.main_fans_hot_comment_title_s)
            }
        }
    }

    override fun onClick(v: View?) {
        newsItem?.let {
            mainListEventListener?.onClick(MainListClickEvent.News(it))
        }
    }

    /**
     * Clears the indicator and loads the current item's image again whenever the title's font size
     * changes.
     */
    override fun onFontSizeChanged() {
        val newsItem = this.newsItem ?: return
        binding.apply {
            imageLoader.clear(indicatorImg)
            imageLoader.loadUrl(indicatorImg, newsItem.image)
        }
    }

    /**
     * Accepts only TYPE_NEWS data. A null or other type keeps the previous newsItem, and the cast
     * assumes TYPE_NEWS always carries a NewsItemBean.
     */
    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        if (data != null) {
            // adapter data type of small news items
            if (data.adapterDataType == AdapterData.TYPE_NEWS) {
                newsItem = data.getBean() as NewsItemBean
            }
        }
    }

    override fun onUnbind() {
        super.onUnbind()

        newsItem = null
        binding.apply {
            title.text = null
            // The typed null selects the setter taking this listener type. Removing the listener
            // stops font changes from reaching this holder once it is unbound.
            title.setFontSizeChangeListener(null as FontScaleTextView.IFontSizeChangeListener?)
            dateTime.text = null
            imageLoader.clear(indicatorImg)
            indicatorImg.resetAllState()
            // Cancelled before moodView.reset so a pending request cannot fill the view that the
            // next row will use.
            moodJob?.cancel()
            moodView.reset()
            rankBadge.setImageResource(0)

            hotCommentContainer.hotCommentContainer.setOnClickListener(null)
        }
    }

    override fun onBind() {
        val newsItem: NewsItemBean = newsItem ?: return
        binding.apply {
            title.isSelected = haveReadIdModel.isHaveReadExt(newsItem)
            title.text = newsItem.title
            // Registered on each bind and removed on unbind, which limits onFontSizeChanged to the
            // time an item is bound.
            title.setFontSizeChangeListener(this@NewsSmallViewHolder)

            indicatorImg.apply {
                defaultBkgEnabled = true
                isAdult = newsItem.isAdult
                isVideo = newsItem.isVideo
                // Defaults to 0 when there is no top comment.
                commentCount = newsItem.topComment?.count ?: 0
                invalidateIfNeeded()
            }

            // onFontSizeChanged loads the same image again.
            imageLoader.loadUrl(indicatorImg, newsItem.image)
            dateTime.text = dateTimeFormatter.formatTimeAgoInThreeDays(newsItem.date)

            // The fans flag is passed to the feature check; when the check fails the mood view is
            // hidden.
            if (MoodIconHelper.isFunctionEnabled(isFans)) {
                moodJob = MoodIconHelper.requestMoodBitmapListAndCount(
                    moodJob,
                    moodView,
                    newsItem.reactionList,
                    lifecycleScope
                )
            } else {
                moodView.visibility = View.GONE
            }

            if (isFromLeaderBoard) {
                rankBadge.setImageResource(EtLeaderboardUtils.getRankDrawableResIdByPosition(newsItem.position))
            }

            // Visible only for a non-blank top-comment title, so null or "  " hides it. The click
            // lambda captures the local newsItem, not the field.
            binding.hotCommentContainer.apply {
                hotCommentContainer.visibility =
                    if (!newsItem.topComment?.title.isNullOrBlank()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                hotCommentContainer.setOnClickListener {
                    mainListEventListener?.onClick(MainListClickEvent.News(newsItem))
                }
                hotCommentTitle.text = newsItem.topComment?.title
            }
        }
    }

    /**
     * Only PLInvalidHaveRead payloads that shouldInvalidateHaveRead accepts for this item refresh
     * the title's selected state; other payloads redraw nothing.
     */
    override fun onBind(payloads: MutableList<Any>) {
        val newsItem = this.newsItem ?: return
        for (payload in payloads) {
            if (payload is PLInvalidHaveRead) {
                if (EtRecyclerViewHolderHelper.shouldInvalidateHaveRead(newsItem, payload)) {
                    binding.title.isSelected = haveReadIdModel.isHaveReadExt(newsItem)
                }
            }
        }
    }

    companion object {
        const val LAYOUT_ID: Int = R.layout.list_item_news_small

        fun create(
            parent: ViewGroup,
            imageLoader: EtImageLoader,
            lifecycleCoroutineScope: LifecycleCoroutineScope,
            isFans: Boolean = false
        ): NewsSmallViewHolder {
            // attachToRoot is false since RecyclerView attaches the item view itself; isFans
            // defaults to false for the regular style.
            val binding = ListItemNewsSmallBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            return NewsSmallViewHolder(binding, imageLoader, lifecycleCoroutineScope, isFans)
        }
    }
}
