/*
 * Feeds a RecyclerView of live programmes and supplies its sticky section headers. getItemViewType
 * passes each Item's raw itemType to onCreateViewHolder, which builds a large or small holder and
 * copies into it the adapter's listeners, one shared date formatter and one shared GA4 helper.
 * setList records the indices of items flagged isTopItem, and the StickyHeaderDecoration callbacks
 * use them to find each section's header, whose label and icon come from that item's groupId.
 * Listeners must be assigned before holders are created, because each holder keeps the reference
 * it was given.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import net.lantetix.module.common.widget.IDiffDataHook
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.LiveBean
import net.lantetix.phone.app.model.data.bean.LiveReminderBean
import net.lantetix.phone.module.LiveDateTimeFormatter
import net.lantetix.phone.module.analytics.ga4.helper.Ga4LiveHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.etview.impl.EtToggleView
import net.lantetix.phone.widget.recyclerview.decoration.StickyHeaderDecoration
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import net.lantetix.phone.widget.recyclerview.viewholder.LiveLargeViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.LiveSmallViewHolder

class LiveListAdapter(imageLoader: EtImageLoader) :
    EtImageRequestAdapter<LiveListAdapter.Item, RecyclerAdapterBase.ViewHolder<LiveListAdapter.Item>>(imageLoader),
    StickyHeaderDecoration.StickyHeaderListener {

    companion object {
        /**
         * Equals 300,000 ms; nothing in this adapter reads it.
         */
        const val COUNT_DOWN_THRESHOLD = 1000 * 60 * 5L // 5 min
    }

    private val dateTimeFormatter = LiveDateTimeFormatter()
    /**
     * Header item indices in ascending order, rebuilt by setList; getHeaderPositionForItem depends
     * on that order.
     */
    private val headerPositions = ArrayList<Int>()

    var reminderChangedListener: OnReminderChangedListener? = null

    var countdownCallback: ICountdownCallback? = null

    var mainListEventListener: IMainListEventListener? = null

    private val ga4LiveHelper = Ga4LiveHelper()

    /**
     * Each branch copies the current listener references, so reassigning a listener later does not
     * reach holders already built. Every type other than large video, including the unknown type
     * from getItemViewType, gets a small holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerAdapterBase.ViewHolder<Item> {
        var viewHolder: RecyclerAdapterBase.ViewHolder<Item>? = null

        val itemType = RecyclerAdapterBase.ITEM_TYPE.valueOf(viewType)
        val ga4Helper = ga4LiveHelper
        val formatter = this.dateTimeFormatter
        when (itemType) {
            RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_LARGE_VIDEO -> {
                viewHolder = LiveLargeViewHolder
                    .create(parent, formatter, imageLoader)
                    .apply {
                        reminderChangedListener = this@LiveListAdapter.reminderChangedListener
                        ga4LiveHelper = ga4Helper
                        countdownCallback = this@LiveListAdapter.countdownCallback
                        mainListEventListener = this@LiveListAdapter.mainListEventListener
                    }
            }
            RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_SMALL_VIDEO -> {
                viewHolder = LiveSmallViewHolder
                    .create(parent, formatter, imageLoader)
                    .apply {
                        reminderChangedListener = this@LiveListAdapter.reminderChangedListener
                        ga4LiveHelper = ga4Helper
                        countdownCallback = this@LiveListAdapter.countdownCallback
                        mainListEventListener = this@LiveListAdapter.mainListEventListener
                    }
            }
            else -> {
                viewHolder = LiveSmallViewHolder
                    .create(parent, formatter, imageLoader)
                    .apply {
                        reminderChangedListener = this@LiveListAdapter.reminderChangedListener
                        ga4LiveHelper = ga4Helper
                        countdownCallback = this@LiveListAdapter.countdownCallback
                        mainListEventListener = this@LiveListAdapter.mainListEventListener
                    }
            }
        }

        return viewHolder!!
    }

    override fun onSeeAllClick(itemPosition: Int) {

    }

    /**
     * Clears only the adapter's own countdown and reminder references; holders built earlier keep
     * theirs, and mainListEventListener stays set.
     */
    override fun release() {
        super.release()
        countdownCallback = null
        reminderChangedListener = null
    }

    override fun getHeaderLayout(headerPosition: Int): Int {
        return R.layout.list_item_live_label
    }

    override fun bindHeaderData(header: View, headerPosition: Int) {
        val item = getItem(headerPosition) ?: return

        val labelContainer = header.findViewById<ViewGroup>(R.id.label_container)
        val liveIcon = header.findViewById<ImageView>(R.id.live_icon)
        val label = header.findViewById<TextView>(R.id.label)
        val divider = header.findViewById<View>(R.id.label_divider)

        labelContainer.setBackgroundColor(ContextCompat.getColor(header.context, R.color.main_list_item_background_light))
        label.text = item.getLabelByGroupId(header.context)
        liveIcon.setImageDrawable(item.getIconByGroupId(header.context))
        divider.visibility = View.VISIBLE

        // set text size
        val context = header.context
        val defTextSize = context.resources.getDimension(R.dimen.common_font_text_l)
        // Reads textSize from the live_label style's TextAppearance and falls back to the
        // common_font_text_l dimension; the TypedArray has to be recycled after reading.
        val ta = context.obtainStyledAttributes(R.style.live_label, R.styleable.TextAppearance)
        val attrTextSize = ta.getDimension(R.styleable.TextAppearance_android_textSize, defTextSize)
        ta.recycle()
        // getDimension returns pixels, so the size is applied in px to avoid scaling it a second
        // time.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, attrTextSize)
    }

    /**
     * Picks the nearest header at or before the item. With headers at [0, 3, 7], item 5 maps to 3
     * and item 7 to itself; an item before the first header gets -1.
     */
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        return headerPositions.lastOrNull { it <= itemPosition } ?: -1
    }

    override fun skipDrawHeader(itemPosition: Int): Boolean {
        return false
    }

    override fun isHeader(itemPosition: Int): Boolean {
        return headerPositions.contains(itemPosition)
    }

    /**
     * Null items report the UNKNOWN ordinal. Otherwise itemType is passed through as is and turned
     * back into an enum by ITEM_TYPE.valueOf in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position) ?: return RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_UNKNOWN.ordinal
        return item.itemType
    }

    override fun setList(list: List<Item>?) {
        super.setList(list)

        // Rebuilt after the base list is replaced so stale header indices do not remain; a null
        // list leaves no headers.
        headerPositions.clear()
        list?.forEachIndexed { i, item -> if (item.isTopItem) headerPositions.add(i) }
    }

    /**
     * Returns the index of the first item with that id, or -1 when none matches or the list is
     * null.
     */
    fun findItemPositionById(id: Long): Int {
        list?.forEachIndexed { i, item -> if (item.id == id) return i }
        return -1
    }

    interface OnReminderChangedListener {
        fun onReminderChanged(checked: Boolean, bean: LiveReminderBean, toggleView: EtToggleView)
    }

    interface ICountdownCallback {
        fun onFinish()
    }

    /**
     * Defaults are read from bean once, at construction, so later changes to bean are not
     * reflected here.
     */
    data class Item(
        val bean: LiveBean,
        override val identifier: Long = bean.id,
        val title: String = bean.title,
        var startTime: Long = bean.startTime,
        var endTime: Long = bean.endTime,
        var hasReminder: Boolean = false,
        var isLive: Boolean = false,
        var itemType: Int = 0,
        var groupId: Int = GROUP_ID_DEFAULT
    ) : IDiffDataHook {
        companion object {
            const val GROUP_ID_DEFAULT = 0
            const val GROUP_ID_LIVE_IS_PLAYING = 1
            const val GROUP_ID_UPCOMING_TO_END = 2
            const val GROUP_ID_UPCOMING_TO_LIVE = 3
            const val GROUP_ID_PROGRAM_LIST = 4
        }

        val id
            get() = identifier

        /**
         * Declared in the body, so it is excluded from the data class's equals, hashCode and copy;
         * a copied Item starts with false.
         */
        var isTopItem = false

        /**
         * GROUP_ID_DEFAULT and any unlisted id return an empty label without any resource lookup.
         */
        fun getLabelByGroupId(context: Context): String {
            val res = when (groupId) {
                GROUP_ID_LIVE_IS_PLAYING -> R.string.live_is_playing_now
                GROUP_ID_UPCOMING_TO_LIVE -> R.string.upcoming_to_live
                GROUP_ID_UPCOMING_TO_END -> R.string.upcoming_to_end
                GROUP_ID_PROGRAM_LIST -> R.string.program_list
                else -> return ""
            }
            return context.resources.getString(res)
        }

        /**
         * GROUP_ID_UPCOMING_TO_END has a label but no icon, so its header gets a null drawable.
         */
        fun getIconByGroupId(context: Context): Drawable? {
            val resId = when (groupId) {
                GROUP_ID_LIVE_IS_PLAYING -> R.drawable.main_ic_live_label_live_stream
                GROUP_ID_UPCOMING_TO_LIVE -> R.drawable.main_ic_live_label_small_clock
                GROUP_ID_PROGRAM_LIST -> R.drawable.main_ic_live_label_schedule_video
                else -> return null
            }
            return ContextCompat.getDrawable(context, resId)
        }
    }
}
