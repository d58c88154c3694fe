/*
 * Binds one redemption voucher card from a RedemptionItem that onPreBind stores and onUnbind
 * clears. onBind first picks the background: placeholder ids get empty or error art and a disabled
 * card with no text. Real items get normal or expire-soon art and due-date styling from the gap
 * between dueDate and applyTime, and the same gap then picks the format of the due-date text.
 * onClick sends a ViewRedeemItem carrying the item's id to eventClickListener.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.widget.TextViewCompat
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.ViewRedeemItem
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.widget.interfaces.IMemberCenterClickEventListener
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterRedemptionListBean.RedemptionItem

@StabilityInferred(parameters = 0)
class MemberCenterRedemptionItemViewHolder(itemView: View) : EtRecyclerViewHolder(itemView) {

    private val backgroundImage: ImageView = itemView.findViewById(R.id.background)
    private val titleText: TextView = itemView.findViewById(R.id.redemption_item_title)
    private val dueDateText: TextView = itemView.findViewById(R.id.due_date)

    /**
     * Formats dueDate as a date when more than three days remain.
     */
    private val dateFormatter = DateTimeManager("yyyy-MM-dd")

    private var redemptionItem: RedemptionItem? = null

    var eventClickListener: IMemberCenterClickEventListener? = null

    override fun onBind() {
        val item = redemptionItem
        // With no item nothing is bound, and the views keep whatever an earlier bind left.
        if (item == null) {
            return
        }

        val invalidItem: Boolean
        // Id "-1" marks an empty placeholder, "-2" an error placeholder
        when (item.id) {
            "-1" -> {
                backgroundImage.setImageResource(R.drawable.main_ic_redemption_item_empty)
                invalidItem = true
            }

            "-2" -> {
                backgroundImage.setImageResource(R.drawable.main_ic_redemption_item_error)
                invalidItem = true
            }

            else -> {
                invalidItem = false
                // More than three days left
                if (item.dueDate - item.applyTime > 259200000L) {
                    backgroundImage.setImageResource(R.drawable.main_ic_redemption_item_normal)
                    TextViewCompat.setTextAppearance(
                        dueDateText, R.style.main_regular_brand_medium_xs
                    )
                } else {
                    backgroundImage.setImageResource(
                        R.drawable.main_ic_redemption_item_expire_soon
                    )
                    TextViewCompat.setTextAppearance(
                        dueDateText, R.style.main_regular_warning_xs
                    )
                }
            }
        }

        // Placeholders disable the item view and blank both texts, so a recycled card shows no
        // title or date from a previous item.
        itemView.isEnabled = !invalidItem
        if (invalidItem) {
            titleText.text = ""
            dueDateText.text = ""
            return
        }

        titleText.text = item.title
        dueDateText.text = item.dueDate.let {
            val applyTime = item.applyTime
            val remainTime = it - applyTime

            val resource = itemView.resources

            // Over three days: show the date; within a day: hours and minutes; else days
            return@let if (remainTime > 259200000L) {
                resource.getString(
                    R.string.member_center_due_date,
                    dateFormatter.parseTimeFormat(it)
                )
            } else {
                // Example: a gap of 5400000 ms gives 1 hour and 30 minutes, and a gap of exactly
                // 86400000 ms still lands here as 24 and 0.
                if (remainTime <= 86400000L) {
                    val hourTime = remainTime / 3600000L
                    val minuteTime = remainTime % 3600000L / 60000L

                    resource.getString(
                        R.string.member_center_due_date_in_hour_minute, hourTime, minuteTime
                    )
                } else {
                    // Adds one to the whole days: 90000000 ms (25 h) gives 1 + 1 = 2, and exactly
                    // 259200000 ms, which is not above the threshold, gives 3 + 1 = 4.
                    resource.getString(
                        R.string.member_center_due_date_in_day,
                        remainTime / 86400000L + 1L
                    )
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // With no item bound, taps are ignored; otherwise the item's id is passed on unchanged.
        val item = redemptionItem ?: return

        eventClickListener?.onClick(ViewRedeemItem(item.id))
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        // Null data clears the item, and any non-null bean that is not a RedemptionItem makes the
        // cast throw.
        redemptionItem = data?.getBean() as RedemptionItem?
    }

    override fun onUnbind() {
        super.onUnbind()
        redemptionItem = null
    }

    companion object {
        /**
         * Inflates list_item_redemption without attaching it to the parent.
         */
        fun create(parent: ViewGroup): MemberCenterRedemptionItemViewHolder {
            val itemView =
                LayoutInflater.from(parent.context).inflate(
                    R.layout.list_item_redemption, parent, false
                )

            return MemberCenterRedemptionItemViewHolder(itemView)
        }
    }
}
