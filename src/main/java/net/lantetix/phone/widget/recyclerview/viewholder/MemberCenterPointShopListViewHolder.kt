/*
 * Displays the member center's point-shop items in a two-column vertical grid, using a holder
 * whose itemView is itself a RecyclerView with its own MemberCenterPointShopAdapter. onPreBind
 * stores the shop bean, onBind submits its infoList to the inner adapter, and onUnbind submits an
 * empty list. itemWidth is computed once at construction from the window width and dimension
 * resources. It is public on the holder, along with imageLoader, eventClickListener and
 * breakLineHelper, and the holder is passed to the inner adapter.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.utils.utils.WindowSizeUtil
import net.lantetix.phone.R
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.helper.EtBreakLineHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterPointShopBean
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener

/**
 * Point shop items shown in a two-column grid
 */
class MemberCenterPointShopListViewHolder(
    itemView: View,
    val imageLoader: EtImageLoader
) : EtRecyclerViewHolder(itemView) {

    private val adapter = MemberCenterPointShopAdapter(this)
    val itemWidth: Int

    var bean: MemberCenterPointShopBean? = null
    var eventClickListener: IMainListEventListener? = null
    var breakLineHelper: EtBreakLineHelper? = null

    init {
        // create passes a RecyclerView whose id is grid_list, so findViewById returns itemView
        // itself.
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.grid_list).apply {
            // The view is built in code without a parent, so it is given full width and a height
            // that wraps its content.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            val gridLayoutManager = GridLayoutManager(itemView.context, 2).also {
                it.orientation = LinearLayoutManager.VERTICAL
            }
            this.layoutManager = gridLayoutManager

            val itemSpacing = itemView.resources.getDimension(R.dimen.common_m4)
            val itemDecoration = EtItemDecoration().apply {
                // The same common_m4 value serves as both edge spacing and between-item spacing,
                // matching the three gaps subtracted below.
                setEdgeSpacing(itemSpacing, 0f, itemSpacing, 0f)
                setItemSpacing(itemSpacing)
            }

            this.addItemDecoration(itemDecoration)

            this.adapter = this@MemberCenterPointShopListViewHolder.adapter
        }

        // we expect: 2 columns

        val windowWidth = WindowSizeUtil.getWindowWidth(itemView)
        val itemRightSpacing = itemView.resources.getDimension(R.dimen.common_m4).toInt()
        // Two columns leave three gaps: left edge, middle and right edge. For example, a 1080 px
        // window with 32 px spacing gives (1080 - 96) / 2 = 492 px per column.
        val itemWidthWithoutSpacing = (windowWidth - (itemRightSpacing * 3)) / 2

        val itemContentPadding =
            itemView.resources.getDimensionPixelSize(R.dimen.member_center_shop_item_content_margin_horizontal)
        // Subtracts two price margins, two content paddings and the point image size, e.g. 492 -
        // (8*2 + 12*2 + 40) = 412 px. Being a val, it is not recomputed if the window width later
        // changes.
        itemWidth = itemWidthWithoutSpacing -
                (
                        itemView.resources.getDimensionPixelSize(R.dimen.member_center_shop_item_price_margin_left) * 2 +
                                itemContentPadding * 2 +
                                itemView.resources.getDimensionPixelSize(R.dimen.member_center_point_image_size)
                        )
    }

    /**
     * A null bean or null infoList clears the grid.
     */
    override fun onBind() {
        (bean?.infoList ?: emptyList()).let {
            adapter.submitList(it)
        }
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)

        data?.let {
            if (AdapterData.TYPE_MEMBER_CENTER_POINT_SHOP_LIST == data.adapterDataType) {
                bean = (data.getBean() as MemberCenterPointShopBean?)
            }
        }
    }

    override fun onUnbind() {
        super.onUnbind()

        // Clearing the inner list on unbind keeps a recycled holder from showing the previous
        // items.
        adapter.submitList(emptyList())

        bean = null
    }

    companion object {
        fun create(parent: ViewGroup, imageLoader: EtImageLoader): MemberCenterPointShopListViewHolder {
            return MemberCenterPointShopListViewHolder(
                RecyclerView(parent.context).apply { id = R.id.grid_list },
                imageLoader
            )
        }
    }
}
