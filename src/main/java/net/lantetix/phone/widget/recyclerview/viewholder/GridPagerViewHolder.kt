/*
 * Shows a horizontally paged strip of campaign cell pages inside one list row, where each adapter
 * item fills the width and a fling settles on a single page. The constructor wires the inner
 * RecyclerView once: a horizontal LinearLayoutManager, a PagerSnapHelper, an indicator decoration,
 * and a GridPagerAdapter that is given this holder. Calls must come in order: onPreBind stores the
 * page bean and, for the member-center styles, resizes and restyles the container; onBind hands
 * the pages to the adapter; onUnbind empties the adapter and drops the bean so a recycled holder
 * shows nothing stale.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.SnapHelper
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.databinding.ListItemGridPagerBinding
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.GridPagerStyle
import net.lantetix.phone.widget.recyclerview.decoration.PagerIndicatorDecoration
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener

class GridPagerViewHolder(
    private val binding: ListItemGridPagerBinding,
    imageLoader: EtImageLoader,
    internal var style: GridPagerStyle
) : EtRecyclerViewHolder(binding.root) {

    /**
     * Built once per holder and reused across binds; only its list changes through submitList.
     */
    private val adapter: GridPagerAdapter = GridPagerAdapter(
        this,
        imageLoader
    )

    /**
     * Set only by onPreBind for campaign-page data; onBind does nothing while it, or its cellPage,
     * is null.
     */
    private var pageBean: CampaignCellPageBean? = null

    var eventListener: IMainListEventListener? = null

    init {
        val itemView = itemView
        val gridPager = binding.gridPager
        val context = itemView.context

        // PagerSnapHelper stops each scroll on exactly one item, so every adapter item behaves as
        // a page.
        val snapHelper: SnapHelper = PagerSnapHelper()
        val layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        snapHelper.attachToRecyclerView(gridPager)

        gridPager.apply {
            // Turns off the overscroll glow at either end of the pager.
            overScrollMode = View.OVER_SCROLL_NEVER

            this.layoutManager = layoutManager

            addItemDecoration(PagerIndicatorDecoration(context))

            adapter = this@GridPagerViewHolder.adapter
        }
    }

    override fun onBind() {
        val cellPage = pageBean?.cellPage ?: return

        adapter.submitList(cellPage)
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)

        // For any other data type the previous pageBean is kept; onUnbind resets it to null
        // between uses.
        if (data == null || data.adapterDataType != AdapterData.TYPE_CAMPAIGN_PAGE) return

        // The nullable cast lets a null bean through, but a non-null bean of another class throws
        // ClassCastException.
        pageBean = data.getBean() as CampaignCellPageBean?

        // 會員中心專用
        if (style == GridPagerStyle.MemberCenter || style == GridPagerStyle.MemberCenterSingleLine) {
            // The first page fits on one row when it holds no more cells than
            // MemberCenter.columnCount; a missing bean, empty page list or null cellList makes the
            // chain null, so the comparison is false and the multi-line MemberCenter style is
            // chosen.
            if (pageBean?.cellPage?.firstOrNull()?.cellList?.size?.let { it <= GridPagerStyle.MemberCenter.columnCount } == true) {
                // 只有一排，style 變成 single line
                style = GridPagerStyle.MemberCenterSingleLine
            } else {
                style = GridPagerStyle.MemberCenter
            }

            binding.gridPager.apply {
                // The cast assumes gridPager's parent is a ConstraintLayout; assigning the params
                // back requests a layout so the new ratio takes effect.
                val lParam = layoutParams as ConstraintLayout.LayoutParams
                lParam.dimensionRatio = style.dimensionRatio
                layoutParams = lParam
            }

            // 調整 gridPagerContainer UI
            binding.gridPagerContainer.apply {
                // These container changes are applied only in the member-center branch; other
                // styles keep the inflated layout.
                setBackgroundResource(R.drawable.main_bg_card_large)

                val lParam = layoutParams as ViewGroup.MarginLayoutParams
                val sideMargin = itemView.resources.getDimensionPixelSize(R.dimen.common_m4)
                lParam.marginStart = sideMargin
                lParam.marginEnd = sideMargin
                layoutParams = lParam

                val padding = itemView.resources.getDimensionPixelSize(R.dimen.common_m2)
                setPadding(padding, padding, padding, padding)
            }
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        // Submitting an empty list clears the pages so nothing from the previous bind shows after
        // recycling.
        adapter.submitList(emptyList())
        pageBean = null
    }

    companion object {
        @JvmField
        val LAYOUT_ID = R.layout.list_item_grid_pager

        /**
         * Inflates without attaching to parent, because RecyclerView attaches item views itself.
         */
        fun create(parent: ViewGroup, imageLoader: EtImageLoader, gridPagerStyle: GridPagerStyle): GridPagerViewHolder {
            val binding = ListItemGridPagerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return GridPagerViewHolder(binding, imageLoader, gridPagerStyle)
        }
    }
}
