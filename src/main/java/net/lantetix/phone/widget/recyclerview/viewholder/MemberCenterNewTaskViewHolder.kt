/*
 * Binds one member-center task card. onPreBind stores the MemberCenterNewTaskBean when the adapter
 * data type is 113, onBind reads it to fill the title, points, description and action button, and
 * onUnbind drops it. The task state in the bean's event picks the description style and icon, the
 * button's MemberTaskButtonStyle and text, and whether the card keeps its elevation. The bean's
 * isActivated flag enables or fades both the button and the whole row. Taps on the task button
 * reach onClick, which forwards the event to eventClickListener only for activated tasks in states
 * below 2.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.graphics.Outline
import android.graphics.Rect
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.cardview.widget.CardView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import net.lantetix.module.common.extensions.getColorById
import net.lantetix.module.common.extensions.setEnableWithAlpha
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.CollectTask
import net.lantetix.phone.app.model.state.GoTask
import net.lantetix.phone.app.model.state.LockTask
import net.lantetix.phone.app.model.state.MemberTaskButtonStyle
import net.lantetix.phone.app.model.state.RewardedTask
import net.lantetix.phone.common.constant.EtPointConst
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.utils.EtPointUtils
import net.lantetix.phone.widget.interfaces.IMemberCenterClickEventListener
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterNewTaskBean

@StabilityInferred(parameters = 0)
class MemberCenterNewTaskViewHolder(
    itemView: View,
    private val expandedTitle: Boolean,
    private val useAltPointIcon: Boolean
) : EtRecyclerViewHolder(itemView) {

    /**
     * Formats rewardedTime as a date for the finish-date description.
     */
    private val dateFormatter = DateTimeManager("yyyy-MM-dd")

    private val cardRoot = itemView.findViewById<CardView>(R.id.card_root)
    private val rootView = itemView.findViewById<View>(R.id.root)
    private val titleText = itemView.findViewById<TextView>(R.id.title)
    private val pointCountText = itemView.findViewById<TextView>(R.id.point_count)
    private val descriptionText = itemView.findViewById<TextView>(R.id.description)
    private val taskButton = itemView.findViewById<TextView>(R.id.task_btn)
    private val pointIcon = itemView.findViewById<ImageView>(R.id.point_icon)

    /**
     * Set only by onPreBind and cleared by onUnbind; every read in onBind uses safe calls, so a
     * null bean binds empty texts, the default branch and a disabled row.
     */
    private var bean: MemberCenterNewTaskBean? = null

    /**
     * While this stays null, button taps are dropped.
     */
    var eventClickListener: IMemberCenterClickEventListener? = null

    init {
        clickOnItemView = false
        // Registers this holder as the task button's listener so taps land in onClick.
        taskButton.setOnClickListener(this)

        // Shift the outline up so the card shadow is drawn below the card
        cardRoot.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val rect = Rect()
                // Copies the background bounds so the outline has the card's size, which relies on
                // the card having a background.
                view.background.copyBounds(rect)

                // offsetTo keeps the width and height and moves the top-left corner to (0, -dy),
                // so the outline sits dy pixels above the drawn card.
                rect.offsetTo(
                    0,
                    -itemView.resources.getDimensionPixelSize(R.dimen.member_center_task_card_shadow_dy)
                )

                outline.setRoundRect(
                    rect, itemView.resources.getDimension(R.dimen.common_card_radius_large)
                )
            }
        }

        // Shadow colours exist only from API 28; older devices keep the default shadow colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val shadowColor = itemView.context.getColorById(R.color.common_brand)
            cardRoot.outlineAmbientShadowColor = shadowColor
            cardRoot.outlineSpotShadowColor = shadowColor
        }
    }

    override fun onBind() {
        // True gives Int.MAX_VALUE, meaning no line limit; false clips the title and description
        // to one line each.
        val maxLine = if (expandedTitle) Int.MAX_VALUE else 1
        titleText.text = bean?.title
        titleText.maxLines = maxLine
        // A null point leaves the count text empty instead of formatting a number.
        pointCountText.text = bean?.point?.let {
            EtPointUtils.toGroupSeparatorTextWithSigned(it, true)
        }
        descriptionText.maxLines = maxLine
        pointIcon.setImageResource(EtPointUtils.getPointIconResId())

        // A missing bean counts as not activated, so both the row and the button end up disabled.
        val activated = bean?.isActivated ?: false
        // This only decides elevation below; the locked, rewarded and notified states clear it so
        // those cards lie flat.
        var useBoldText = true

        // Task states: -2 locked, 1 ready to collect, 2 and 3 done, anything else still to do
        when (bean?.event?.taskState) {
            EtPointConst.TASK_STATE_LOCK -> {
                // Locked cards get the lock icon and a message built from dependencyText.
                bindDescription(
                    R.style.main_regular_brand_medium_xs,
                    R.drawable.main_ic_locked,
                    rootView.context.getString(
                        R.string.point_task_lock_button_text, bean?.dependencyText
                    )
                )
                bindTaskButton(LockTask(false), R.string.member_center_task_locked, activated)
                useBoldText = false
            }
            EtPointConst.TASK_STATE_COMPLETED -> {
                bindDescription(R.style.main_regular_brand_medium_s, null, bean?.description)
                bindTaskButton(CollectTask(false), R.string.member_center_collect, activated)
            }
            EtPointConst.TASK_STATE_REWARDED, EtPointConst.TASK_STATE_NOTIFIED -> {
                bindDescription(
                    R.style.main_regular_brand_medium_s,
                    null,
                    bean?.rewardedTime?.let {
                        itemView.context.getString(
                            R.string.finish_date, dateFormatter.parseTimeFormat(it)
                        )
                    }
                )
                bindTaskButton(RewardedTask(false), R.string.done, activated)
                useBoldText = false
            }
            else -> {
                bindDescription(R.style.main_regular_brand_medium_s, null, bean?.description)
                bindTaskButton(GoTask(false), R.string.member_center_go_task, activated)
            }
        }

        // This runs after the when, so an inactive task fades the whole row as well as the button.
        rootView.setEnableWithAlpha(activated)

        if (useBoldText) {
            cardRoot.elevation = itemView.resources.getDimension(
                R.dimen.member_center_task_card_elevation
            )
        } else {
            cardRoot.elevation = 0f
        }
    }

    /**
     * A null resId removes any icon left by an earlier bind; the text appearance and text are
     * reset on every call, so a recycled view takes on the new state's style.
     */
    fun bindDescription(@StyleRes style: Int, @DrawableRes resId: Int?, text: String?) {
        if (resId != null) {
            ContextCompat.getDrawable(itemView.context, resId)?.let {
                val iconSize = itemView.resources.getDimensionPixelSize(
                    R.dimen.point_task_ic_lock_size
                )

                // setCompoundDrawables draws with the drawable's own bounds, so a
                // point_task_ic_lock_size square is set first.
                it.setBounds(0, 0, iconSize, iconSize)

                descriptionText.setCompoundDrawables(it, null, null, null)
                descriptionText.compoundDrawablePadding = itemView.resources.getDimensionPixelSize(
                    R.dimen.common_m1
                )
            }
        } else {
            descriptionText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }

        TextViewCompat.setTextAppearance(descriptionText, style)
        descriptionText.text = text
    }

    /**
     * The style object supplies the text appearance and the background, and enable follows the
     * bean's isActivated.
     */
    fun bindTaskButton(
        buttonStyle: MemberTaskButtonStyle,
        @StringRes textResId: Int,
        enable: Boolean
    ) {
        TextViewCompat.setTextAppearance(taskButton, buttonStyle.textAppearanceResId)
        taskButton.setBackgroundResource(buttonStyle.backgroundResId)
        taskButton.setText(textResId)
        taskButton.setEnableWithAlpha(enable)
    }

    override fun onClick(v: View?) {
        bean?.let {
            // Ignores taps on inactive tasks and on states 2 and above; an activated locked task
            // has a negative state, so its taps still reach the listener.
            if (!it.isActivated || it.event.taskState >= 2) {
                return
            }
            eventClickListener?.onClick(it.event)
        }
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        // Other data types leave the previous bean in place, and a non-null bean of another class
        // makes the cast throw ClassCastException.
        if (data != null &&
            113 == data.adapterDataType
        ) {
            bean = data.getBean() as MemberCenterNewTaskBean?
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        bean = null
    }

    companion object {
        fun create(
            parent: ViewGroup,
            expandedTitle: Boolean,
            useAltPointIcon: Boolean
        ): MemberCenterNewTaskViewHolder {
            // Inflates without attaching to the parent; the holder gets the view and leaves
            // attaching to the list.
            val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_member_center_new_task, parent, false
            )
            return MemberCenterNewTaskViewHolder(itemView, expandedTitle, useAltPointIcon)
        }
    }
}
