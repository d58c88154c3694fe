/*
 * Renders a member card that switches between a logged-out layout and four logged-in layouts, all
 * built in code on one ConstraintLayout. The constructor adds every child once with a fixed id,
 * and three ConstraintSets place them; each set is built lazily on first use and reused after
 * that. Each setStatus call applies one set, changes the background and texts, rebinds clicks in a
 * new coroutine scope and then sets each child's visibility. Clicks report the current status and
 * the clicked child's id through one callback, and release stops the click collectors.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.LEFT
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.RIGHT
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.widget.TextViewCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import net.lantetix.module.common.extensions.increaseTouchArea
import net.lantetix.module.utils.extensions.flowOfClick
import net.lantetix.module.utils.utils.WindowSizeUtil
import net.lantetix.module.utils.widget.BaseTextView
import net.lantetix.phone.R
import net.lantetix.phone.utils.StringFormatUtil

/**
 * 寵物會員卡片
 */
@StabilityInferred(parameters = 0)
class PetMemberCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /** 整張卡片狀態 */
    sealed class Status {

        /** 未登入會員 */
        object NotLogin : Status()

        /** 已登入會員 */
        data class Login(
            val type: LoginType,
            val point: Int,
            val name: String,
            val phone: String,
            val cardNumber: String,
            val showBarcode: Boolean
        ) : Status()
    }

    /** 不同登入狀態 = 不同狀態下的顯示 */
    enum class LoginType {
        /** 點數處理中 */
        TYPE_POINT_LOADING,
        /** 點數取得失敗, 需要顯示更新點數按鈕 */
        TYPE_POINT_ERROR,
        /** 領獎任務停用 */
        TYPE_TASK_INACTIVE,
        /** 點數取得成功 */
        TYPE_SUCCESS
    }

    /**
     * Created fresh by each setStatus call and cancelled by release. While it is null, bindClick
     * binds nothing, so clicks are live only between a setStatus call and the next release.
     */
    private var scope: CoroutineScope? = null

    /**
     * Ids of the children created in init. The constraint sets and setStatus reach the children
     * only through these ids, so a child added without one of them is never positioned or updated.
     */
    private val primaryTextId = R.id.pet_member_card_primary_text
    private val pointId = R.id.pet_member_card_point
    private val pointTextId = R.id.pet_member_card_point_text
    private val loginId = R.id.pet_member_card_login
    private val slashId = R.id.pet_member_card_slash
    private val registerId = R.id.pet_member_card_register
    private val refreshGroupId = R.id.pet_member_card_refresh_group
    private val pointLoadingId = R.id.pet_member_card_point_loading
    private val refreshId = R.id.pet_member_card_refresh
    private val phoneNumberId = R.id.pet_member_card_phone_number
    private val cardNumberId = R.id.pet_member_card_card_number
    private val barcodeId = R.id.pet_member_card_barcode

    /** 左邊距 */
    private val marginLeft by lazy { resources.getDimensionPixelSize(R.dimen.common_m8) }
    /** 上方距離 */
    private val marginTop by lazy { resources.getDimensionPixelSize(R.dimen.common_m6) }
    /** Status = NotLogin 時使用 */
    private val notLoginConstraintSet by lazy { createNotLoginConstraintSet() }
    /** LoginType = TYPE_POINT_LOADING 或 TYPE_POINT_ERROR 時使用 */
    private val pointLoadingOrErrorConstraintSet by lazy { createConstraintSet(true) }
    /** LoginType = TYPE_TASK_INACTIVE 或 TYPE_SUCCESS 時使用 */
    private val successConstraintSet by lazy { createConstraintSet(false) }

    /**
     * Children are added without constraints, so their positions come only from the set that
     * setStatus applies. Until the first setStatus call, the card shows every child unplaced.
     */
    init {
        addView(BaseTextView(context).apply {
            id = primaryTextId
            TextViewCompat.setTextAppearance(this, R.style.main_bold_brand_xl)
        })

        addView(BaseTextView(context).apply {
            id = pointId
            TextViewCompat.setTextAppearance(this, R.style.main_regular_brand_xxxl)
        })

        addView(BaseTextView(context).apply {
            id = pointTextId
            setText(R.string.pet_member_card_point_text)
            TextViewCompat.setTextAppearance(this, R.style.main_regular_brand_s)
        })

        // Created with a context wrapped in the small button theme, while the text appearance is
        // still set explicitly below.
        addView(BaseTextView(ContextThemeWrapper(context, R.style.CommonButtonS)).apply {
            id = loginId
            setText(R.string.member_login)
            setBackgroundResource(R.drawable.btn_pet_login_corner)
            TextViewCompat.setTextAppearance(this, R.style.main_bold_brand_s)
        })
        addView(BaseTextView(context).apply {
            id = slashId
            setText(R.string.pet_member_card_slash)
            TextViewCompat.setTextAppearance(this, R.style.main_regular_brand_s)
        })
        addView(BaseTextView(ContextThemeWrapper(context, R.style.CommonButtonS)).apply {
            id = registerId
            setText(R.string.member_register)
            setBackgroundResource(R.drawable.btn_pet_login_corner)
            TextViewCompat.setTextAppearance(this, R.style.main_bold_brand_s)
        })

        // Holds the loading animation and the refresh button in the same slot, so the loading and
        // error states share one position under the phone number.
        addView(FrameLayout(context).apply {
            id = refreshGroupId
            isEnabled = true
            addView(LottieAnimationView(context).apply {
                id = pointLoadingId
                repeatCount = LottieDrawable.INFINITE
            }, FrameLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.common_m6), resources.getDimensionPixelSize(R.dimen.common_m6)).apply { gravity = Gravity.CENTER })
            // Sized by its own content, so this button decides the group's wrap-content size even
            // when it is invisible.
            addView(BaseTextView(ContextThemeWrapper(context, R.style.CommonButtonXS)).apply {
                id = refreshId
                text = this.context.getString(R.string.pet_member_card_refresh)
                isClickable = true
                isEnabled = true
                setBackgroundResource(R.drawable.btn_pet_refresh_corner)
                TextViewCompat.setTextAppearance(this, R.style.main_regular_brand_xs)
            })
        }, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT))

        addView(BaseTextView(context).apply {
            id = phoneNumberId
            TextViewCompat.setTextAppearance(this, R.style.main_regular_brand_xs)
        })

        addView(BaseTextView(context).apply {
            id = cardNumberId
            // The card number's height stretches between its constraints, so this gravity keeps
            // the text at the bottom right of that span.
            gravity = Gravity.RIGHT or Gravity.BOTTOM
            TextViewCompat.setTextAppearance(this, R.style.main_regular_brand_xs)
        })

        val barcode = ImageView(context).apply {
            id = barcodeId
            setImageResource(R.drawable.main_ic_pet_member_card_light_barcode)
        }
        addView(barcode)
        // Enlarges the barcode's touch area by common_m3 and is called once the image has been
        // added to this layout.
        barcode.increaseTouchArea(resources.getDimensionPixelOffset(R.dimen.common_m3))
    }

    /**
     * Builds the logged-in layout. With isPointError true, the refresh group takes the point slot
     * under the phone number, and the point title hangs below it with a common_m4 gap. With false,
     * the point text takes that slot and the title sits directly under it. The window width is
     * read once, because the lazy fields keep the first result.
     */
    private fun createConstraintSet(isPointError: Boolean): ConstraintSet {
        // These defaults suit the success layout. Only the error branch below switches the title's
        // anchor to the refresh group and adds a margin.
        var bottomViewId = pointId
        var bottomMargin = 0

        return ConstraintSet().apply {
            clone(this)

            // The name column is 61.1% of the window width, not of this view. For example, a 1080
            // px window gives 659.88, which is truncated to 659 px.
            val imageWidth = WindowSizeUtil.getWindowWidth(this@PetMemberCardView) * 0.611
            constrainWidth(primaryTextId, imageWidth.toInt())
            constrainHeight(primaryTextId, ConstraintSet.WRAP_CONTENT)
            connect(primaryTextId, LEFT, PARENT_ID, LEFT, marginLeft)
            connect(primaryTextId, TOP, PARENT_ID, TOP, marginTop)

            // MATCH_CONSTRAINT between the primary text's left and right edges gives the phone
            // number the same width as the name column.
            constrainWidth(phoneNumberId, ConstraintSet.MATCH_CONSTRAINT)
            constrainHeight(phoneNumberId, ConstraintSet.WRAP_CONTENT)
            connect(phoneNumberId, LEFT, primaryTextId, LEFT)
            connect(phoneNumberId, RIGHT, primaryTextId, RIGHT)
            connect(phoneNumberId, TOP, primaryTextId, BOTTOM)

            // region 點數 title 顯示
            if (isPointError) {
                bottomViewId = refreshGroupId
                bottomMargin = resources.getDimensionPixelSize(R.dimen.common_m4)

                constrainWidth(refreshGroupId, ConstraintSet.WRAP_CONTENT)
                constrainHeight(refreshGroupId, ConstraintSet.WRAP_CONTENT)
                connect(refreshGroupId, LEFT, primaryTextId, LEFT)
                connect(refreshGroupId, TOP, phoneNumberId, BOTTOM, resources.getDimensionPixelSize(R.dimen.common_m5))
            } else {
                constrainWidth(pointId, ConstraintSet.MATCH_CONSTRAINT)
                // The point text gets a fixed height from pet_member_card_point_height, so
                // changing the number's length does not move the title below it.
                constrainHeight(pointId, resources.getDimensionPixelSize(R.dimen.pet_member_card_point_height))
                connect(pointId, LEFT, primaryTextId, LEFT)
                connect(pointId, RIGHT, primaryTextId, RIGHT)
                connect(pointId, TOP, phoneNumberId, BOTTOM, resources.getDimensionPixelSize(R.dimen.common_m1))
            }
            // endregion

            constrainWidth(pointTextId, ConstraintSet.MATCH_CONSTRAINT)
            constrainHeight(pointTextId, ConstraintSet.WRAP_CONTENT)
            connect(pointTextId, LEFT, primaryTextId, LEFT)
            connect(pointTextId, RIGHT, primaryTextId, RIGHT)
            // The title follows whichever view the branch above chose, either the point text with
            // no gap or the refresh group with a common_m4 gap.
            connect(pointTextId, TOP, bottomViewId, BOTTOM, bottomMargin)

            // region 條碼顯示
            val goneViewMargin = resources.getDimensionPixelSize(R.dimen.common_m6)

            constrainWidth(cardNumberId, ConstraintSet.WRAP_CONTENT)
            // The card number is stretched from the bottom of the point title down to common_m4
            // above the card's bottom edge.
            constrainHeight(cardNumberId, ConstraintSet.MATCH_CONSTRAINT)
            connect(cardNumberId, RIGHT, barcodeId, LEFT, resources.getDimensionPixelSize(R.dimen.common_m2))
            connect(cardNumberId, TOP, pointTextId, BOTTOM)
            connect(cardNumberId, BOTTOM, PARENT_ID, BOTTOM, resources.getDimensionPixelSize(R.dimen.common_m4))
            setGoneMargin(cardNumberId, END, goneViewMargin)

            constrainWidth(barcodeId, ConstraintSet.WRAP_CONTENT)
            constrainHeight(barcodeId, ConstraintSet.WRAP_CONTENT)
            connect(barcodeId, RIGHT, PARENT_ID, RIGHT, goneViewMargin)
            // The barcode's bottom edge lines up with the card number's bottom edge, so both sit
            // on the card's lowest line.
            connect(barcodeId, BOTTOM, cardNumberId, BOTTOM)
            // endregion
        }
    }

    /**
     * Builds the logged-out layout. The login button is placed at the same top-left margins as the
     * name in the logged-in layout. The slash and register button are vertically aligned with the
     * login button, and the default point and its title sit below. Views that are hidden in this
     * state get no constraints here.
     */
    private fun createNotLoginConstraintSet() = ConstraintSet().apply {
        clone(this)

        constrainWidth(loginId, ConstraintSet.WRAP_CONTENT)
        constrainHeight(loginId, ConstraintSet.WRAP_CONTENT)
        connect(loginId, LEFT, PARENT_ID, LEFT, marginLeft)
        connect(loginId, TOP, PARENT_ID, TOP, marginTop)

        val loginRegisterMargin = resources.getDimensionPixelOffset(R.dimen.common_m2)

        constrainWidth(slashId, ConstraintSet.WRAP_CONTENT)
        constrainHeight(slashId, ConstraintSet.WRAP_CONTENT)
        connect(slashId, TOP, loginId, TOP)
        connect(slashId, BOTTOM, loginId, BOTTOM)
        connect(slashId, LEFT, loginId, RIGHT, loginRegisterMargin)

        constrainWidth(registerId, ConstraintSet.WRAP_CONTENT)
        // With MATCH_CONSTRAINT between the login button's top and bottom edges, the register
        // button takes the login button's height.
        constrainHeight(registerId, ConstraintSet.MATCH_CONSTRAINT)
        connect(registerId, TOP, loginId, TOP)
        connect(registerId, BOTTOM, loginId, BOTTOM)
        connect(registerId, LEFT, slashId, RIGHT, loginRegisterMargin)

        constrainWidth(pointId, ConstraintSet.WRAP_CONTENT)
        constrainHeight(pointId, resources.getDimensionPixelSize(R.dimen.pet_member_card_point_height))
        connect(pointId, LEFT, loginId, LEFT)
        connect(pointId, TOP, loginId, BOTTOM, resources.getDimensionPixelSize(R.dimen.common_m4))

        constrainWidth(pointTextId, ConstraintSet.WRAP_CONTENT)
        constrainHeight(pointTextId, ConstraintSet.WRAP_CONTENT)
        connect(pointTextId, LEFT, pointId, LEFT)
        connect(pointTextId, TOP, pointId, BOTTOM)
    }

    /**
     * Showing the animation reloads it from R.raw.ui_point_loading and starts it, and the repeat
     * count set in init keeps it looping. Hiding it cancels the animation and drops the drawable,
     * so a hidden card keeps no animation running.
     */
    private fun updatePointLoading(pointLoading: LottieAnimationView, isShow: Boolean) {
        pointLoading.visibility = if (isShow) View.VISIBLE else View.GONE
        if (isShow) {
            pointLoading.setAnimation(R.raw.ui_point_loading)
            pointLoading.playAnimation()
        } else {
            pointLoading.cancelAnimation()
            pointLoading.clearAnimation()
            pointLoading.setImageDrawable(null)
        }
    }

    /**
     * Collects the view's click flow in the current scope. The binding lasts until the scope is
     * cancelled by release or by the next setStatus call.
     */
    private fun bindClick(view: View, callback: () -> Unit) {
        scope?.let {
            view.flowOfClick { callback() }.launchIn(it)
        }
    }

    /**
     * Ignores the height the parent asks for and forces an exact height of 58% of the measured
     * width. For example, a width of 1000 px gives a height of 580 px.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            View.MeasureSpec.makeMeasureSpec(
                (View.MeasureSpec.getSize(widthMeasureSpec) * 0.58).toInt(),
                View.MeasureSpec.EXACTLY
            )
        )
    }

    /**
     * Cancels all click collectors bound by the last setStatus call. Clicks stay dead until
     * setStatus is called again.
     */
    fun release() {
        scope?.cancel()
        scope = null
    }

    /**
     * onItemClick receives the status being shown and the id of the clicked child: loginId,
     * registerId, barcodeId or refreshId. If onItemClick is null, the views are still bound, but
     * clicks do nothing.
     */
    fun setStatus(status: Status, onItemClick: ((Status, Int) -> Unit)?) {
        val primaryTextView = findViewById<TextView>(primaryTextId)
        val pointTextView = findViewById<TextView>(pointId)
        val pointTitleTextView = findViewById<TextView>(pointTextId)
        val loginTextView = findViewById<TextView>(loginId)
        val slashTextView = findViewById<View>(slashId)
        val registerButton = findViewById<TextView>(registerId)
        val refreshGroup = findViewById<View>(refreshGroupId)
        val pointLoading = findViewById<LottieAnimationView>(pointLoadingId)
        val refreshButton = findViewById<TextView>(refreshId)
        val phoneNumberTextView = findViewById<View>(phoneNumberId)
        val cardNumberTextView = findViewById<View>(cardNumberId)
        val barcodeImageView = findViewById<ImageView>(barcodeId)

        // Replaced on every call, so the collectors bound by the previous call stop before
        // bindClick below binds again.
        release()
        // The new scope runs on the main dispatcher, so click callbacks run on the UI thread.
        scope = CoroutineScope(Job() + Dispatchers.Main)

        if (status is Status.NotLogin) {
            // Applying the set here repositions the children. Visibility is assigned only in the
            // region at the end, after every set has been applied, because applying a
            // ConstraintSet can also set the visibility of the views it holds.
            notLoginConstraintSet.applyTo(this)
            setBackgroundResource(R.drawable.main_ic_pet_bg_member_card_primary)

            // The point shows a default string resource rather than a number while no member is
            // logged in.
            pointTextView.setText(R.string.pet_member_card_default_point)
            pointTitleTextView.setText(R.string.pet_member_card_point_text)
            bindClick(loginTextView) { onItemClick?.invoke(status, loginId) }
            bindClick(registerButton) { onItemClick?.invoke(status, registerId) }
            // Clearing these listeners leaves the barcode and refresh button with no click handler
            // while they are hidden in the logged-out state.
            barcodeImageView.setOnClickListener(null)
            refreshButton.setOnClickListener(null)
        } else if (status is Status.Login) {
            // These fields are set for every logged-in type. The phone passes through
            // StringFormatUtil.hideMobile, and the card number is inserted into a formatted string
            // resource.
            primaryTextView.setText(status.name)
            (phoneNumberTextView as TextView).setText(StringFormatUtil.hideMobile(status.phone))
            (cardNumberTextView as TextView).setText(context.getString(R.string.pet_member_card_card_number, status.cardNumber))
            loginTextView.setOnClickListener(null)
            registerButton.setOnClickListener(null)
            bindClick(barcodeImageView) { onItemClick?.invoke(status, barcodeId) }

            when (status.type) {
                LoginType.TYPE_POINT_LOADING -> {
                    pointLoadingOrErrorConstraintSet.applyTo(this)
                    setBackgroundResource(R.drawable.main_ic_pet_bg_member_card_error)

                    // The point text is gone in this state, and its title shows the loading
                    // message instead.
                    pointTextView.setText("")
                    pointTitleTextView.setText(R.string.pet_member_point_loading)
                    refreshButton.setOnClickListener(null)
                }
                LoginType.TYPE_POINT_ERROR -> {
                    pointLoadingOrErrorConstraintSet.applyTo(this)
                    setBackgroundResource(R.drawable.main_ic_pet_bg_member_card_error)

                    pointTextView.setText("")
                    pointTitleTextView.setText(R.string.pet_member_card_point_error_message)
                    // Only the error state binds the refresh button. Every other branch clears its
                    // listener, so a refresh click is reported only while the button is shown.
                    bindClick(refreshButton) { onItemClick?.invoke(status, refreshId) }
                }
                LoginType.TYPE_TASK_INACTIVE -> {
                    successConstraintSet.applyTo(this)
                    // Uses the error background with the success layout, and shows "-" in place of
                    // a number.
                    setBackgroundResource(R.drawable.main_ic_pet_bg_member_card_error)

                    pointTextView.setText("-")
                    pointTitleTextView.setText(R.string.pet_member_card_error_message)
                    refreshButton.setOnClickListener(null)
                }
                LoginType.TYPE_SUCCESS -> {
                    successConstraintSet.applyTo(this)
                    setBackgroundResource(R.drawable.main_ic_pet_bg_member_card_primary)

                    // Only this branch shows status.point, formatted by
                    // StringFormatUtil.toNumberFormatWithThousandSeparator.
                    pointTextView.setText(StringFormatUtil.toNumberFormatWithThousandSeparator(status.point))
                    pointTitleTextView.setText(R.string.pet_member_card_point_text)
                    refreshButton.setOnClickListener(null)
                }
            }
        }

        // region set visibility
        if (status is Status.NotLogin) {
            loginTextView.visibility = View.VISIBLE
            slashTextView.visibility = View.VISIBLE
            registerButton.visibility = View.VISIBLE
            pointTextView.visibility = View.VISIBLE
            pointTitleTextView.visibility = View.VISIBLE

            // Every logged-in view is hidden, and the animation is stopped in case the previous
            // state was loading.
            primaryTextView.visibility = View.GONE
            refreshGroup.visibility = View.GONE
            refreshButton.visibility = View.GONE
            pointLoading.visibility = View.GONE
            updatePointLoading(pointLoading, false)
            phoneNumberTextView.visibility = View.GONE
            cardNumberTextView.visibility = View.GONE
            barcodeImageView.visibility = View.GONE
        } else if (status is Status.Login) {
            when (status.type) {
                LoginType.TYPE_POINT_LOADING -> {
                    primaryTextView.visibility = View.VISIBLE
                    phoneNumberTextView.visibility = View.VISIBLE
                    refreshGroup.visibility = View.VISIBLE
                    // INVISIBLE rather than GONE keeps the button's space, so the group keeps the
                    // same size as in the error state while the centered animation plays.
                    refreshButton.visibility = View.INVISIBLE
                    pointLoading.visibility = View.VISIBLE
                    updatePointLoading(pointLoading, true)
                    pointTitleTextView.visibility = View.VISIBLE
                    cardNumberTextView.visibility = View.VISIBLE
                    barcodeImageView.visibility = View.VISIBLE

                    pointTextView.visibility = View.GONE
                    loginTextView.visibility = View.GONE
                    slashTextView.visibility = View.GONE
                    registerButton.visibility = View.GONE
                }
                LoginType.TYPE_POINT_ERROR -> {
                    primaryTextView.visibility = View.VISIBLE
                    phoneNumberTextView.visibility = View.VISIBLE
                    refreshGroup.visibility = View.VISIBLE
                    refreshButton.visibility = View.VISIBLE
                    pointLoading.visibility = View.GONE
                    // Stops any animation left over from a previous loading state before the
                    // refresh button takes its place.
                    updatePointLoading(pointLoading, false)
                    pointTitleTextView.visibility = View.VISIBLE
                    cardNumberTextView.visibility = View.VISIBLE
                    barcodeImageView.visibility = View.VISIBLE

                    pointTextView.visibility = View.GONE
                    loginTextView.visibility = View.GONE
                    slashTextView.visibility = View.GONE
                    registerButton.visibility = View.GONE
                }
                LoginType.TYPE_TASK_INACTIVE, LoginType.TYPE_SUCCESS -> {
                    primaryTextView.visibility = View.VISIBLE
                    phoneNumberTextView.visibility = View.VISIBLE
                    pointTextView.visibility = View.VISIBLE
                    pointTitleTextView.visibility = View.VISIBLE
                    cardNumberTextView.visibility = View.VISIBLE
                    // showBarcode is consulted only here. In the loading and error states the
                    // barcode is always visible.
                    barcodeImageView.visibility = if (status.showBarcode) View.VISIBLE else View.GONE

                    loginTextView.visibility = View.GONE
                    slashTextView.visibility = View.GONE
                    registerButton.visibility = View.GONE
                    refreshGroup.visibility = View.GONE
                    refreshButton.visibility = View.GONE
                    pointLoading.visibility = View.GONE
                    // Hides the loading slot and stops its animation, since the point number now
                    // sits where the refresh group would go.
                    updatePointLoading(pointLoading, false)
                }
            }
        }
        // endregion
    }
}
