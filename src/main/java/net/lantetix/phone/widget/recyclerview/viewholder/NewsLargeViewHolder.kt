/*
 * Binds one large news row of a RecyclerView list. onPreBind keeps the NewsItemBean from the
 * adapter data. onBind fills the title, date, indicator image, mood icons, leaderboard badge and
 * hot comment from it. onUnbind clears those views and cancels any mood-loading job, so a recycled
 * holder shows nothing stale. The newsItem field is the shared state: every bind path returns
 * early when it is null, so onBind and the payload onBind do nothing unless onPreBind first
 * accepted a TYPE_NEWS_LARGE item. Clicks on the row or on the hot-comment box go to
 * mainListEventListener as MainListClickEvent.News.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.Job
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.app.model.repository.models.isHaveReadExt
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.databinding.ListItemNewsLargeBinding
import net.lantetix.phone.helper.MoodIconHelper
import net.lantetix.phone.kotlin.extension.loadUrl
import net.lantetix.phone.module.EtDateTimeFormatter
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtLeaderboardUtils
import net.lantetix.phone.utils.datetime.DateTimeFormatPattern
import net.lantetix.phone.widget.IndicatorImage
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import net.lantetix.phone.widget.recyclerview.utils.PLInvalidHaveRead

class NewsLargeViewHolder(
    private val binding: ListItemNewsLargeBinding,
    private val imageLoader: EtImageLoader,
    private val lifecycleScope: LifecycleCoroutineScope
) : EtRecyclerViewHolder(binding.root) {

    /**
     * Nullable model against which the title's selected (read) state is checked on full binds and
     * on have-read payload binds.
     */
    var haveReadIdModel: IHaveReadIdModel? = null
    /**
     * Read only during onBind, so it must be set before binding; when true a rank drawable chosen
     * from the item's position is shown.
     */
    var isFromLeaderBoard: Boolean = false
    /**
     * Job returned by the last mood request, handed back to MoodIconHelper on the next bind and
     * cancelled in onUnbind.
     */
    private var moodJob: Job? = null

    private val dateTimeFormatter = EtDateTimeFormatter(DateTimeFormatPattern.DateTimePattern1)

    /**
     * Item currently bound: set by onPreBind, cleared by onUnbind.
     */
    private var newsItem: NewsItemBean? = null
    var mainListEventListener: IMainListEventListener? = null

    /**
     * The view mode is configured once at construction; no bind path sets it again.
     */
    init {
        binding.indicatorImg.apply {
            setViewMode(IndicatorImage.ViewMode.LARGE, IndicatorImage.ViewStyle.LIGHT)
        }
    }

    override fun onClick(v: View?) {
        newsItem?.let {
            mainListEventListener?.onClick(MainListClickEvent.News(it))
        }
    }

    /**
     * Stores the bean only for TYPE_NEWS_LARGE data. Null or any other type leaves newsItem as it
     * was, and the cast assumes that type always carries a NewsItemBean.
     */
    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        if (data != null) {
            // adapter data type of large news items
            if (data.adapterDataType == AdapterData.TYPE_NEWS_LARGE) {
                newsItem = data.getBean() as NewsItemBean
            }
        }
    }

    override fun onUnbind() {
        super.onUnbind()

        // Clearing the item first turns onClick and payload binds into no-ops until the next
        // onPreBind.
        newsItem = null
        binding.apply {
            imageLoader.clear(indicatorImg)
            // Cancelling here keeps a pending mood request from writing into moodView after it is
            // reset for another row.
            moodJob?.cancel()
            title.text = null
            dateTime.text = null
            indicatorImg.resetAllState()
            moodView.reset()
            rankBadge.setImageResource(0)

            hotCommentContainer.hotCommentContainer.setOnClickListener(null)
        }
    }

    override fun onBind() {
        // The local val is what the hot-comment click lambda below captures, so the lambda keeps
        // this item even after the field changes.
        val newsItem: NewsItemBean = newsItem ?: return
        binding.apply {
            title.isSelected = haveReadIdModel.isHaveReadExt(newsItem)
            title.text = newsItem.title
            dateTime.text = dateTimeFormatter.formatTimeAgoInThreeDays(newsItem.date)

            indicatorImg.apply {
                defaultBkgEnabled = true
                isAdult = newsItem.isAdult
                isVideo = newsItem.isVideo
                // A missing top comment gives a count of 0.
                commentCount = newsItem.topComment?.count ?: 0
                invalidateIfNeeded()
            }

            imageLoader.loadUrl(indicatorImg, newsItem.image, true)

            if (MoodIconHelper.isFunctionEnabled()) {
                moodJob = MoodIconHelper.requestMoodBitmapListAndCount(
                    moodJob,
                    moodView,
                    newsItem.reactionList,
                    lifecycleScope
                )
            } else {
                // With the feature off, the mood view is hidden instead of showing old content.
                moodView.visibility = View.GONE
            }

            if (isFromLeaderBoard) {
                rankBadge.setImageResource(EtLeaderboardUtils.getRankDrawableResIdByPosition(newsItem.position))
            }

            hotCommentContainer.apply {
                hotCommentTitle.text = newsItem.topComment?.title
                // Visible only when the top comment has a non-blank title. A null comment or a
                // title of spaces hides the box, even though the title text is still assigned
                // above.
                hotCommentContainer.visibility =
                    if (!newsItem.topComment?.title.isNullOrBlank())
                        View.VISIBLE
                    else
                        View.GONE
                hotCommentContainer.setOnClickListener {
                    mainListEventListener?.onClick(
                        MainListClickEvent.News(newsItem)
                    )
                }
            }
        }
    }

    /**
     * Partial rebind. Only PLInvalidHaveRead payloads that shouldInvalidateHaveRead accepts for
     * this item refresh the title's selected state; any other payload is ignored and nothing else
     * is redrawn.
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
        const val LAYOUT_ID: Int = R.layout.list_item_news_large

        fun create(
            parent: ViewGroup,
            imageLoader: EtImageLoader,
            lifecycleCoroutineScope: LifecycleCoroutineScope
        ): NewsLargeViewHolder {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            val binding = ListItemNewsLargeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return NewsLargeViewHolder(binding, imageLoader, lifecycleCoroutineScope)
        }
    }
}
