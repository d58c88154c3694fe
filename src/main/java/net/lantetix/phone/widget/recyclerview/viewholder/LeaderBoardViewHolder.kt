/*
 * Binds one leaderboard row in a recycler list: a header with a colored tag and a title, and a
 * NewsViewFlipper that cycles through the leaderboard's news entries. onPreBind stores the
 * LeaderboardListBean when the adapter data has the leaderboard type, both onBind overloads read
 * that stored bean and return early while it is null, and onUnbind clears it. Flipper items are
 * built from the bean's news list, and each carries a read flag taken from haveReadIdModel, so
 * that model must be set before binding for read states to show. Taps on the header bar or on a
 * flipper item become MainListClickEvent values sent to mainListEventListener.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.LeaderboardListBean
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.app.model.repository.models.isHaveReadExt
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.databinding.NewsItemLeaderboardBinding
import net.lantetix.phone.widget.NewsViewFlipper
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import net.lantetix.phone.widget.recyclerview.utils.PLInvalidHaveRead

class LeaderBoardViewHolder(
    private val binding: NewsItemLeaderboardBinding
) : EtRecyclerViewHolder(binding.root) {


    /**
     * Set by onPreBind and cleared by onUnbind; the binds and both click handlers do nothing while
     * it is null.
     */
    private var leaderboard: LeaderboardListBean? = null
    var haveReadIdModel: IHaveReadIdModel? = null
    var mainListEventListener: IMainListEventListener? = null

    init {

        // The header tap sends LeaderboardSeeAll only while a bean is bound.
        binding.newsHeader.coverageTopBar.setOnClickListener {
            leaderboard?.let { leaderboard ->
                mainListEventListener?.onClick(MainListClickEvent.LeaderboardSeeAll(leaderboard))
            }
        }

        binding.newsFlipper.newsClickListener = (object :
            NewsViewFlipper.NewsFlipperClickListener {
            override fun onClick(item: NewsViewFlipper.NewsFlipperItem) {
                // The bean is read when the tap happens, so a tap after onUnbind is dropped.
                val leaderboard = this@LeaderBoardViewHolder.leaderboard ?: return
                mainListEventListener?.onClick(
                    MainListClickEvent.LeaderboardNews(
                        leaderboard.pluginTitle,
                        item.id,
                        item.newsType,
                        item.title
                    )
                )
            }
        })
    }

    /**
     * Partial bind that only rebuilds the flipper items, so their read flags are taken again from
     * haveReadIdModel without redoing the header.
     */
    override fun onBind(payloads: MutableList<Any>) {
        val leaderboard = leaderboard ?: return
        for (payload in payloads) {
            if (payload is PLInvalidHaveRead) {
                // only kinds 0 and 1 rebuild the flipper items
                when (payload.kind) {
                    0 -> {
                        binding.newsFlipper.setItemList(
                            buildFlipperItems(leaderboard),
                            true
                        )
                    }
                    1 -> {
                        binding.newsFlipper.setItemList(
                            buildFlipperItems(leaderboard),
                            true
                        )
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onBind() {
        val bean = leaderboard ?: return

        val tag = binding.newsHeader.tagText
        tag.text = bean.tagName
        tag.setTextColor(bean.tagTextColor)
        tag.background.colorFilter =
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(bean.tagBgColor, BlendModeCompat.SRC_IN)

        binding.newsHeader.title.text = bean.pluginTitle

        val flipper = binding.newsFlipper
        flipper.setFlipInterval(bean.flipTime.toInt())
        val newsFlipperItems = buildFlipperItems(bean)
        // setItemList is skipped when isDataChanged reports no difference, so rebinding the same
        // news leaves the flipper as it is.
        if (flipper.isDataChanged(newsFlipperItems)) {
            flipper.setItemList(newsFlipperItems, false)
        }
    }

    /**
     * Positions are 1-based: a news list of three gives items numbered 1, 2 and 3, and an empty
     * list gives no items. A news entry with no topComment gets a comment count of 0.
     */
    private fun buildFlipperItems(bean: LeaderboardListBean): ArrayList<NewsViewFlipper.NewsFlipperItem> {
        return bean.news.mapIndexed { index, bean ->
            val commentCount = bean.topComment?.count ?: 0
            NewsViewFlipper.NewsFlipperItem(
                index + 1,
                bean.id, bean.type, bean.title,
                haveReadIdModel.isHaveReadExt(bean),
                commentCount
            )
        }.let { ArrayList(it) }
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        // Data of any other type leaves the previously stored bean in place.
        if (data != null && data.adapterDataType == AdapterData.TYPE_LEADERBOARD) {
            leaderboard = data.getBean() as LeaderboardListBean
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        leaderboard = null
    }

    companion object {
        @JvmField
        @LayoutRes
        val LAYOUT_ID = R.layout.news_item_leaderboard

        /**
         * The layout is inflated without attaching it to the parent, because the RecyclerView
         * attaches item views itself.
         */
        fun create(
            parent: ViewGroup
        ): LeaderBoardViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return LeaderBoardViewHolder(
                NewsItemLeaderboardBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
        }
    }
}
