/*
 * Builds the rows of the member center list. getItemViewType maps each item's adapterDataType to
 * one of the companion's view type constants, and onCreateViewHolder turns that constant into the
 * matching holder. The adapter hands the image loader, the lifecycle or its coroutine scope, and
 * the listeners to each holder only when it is created. The listener properties and the
 * expendDetails and petPoint flags therefore reach only holders created after they are set.
 * Holders already created keep the values they were given, so these should be set before the list
 * is first shown. Unknown data types fall back to a separator row in both methods.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.helper.EtBreakLineHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.GridPagerStyle
import net.lantetix.phone.widget.interfaces.IMemberCenterClickEventListener
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import net.lantetix.phone.widget.recyclerview.viewholder.GridPagerViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.ImageCardViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterBenefitShopListViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterDailyTaskViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterHeaderViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterImageButtonViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterInviteCodeViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterNewTaskViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterPointShopListViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterRealTimeHolder
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterSeeAllTaskViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterSeparatorViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterTaskHeaderViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterTaskViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.NaviWebViewHolder

/**
 * 會員專區 RecyclerView 列表的 Adapter
 */
@StabilityInferred(parameters = 0)
class MemberCenterAdapter(
    private val imageLoader: EtImageLoader,
    private val lifecycle: Lifecycle
) :
    EtRecyclerViewAdapterBase<IAdapterData, EtRecyclerViewHolder>() {
    /**
     * Given to most holder types at creation, but not to the task header or the new and daily task
     * cards, which use itemClickListener instead.
     */
    var mainListListener: IMainListEventListener? = null
    /**
     * Passed only to the point shop list holder.
     */
    var breakLineHelper: EtBreakLineHelper? = null

    /**
     * Listener of the task cards (new and daily task items); read when their holders are created.
     */
    var itemClickListener: IMemberCenterClickEventListener? = null

    /** 任務卡片顯示完整標題與說明 */
    private var expendDetails = false

    /** 任務卡片使用寵物點數圖示 */
    private var petPoint = false

    /**
     * Read in onCreateViewHolder, so only new and daily task holders created after this call see
     * the new value.
     */
    fun setExpendDetails(expend: Boolean) {
        expendDetails = expend
    }

    /**
     * Like setExpendDetails, this applies only to new and daily task holders created later.
     */
    fun setPetPoint(isPetPoint: Boolean) {
        petPoint = isPetPoint
    }

    /**
     * Shared by the task header and task rows so both use the same member center task styling.
     */
    private val taskUiStyle = TaskUiStyle.MemberCenter

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {
        return when (viewType) {
            VIEW_TYPE_BENEFIT_SHOP_LIST -> MemberCenterBenefitShopListViewHolder.create(
                parent,
                imageLoader
            ).also { it.eventClickListener = mainListListener }
            VIEW_TYPE_CAMPAIGN -> ImageCardViewHolder.create(parent, imageLoader).also {
                it.mainListEventListener = mainListListener
            }
            VIEW_TYPE_SHORTCUT_BUTTONS -> GridPagerViewHolder.create(
                parent,
                imageLoader,
                GridPagerStyle.MemberCenter
            ).also {
                it.eventListener = mainListListener
            }
            VIEW_TYPE_HEADER -> MemberCenterHeaderViewHolder.create(parent, imageLoader)
                .also { it.eventClickListener = mainListListener }
            VIEW_TYPE_POINT_SHOP_LIST -> MemberCenterPointShopListViewHolder.create(
                parent,
                imageLoader
            ).also {
                it.eventClickListener = mainListListener
                it.breakLineHelper = breakLineHelper
            }
            VIEW_TYPE_REAL_TIME -> {
                // Gets the Lifecycle itself, while the invite code holder below receives only
                // lifecycle.coroutineScope.
                MemberCenterRealTimeHolder.create(parent, lifecycle).also {
                    it.eventClickListener = mainListListener
                }
            }
            VIEW_TYPE_NAVI_WEB -> NaviWebViewHolder.create(
                parent,
                lifecycle,
                NaviWebViewHolder.UiStyle.MemberCenter
            ).also {
                it.mainListListener = mainListListener
            }
            VIEW_TYPE_INVITE_CODE -> {
                MemberCenterInviteCodeViewHolder.create(parent, lifecycle.coroutineScope)
                    .also { it.eventClickListener = mainListListener }
            }
            VIEW_TYPE_SEPARATOR -> MemberCenterSeparatorViewHolder.create(parent)
                .also {
                    it.eventClickListener = mainListListener
                }
            // Two view types share one holder class. Because their type ids differ, RecyclerView
            // keeps their holders in separate pools and never reuses one for the other.
            VIEW_TYPE_PET_APP_AREA,
            VIEW_TYPE_POINT_TREASURE -> MemberCenterImageButtonViewHolder.create(parent)
                .also {
                    it.eventClickListener = mainListListener
                }
            // This is the only holder here that gets no listener at all.
            VIEW_TYPE_TASK_HEADER -> MemberCenterTaskHeaderViewHolder.create(
                parent,
                taskUiStyle
            )
            VIEW_TYPE_TASK -> MemberCenterTaskViewHolder.create(
                parent,
                taskUiStyle
            ).also {
                it.eventClickListener = mainListListener
            }
            VIEW_TYPE_SEE_ALL_TASK -> {
                MemberCenterSeeAllTaskViewHolder.create(parent).also {
                    it.eventClickListener = mainListListener
                }
            }
            // Both task card holders take expendDetails and petPoint as they are at this moment,
            // and they are wired to itemClickListener rather than mainListListener.
            VIEW_TYPE_NEW_TASK -> MemberCenterNewTaskViewHolder.create(parent, expendDetails, petPoint)
                .also { it.eventClickListener = itemClickListener }
            VIEW_TYPE_DAILY_TASK -> MemberCenterDailyTaskViewHolder.create(parent, expendDetails, petPoint)
                .also { it.eventClickListener = itemClickListener }
            else -> MemberCenterSeparatorViewHolder.create(parent)
        }
    }

    /**
     * A null list counts as empty.
     */
    override fun getItemCount(): Int = list?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        // A null item gives a null adapterDataType, which lands in the else branch and shows a
        // separator.
        return when (getItem(position)?.adapterDataType) {
            AdapterData.TYPE_MEMBER_CENTER_POINT_SHOP_LIST -> VIEW_TYPE_POINT_SHOP_LIST
            AdapterData.TYPE_MEMBER_CENTER_HEADER -> VIEW_TYPE_HEADER
            AdapterData.TYPE_MEMBER_CENTER_SEPARATOR -> VIEW_TYPE_SEPARATOR
            AdapterData.TYPE_MEMBER_CENTER_REAL_TIME -> VIEW_TYPE_REAL_TIME
            AdapterData.TYPE_MEMBER_CENTER_PET_APP_AREA -> VIEW_TYPE_PET_APP_AREA
            AdapterData.TYPE_MEMBER_CENTER_BENEFIT_SHOP_LIST -> VIEW_TYPE_BENEFIT_SHOP_LIST
            AdapterData.TYPE_MEMBER_CENTER_POINT_TREASURE -> VIEW_TYPE_POINT_TREASURE
            AdapterData.TYPE_MEMBER_CENTER_NAVI_WEB -> VIEW_TYPE_NAVI_WEB
            AdapterData.TYPE_CAMPAIGN -> VIEW_TYPE_CAMPAIGN
            AdapterData.TYPE_MEMBER_CENTER_INVITE_CODE -> VIEW_TYPE_INVITE_CODE
            AdapterData.TYPE_CAMPAIGN_PAGE -> VIEW_TYPE_SHORTCUT_BUTTONS
            AdapterData.TYPE_MEMBER_CENTER_TASK_HEADER -> VIEW_TYPE_TASK_HEADER
            AdapterData.TYPE_MEMBER_CENTER_TASK -> VIEW_TYPE_TASK
            AdapterData.TYPE_MEMBER_CENTER_SEE_ALL_TASK -> VIEW_TYPE_SEE_ALL_TASK
            // These two adapterDataType values are matched as raw numbers rather than through
            // AdapterData constants.
            113 -> VIEW_TYPE_NEW_TASK
            115 -> VIEW_TYPE_DAILY_TASK
            else -> VIEW_TYPE_SEPARATOR
        }
    }

    /**
     * The values are sparse (0, 2, 6, 7 and 9 to 20; 1, 3, 4, 5 and 8 are not used here). Each
     * must stay distinct, because RecyclerView uses them to choose and recycle holders. Adding a
     * type means adding a case in both getItemViewType and onCreateViewHolder; otherwise it shows
     * as a separator.
     */
    companion object {
        /**
         * @see MemberCenterSeparatorViewHolder
         */
        const val VIEW_TYPE_SEPARATOR = 2

        /**
         * @see MemberCenterHeaderViewHolder
         */
        const val VIEW_TYPE_HEADER = 0

        /**
         * @see MemberCenterPointShopListViewHolder
         */
        const val VIEW_TYPE_POINT_SHOP_LIST = 6

        /**
         * @see MemberCenterRealTimeHolder
         */
        const val VIEW_TYPE_REAL_TIME = 7

        /**
         * @see MemberCenterImageButtonViewHolder
         */
        const val VIEW_TYPE_PET_APP_AREA = 11

        /**
         * @see MemberCenterBenefitShopListViewHolder
         */
        const val VIEW_TYPE_BENEFIT_SHOP_LIST = 9

        /**
         * @see MemberCenterImageButtonViewHolder
         */
        const val VIEW_TYPE_POINT_TREASURE = 10

        /**
         * @see NaviWebViewHolder
         */
        const val VIEW_TYPE_NAVI_WEB = 12

        /**
         * @see ImageCardViewHolder
         */
        const val VIEW_TYPE_CAMPAIGN = 13

        /**
         * @see MemberCenterInviteCodeViewHolder
         */
        const val VIEW_TYPE_INVITE_CODE = 14

        /**
         * @see GridPagerViewHolder
         */
        const val VIEW_TYPE_SHORTCUT_BUTTONS = 15

        /**
         * @see MemberCenterTaskHeaderViewHolder
         */
        const val VIEW_TYPE_TASK_HEADER = 16

        /**
         * @see MemberCenterTaskViewHolder
         */
        const val VIEW_TYPE_TASK = 17

        /**
         * @see MemberCenterSeeAllTaskViewHolder
         */
        const val VIEW_TYPE_SEE_ALL_TASK = 18

        /**
         * @see MemberCenterNewTaskViewHolder
         */
        const val VIEW_TYPE_NEW_TASK = 19

        /**
         * @see MemberCenterDailyTaskViewHolder
         */
        const val VIEW_TYPE_DAILY_TASK = 20
    }
}
