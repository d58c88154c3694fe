/*
 * Binds one small live entry: an optional group label, a preview image with indicator state, the
 * title, the formatted start time and a remind-me toggle. A full bind rebuilds all of these from
 * item.bean. A payload bind only refreshes the toggle, and only when the first payload equals
 * PAYLOAD_REMIND_STATE. Callers assign the listener and helper fields, and onClick reports the
 * holder's position as a LiveItem event. onUnbindData cancels the image, resets the indicator,
 * clears the title and drops the toggle listener, so a recycled view keeps nothing from its last
 * item.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import app.dispatch3.BranchingFunction
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.lantetix.phone.app.model.data.bean.LiveBean
import net.lantetix.phone.app.view.fragment.LiveListFragment
import net.lantetix.phone.common.constant.EtGaConst
import net.lantetix.phone.databinding.ListItemLiveSmallItemBinding
import net.lantetix.phone.kotlin.extension.loadUrl
import net.lantetix.phone.module.EtDateTimeFormatter
import net.lantetix.phone.module.analytics.ga4.helper.Ga4LiveHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.widget.IndicatorImage
import net.lantetix.phone.widget.recyclerview.adapter.LiveListAdapter
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener

class LiveSmallViewHolder(
    val binding: ListItemLiveSmallItemBinding,
    private val dateTimeFormatter: EtDateTimeFormatter,
    private val imageLoader: EtImageLoader
) : RecyclerAdapterBase.ViewHolder<LiveListAdapter.Item>(binding.root) {

    companion object {

        fun create(
            parent: ViewGroup,
            dateTimeFormatter: EtDateTimeFormatter,
            imageLoader: EtImageLoader
        ): LiveSmallViewHolder {
            val binding = ListItemLiveSmallItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return LiveSmallViewHolder(binding, dateTimeFormatter, imageLoader)
        }

        /**
         * The event name comes from GaUtils.videoAction2Name for the given action, and the label
         * joins three slash-separated values ending with the item's identifier and title.
         */
        internal fun trackVideoAction(action: EtGaConst.VideoAction, item: LiveListAdapter.Item) {
            GATracker.easySend(
                GaUtils.videoAction2Name(1.toShort(), action),
                String.format("%s/%s/%s", null, item.identifier, item.title)
            )
        }
    }

    /**
     * A shortcut to binding.indicatorImg, used for every image and indicator call below.
     */
    internal val indicatorImage: IndicatorImage = binding.indicatorImg

    var reminderChangedListener: LiveListAdapter.OnReminderChangedListener? = null
    var ga4LiveHelper: Ga4LiveHelper? = null
    var countdownCallback: LiveListAdapter.ICountdownCallback? = null
    var mainListEventListener: IMainListEventListener? = null

    init {
        // Set once when the holder is built; the binds below never change these modes.
        indicatorImage.setViewMode(
            IndicatorImage.ViewMode.SMALL,
            IndicatorImage.ViewStyle.LIGHT,
            IndicatorImage.ViewType.DEFAULT
        )
    }

    override fun onBindData(item: LiveListAdapter.Item, payloads: List<Any>) {
        // Only the first payload is checked for the reminder-state update
        val payload = payloads[0]
        // Any other payload value leaves the view unchanged.
        if (payload is Int && payload == LiveListFragment.PAYLOAD_REMIND_STATE) {
            binding.liveRemindMe.setToggled(item.hasReminder)
        }
    }

    override fun onBindData(item: LiveListAdapter.Item) {
        val bean: LiveBean = item.bean

        binding.labelContainer.apply {
            // Only the top item of a group shows the label. Other items hide the container, so a
            // recycled view shows no label from an earlier item.
            if (item.isTopItem) {
                labelContainer.visibility = View.VISIBLE
                label.text = item.getLabelByGroupId(itemView.context)
                liveIcon.setImageDrawable(item.getIconByGroupId(itemView.context))
            } else {
                labelContainer.visibility = View.GONE
            }
        }

        with(indicatorImage) {

            // Reset comes first so flags from the last bound item don't carry over. Then the adult
            // flag and default background are applied before the image load starts.
            resetAllState()
            isAdult = bean.isAdult
            defaultBkgEnabled = true
            invalidateIfNeeded()

            imageLoader.loadUrl(
                indicatorImage,
                bean.image,
                false
            )
            // The same fixed description is set for every item.
            contentDescription = "Live Preview"
        }

        binding.title.text = bean.title
        // The start time is formatted by the injected formatter, so its format is decided outside
        // this class.
        binding.dateTime.text = dateTimeFormatter.format(bean.startTime)

        binding.liveRemindMe.apply {
            // Shows item.hasReminder as it was at bind time.
            setToggled(item.hasReminder)
            // A tap reports the asked state to the reminder listener, GA4 and GA; the toggle
            // itself follows item.hasReminder when the list rebinds it.
            val onReminderToggled = BranchingFunction(24, item, this@LiveSmallViewHolder, this)
            // The function's result is cast to Boolean and throws ClassCastException if it returns
            // anything else.
            setListener { on -> onReminderToggled(on) as Boolean }
        }
    }

    override fun onClick(view: View) {
        // bindingAdapterPosition is read at click time and is RecyclerView.NO_POSITION (-1) when
        // the holder is not bound to an adapter.
        mainListEventListener?.onClick(MainListClickEvent.LiveItem(bindingAdapterPosition))
    }

    override fun onUnbindData() {
        super.onUnbindData()
        // Cancels any pending load, so a late image can't appear in a view that now shows another
        // item.
        imageLoader.clear(indicatorImage)
        indicatorImage.resetAllState()
        binding.title.text = null
        // Without this, a tap on the recycled toggle would still call the old item's function.
        binding.liveRemindMe.setListener(null)
    }
}
