/*
 * Binds a large live-stream list row: an optional group label, the start time, a countdown or live
 * marker, the title, a cover image and a reminder toggle. A full bind fills all of these from
 * LiveListAdapter.Item, and a payload bind only refreshes the reminder toggle. For upcoming items
 * a CountDownTimer updates the countdown text and the toggle's visibility every second, then
 * notifies countdownCallback when it ends. onUnbindData cancels that timer, clears the image load
 * and texts, and removes the toggle listener, so a recycled holder starts blank.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import app.dispatch3.BranchingFunction
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.lantetix.phone.app.view.fragment.LiveListFragment
import net.lantetix.phone.common.constant.EtGaConst
import net.lantetix.phone.databinding.ListItemLiveLargeItemBinding
import net.lantetix.phone.kotlin.extension.loadUrl
import net.lantetix.phone.module.LiveDateTimeFormatter
import net.lantetix.phone.module.analytics.ga4.helper.Ga4LiveHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.DateTimeUtils
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.widget.IndicatorImage
import net.lantetix.phone.widget.recyclerview.adapter.LiveListAdapter
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener

class LiveLargeViewHolder(
    private val binding: ListItemLiveLargeItemBinding,
    private val dateTimeFormatter: LiveDateTimeFormatter,
    private val imageLoader: EtImageLoader
) : RecyclerAdapterBase.ViewHolder<LiveListAdapter.Item>(binding.root) {

    /**
     * Assigned once in init from binding.indicatorImg, and reused for every bind.
     */
    private val indicatorImage: IndicatorImage

    var ga4LiveHelper: Ga4LiveHelper? = null
    var mainListEventListener: IMainListEventListener? = null
    var countdownCallback: LiveListAdapter.ICountdownCallback? = null
    var reminderChangedListener: LiveListAdapter.OnReminderChangedListener? = null

    /**
     * Holds the timer started by setupTimer, and onUnbindData cancels it.
     */
    private var countdownTimer: CountDownTimer? = null

    init {
        binding.indicatorImg.let {
            it.setViewMode(
                IndicatorImage.ViewMode.LARGE,
                IndicatorImage.ViewStyle.LIGHT,
                IndicatorImage.ViewType.DEFAULT
            )
            indicatorImage = it
        }
    }

    override fun onBindData(item: LiveListAdapter.Item, payloads: MutableList<out Any?>) {
        // Only the first payload is checked, and any value other than the remind-state payload is
        // ignored.
        payloads[0].let {
            when (it) {
                LiveListFragment.PAYLOAD_REMIND_STATE -> {
                    binding.liveRemindMe.setToggled(item.hasReminder)
                }
            }
        }
    }

    override fun onBindData(item: LiveListAdapter.Item) {
        val data = item.bean

        // Clears state left over from the previous item before new flags are set.
        indicatorImage.resetAllState()

        // label
        binding.labelContainer.let { label ->
            if (item.isTopItem) {
                label.labelContainer.visibility = View.VISIBLE
                label.label.text = item.getLabelByGroupId(itemView.context)
                label.liveIcon.setImageDrawable(item.getIconByGroupId(itemView.context))
            } else {
                label.labelContainer.visibility = View.GONE
            }
        }

        // time text
        val startTime = data.startTime
        // Any other group id leaves the time, hint and countdown views as they were.
        when (item.groupId) {
            LiveListAdapter.Item.GROUP_ID_UPCOMING_TO_LIVE -> {
                val time = dateTimeFormatter.format(startTime)
                binding.liveTime.text = time
                binding.liveHint.visibility = View.GONE

                // Example: a start 10 minutes away gives 600000 ms, which is over 300000, so the
                // toggle shows and a 600000 ms timer starts.
                val timeRemain = startTime - DateTimeUtils.getCurrentTimeInMillis()
                updateRemindMeVisibility(timeRemain)

                // When the start time has passed, no timer is started and the toggle stays hidden.
                if (timeRemain > 0) {
                    setupTimer(timeRemain)
                }

                indicatorImage.contentDescription = "Live Preview"
            }

            LiveListAdapter.Item.GROUP_ID_LIVE_IS_PLAYING -> {
                val time = dateTimeFormatter.format(startTime)
                binding.liveCountdownTime.setStartedTime(startTime)
                binding.liveTime.text = time
                binding.liveHint.visibility = View.VISIBLE
                binding.liveRemindMe.visibility = View.GONE

                indicatorImage.contentDescription = "Live"
            }
        }

        // title
        binding.title.text = data.title
        indicatorImage.isAdult = data.isAdult

        indicatorImage.defaultBkgEnabled = true

        // The adult and default-background flags are applied before the image load starts.
        indicatorImage.invalidateIfNeeded()
        imageLoader.loadUrl(indicatorImage, data.image, true)

        binding.liveRemindMe.apply {
            setToggled(item.hasReminder)
            // A tap reports the asked state to the reminder listener, GA4 and GA; the toggle
            // itself follows item.hasReminder when the list rebinds it.
            val onReminderToggled = BranchingFunction(23, item, this@LiveLargeViewHolder, this)
            // The toggle receives the Boolean result of the call.
            setListener { on -> onReminderToggled(on) as Boolean }
        }
    }

    override fun onClick(view: View) {
        // Only the adapter position is sent, and the listener resolves the item from it.
        mainListEventListener?.onClick(MainListClickEvent.LiveItem(bindingAdapterPosition))
    }

    override fun onUnbindData() {
        super.onUnbindData()

        // Clears any pending or shown image so the next item does not briefly show this cover.
        imageLoader.clear(indicatorImage)
        indicatorImage.resetAllState()

        with(binding) {
            title.text = null

            liveHint.visibility = View.GONE
            liveTime.text = null
            liveCountdownTime.text = null

            labelContainer.label.text = null
            labelContainer.liveIcon.setImageDrawable(null)
            // Removing the listener stops a recycled holder from reporting taps against the old
            // item.
            liveRemindMe.setListener(null)
        }

        // The cancelled timer stays in the field until the next setupTimer replaces it.
        countdownTimer?.cancel()
    }

    // the reminder toggle is hidden once the live starts within five minutes
    private fun updateRemindMeVisibility(timeRemain: Long) {
        // The limit is 5 * 60 * 1000 = 300000 ms: exactly 300000 hides the toggle, and 300001
        // shows it.
        val visibility = if (timeRemain > 5 * 60 * 1000) View.VISIBLE else View.GONE
        // Called on every tick, so the visibility is written only when it actually changes.
        if (binding.liveRemindMe.visibility != visibility) {
            binding.liveRemindMe.visibility = visibility
        }
    }

    private fun setupTimer(timeRemain: Long) {
        // Ticks every 1000 ms, and each tick passes the milliseconds left to the countdown view
        // and to the visibility check.
        countdownTimer = object : CountDownTimer(timeRemain, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                binding.liveCountdownTime.setCountDownTime(millisUntilFinished)
                updateRemindMeVisibility(millisUntilFinished)
            }

            override fun onFinish() {
                // The holder does not rebind itself when the countdown ends; it only notifies the
                // callback.
                countdownCallback?.onFinish()
            }
        }
        countdownTimer?.start()
    }

    companion object {
        fun create(
            parent: ViewGroup,
            dateTimeFormatter: LiveDateTimeFormatter,
            imageLoader: EtImageLoader
        ): LiveLargeViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return LiveLargeViewHolder(
                ListItemLiveLargeItemBinding.inflate(inflater, parent, false),
                dateTimeFormatter,
                imageLoader
            )
        }

        /**
         * Sends one GA event. Its label has three parts separated by slashes, and the second and
         * third parts are the item's identifier and title.
         */
        internal fun sendVideoGa(
            action: EtGaConst.VideoAction,
            item: LiveListAdapter.Item
        ) {
            val gaAction = GaUtils.videoAction2Name(
                1.toShort(),
                action
            )
            val gaLiveLabel = String.format(
                "%s/%s/%s",
                null,
                item.identifier,
                item.title
            )
            GATracker.easySend(gaAction, gaLiveLabel)
        }
    }
}
