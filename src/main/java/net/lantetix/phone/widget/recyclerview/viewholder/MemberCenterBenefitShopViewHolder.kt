/*
 * Renders one benefit-shop item row in a member-center list. onPreBind captures the item bean when
 * the adapter data type matches. onBind fills the cover image, discount badge, title and three
 * price labels from that bean. onUnbind cancels the image request and drops the bean, and a click
 * sends the item id to the listener, but only while a bean with an id is held. create inflates the
 * row binding into the parent without attaching it.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.common.constant.EtStoreConst
import net.lantetix.phone.databinding.ListItemMemberCenterBenefitSectionBinding
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtPointUtils
import net.lantetix.phone.widget.IndicatorImage
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterBenefitShopBean
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener

class MemberCenterBenefitShopViewHolder(
    private val binding: ListItemMemberCenterBenefitSectionBinding,
    val imageLoader: EtImageLoader
) : EtRecyclerViewHolder(binding.root) {

    var eventClickListener: IMainListEventListener? = null
    /**
     * Set only by onPreBind and cleared by onUnbind; onBind and onClick do nothing while it is
     * null.
     */
    private var itemInfo: MemberCenterBenefitShopBean.ItemInfoBean? = null

    init {
        binding.cover.apply {
            setViewMode(IndicatorImage.ViewMode.MEDIUM, IndicatorImage.ViewStyle.LIGHT)
            defaultBkgEnabled = true
        }

        // Set once here rather than in onBind because paint flags stay on the view across every
        // rebind of a recycled holder.
        binding.priceSellingText.let {
            // Add strike-through effect to the text.
            it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    override fun onClick(view: View?) {
        // The elvis return leaves onClick before any event is built when no item is bound or its
        // id is null, so the listener is never called with a missing id.
        eventClickListener?.onClick(
            MainListClickEvent.BenefitShopItem(
                itemInfo?.id
                    ?: return
            )
        )
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)

        // Data of any other type leaves the previous bean in place; the cast throws if a matching
        // type carries a bean that is not an ItemInfoBean.
        if (data != null && AdapterData.TYPE_MEMBER_CENTER_BENEFIT_SHOP == data.adapterDataType) {
            itemInfo = data.getBean() as MemberCenterBenefitShopBean.ItemInfoBean
        }
    }

    override fun onBind() {
        itemInfo?.let {
            // A null or blank URL skips the load entirely, so the cover keeps the empty drawable
            // that onUnbind left instead of starting a request that cannot succeed.
            val requestUrl = it.image.takeIf { s -> !s.isNullOrBlank() }

            if (null != requestUrl) {
                imageLoader.load(requestUrl)
                    .apply(
                        RequestOptions()
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    )
                    .into(binding.cover)
            }

            // The badge shows only when the type has an entry in DISCOUNT_TYPE_RES_MAP; an unknown
            // type hides the icon rather than leaving one from a previous item visible.
            val discountResId = EtStoreConst.DISCOUNT_TYPE_RES_MAP.get(it.type)?.also { resId ->
                binding.discountIcon.setImageResource(resId)
            }
            binding.discountIcon.isVisible = discountResId != null
            binding.title.text = it.title
            binding.priceSellingText.text =
                itemView.context.getString(
                    R.string.member_center_selling_price, EtPointUtils.toGroupSeparatorText(it.priceSelling)
                )

            // Member price is to be highlighted. Resize the font size of the currency sign.
            val dollarSellingPriceStr =
                itemView.context.getString(R.string.member_center_event_price, '$', EtPointUtils.toGroupSeparatorText(it.priceEvent))

            SpannableString(dollarSellingPriceStr).also { spannableString ->
                val startIndex = dollarSellingPriceStr.indexOf('$')
                // The span runs from the first '$' to the end of the text, so the sign and every
                // digit after it render at 18dp. For example, "Member $1,200" has the sign at
                // index 7 and length 13, so characters 7 to 12 get the span.
                val endIndex = dollarSellingPriceStr.length
                if (startIndex >= 0) {
                    val sizeSpan = AbsoluteSizeSpan(18, true)
                    spannableString.setSpan(sizeSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    // Without the sign the price is still shown, just at the view's own text size.
                    EtLog.e(TAG, "[onBind] Dollar sign is missing in the price text.")
                }
                binding.priceEventText.text = spannableString
            }

            binding.discountDollarText.text =
                itemView.context.getString(R.string.discount_dollar, EtPointUtils.toGroupSeparatorText(it.priceDiscount))
        }
    }

    override fun onUnbind() {
        super.onUnbind()

        // Clearing the request stops a load that finishes late from drawing this item's image into
        // the view after it is reused for another item.
        imageLoader.clear(binding.cover)
        binding.cover.setImageDrawable(null)
        itemInfo = null
    }

    companion object {
        private const val TAG = "MemberCenterBenefitShopViewHolder"

        fun create(parent: ViewGroup, imageLoader: EtImageLoader): MemberCenterBenefitShopViewHolder {
            return MemberCenterBenefitShopViewHolder(
                ListItemMemberCenterBenefitSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                imageLoader
            )
        }
    }
}
