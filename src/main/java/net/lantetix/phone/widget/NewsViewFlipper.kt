/*
 * Shows news headlines three to a page in an AdapterViewAnimator whose pages slide vertically.
 * setItemList stores the items in the inner adapter, which splits them into pages and fills each
 * page's rows through fillPage. Row clicks go to newsClickListener. onSizeChanged rebuilds the
 * slide-in and slide-out animators whenever the height changes. updateFlippingState starts, pauses
 * or resumes the timer created with flipInterval. isFlipping records whether a run is in progress;
 * setItemList and setFlipInterval clear it, so the next activation returns to the first page and
 * starts the timer fresh.
 */
package net.lantetix.phone.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.AdapterViewAnimator
import android.widget.BaseAdapter
import android.widget.LinearLayout
import androidx.annotation.IntRange
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import kotlin.math.ceil
import kotlin.math.min
import net.lantetix.module.common.extensions.toCommentCount
import net.lantetix.phone.R
import net.lantetix.phone.app.view.fragment.CallbackDispatcher
import net.lantetix.phone.app.view.fragment.SwitchRunnable
import net.lantetix.phone.databinding.LayoutNewsFlipperItemBinding
import net.lantetix.phone.databinding.LayoutNewsFlipperPageBinding

/**
 * 新聞三條快訊的 flipper 元件
 */
class NewsViewFlipper @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AdapterViewAnimator(context, attrs, defStyleAttr) {

    companion object

    @FunctionalInterface
    interface NewsFlipperClickListener {
        fun onClick(item: NewsFlipperItem)
    }

    /**
     * index is shown as the rank text and picks its color. Data-class equality covers every field,
     * so a change in isHaveRead alone makes two items unequal.
     */
    data class NewsFlipperItem(val index: Int, val id: Long, val newsType: Short, val title: String, val isHaveRead: Boolean, val commentCnt: Int)

    inner class NewsViewFlipperAdapter : BaseAdapter() {
        var itemList = emptyList<NewsFlipperItem>()

        override fun getCount(): Int {
            // Pages round up: 7 items give 7/3 ≈ 2.33, so 3 pages; an empty list gives 0 pages.
            val pageCount = itemList.size / 3.toDouble()
            return ceil(pageCount).toInt()
        }

        override fun getItem(position: Int): Any {
            // Returns the page's item list, not a single item: with 7 items, position 2 gives
            // subList(6, 7), a one-item page.
            val start = position * 3
            val end = min(start + 3, itemList.size)
            return itemList.subList(start, end)
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val start = position * 3
            val end = min(start + 3, itemList.size)
            val pageItems = itemList.subList(start, end)
            // A recycled page view is refilled in place; a new page is inflated only when none is
            // supplied.
            return if (null == convertView) {
                val newView = View.inflate(context, R.layout.layout_news_flipper_page, null)
                fillPage(newView, pageItems)
            } else {
                fillPage(convertView, pageItems)
            }
        }

    }

    /**
     * Milliseconds, default 3000. setFlipInterval never lets it drop below 3000.
     */
    private var flipInterval = 3000
    /**
     * False means the next activation must reset to page 0 and start the timer instead of resuming
     * it.
     */
    internal var isFlipping = false
    private val newsAdapter = NewsViewFlipperAdapter()
    /**
     * Cubic ease-in-out curve shared by both page animators.
     */
    private val interpolator = PathInterpolator(0.42f, 0f, 0.58f, 1f)
    internal val timer = EtCountDownTimer()
    internal val flipTask = SwitchRunnable(this, 10)

    var newsClickListener: NewsFlipperClickListener? = null

    init {
        // The XML value is taken as given; the 3000 ms floor is applied only in setFlipInterval.
        context.obtainStyledAttributes(attrs, R.styleable.NewsViewFlipper, 0, 0).apply {
            flipInterval = getInt(R.styleable.NewsViewFlipper_flipInterval, flipInterval)
            recycle()
        }
        // The timer exists from construction, so updateFlippingState can start it at any time;
        // setFlipInterval replaces it.
        timer.createTimer(
            flipInterval.toLong(),
            CallbackDispatcher(this, 22)
        )
    }

