/*
 * Adapter that binds SubcategoryBean items to subscription rows. onCreateViewHolder inflates each
 * row, and the holder's init decides once, from EtAppController, whether that row keeps its
 * toggle. onBindData then fills the image, texts and toggle state. User actions go out through the
 * shared listener: row taps call onSubscriptionClicked, and toggle changes call onCheckboxChecked.
 * onUnbindData clears what onBindData set, so a recycled row shows none of its previous item.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.widget.CircularPrefixView
import net.lantetix.phone.widget.etview.impl.EtToggleView

/**
 * 跟栏目订阅介面相关的 adapter,支援栏目订阅时
 * 多订阅功能的使用
 */
class SubscriptionListAdapter(imageLoader: EtImageLoader) :
    EtImageRequestAdapter<SubcategoryBean, SubscriptionListAdapter.SubscriptionViewHolder>(imageLoader) {

    /**
     * 當列表有操作對應的event
     */
    var listener: SubscriptionListListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionViewHolder {
        return SubscriptionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_subscription, parent, false)
        )
    }

    /**
     * 訂閱列表的單一項目
     */
    inner class SubscriptionViewHolder(itemView: View) : RecyclerAdapterBase.ViewHolder<SubcategoryBean>(
        itemView
    ) {
        /**
         * Nullable because init drops it when the mode is unsupported; every later use goes
         * through ?. and becomes a no-op.
         */
        private var checkbox: EtToggleView? = itemView.findViewById(R.id.subscription_check_box_with_text)
        private var checkboxTouchArea: View = itemView.findViewById(R.id.subscription_check_box_touch_area)
        var image: CircularPrefixView = itemView.findViewById(R.id.image)
        var title: TextView = itemView.findViewById(R.id.title)
        var subtitle: TextView = itemView.findViewById(R.id.subtitle)
        var description: TextView = itemView.findViewById(R.id.description)

        init {
            // 不同的訂閱模式這裡會差別改變 layout
            val isGetAllSubcategoriesSupported = EtAppController.isGetAllSubcategoriesSupported()
            if (isGetAllSubcategoriesSupported) {
                checkbox?.visibility = View.VISIBLE
            } else if (!isGetAllSubcategoriesSupported) {
                checkbox?.visibility = View.GONE
                // From here on, bind, unbind and the touch-area click all skip the checkbox for
                // this holder.
                checkbox = null
            }
        }

        override fun onClick(view: View?) {
            super.onClick(view)
            // The item is looked up by the holder's current adapter position in the adapter's
            // list.
            listener?.onSubscriptionClicked(list[bindingAdapterPosition])
        }

        override fun onUnbindData() {
            // Cleared because onBindData sets prefix only in the empty-icon branch; otherwise a
            // recycled row could keep an earlier title as its prefix.
            image.prefix = null
            clearImage(image)
            title.text = null
            checkbox?.setListener(null)
            checkbox?.setToggled(false)
            description.text = null
        }

        override fun onBindData(data: SubcategoryBean) {
            // 有正確的id就直接由本地資訊取得資源
            when {
                // Int.MIN_VALUE means there is no local resource. The order of cases is: local
                // resource, then the default background when the icon string is empty, then remote
                // loading.
                data.imageResId != Int.MIN_VALUE -> {
                    image.setImageResource(data.imageResId)
                }
                // 沒有 icon 就用預設底圖
                TextUtils.isEmpty(data.icon) -> {
                    image.setImageResource(R.drawable.bg_subcategory_circle)
                    // 取得標題做成本地 icon
                    image.prefix = data.title
                }
                else -> {
                    loadImage(image, data.icon, true)
                }
            }

            title.text = data.title
            subtitle.text = data.subtitle
            // Visibility is based on blank text, so a subtitle of only spaces hides the view just
            // as null does.
            subtitle.visibility = if (subtitle.text.isNullOrBlank()) View.GONE else View.VISIBLE
            checkbox?.setToggled(data.isFollowed)
            description.text = data.description
            description.visibility = if (description.text.isNullOrBlank()) View.GONE else View.VISIBLE

            // 勾選狀態是否成立由 listener 決定，沒有 listener 則不成立
            checkbox?.setListener { isChecked ->
                val item = list[bindingAdapterPosition]
                // Both branches give the same expression; with a null listener, null == true
                // yields false.
                when (isChecked) {
                    true -> listener?.onCheckboxChecked(item, isChecked) == true
                    false -> listener?.onCheckboxChecked(item, isChecked) == true
                }
            }
            // The separate touch area toggles the checkbox, so taps anywhere in that area act on
            // it.
            checkboxTouchArea.setOnClickListener {
                checkbox?.toggle()
            }
        }
    }

    /**
     * 訂閱列表的操作回呼
     */
    interface SubscriptionListListener {
        /**
         * The returned Boolean becomes the toggle lambda's result for this change.
         */
        fun onCheckboxChecked(bean: SubcategoryBean, isChecked: Boolean): Boolean

        fun onSubscriptionClicked(subcategory: SubcategoryBean)
    }
}
