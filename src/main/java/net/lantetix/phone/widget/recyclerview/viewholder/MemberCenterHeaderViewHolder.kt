/*
 * Binds the member-center header: avatar and nickname, a refresh button with a looping animation
 * and last-update label, and the point, daily-reward and redeem counters. onPreBind stores the
 * header bean and onBind wires the area click listeners and renders everything. The payload
 * overload of onBind redraws only the counters or the refresh state, and onUnbind clears the bean,
 * the avatar request, the listeners and the animation. The animator listener rebinds the refresh
 * state on every repeat, which is how the animation stops once the bean leaves the Loading state.
 * Each clickable sub-area maps to its own click event.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import net.lantetix.module.common.extensions.increaseTouchArea
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.databinding.ListItemMemberCenterAvatarBinding
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.StringFormatUtil
import net.lantetix.phone.widget.CircleImageViewSwitcher
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterCardLoadingState
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterHeaderBean
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import net.lantetix.phone.widget.recyclerview.utils.PLLoadingStateChanged
import net.lantetix.phone.widget.recyclerview.utils.PLPointChanged

class MemberCenterHeaderViewHolder(
    private val binding: ListItemMemberCenterAvatarBinding,
    val imageLoader: EtImageLoader
) : EtRecyclerViewHolder(binding.root) {

    var eventClickListener: IMainListEventListener? = null

    /**
     * Rebinding on every repeat is the only path that stops the looping animation after loading
     * ends, because the payload handler below reacts only to entering Loading. After unbind the
     * bean is null and this does nothing.
     */
    private val animatorListener = object : AnimatorListenerAdapter() {
        override fun onAnimationRepeat(animation: Animator) {
            headerBean?.let {
                bindRefreshState(it)
            }
        }
    }

    /**
     * Passes null instead of the loaded drawable when the bean is missing or logged out, so an
     * avatar load that completes after logout or unbind does not show a stale picture.
     */
    private val avatarTarget = object : CircleImageViewSwitcher.SwitcherImageViewTarget(binding.avatar) {
        override fun setResource(resource: Drawable?) {
            val loadResource = if (null != resource && true == headerBean?.hadLogin) resource else null
            super.setResource(loadResource)
        }
    }

    private var headerBean: MemberCenterHeaderBean? = null

    init {
        clickOnItemView = false
        binding.refreshButton.let {
            val icTouchExtraSize = itemView.resources.getDimensionPixelSize(R.dimen.common_m3)
            it.increaseTouchArea(icTouchExtraSize)
        }
    }

    override fun onClick(view: View?) {
        eventClickListener?.let {
            // Only these seven views are given this holder as their listener, by
            // setAreaClickListeners; any other view is ignored.
            when (view) {
                binding.avatarTouchArea -> it.onClick(MainListClickEvent.HeaderAvatar)
                binding.nickname -> it.onClick(MainListClickEvent.HeaderNickname)
                binding.refreshButton -> it.onClick(MainListClickEvent.HeaderCardRefresh)
                binding.pointArea -> it.onClick(MainListClickEvent.HeaderCardPoint)
                binding.dailyRewardArea -> it.onClick(MainListClickEvent.MemberCenterHeaderDailyReward)
                binding.redeemArea -> it.onClick(MainListClickEvent.MemberCenterHeaderRedeemItems)
                binding.invalidEtmallBoundCodeArea -> it.onClick(MainListClickEvent.HeaderCardContact)
            }
        }
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)

        if (data != null && AdapterData.TYPE_MEMBER_CENTER_HEADER == data.adapterDataType) {
            // Other data types leave the previous bean in place; the cast throws if a header-typed
            // item carries a different bean class.
            headerBean = data.getBean() as MemberCenterHeaderBean
        }
    }

    override fun onBind() {
        headerBean?.let {
            val hadLogin = it.hadLogin

            // Enable area click listeners
            setAreaClickListeners(true)

            // Bind header's avatar & nickname.
            if (hadLogin) {
                val imageView: View = binding.avatar.foregroundImageView
                val targetImageWidthHeightPx =
                    imageView.context.resources.getDimensionPixelSize(R.dimen.member_center_avatar_circle_width_height)
                // The request is overridden to a square of the avatar circle's pixel size, so the
                // decoded bitmap matches the view instead of the source image size.
                val loadImageWidthHeightPx = targetImageWidthHeightPx

                // Memory caching stays on but disk caching is off, so an avatar that is not in
                // memory is fetched again from its URL.
                imageLoader.load(it.avatarUrl) // load image
                    .apply(
                        RequestOptions()
                            .override(loadImageWidthHeightPx, loadImageWidthHeightPx)
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    )
                    .into(avatarTarget)

                binding.nickname.text = it.nickname
            } else {
                // Logging out cancels any avatar request still pending and falls back to the
                // switcher's background image.
                imageLoader.clear(avatarTarget)
                binding.avatar.showBackground()
                binding.nickname.setText(R.string.member_login_now)
            }

            // Bind header's loading state.
            bindRefreshState(it)

            // Clear then set the loading state animator listener.
            binding.refreshButton.let { btn ->
                btn.removeAnimatorListener(animatorListener)
                // Removing before adding keeps exactly one registration when the same holder is
                // bound repeatedly without an unbind in between.
                btn.addAnimatorListener(animatorListener)
            }

            // Bind the member's point info.
            bindCardInfo(it)
        }
    }

    override fun onBind(payloads: MutableList<Any>) {
        headerBean?.let {
            payloads.forEach { payload ->
                when (payload) {
                    // Payloads let a partial update redraw one area without reloading the avatar
                    // or resetting the listeners.
                    PLPointChanged -> {
                        // Point changed. Rebind the card info area.
                        bindCardInfo(it)
                    }

                    // Only a change into Loading is acted on here; a change out of Loading is
                    // picked up by animatorListener on the animation's next repeat.
                    PLLoadingStateChanged -> {
                        // Loading state changed.
                        // Update the refresh button & the update time display.
                        if (it.loadingState is MemberCenterCardLoadingState.Loading) {
                            // Animate the refresh button.
                            bindRefreshState(it)
                        }
                    }
                }
            }
        }
    }

    override fun onUnbind() {
        super.onUnbind()

        // Unbind.
        headerBean = null
        // Also prevents avatarTarget from receiving a late result after the bean has been cleared
        // above.
        imageLoader.clear(avatarTarget)

        // Disable area click listeners.
        setAreaClickListeners(false)
        // Stop the refresh animation.
        setRefreshAnimating(false)
        // Detaching the listener keeps repeats of an animation still winding down from rebinding a
        // holder that has no bean.
        binding.refreshButton.removeAnimatorListener(animatorListener)
    }

    private fun bindRefreshState(headerBean: MemberCenterHeaderBean) {
        with(headerBean) {
            val hadLogin = hadLogin
            val onLoadingState = loadingState

            // If user were not logged in yet, keep the refresh button invisible.
            binding.refreshButton.isVisible = hadLogin
            // setRefreshAnimating ignores a request that matches the current state, so calling
            // this on every repeat does not restart the animation.
            setRefreshAnimating(onLoadingState is MemberCenterCardLoadingState.Loading)

            binding.updateTime.let {
                // If user were not logged in yet, hide the update time label too.
                it.setVisible(hadLogin)

                // Otherwise, show the update time info on the label if the text is presented.
                if (hadLogin) {
                    // Set the last updated time text.
                    val lastUpdateTimeText = onLoadingState?.lastUpdateTimeStr

                    // When the loading state or its time string is null, the label keeps whatever
                    // text it had before.
                    if (null != lastUpdateTimeText) {
                        it.text = it.resources.getString(R.string.last_update_time_title, lastUpdateTimeText)
                    }
                } else {
                    // Clearing the text means a later login does not briefly show an update time
                    // left from an earlier session.
                    it.text = null
                }
            }
        }
    }

    private fun setRefreshAnimating(animating: Boolean) {
        binding.refreshButton.apply {
            when {
                animating -> {
                    if (isAnimating) {
                        return
                    }

                    playAnimation()
                }

                else -> {
                    if (!isAnimating) {
                        return
                    }

                    // Progress is reset before cancelling so the icon rests on its first frame
                    // rather than wherever the loop stopped.
                    progress = 0f
                    cancelAnimation()
                }
            }
        }
    }

    private fun bindCardInfo(headerBean: MemberCenterHeaderBean) {
        with(headerBean) {
            val hadLogin = hadLogin
            val point = point
            val signInDays = signInDays
            val redeemCount = redeemCount
            // Only a point value of exactly -3 takes this path. For example, with activate true,
            // point -3 and hadLogin true, the point area hides and the invalid-bound-code area
            // shows. With activate false, only inactivateText is visible and both of those areas
            // hide.
            val invalidEtMallBoundCode = (-3 == point)
            val isActivate = activate
            val isShouldShowPointTitle = isActivate && !invalidEtMallBoundCode
            val isShouldShowInvalidEtmallBoundCodeArea = isActivate && invalidEtMallBoundCode && hadLogin

            with(binding) {
                pointArea.setVisible(isShouldShowPointTitle)
                dailyRewardArea.setVisible(isActivate)
                redeemArea.setVisible(isActivate)
                inactivateText.setVisible(!isActivate)
                invalidEtmallBoundCodeArea.setVisible(isShouldShowInvalidEtmallBoundCodeArea)
            }

            if (hadLogin) {
                binding.pointTitle.let {
                    // Any negative point, including the -3 case, shows "-" instead of a number.
                    val displayPoint = if (point >= 0) {
                        StringFormatUtil.toNumberFormatWithThousandSeparator(headerBean.point)
                    } else {
                        "-"
                    }
                    it.text = displayPoint
                }

                binding.dailyRewardTitle.let {
                    // A negative day count, such as -1, shows "-"; zero or more is formatted
                    // through the daily-reward string.
                    val currentMonthRewardDays = if (signInDays > -1) {
                        itemView.context.getString(R.string.member_center_daily_reward_text, headerBean.signInDays)
                    } else {
                        "-"
                    }
                    it.text = currentMonthRewardDays
                }

                binding.redeemTitle.let {
                    val displayRedeemCount = if (redeemCount > -1) {
                        StringFormatUtil.toNumberFormatWithThousandSeparator(headerBean.redeemCount)
                    } else {
                        "-"
                    }
                    it.text = displayRedeemCount
                }
            } else {
                // Logged out, all three counters read "0" whatever values the bean holds.
                binding.pointTitle.text = "0"
                binding.dailyRewardTitle.text = "0"
                binding.redeemTitle.text = "0"
            }
        }
    }

    private fun setAreaClickListeners(enable: Boolean) {
        listOf(
            binding.avatarTouchArea,
            binding.nickname,
            binding.refreshButton,
            binding.pointArea,
            binding.dailyRewardArea,
            binding.redeemArea,
            binding.invalidEtmallBoundCodeArea
        ).forEach {
            // Passing null removes the listener, so a view in an unbound holder cannot send an
            // event to eventClickListener.
            it.setOnClickListener(if (enable) this@MemberCenterHeaderViewHolder else null)
        }
    }

    companion object {
        fun create(parent: ViewGroup, imageLoader: EtImageLoader): MemberCenterHeaderViewHolder {
            return MemberCenterHeaderViewHolder(
                ListItemMemberCenterAvatarBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                imageLoader
            )
        }
    }
}
