/*
 * Shows one tappable image for either a point-treasure row or a pet-area row of the member center
 * list, choosing the image and the click event by the row's adapter data type. onPreBind stores
 * the type and bean, and onBind draws the image from that bean. onClick turns a tap on the image
 * into a MainListClickEvent for eventClickListener. onUnbind clears both, so a recycled holder
 * draws and sends nothing until it is bound again.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.databinding.ListItemMemberCenterImageButtonBinding
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterPetAreaBean
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterTreasureBean
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener

class MemberCenterImageButtonViewHolder(
    private val binding: ListItemMemberCenterImageButtonBinding
) : EtRecyclerViewHolder(binding.root) {

    /**
     * Set only in onPreBind for the treasure and pet-area types; while it is null, onBind and
     * onClick do nothing.
     */
    private var adapterData: AdapterData? = null
    var eventClickListener: IMainListEventListener? = null
    var dataType: Int? = null

    init {
        clickOnItemView = false

        // The holder itself is the listener, so taps on the background image reach onClick below.
        binding.backgroundImageView.setOnClickListener(this)
        dataType = -1
    }

    /**
     * Any type other than the treasure type is cast as a pet-area bean, so the stored bean must
     * match its type or the cast throws.
     */
    override fun onBind() {
        adapterData?.let {
            // 124: treasure button, otherwise pet area button
            val imageRes = when (dataType) {
                AdapterData.TYPE_MEMBER_CENTER_POINT_TREASURE -> (it as MemberCenterTreasureBean).imageResId
                else -> (it as MemberCenterPetAreaBean).imageResId
            }
            binding.backgroundImageView.setImageResource(imageRes)
        }
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        dataType = data?.adapterDataType
        when (dataType) {
            AdapterData.TYPE_MEMBER_CENTER_POINT_TREASURE,
            AdapterData.TYPE_MEMBER_CENTER_PET_APP_AREA
            -> {
                adapterData = data?.getBean() as AdapterData?
            }
        }
    }

    /**
     * Resetting both fields means a tap on a recycled view sends no event until the next
     * onPreBind.
     */
    override fun onUnbind() {
        super.onUnbind()
        adapterData = null
        dataType = -1
    }

    override fun onClick(v: View?) {
        adapterData?.let {
            when (dataType) {
                // Treasure taps carry the bean's url, while pet-area taps carry no data.
                AdapterData.TYPE_MEMBER_CENTER_POINT_TREASURE -> {
                    (it as MemberCenterTreasureBean).url.let { url ->
                        eventClickListener?.onClick(MainListClickEvent.PointTreasureItem(url))
                    }
                }
                else -> eventClickListener?.onClick(MainListClickEvent.PetAreaItem)
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup): MemberCenterImageButtonViewHolder = MemberCenterImageButtonViewHolder(
            ListItemMemberCenterImageButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}
