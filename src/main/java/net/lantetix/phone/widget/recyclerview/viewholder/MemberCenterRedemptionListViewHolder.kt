/*
 * Renders the "my redemptions" header and a horizontal row of redemption items, all driven by the
 * bean's loadingState. onPreBind stores the bean, and onBind maps its state onto the title, the
 * header text and the header icon, then hands the items to a nested adapter. While reloading, the
 * icon spins through rotateAnimationListener, which restarts each turn until the state changes.
 * The attach listener re-applies that spin, or the reload button, when the icon returns to a
 * window. A header tap sends a reload event in the error state and a view-all event otherwise, and
 * onUnbind stops the spin and clears the list and the bean.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.ReloadRedeemItems
import net.lantetix.phone.app.model.state.ViewAllRedeemItems
import net.lantetix.phone.utils.WidgetUtils
import net.lantetix.phone.widget.interfaces.IMemberCenterClickEventListener
import net.lantetix.phone.widget.recyclerview.adapter.LoadingState
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterRedemptionListBean
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.utils.PLRedemptionResult

/**
 * Widget：- 會員中心 我的兌換
 */
@StabilityInferred(parameters = 0)
class MemberCenterRedemptionListViewHolder(itemView: View) : EtRecyclerViewHolder(itemView) {

    private val titleView: TextView = itemView.findViewById(R.id.title)
    private val accessTextView: TextView = itemView.findViewById(R.id.header_access_text)
    private val accessIconView: ImageView = itemView.findViewById(R.id.header_access_icon)

    /**
     * One nested adapter lives as long as the holder, and each bind replaces its contents through
     * submitList.
     */
    private val listAdapter: RedemptionListAdapter = RedemptionListAdapter()

