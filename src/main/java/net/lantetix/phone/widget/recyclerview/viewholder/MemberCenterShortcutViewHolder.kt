/*
 * Shows up to four shortcut buttons, each with a text and a top icon, with dividers between
 * visible neighbours. onPreBind keeps the bean only for TYPE_MEMBER_CENTER_SHORTCUT data. onBind
 * reveals one view per list entry, and each view's click sends the ShortcutFirst to ShortcutFourth
 * event that matches its position, carrying the entry's needMemberAuthority. onUnbind hides and
 * resets all the views, so a recycled holder starts from blank.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import net.lantetix.module.common.extensions.getDrawableById
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.ShortcutFirst
import net.lantetix.phone.app.model.state.ShortcutFourth
import net.lantetix.phone.app.model.state.ShortcutSecond
import net.lantetix.phone.app.model.state.ShortcutThird
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.widget.interfaces.IMemberCenterClickEventListener
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterShortcutBean
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterShortcutListBean

/**
 * Widget：- 會員中心 捷徑
 */
@StabilityInferred(parameters = 0)
class MemberCenterShortcutViewHolder(itemView: View) : EtRecyclerViewHolder(itemView) {

    /**
     * The four shortcut slots and the three dividers between them, kept in on-screen order.
     */
    private val shortcutViews: List<TextView>
    private val dividerViews: List<View>

    init {
        shortcutViews = listOf(
            itemView.findViewById(R.id.shortcut_first),
            itemView.findViewById(R.id.shortcut_second),
            itemView.findViewById(R.id.shortcut_third),
            itemView.findViewById(R.id.shortcut_fourth)
        )
        dividerViews = listOf(
            itemView.findViewById(R.id.divide_first),
            itemView.findViewById(R.id.divide_second),
            itemView.findViewById(R.id.divide_third)
        )
        // Taps are handled by listeners on each shortcut view, set in onBind.
        clickOnItemView = false
    }

    /** 設定 IMemberCenterClickEventListener */
    var eventClickListener: IMemberCenterClickEventListener? = null

    private var listBean: MemberCenterShortcutListBean? = null

    override fun onBind() {
        // Entries map to slots by position, so the list must hold at most four entries, since
        // shortcutViews[index] throws past the fourth, and every entry must be a
        // MemberCenterShortcutBean.
        listBean?.shortcutList?.forEachIndexed { index, item ->
            val bean = item as MemberCenterShortcutBean
            val shortcutView = shortcutViews[index].apply {
                visibility = View.VISIBLE
                setText(bean.textResId)
                // A shortcut showing the error icon is disabled; any other image leaves it
                // tappable.
                isEnabled = (bean.imageResId != R.drawable.main_ic_pet_shortcut_error)
            }

            // The icon is scaled to a common_m10 square and placed above the text. When no
            // drawable is found, the view keeps what it had, which is none after onUnbind.
            itemView.context.getDrawableById(bean.imageResId)?.let { dw ->
                val size = shortcutView.resources.getDimensionPixelSize(R.dimen.common_m10)
                dw.setBounds(0, 0, size, size)
                shortcutView.setCompoundDrawables(null, dw, null, null)
            }
            // Divider index-1 sits between this shortcut and the one before. For three entries,
            // index 0 shows no divider (getOrNull(-1) is null), and indexes 1 and 2 show dividers
            // 0 and 1.
            dividerViews.getOrNull(index - 1)?.visibility = View.VISIBLE

            val needMemberAuthority = bean.needMemberAuthority
            shortcutViews.getOrNull(index)?.let { view ->
                index.let {
                    // The event is fixed by position, not by the entry's content; an index over 3
                    // would get no listener.
                    when (it) {
                        0 -> ShortcutFirst(needMemberAuthority)
                        1 -> ShortcutSecond(needMemberAuthority)
                        2 -> ShortcutThird(needMemberAuthority)
                        3 -> ShortcutFourth(needMemberAuthority)
                        else -> null
                    }
                }?.let { event ->
                    view.setOnClickListener { eventClickListener?.onClick(event) }
                }
            }
        }
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        // Any other data type leaves the current listBean in place; onUnbind resets it to null.
        if (data != null && AdapterData.TYPE_MEMBER_CENTER_SHORTCUT == data.adapterDataType) {
            listBean = data.getBean() as MemberCenterShortcutListBean?
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        this.listBean = null
        // Hides every slot and divider and drops the click listeners, so a later bind with fewer
        // entries shows only its own.
        shortcutViews.forEach { view ->
            view.setOnClickListener(null)
            view.visibility = View.GONE
            view.isEnabled = true
            view.text = null
            view.setCompoundDrawables(null, null, null, null)
        }
        dividerViews.forEach { view -> view.visibility = View.GONE }
    }

    companion object {
        fun create(parent: ViewGroup): MemberCenterShortcutViewHolder {
            return MemberCenterShortcutViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.list_item_member_center_shortcut, parent, false)
            )
        }
    }
}
