/*
 * Binds a ConstraintGridLayout's child cells to a CampaignCellListBean's cell list, matching child
 * index to list index. onPreBind stores the bean, onBind fills or hides each child, and onUnbind
 * clears the bean. Each child's tag holds its index, which one shared click listener uses to find
 * the clicked cell for clickListener.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import com.bumptech.glide.request.RequestOptions

import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.DarkModeUtils
import net.lantetix.phone.widget.ConstraintGridLayout
import net.lantetix.phone.widget.GridPagerStyle
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener

/**
 * 主分頁 列表 - Grid layout 使用的 ViewHolder
 */
@StabilityInferred(parameters = 0)
class GridLayoutViewHolder(
    private val gridLayout: ConstraintGridLayout,
    val imageLoader: EtImageLoader
) :
    EtRecyclerViewHolder(gridLayout) {

    /** handles click events dispatched by this view holder and all it's child/children */
    private val clickDispatcher = View.OnClickListener { view ->
        // The child's tag is its index in the cell list.
        val index = view.tag as? Int ?: return@OnClickListener
        // No event is sent when no bean is bound or the index lies past the cell list; a tag of 2
        // yields cellList[2].
        cellListBean?.cellList?.getOrNull(index)?.let { clickListener?.onClick(MainListClickEvent.MenuItem(it)) }
    }

    /** cell list for binding */
    private var cellListBean: CampaignCellListBean? = null

    /** listener to handle on click events */
    var clickListener: IMainListEventListener? = null

    /**
     * Tags are set once here and never changed, so the index mapping holds for every later bind.
     */
    init {
        for (index in 0 until gridLayout.childCount) {
            gridLayout.getChildAt(index).apply {
                setOnClickListener(clickDispatcher)
                tag = index
            }
        }
    }

    companion object {

        /** 這個ViewHolder用到的Layout */
        const val LAYOUT_ID = R.layout.list_item_grid_layout

        /** 透過這個static factory來決定要如何產生這個ViewHolder */
        fun create(
            parent: ViewGroup,
            imageLoader: EtImageLoader,
            gridPagerStyle: GridPagerStyle
        ): GridLayoutViewHolder {
            // Sets pagerStyle on the container before the holder is built, since onBind reads it
            // to pick the dark-mode background.
            val layout = LayoutInflater.from(parent.context).inflate(
                LAYOUT_ID,
                parent,
                false
            ).findViewById<ConstraintGridLayout>(R.id.et_grid_container).also {
                it.pagerStyle = gridPagerStyle
            }
            return GridLayoutViewHolder(layout, imageLoader)
        }
    }

    /**
     * Child i shows cellList[i]; with 8 children and 5 cells, children 5 to 7 are hidden, and with
     * no bean every child is hidden.
     */
    override fun onBind() {
        for (index in 0 until gridLayout.childCount) {
            gridLayout.getChildAt(index)?.also { item ->
                val data = cellListBean?.cellList?.getOrNull(index)

                if (data == null) {
                    item.setVisible(false)
                } else {
                    item.setVisible(true)

                    // Cell Image
                    item.findViewById<ImageView>(R.id.campaign_cell_image)?.also { image ->
                        val darkModeEnabled = DarkModeUtils.isDarkMode(item.context)
                        // The background appears only in dark mode with the Campaign style;
                        // otherwise resource 0 removes it, also clearing one left from an earlier
                        // bind.
                        val alterIconInDarkMode =
                            darkModeEnabled && GridPagerStyle.Campaign == gridLayout.pagerStyle
                        image.setBackgroundResource(if (alterIconInDarkMode) R.drawable.bg_campaign_cell else 0)
                        // A blank URL shows the default icon without a load; otherwise the
                        // placeholder shows while loading and the default icon on failure.
                        if (data.campaignImageUrl.isBlank()) {
                            image.setImageResource(R.drawable.main_ic_campaign_light_icon_default)
                        } else {
                            val options = RequestOptions()
                                .skipMemoryCache(false)
                                .placeholder(R.drawable.main_ic_campaign_light_icon_placeholder)
                                .error(R.drawable.main_ic_campaign_light_icon_default)
                            imageLoader.load(data.campaignImageUrl)
                                .apply(options)
                                .into(image)
                        }
                    }

                    // Cell Text
                    item.findViewById<TextView>(R.id.campaign_cell_text)?.also { text ->
                        text.text = data.title
                    }
                }
            }
        }
    }

    /**
     * Only TYPE_CAMPAIGN_CELL data sets the bean, which must be a CampaignCellListBean or the cast
     * throws; other types keep the previous bean.
     */
    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        data?.takeIf { it.adapterDataType == AdapterData.TYPE_CAMPAIGN_CELL }?.also { it ->
            cellListBean = it.getBean() as CampaignCellListBean
        }
    }

    /**
     * With the bean cleared, clicks send nothing until the holder is bound again.
     */
    override fun onUnbind() {
        super.onUnbind()
        cellListBean = null
    }
}
