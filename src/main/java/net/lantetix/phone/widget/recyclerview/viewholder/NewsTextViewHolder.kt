/*
 * Renders a text-only news row whose card shape depends on where it sits in a run of text items.
 * The adapter passes the bean in through onPreBind, onBind draws the title and background from it,
 * and onUnbind clears both. The two position predicates given to the constructor decide which
 * outer corners are rounded, so adjacent rows read as one card. Payload binds refresh only the
 * read state or the shape, and clicks forward the stored bean to the listener.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.lantetix.module.common.extensions.getColorById
import net.lantetix.module.common.extensions.setBackgroundColorWithCorner
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.app.model.repository.models.isHaveReadExt
import net.lantetix.phone.common.adapterdata.isTextNews
import net.lantetix.phone.databinding.ListItemNewsTextBinding
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import net.lantetix.phone.widget.recyclerview.utils.PLInvalidHaveRead
import net.lantetix.phone.widget.recyclerview.utils.PLListUpdate

class NewsTextViewHolder(
    private val binding: ListItemNewsTextBinding,
    private val isTopTextItem: (Int?) -> Boolean,
    private val isBottomTextItem: (Int?) -> Boolean,
) : EtRecyclerViewHolder(binding.root) {

    /**
     * Used through a nullable-receiver extension, so binding still runs while this has not been
     * set.
     */
    var haveReadIdModel: IHaveReadIdModel? = null
    private var newsItem: NewsItemBean? = null
    var mainListEventListener: IMainListEventListener? = null

    /**
     * Resolved once per holder, because these values depend only on resources and not on the bound
     * item.
     */
    private val backgroundColor = itemView.context.getColorById(R.color.main_list_item_background_light)
    private val cornerRadius = itemView.resources.getDimension(R.dimen.common_m1)
    private val verticalPadding = itemView.resources.getDimensionPixelOffset(R.dimen.common_m1)
    /**
     * Eight values form x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
     * the two top corners are rounded.
     */
    private val topCornerRadii = floatArrayOf(
        cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f, 0f, 0f
    )
    /**
     * Uses the same pair layout and rounds only the two bottom corners.
     */
    private val bottomCornerRadii = floatArrayOf(
        0f, 0f, 0f, 0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius
    )

    /**
     * Every payload is handled in order, not just the first, and nothing happens while no bean is
     * stored.
     */
    override fun onBind(payloads: MutableList<Any>) {
        val newsItem = newsItem ?: return
        payloads.forEach { payload ->
            when (payload) {
                is PLInvalidHaveRead ->
                    if (EtRecyclerViewHolderHelper.shouldInvalidateHaveRead(newsItem, payload)) {
                        // The title's selected state is how this row marks an item as already
                        // read.
                        binding.title.isSelected = haveReadIdModel.isHaveReadExt(newsItem)
                    }
                is PLListUpdate ->
                    updateBackgroundAndPadding()
            }
        }
    }

    override fun onBind() {
        val newsItem = newsItem ?: return
        updateBackgroundAndPadding()
        binding.title.apply {
            isSelected = haveReadIdModel.isHaveReadExt(newsItem)
            // Falls back to the full title when shortTitle is empty or whitespace; for example, a
            // shortTitle of "  " shows title.
            text = newsItem.shortTitle.takeIf { it.isNotBlank() } ?: newsItem.title
        }
    }

    // Rounds the outer corners of the first/last text item in a group and pads its outer edge
    private fun updateBackgroundAndPadding() {
        // Example: a run of one row makes isTop and isBottom both true, so all four corners are
        // rounded and both edges get verticalPadding. A middle row gets square corners and no
        // vertical padding.
        val isTop = isTopTextItem(bindingAdapterPosition)
        val isBottom = isBottomTextItem(bindingAdapterPosition)
        val top: Int
        val bottom: Int
        when {
            isTop && isBottom -> {
                binding.rootContainer.setBackgroundColorWithCorner(backgroundColor, cornerRadius)
                top = verticalPadding
                bottom = verticalPadding
            }
            isTop -> {
                binding.rootContainer.background = GradientDrawable().apply {
                    setColor(backgroundColor)
                    cornerRadii = topCornerRadii
                }
                top = verticalPadding
                bottom = 0
            }
            isBottom -> {
                binding.rootContainer.background = GradientDrawable().apply {
                    setColor(backgroundColor)
                    cornerRadii = bottomCornerRadii
                }
                top = 0
                bottom = verticalPadding
            }
            else -> {
                binding.rootContainer.setBackgroundColorWithCorner(backgroundColor, 0f)
                top = 0
                bottom = 0
            }
        }
        // Left and right padding keep their current values, and only top and bottom change.
        binding.rootContainer.apply {
            setPadding(paddingLeft, top, paddingRight, bottom)
        }
    }

    override fun onClick(view: View?) {
        val newsItem = newsItem ?: return
        mainListEventListener?.onClick(MainListClickEvent.News(newsItem))
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        if (data.isTextNews()) {
            newsItem = data?.getBean() as NewsItemBean?
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        // Once the bean is dropped, later binds and clicks do nothing until the next onPreBind.
        newsItem = null
        binding.title.text = null
    }

    companion object {
        const val LAYOUT_ID = R.layout.list_item_news_text

        fun create(
            parent: ViewGroup,
            isTopTextItem: (Int?) -> Boolean,
            isBottomTextItem: (Int?) -> Boolean
        ): NewsTextViewHolder {
            // attachToRoot is false so that the RecyclerView adds the view itself.
            val binding = ListItemNewsTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return NewsTextViewHolder(binding, isTopTextItem, isBottomTextItem)
        }
    }
}