    private fun fillPage(view: View, items: List<NewsFlipperItem>): LinearLayout {
        return with(LayoutNewsFlipperPageBinding.bind(view)) {
            // Row views are paired with items by position; rows past the end of a short page are
            // cleared, so a recycled page does not keep an earlier page's text or click handler.
            for ((index, childView) in pageContainer.children.withIndex()) {
                val item = items.getOrNull(index)
                if (null != item) {
                    LayoutNewsFlipperItemBinding.bind(childView).apply {
                        rankText.text = item.index.toString()
                        // Ranks 1 to 3 get progressively lighter secondary shades; any other rank
                        // uses the brand color.
                        val rankTextColorRes = when (item.index) {
                            1 -> R.color.common_secondary_3rd_800
                            2 -> R.color.common_secondary_3rd_600
                            3 -> R.color.common_secondary_3rd_400
                            else -> R.color.common_brand_300
                        }
                        rankText.setTextColor(ContextCompat.getColor(rankText.context, rankTextColorRes))
                        title.isSelected = item.isHaveRead
                        title.text = item.title
                        // A count of zero or less hides both the count and its icon.
                        val isHasComment = (item.commentCnt > 0)
                        commentCnt.isVisible = isHasComment
                        commentIcon.isVisible = isHasComment
                        commentIcon.imageTintList = ContextCompat.getColorStateList(childView.context, R.color.common_brand)
                        if (isHasComment) {
                            commentCnt.text = item.commentCnt.toCommentCount()
                        }
                        // The listener is set on every bind, so a reused row reports the item it
                        // now shows.
                        childView.setOnClickListener {
                            newsClickListener?.onClick(item)
                        }
                    }
                } else {
                    LayoutNewsFlipperItemBinding.bind(childView).apply {
                        rankText.text = null
                        title.isSelected = false
                        title.text = null
                        commentCnt.isVisible = false
                        commentIcon.isVisible = false
                        childView.setOnClickListener(null)
                    }
                }
            }
            root
        }
    }

    /**
     * Uses list and data-class equality, so a change only in read state or comment count also
     * counts as changed.
     */
    fun isDataChanged(list: List<NewsFlipperItem>): Boolean {
        return list != newsAdapter.itemList
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Animators are rebuilt only when the height changes. With h=120, pages come in with y
        // going from 120 to 0 and go out with y going from 0 to -120.
        if (oldh != h) {
            val maxValue = h.toFloat()
            val minValue = 0f
            ObjectAnimator.ofFloat(this, "y", maxValue, minValue).apply {
                duration = 300L
                interpolator = this@NewsViewFlipper.interpolator
            }.also {
                inAnimation = it
            }
            ObjectAnimator.ofFloat(this, "y", 0f, -maxValue).apply {
                duration = 300L
                interpolator = this@NewsViewFlipper.interpolator
            }.also {
                outAnimation = it
            }
        }
    }

    fun setFlipInterval(@IntRange(from = 0) milliseconds: Int) {
        // Example: 1500 becomes 3000, while 5000 stays 5000.
        flipInterval = when {
            milliseconds <= 3000 -> 3000
            else -> milliseconds
        }
        // 切換間隔時間，則先暫停定時器，再建一個新的計時器。同時讓下次啟動定時器時強制重設
        isFlipping = false
        timer.stop()
        timer.createTimer(
            flipInterval.toLong(),
            CallbackDispatcher(this, 22)
        )
    }

    fun setItemList(list: List<NewsFlipperItem>, isHaveReadChanged: Boolean) {
        newsAdapter.itemList = list
        // When only read state changed, rows are refreshed without stopping the timer, so rotation
        // continues. Otherwise the timer stops and isFlipping is cleared for a fresh start.
        if (isHaveReadChanged) {
            newsAdapter.notifyDataSetChanged()
        } else {
            isFlipping = false
            timer.stop()
            // The first call attaches the adapter; later calls only notify it.
            if (null == adapter) {
                adapter = newsAdapter
            } else {
                newsAdapter.notifyDataSetChanged()
            }
        }
    }

    fun updateFlippingState(isActive: Boolean) {
        if (isActive) {
            // An active run resumes only if it was paused. Otherwise the view jumps back to page 0
            // and the timer starts from the beginning.
            if (isFlipping) {
                if (timer.isPaused) {
                    timer.resume()
                }
            } else {
                if (displayedChild != 0) {
                    displayedChild = 0
                }
                isFlipping = true
                timer.start()
            }
        } else {
            // Pausing keeps isFlipping true, so the next activation resumes rather than
            // restarting.
            if (isFlipping) {
                if (timer.isRunning) {
                    timer.pause()
                }
            } else {
                isFlipping = false
                timer.stop()
            }
        }
    }

}
