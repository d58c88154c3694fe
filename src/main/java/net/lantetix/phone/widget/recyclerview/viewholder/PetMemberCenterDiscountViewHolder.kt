/*
 * Shows a member discount card: an image loaded through EtImageLoader with Glide request options,
 * plus a content text. onPreBind keeps the bean only when the adapter data type is 121. onBind
 * fills the views from that bean, a click turns it into a PetDiscountItem event, and onUnbind
 * clears the image request and the bean.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.PetDiscountItem
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.interfaces.IMemberCenterClickEventListener
import net.lantetix.phone.widget.recyclerview.adapter.PetMemberCenterDiscountBean

/**
 * 限定會員優惠
 */
@StabilityInferred(parameters = 0)
class PetMemberCenterDiscountViewHolder(itemView: View, val imageLoader: EtImageLoader) : EtRecyclerViewHolder(itemView) {
    /**
     * Set in onPreBind and cleared in onUnbind. While it is null, onBind and onClick do nothing.
     */
    private var bean: PetMemberCenterDiscountBean? = null

    private val discountImageView: ImageView
    private val contentTextView: TextView

    /**
     * 設定 IMemberCenterClickEventListener
     */
    var eventClickListener: IMemberCenterClickEventListener? = null

    init {
        discountImageView = itemView.findViewById(R.id.img_discount)
        contentTextView = itemView.findViewById(R.id.tv_content)
    }

    override fun onBind() {
        bean?.let { discountBean ->
            imageLoader.apply {
                // The same default background serves as placeholder and error image. The memory
                // cache stays enabled, and DiskCacheStrategy.NONE keeps the image out of Glide's
                // disk cache.
                load(discountBean.img)
                    .apply(
                        RequestOptions()
                            .placeholder(R.drawable.main_bg_default_image)
                            .error(R.drawable.main_bg_default_image)
                            .centerCrop()
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    ).into(discountImageView)
            }

            contentTextView.text = discountBean.content
        }
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        // Data of any other type leaves the current bean unchanged.
        if (data != null && 121 == data.adapterDataType) {
            bean = data.getBean() as PetMemberCenterDiscountBean?
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        // The loader's request for the view is cleared and then the drawable is dropped, so a
        // recycled holder shows no old image.
        imageLoader.clear(discountImageView)
        discountImageView.setImageDrawable(null)
        bean = null
    }

    /**
     * A tap before binding, or after unbinding, sends no event.
     */
    override fun onClick(v: View?) {
        val discountBean = this.bean
        if (discountBean != null) {
            eventClickListener?.onClick(PetDiscountItem(discountBean))
        }
    }

    companion object {
        fun create(parent: ViewGroup, imageLoader: EtImageLoader): PetMemberCenterDiscountViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_pet_member_center_discount, parent, false)
            return PetMemberCenterDiscountViewHolder(itemView, imageLoader)
        }
    }
}
