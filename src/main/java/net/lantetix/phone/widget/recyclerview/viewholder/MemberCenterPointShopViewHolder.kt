/*
 * Shows one point-shop item: cover image, a new-item label, title, a sold-out tag, remaining
 * count, redeem price and a struck-through original price. onPreBind stores the bean only when the
 * adapter data type matches, onBind reads that stored bean and fills every view, and onUnbind
 * cancels the cover load and drops the bean. The creator sets breakLineHelper, maxWidthForPrice
 * and eventClickListener. Without a helper, the original price is always shown.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.databinding.ListItemMemberCenterPointShopBinding
import net.lantetix.phone.helper.EtBreakLineHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.DateTimeUtils
import net.lantetix.phone.utils.EtPointUtils
import net.lantetix.phone.widget.IndicatorImage
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterPointShopBean
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener

/**
 * Class for the [RecyclerView.ViewHolder] of [MemberCenterPointShopBean.ItemInfoBean].
 */
class MemberCenterPointShopViewHolder(
    private val binding: ListItemMemberCenterPointShopBinding,
    val imageLoader: EtImageLoader
) : EtRecyclerViewHolder(binding.root) {

    /**
     * Holds the last matching bean. A non-matching onPreBind leaves it unchanged. While it is
     * null, onBind falls back to null text and a quantity of zero.
     */
    private var itemInfo: MemberCenterPointShopBean.ItemInfoBean? = null
    var eventClickListener: IMainListEventListener? = null

    var breakLineHelper: EtBreakLineHelper? = null

    /**
     * Width passed to the break-line check. It is only used when breakLineHelper is set.
     */
    var maxWidthForPrice: Int = 0

    init {
        with(binding.cover) {
            setViewMode(IndicatorImage.ViewMode.MEDIUM, IndicatorImage.ViewStyle.LIGHT)
            defaultBkgEnabled = true
        }
        binding.originPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
    }

    override fun onBind() {
        // Local copies keep every read in this bind on the same bean, even if the field changes.
        val itemInfo = this.itemInfo
        val binding = this.binding

        // (1) Cover
        itemInfo?.image?.takeIf { it.isNotBlank() }?.let { coverUrl ->
            val options = RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            // Reached only for a non-blank URL. A null or blank URL skips the load, so the cover
            // stays as onUnbind left it.
            imageLoader.load(coverUrl).apply(options).into(binding.cover)
        }

        // (2) 新品標籤
        val timestamp = itemInfo?.startTime?.toLong()
        // An item counts as new for one day (in milliseconds) after its start time
        val isNewItem = (timestamp != null) && (timestamp > 0L) &&
                (DateTimeUtils.getCurrentTimeInMillis() - timestamp < 86_400_000L)
        // Example: a start time of 1,000 ms and a current time of 3,601,000 ms give a gap of
        // 3,600,000, which is below 86,400,000, so the label shows. A null, zero or negative start
        // time hides it, and View.INVISIBLE keeps its space.
        binding.label.setVisible(isNewItem, View.INVISIBLE)

        // (3) Title
        binding.title.text = itemInfo?.title

        // (4) 已兌完標籤
        val quantity: Int = itemInfo?.quantity ?: 0
        // A missing quantity counts as 0, so both a null and a negative quantity show the
        // exchanged tag.
        binding.tagExchanged.setVisible(quantity <= 0, View.INVISIBLE)

        // (5) 剩餘數量
        binding.restCountText.text = itemView.resources.getString(
            R.string.member_center_rest_amount,
            EtPointUtils.toGroupSeparatorText(quantity)
        )

        // (6) 價錢
        // 這邊是生成帶有 Breakline 的文字，要把 text 的整個 String 帶進 BreakLineData
        val priceText = itemView.resources.getString(
            R.string.member_center_coin_unit,
            EtPointUtils.toGroupSeparatorText(itemInfo?.redeemPoint)
        )
        // Formats the original points with the same unit string as the redeem price.
        val originPriceText = itemView.resources.getString(
            R.string.member_center_coin_unit,
            EtPointUtils.toGroupSeparatorText(itemInfo?.originPoint)
        )
        // The label lets return@base skip the step below that shows the original price.
        run base@{
            binding.price.text = priceText

            binding.originPrice.apply {
                val lineHelper = breakLineHelper
                if (lineHelper != null) {
                    val datas =
                        arrayOf(
                            EtBreakLineHelper.BreakLineData(
                                R.style.member_center_shop_item_price,
                                "",
                                priceText
                            ),
                            EtBreakLineHelper.BreakLineData(
                                R.style.member_center_shop_item_original_price,
                                "",
                                originPriceText
                            )
                        )
                    // If both price texts, in their styles, would need a line break within
                    // maxWidthForPrice, the original price is hidden with GONE and its text is
                    // left unchanged.
                    if (lineHelper.shouldBreakLine(maxWidthForPrice, *datas)) {
                        visibility = View.GONE
                        return@base
                    }
                }
            }

            // Reached when there is no helper or no break is needed. Setting VISIBLE undoes a GONE
            // left by an earlier bind of this recycled holder.
            binding.originPrice.apply {
                visibility = View.VISIBLE
                text = originPriceText
            }
        }
    }

    override fun onClick(v: View?) {
        itemInfo?.let {
            // No event is sent while itemInfo is null.
            eventClickListener?.onClick(MainListClickEvent.ShopItem(id = it.id))
        }
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        // Other data types leave itemInfo as it was. A matching type carrying a different bean
        // class throws ClassCastException.
        if (null != data && AdapterData.TYPE_MEMBER_CENTER_POINT_SHOP == data.adapterDataType) {
            itemInfo = data.getBean() as MemberCenterPointShopBean.ItemInfoBean
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        binding.apply {
            // Clearing the load stops an earlier request from landing in the recycled view, and
            // the null drawable removes the old cover.
            imageLoader.clear(cover)
            cover.setImageDrawable(null)
        }
        itemInfo = null
    }

    companion object {
        fun create(parent: ViewGroup, imageLoader: EtImageLoader): MemberCenterPointShopViewHolder {
            // attachToRoot is false because RecyclerView attaches the item view itself. Passing
            // the parent still gives the view matching layout params.
            val binding = ListItemMemberCenterPointShopBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return MemberCenterPointShopViewHolder(binding, imageLoader)
        }
    }
}
