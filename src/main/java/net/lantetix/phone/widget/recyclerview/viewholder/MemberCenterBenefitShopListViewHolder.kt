/*
 * Shows a vertical list of benefit shop entries as one row of an outer list. The holder's view is
 * itself a RecyclerView built in code rather than from a layout. onPreBind stores the bean when
 * the data type is TYPE_MEMBER_CENTER_BENEFIT_SHOP_LIST. onBind submits its infoList, and onUnbind
 * empties the list and drops the bean. The inner adapter is given the holder itself.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterBenefitShopBean
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener

class MemberCenterBenefitShopListViewHolder(
    itemView: View,
    val imageLoader: EtImageLoader
) : EtRecyclerViewHolder(itemView) {

    companion object {

        fun create(
            parent: ViewGroup,
            imageLoader: EtImageLoader
        ): MemberCenterBenefitShopListViewHolder {
            // No layout file is inflated; the id lets init reach this view through findViewById,
            // which returns the view itself when its own id matches.
            val view = RecyclerView(parent.context)
            view.id = R.id.benefit_shop_list

            return MemberCenterBenefitShopListViewHolder(
                view,
                imageLoader
            )
        }
    }

    private val adapter: MemberCenterBenefitShopAdapter =
        MemberCenterBenefitShopAdapter(this)

    var eventClickListener: IMainListEventListener? = null
    private var benefitShopBean: MemberCenterBenefitShopBean? = null

    init {
        val benefitShopList =
            itemView.findViewById<RecyclerView>(R.id.benefit_shop_list)
        // The view is created without a parent, so its layout params are set here: full width,
        // with height wrapping the content.
        benefitShopList.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        val layoutManager = LinearLayoutManager(itemView.context)
        layoutManager.orientation = RecyclerView.VERTICAL
        benefitShopList.layoutManager = layoutManager
        val itemDecoration = EtItemDecoration()
        val edgeSpacing =
            itemView.context.resources.getDimension(R.dimen.common_m4)
        val itemSpacing =
            itemView.context.resources.getDimension(R.dimen.common_m2)
        // Zero is passed as the second and fourth edge values, and edgeSpacing for the first and
        // third.
        itemDecoration.setEdgeSpacing(edgeSpacing, 0f, edgeSpacing, 0f)
        itemDecoration.setItemSpacing(itemSpacing)
        benefitShopList.addItemDecoration(itemDecoration)

        benefitShopList.adapter = adapter
    }

    override fun onBind() {
        // A missing bean or a null infoList gives an empty list, so entries from an earlier bind
        // are still cleared.
        adapter.submitList(benefitShopBean?.infoList ?: emptyList())
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        data?.let {
            if (AdapterData.TYPE_MEMBER_CENTER_BENEFIT_SHOP_LIST == data.adapterDataType) {
                // An unchecked cast that throws ClassCastException for any other bean type; other
                // data types keep the previous bean.
                benefitShopBean = data.getBean() as MemberCenterBenefitShopBean
            }
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        // Submits an empty list rather than null, matching onBind's fallback.
        adapter.submitList(emptyList())
        benefitShopBean = null
    }
}
