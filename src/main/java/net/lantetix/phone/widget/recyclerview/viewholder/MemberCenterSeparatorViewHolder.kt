/*
 * Shows a section header with a title, an optional subtitle and an optional see-all link. The
 * holder is the click listener of the see-all view only, and a tap forwards the bean's
 * viewAllEvent to eventClickListener. onPreBind stores the bean when the data type matches, onBind
 * reads it, and onUnbind drops it.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.databinding.ListItemMemberCenterSeperateBinding
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterSeparatorBean
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener

/**
 * Class for the RecyclerView item that acts as a label for a following group of items.
 */
class MemberCenterSeparatorViewHolder(
    private val binding: ListItemMemberCenterSeperateBinding
) : EtRecyclerViewHolder(binding.root) {

    private var bean: MemberCenterSeparatorBean? = null
    var eventClickListener: IMainListEventListener? = null

    init {
        // Item-view clicks are off. Only seeAll, wired just below, reaches onClick.
        clickOnItemView = false
        with(binding.seeAll) {
            setOnClickListener(this@MemberCenterSeparatorViewHolder)

            val drawableRightIcon = R.drawable.main_ic_point_light_next_s
            // Puts the arrow icon after the text at its intrinsic size, with common_m2 padding
            // between them.
            setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRightIcon, 0)
            compoundDrawablePadding =
                itemView.context.resources.getDimensionPixelSize(R.dimen.common_m2)
        }
    }

    override fun onBind() {
        binding.apply {
            title.text = bean?.title
            with(subtitle) {
                val subtitleText = bean?.subtitle
                // A null, empty or whitespace-only subtitle removes the view with GONE, so it
                // takes no space.
                if (subtitleText.isNullOrBlank()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = bean?.subtitle
                }
            }
            with(seeAll) {
                val seeAllText = bean?.seeAllText
                // A null showSeeAll counts as false. In that case the text is cleared and the link
                // is hidden with View.INVISIBLE, which keeps its space but stops it receiving
                // taps.
                if (bean?.showSeeAll != true) {
                    text = null
                    setVisible(false, View.INVISIBLE)
                } else {
                    text = seeAllText
                    setVisible(true)
                }
            }
        }
    }

    /**
     * Sends nothing when there is no bean or the bean has no event.
     */
    override fun onClick(v: View?) {
        bean?.viewAllEvent?.let { onClickEvent ->
            eventClickListener?.onClick(onClickEvent)
        }
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        // Other data types leave the bean unchanged. A matching type carrying another bean class
        // throws ClassCastException.
        if (null != data && AdapterData.TYPE_MEMBER_CENTER_SEPARATOR == data.adapterDataType) {
            bean = data.getBean() as MemberCenterSeparatorBean
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        // Only the bean is cleared. The views keep their text until the next onBind.
        bean = null
    }

    companion object {
        fun create(parent: ViewGroup): MemberCenterSeparatorViewHolder {
            val binding = ListItemMemberCenterSeperateBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return MemberCenterSeparatorViewHolder(binding)
        }
    }
}