    init {
        val listView: RecyclerView = itemView.findViewById(R.id.list)

        clickOnItemView = false
        accessTextView.setOnClickListener { onHeaderClick() }
        accessIconView.setOnClickListener { onHeaderClick() }

        // Re-applies the header state when the icon is attached again: it restarts the spin while
        // reloading and shows the reload button on error. Other states keep what onBind set.
        accessIconView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                when (listBean?.loadingState) {
                    is LoadingState.ItemReloading -> {
                        WidgetUtils.startRotateAnimation(accessIconView, rotateAnimationListener)
                    }
                    is LoadingState.ItemError -> {
                        showReloadButton()
                    }
                    else -> {
                    }
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
            }
        })

        // Spacing of common_m4 goes on two edges and common_m2 between items. The custom layout
        // manager below decides whether the row may scroll.
        listView.layoutManager = RedemptionLayoutManager(itemView.context)
        val spacing = itemView.resources.getDimension(R.dimen.common_m4)
        val itemDecoration = EtItemDecoration().apply {
            setEdgeSpacing(spacing, 0f, spacing, 0f)
            setItemSpacing(itemView.resources.getDimension(R.dimen.common_m2))
        }
        listView.addItemDecoration(itemDecoration)
        listView.overScrollMode = View.OVER_SCROLL_NEVER
        listView.adapter = listAdapter
    }

    private inner class RedemptionListAdapter : EtRecyclerViewAdapterBase<IAdapterData, EtRecyclerViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {
            // The outer listener is copied onto each child holder when it is created, so it must
            // be set before the nested list creates holders; changing it later does not reach
            // holders that already exist.
            return MemberCenterRedemptionItemViewHolder.create(parent)
                .apply {
                    eventClickListener = this@MemberCenterRedemptionListViewHolder.eventClickListener
                }
        }

        override fun getItemCount(): Int {
            // A null list counts as zero items, which is the state after onUnbind submits null.
            return list?.size ?: 0
        }
    }

    private inner class RedemptionLayoutManager(context: Context) : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
        override fun canScrollHorizontally(): Boolean {
            // The row scrolls only in ItemSuccess; in the empty, error and reloading states it
            // stays fixed.
            return if (listBean?.loadingState == LoadingState.ItemSuccess) super.canScrollHorizontally() else false
        }
    }

    /**
     * 設定 IMemberCenterClickEventListener
     */
    var eventClickListener: IMemberCenterClickEventListener? = null

    /**
     * This is shared state read by onBind, the layout manager, both listeners and onHeaderClick.
     * It is null before onPreBind and after onUnbind, and every one of those readers then does
     * nothing.
     */
    private var listBean: MemberCenterRedemptionListBean? = null

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        // Null data gives a null bean, so onBind leaves the views untouched.
        listBean = data?.getBean() as MemberCenterRedemptionListBean?
    }

    override fun onBind() {
        listBean?.let { bean ->
            itemView.resources.apply {
                titleView.text = when (bean.loadingState) {
                    LoadingState.ItemEmpty -> getString(R.string.member_center_redemption_empty_list_title)
                    else -> getString(R.string.member_center_redemption_list_title)
                }

                when (bean.loadingState) {
                    // A loaded or empty list shows the "all" label and the next arrow, stops any
                    // spin and enables both views so a tap means view-all.
                    LoadingState.ItemSuccess, LoadingState.ItemEmpty -> {
                        accessTextView.text = itemView.resources.getString(R.string.all)
                        accessTextView.isEnabled = true
                        WidgetUtils.stopRotateAnimation(accessIconView)
                        accessIconView.setImageResource(R.drawable.main_ic_point_light_next_s)
                        accessIconView.isEnabled = true
                    }
                    // An error that arrives mid-spin leaves the icon turning; onAnimationEnd then
                    // sees ItemError and calls showReloadButton.
                    LoadingState.ItemError -> {
                        accessIconView.animation?.let {
// let 裡的 block 是 rotation 還在做的狀態
// 靠 animation listener 來控制 icon 會轉幾圈，不要在這裡控制
                        } ?: run { // 沒有 rotation 在做
                            showReloadButton()
                        }
                    }
                    LoadingState.ItemReloading -> {
                        val animation = accessIconView.animation
                        // The spin starts only when none is running, so rebinding during a reload
                        // (for example through the payload path) does not restart the turn. Both
                        // views are disabled so taps are ignored until the state changes.
                        if (animation == null || animation.hasEnded()) {
                            accessTextView.text = itemView.resources.getString(R.string.dlg_btn_reload)
                            accessTextView.isEnabled = false
                            accessIconView.setImageResource(R.drawable.main_ic_widget_reload)
                            WidgetUtils.startRotateAnimation(accessIconView, rotateAnimationListener)
                            accessIconView.isEnabled = false
                        }
                    }
                    else -> {
                    }
                }
            }

            listAdapter.submitList(bean.list)
        }
    }

    /**
     * Each spin ends here. If the state is still ItemReloading it starts another spin with this
     * same listener, so the icon always finishes whole turns. For example, if an error arrives
     * halfway through a turn, that turn completes and then the reload button appears.
     */
    private val rotateAnimationListener = object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {
        }

        override fun onAnimationStart(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
            when (listBean?.loadingState) {
                is LoadingState.ItemReloading -> {
                    WidgetUtils.startRotateAnimation(accessIconView, this)
                }
                is LoadingState.ItemError -> {
                    showReloadButton()
                }
                else -> {
                }
            }
        }
    }

    /**
     * ItemError sends ReloadRedeemItems and every other state sends ViewAllRedeemItems. During
     * ItemReloading no tap arrives because both views are disabled.
     */
    fun onHeaderClick() {
        if (LoadingState.ItemError == listBean?.loadingState) {
            eventClickListener?.onClick(ReloadRedeemItems.INSTANCE)
        } else {
            eventClickListener?.onClick(ViewAllRedeemItems.INSTANCE)
        }
    }

    /**
     * Enables the reload label and icon so the next tap goes through onHeaderClick as a reload. It
     * does not stop any animation, so callers invoke it only when no spin is running or one has
     * just ended.
     */
    fun showReloadButton() {
        accessTextView.text = itemView.resources.getString(R.string.dlg_btn_reload)
        accessTextView.isEnabled = true
        accessIconView.setImageResource(R.drawable.main_ic_widget_reload)
        accessIconView.isEnabled = true
    }

    /**
     * Resets the holder for reuse: the spin stops, the nested list empties, and the null bean
     * makes later attach and animation callbacks do nothing.
     */
    override fun onUnbind() {
        super.onUnbind()
        WidgetUtils.stopRotateAnimation(accessIconView)
        listAdapter.submitList(null)
        this.listBean = null
    }

    /**
     * Only PLRedemptionResult payloads lead to a full onBind. A payload list without one updates
     * nothing, and it does not fall back to a full bind either.
     */
    override fun onBind(payloads: MutableList<Any>) {
        val bindToPhotoIds = payloads.filterIsInstance<PLRedemptionResult>()
        if (bindToPhotoIds.isNotEmpty()) {
            // 有需要, 單獨處理, 該 payload 的更新動作
            this.onBind()
        }
    }

    companion object {
        fun create(parent: ViewGroup): MemberCenterRedemptionListViewHolder {
            return MemberCenterRedemptionListViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.list_item_redemption_list, parent, false)
            )
        }
    }
}
