/*
 * Binds the invite-code card of the member center. Depending on login and binding state, it shows
 * a login button, a lock reason, or the invite code with a share button, plus an invite count and
 * an expandable record section. onPreBind stores the bean, and onBind rebuilds the views and
 * launches click-flow collectors in the given lifecycle scope. It keeps their Jobs so the next
 * onBind or onUnbind cancels them. The expanded state is held in expandImage's selected flag and
 * rotation, read from and written to invitePrefRepository, and changed through toggle and
 * setExpanded.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import net.lantetix.module.common.extensions.setEnableWithAlpha
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.utils.extensions.flowOfClick
import net.lantetix.phone.R
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.common.etprovider.preference.interfaces.IInvitePrefRepository
import net.lantetix.phone.databinding.ListItemInviteCodeBinding
import net.lantetix.phone.utils.InviteCodeUtils
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterInviteCodeBean
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MemberCenterInviteCodeViewHolder(
    private val binding: ListItemInviteCodeBinding,
    private val lifecycleScope: LifecycleCoroutineScope
) : EtRecyclerViewHolder(binding.root), KoinComponent {

    var inviteCodeBean: MemberCenterInviteCodeBean? = null
    var eventClickListener: IMainListEventListener? = null
    /**
     * Click-collection jobs from the current bind; emptied at the start of each onBind and in
     * onUnbind.
     */
    private val jobs = java.util.ArrayList<Job>()

    internal val invitePrefRepository: IInvitePrefRepository by inject()

    init {
        clickOnItemView = false
        (itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            val horizontalMargin = itemView.resources.getDimensionPixelSize(R.dimen.common_m4)
            setMarginStart(horizontalMargin)
            setMarginEnd(horizontalMargin)
            itemView.layoutParams = this
        }
    }

    override fun onBind() {
        // Without a bean the views keep whatever the previous bind showed.
        if (inviteCodeBean == null) return

        // 1. remove old jobs firstly
        jobs.forEach { it.cancel() }
        // Each bind starts new collectors, so cancelling the old ones keeps earlier collectors
        // from running alongside them.
        jobs.clear()

        val inviteCodeEnable = inviteCodeBean?.canEnterCode ?: false
        val inviteCodeText = inviteCodeBean?.inviteCode
        val inviteCount = inviteCodeBean?.inviteCount
        val isEtmallBound = inviteCodeBean?.isEtmallBound ?: false
        val hasLogin = inviteCodeBean?.hasLogin ?: false

        // 2. set content
        binding.inviteCodeEnterButton.isVisible = inviteCodeEnable

        // This collector is launched even when the enter button is hidden.
        val jobEnterButton = binding.inviteCodeEnterButton
            .flowOfClick {
                eventClickListener?.onClick(MainListClickEvent.EnterInviteCode)
            }
            .launchIn(lifecycleScope)
        jobs.add(jobEnterButton)

        // use login button to show login action (visible only when user not login)
        if (!hasLogin) {
            binding.run {
                inviteCode.isGone = true
                shareButton.isGone = true
                inviteCodeLockReason.isGone = true
                loginButton.isVisible = true
            }

            val jobLogin = binding.loginButton
                .flowOfClick {
                    eventClickListener?.onClick(MainListClickEvent.InviteCodeLogin)
                }
                .launchIn(lifecycleScope)
            jobs.add(jobLogin)
        } else if (!isEtmallBound) {
            binding.run {
                inviteCode.isGone = true
                shareButton.isGone = true
                inviteCodeLockReason.isVisible = true
                loginButton.isGone = true
            }
        } else {
            // unlock invite code
            inviteCodeText?.let {
                // When the invite code is null this block is skipped, and the four views keep the
                // visibility from the previous bind.
                binding.run {
                    inviteCode.isVisible = true
                    shareButton.isVisible = true
                    inviteCodeLockReason.isGone = true
                    loginButton.isGone = true

                    // invite code
                    inviteCode.text = it

                    // share button
                    // disable it once invite code is empty
                    shareButton.setEnableWithAlpha(it.isNotBlank())

                    // click listener
                    // share invite code
                    val job = shareButton.flowOfClick {
                        eventClickListener?.onClick(MainListClickEvent.ShareInviteCode)
                    }
                        .launchIn(lifecycleScope)

                    jobs.add(job)
                }
            }
        }

        // count
        binding.inviteCodeRecord.setInviteCount(inviteCount ?: 0)

        // The stored expand state is read asynchronously, so the record section shows its previous
        // state until the read finishes; this launch is not kept in jobs.
        binding.run {
            // check and set expanded state
            lifecycleScope.launch {
                val isExpanded = invitePrefRepository.readInviteCodeViewExpandState()
                expandImage.isSelected = isExpanded
                // Applied without animation; if the stored state differs from the arrow's
                // rotation, setExpanded also writes that same state back.
                setExpanded(isExpanded, false)
                inviteCodeRecord.isVisible = isExpanded
            }

            // see all check
            val jobSeeAll = seeAll.flowOfClick {
                eventClickListener?.onClick(MainListClickEvent.SeeAllInviteCode)
            }
                .launchIn(lifecycleScope)
            jobs.add(jobSeeAll)

            // description(title text)
            description.text = InviteCodeUtils.getDescriptionWithRemainingRewards(
                itemView.context,
                inviteCount ?: 0
            )
            // Tapping either the description or the arrow toggles the section.
            val jobDescription =
                description.flowOfClick { toggle() }
                    .launchIn(lifecycleScope)
            jobs.add(jobDescription)

            // expand image
            val jobExpandImage = expandImage.flowOfClick { toggle() }
                .launchIn(lifecycleScope)
            jobs.add(jobExpandImage)
        }
    }

    /**
     * The arrow's selected flag is the current state; the flip is animated and persisted through
     * setExpanded.
     */
    internal fun toggle() {
        binding.run {
            val isExpanded = !expandImage.isSelected
            expandImage.isSelected = isExpanded
            setExpanded(isExpanded, true)
            inviteCodeRecord.isVisible = isExpanded
        }
    }

    fun setExpanded(
        isExpanded: Boolean,
        withAnimation: Boolean
    ) {
        // Rotation 0 means expanded and 180 means collapsed. For example, rotation 180 with
        // isExpanded true gives false != true, so the arrow turns to 0. Rotation 0 with isExpanded
        // true returns early and writes nothing.
        val doExpansion = (binding.expandImage.rotation == 0f) != isExpanded
        if (!doExpansion) return
        val degree = if (isExpanded) 0f else 180f

        if (withAnimation) {
            binding.expandImage
                .animate()
                .rotation(degree)
                .setDuration(300)
                .start()
        } else {
            binding.expandImage.rotation = degree
        }

        // persist the expanded state
        lifecycleScope.launch {
            // Written only when the rotation actually changed.
            invitePrefRepository.writeInviteCodeViewExpandState(isExpanded)
        }
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)

        data?.let {
            // Other data types leave the previous bean in place.
            if (AdapterData.TYPE_MEMBER_CENTER_INVITE_CODE == it.adapterDataType) {
                inviteCodeBean = it.getBean() as MemberCenterInviteCodeBean?
            }
        }
    }

    /**
     * Cancels only the click collectors; the coroutines launched for reading and writing the
     * expand state are not tracked.
     */
    override fun onUnbind() {
        super.onUnbind()
        // cancel listen flow
        jobs.forEach { it.cancel() }
        jobs.clear()
    }

    companion object {
        fun create(parent: ViewGroup, lifecycleScope: LifecycleCoroutineScope): MemberCenterInviteCodeViewHolder {
            // Inflated with the parent for layout params but not attached, since the RecyclerView
            // attaches item views itself.
            return MemberCenterInviteCodeViewHolder(
                ListItemInviteCodeBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                lifecycleScope
            )
        }
    }
}
