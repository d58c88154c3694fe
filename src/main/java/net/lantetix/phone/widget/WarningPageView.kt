/*
 * Shows a full-area warning page in place of content: an icon, a centered description and one
 * action button, with the three child views and their constraints built in code. setPageStyle
 * registers page styles by key: -1 for content, 0 for error, and 1 shared by every empty variant.
 * showStyle looks up a key, then either hides this view for content or fills the three views from
 * the style and shows it. It also enables any attached refreshLayout only in the content state.
 * The button reports the current key to buttonClickListener, while setUiMode and
 * setWarningPageType change the text styles, button background and icons.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.LEFT
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.RIGHT
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.constraintlayout.widget.ConstraintSet.WRAP_CONTENT
import androidx.core.widget.TextViewCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R

class WarningPageView : ConstraintLayout {
    /**
     * Property initializers run after the super call and before any constructor body, so
     * pageStyles and uiMode are ready when initViews runs.
     */
    constructor(context: Context) : super(context) {
        initViews(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initViews(context, attrs)
    }

    lateinit var icon: ImageView
        private set
    lateinit var description: TextView
        private set
    lateinit var button: Button
        private set

    /**
     * showStyle sets its enabled state, so attach it before switching styles; otherwise it keeps
     * its old state until the next showStyle call.
     */
    var refreshLayout: SwipeRefreshLayout? = null

    var buttonClickListener: OnButtonClickListener? = null

    /**
     * Keyed by UI_STYLE_CONTENT, UI_STYLE_ERROR or UI_STYLE_EMPTY; holds at most one style per
     * key.
     */
    val pageStyles = SparseArray<PageStyle>(3)
    /**
     * Starts at -1, which matches no mode, so the first setUiMode call always applies its text and
     * button styles.
     */
    private var uiMode = -1
    internal var warningPageType = WarningPageType.DEFAULT

    /**
     * Used by error and empty pages. setWarningPageType replaces both, and the change shows at the
     * next showStyle call.
     */
    var errorIconRes = R.drawable.main_ind_error
    var emptyIconRes = R.drawable.main_ind_empty
    /**
     * The key last passed to showStyle. -1 means content, and the button reports nothing while the
     * key is negative.
     */
    var currentStyleKey = -1

    companion object {
        const val UI_STYLE_CONTENT = -1
        const val UI_STYLE_ERROR = 0
        const val UI_STYLE_EMPTY = 1
        const val UI_MODE_LIGHT = 0
        const val UI_MODE_DARK = 1

        /* 社團貼文牆 部份樣式與一般模式不同  */
        const val UI_MODE_FANS = 2
    }

    interface OnButtonClickListener {
        fun onButtonClicked(pageStyle: Int)
    }

    /**
     * Returns the attribute's resource id when it is positive; a missing attribute, an id of 0 or
     * a null array gives defaultResId.
     */
    private fun TypedArray?.resolveResId(index: Int, defaultResId: Int) = this?.getResourceId(index, 0)?.takeIf { it > 0 }
        ?: defaultResId

    private fun applyAttributes(a: TypedArray?) {
        val error_description = a.resolveResId(R.styleable.WarningPageView_error_description, R.string.something_error)
        val error_button = a.resolveResId(R.styleable.WarningPageView_error_button, R.string.dlg_btn_reload)
        val empty_description = a.resolveResId(R.styleable.WarningPageView_empty_description, R.string.point_history_empty_text)
        // ui_mode defaults to 0, UI_MODE_LIGHT, which setUiMode handles in its else branch.
        val uiMode = a?.getInt(R.styleable.WarningPageView_ui_mode, 0) ?: 0

        setUiMode(uiMode)
        // Registers the three default styles. The content style carries View.INVISIBLE for
        // showStyle to pass to setVisible, and the empty style has no button text.
        setPageStyle(PageStyle.Content(View.INVISIBLE))
        setPageStyle(PageStyle.Error(error_description, error_button))
        setPageStyle(PageStyle.Empty(empty_description))
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {
        // The set is cloned before any child exists. Constraints refer to view ids, so the icon
        // can be tied to the description before it is created, and none of them take effect until
        // applyTo.
        ConstraintSet().apply {
            clone(this@WarningPageView)

            val icon_size = context.resources.getDimensionPixelSize(R.dimen.reload_icon_size)
            val icon_left_right_padding = context.resources.getDimensionPixelSize(R.dimen.reload_icon_left_right_padding)
            val icon_vertical_margin = context.resources.getDimensionPixelSize(R.dimen.common_m2)
            val description_margin = context.resources.getDimensionPixelSize(R.dimen.common_m6)
            icon = ImageView(context).apply {
                id = R.id.et_warning_icon
            }

            constrainMaxHeight(icon.id, icon_size)
            constrainMaxWidth(icon.id, icon_size)
            connect(icon.id, LEFT, PARENT_ID, LEFT, icon_left_right_padding)
            connect(icon.id, TOP, PARENT_ID, TOP, icon_vertical_margin)
            connect(icon.id, RIGHT, PARENT_ID, RIGHT, icon_left_right_padding)
            connect(icon.id, BOTTOM, R.id.et_warning_description, TOP, description_margin)
            // The width is derived from the constrained height at 1:1, so the icon is square and
            // capped at icon_size both ways.
            setDimensionRatio(icon.id, "W,1:1")
            setVerticalBias(icon.id, 0.705f)
            // Height 0 lets the constraints size the icon vertically.
            addView(icon, ConstraintLayout.LayoutParams(WRAP_CONTENT, 0))


            description = TextView(context).apply {
                id = R.id.et_warning_description

            }
            description.gravity = Gravity.CENTER

            addView(description)
            // Width 0 stretches the description between the parent's left and right edges.
            constrainWidth(description.id, 0)
            constrainHeight(description.id, WRAP_CONTENT)
            connect(description.id, LEFT, PARENT_ID, LEFT)
            connect(description.id, TOP, PARENT_ID, TOP)
            connect(description.id, RIGHT, PARENT_ID, RIGHT)
            connect(description.id, BOTTOM, PARENT_ID, BOTTOM)

            // The description gets its own bias; the 0.705 bias set on the icon earlier is kept.
            setVerticalBias(description.id, 0.554f)

            val button_padding = context.resources.getDimensionPixelSize(R.dimen.common_m4)
            val button_horizontal_margin = context.resources.getDimensionPixelSize(R.dimen.warning_margin_left_right)

            button = Button(context).apply {
                id = R.id.et_warning_button
            }
            button.gravity = Gravity.CENTER
            button.setBackgroundResource(R.drawable.btn_accent_bg)
            button.setPadding(0, button_padding, 0, button_padding)
            // Reports only the error and empty keys; while the content key (-1) is current, clicks
            // are ignored.
            button.setOnClickListener {
                if (currentStyleKey >= 0) {
                    buttonClickListener?.onButtonClicked(currentStyleKey)
                }
            }
            TextViewCompat.setTextAppearance(button, R.style.main_bold_common_white_m)
            addView(button)
            constrainWidth(button.id, 0)
            constrainHeight(button.id, WRAP_CONTENT)
            connect(button.id, LEFT, PARENT_ID, LEFT, button_horizontal_margin)
            connect(button.id, TOP, description.id, BOTTOM)
            connect(button.id, RIGHT, PARENT_ID, RIGHT, button_horizontal_margin)
            connect(button.id, BOTTOM, PARENT_ID, BOTTOM)
            // The button's top is tied to the description's bottom, so this bias places it within
            // the space below the description.
            setVerticalBias(button.id, 0.354f)

            applyTo(this@WarningPageView)

            // The attributes are applied only after the views exist, because setUiMode restyles
            // the description and the button.
            if (attrs == null)
                applyAttributes(null)
            else
                context.obtainStyledAttributes(attrs, R.styleable.WarningPageView).run {
                    applyAttributes(this)
                    recycle()
                }

            // currentStyleKey is still -1 here, so a new view starts in the content state, hidden.
            showStyle(currentStyleKey)
        }
    }

    fun showStyle(pageStyle: Int) {
        // Stored even when no style is registered for the key; in that case nothing else changes.
        currentStyleKey = pageStyle

        pageStyles[pageStyle]?.run {
            // Every branch except Content fills the views and shows this view. EmptyNews and
            // EmptyRecNews are matched as single instances and use fixed texts with a reload
            // button, and EmptyBookmark ignores emptyIconRes.
            val showContent = when (this) {
                is PageStyle.Content -> {
                    this@WarningPageView.setVisible(false, invisibleState)

                    true
                }
                is PageStyle.Error -> {
                    updateViews(errorIconRes, descriptionResId, buttonResId)

                    false
                }
                is PageStyle.Empty -> {
                    updateViews(emptyIconRes, descriptionResId, 0)

                    false
                }
                is PageStyle.EmptyNewsWeb -> {
                    updateViews(emptyIconRes, descriptionResId, 0)

                    false
                }
                PageStyle.EmptyNews -> {
                    updateViews(emptyIconRes, R.string.news_empty_text, R.string.dlg_btn_reload)

                    false
                }
                is PageStyle.EmptyBookmark -> {
                    updateViews(R.drawable.main_ind_no_bookmark, R.string.bookmark_hint, buttonResId)

                    false
                }
                PageStyle.EmptyRecNews -> {
                    updateViews(emptyIconRes, R.string.rec_news_empty_text, R.string.dlg_btn_reload)

                    false
                }
                is PageStyle.EmptyLives -> {
                    updateViews(emptyIconRes, R.string.no_live_program, buttonResId)

                    false
                }
            }
            // Swipe refresh works only while content shows: showError() disables it, and
            // showContent() enables it again.
            refreshLayout?.isEnabled = showContent
        }
    }

    private fun updateViews(iconRes: Int, descriptionResId: Int, buttonResId: Int) {
        icon.setImageResource(iconRes)
        description.setText(descriptionResId)
        // A button id of 0, which Empty passes, makes the button INVISIBLE, so it still takes up
        // layout space.
        if (buttonResId > 0) {
            button.setText(buttonResId)
            button.visibility = View.VISIBLE
        } else {
            button.visibility = View.INVISIBLE
        }

        setVisible(true)
    }

    /**
     * Reflects the stored key, not the view's actual visibility.
     */
    val isContentShown
        get() = currentStyleKey == UI_STYLE_CONTENT

    fun setPageStyle(pageStyle: PageStyle) {
        // All empty variants share UI_STYLE_EMPTY, so registering EmptyNews replaces a registered
        // Empty, and showEmpty shows whichever was registered last.
        val pageStyleId = when (pageStyle) {
            is PageStyle.Content -> UI_STYLE_CONTENT
            is PageStyle.Error -> UI_STYLE_ERROR
            is PageStyle.Empty, is PageStyle.EmptyNews, is PageStyle.EmptyBookmark,
            is PageStyle.EmptyLives, PageStyle.EmptyRecNews, is PageStyle.EmptyNewsWeb -> UI_STYLE_EMPTY
        }
        pageStyles.put(pageStyleId, pageStyle)
    }

    fun setUiMode(mode: Int) {
        // Repeating the current mode does nothing, so styles applied elsewhere between calls are
        // kept.
        if (uiMode == mode) return

        uiMode = mode
        // Dark and light share the button look and differ only in the description style; only FANS
        // changes the button background.
        when (uiMode) {
            UI_MODE_DARK -> {
                TextViewCompat.setTextAppearance(description, R.style.main_regular_common_white_m)
                button.setBackgroundResource(R.drawable.btn_accent_bg)
                TextViewCompat.setTextAppearance(button, R.style.main_bold_common_white_m)
            }
            UI_MODE_FANS -> {
                TextViewCompat.setTextAppearance(description, R.style.main_fans_warning_description_text)
                button.setBackgroundResource(R.drawable.btn_fans_bg)
                TextViewCompat.setTextAppearance(button, R.style.main_bold_white_m)
            }
            else -> {
                TextViewCompat.setTextAppearance(description, R.style.main_regular_brand_m)
                button.setBackgroundResource(R.drawable.btn_accent_bg)
                TextViewCompat.setTextAppearance(button, R.style.main_bold_common_white_m)
            }
        }
    }

    fun setWarningPageType(type: WarningPageType) {
        // The icons change only when the type differs, and a page already on screen keeps its old
        // icon until showStyle runs again.
        if (warningPageType == type) {
            return
        }
        warningPageType = type
        emptyIconRes = when (warningPageType) {
            WarningPageType.VIDEO -> R.drawable.main_ind_video_empty
            WarningPageType.FANS -> R.drawable.ui_img_fans_no_result
            else -> R.drawable.main_ind_empty
        }

        errorIconRes = when (warningPageType) {
            WarningPageType.VIDEO -> R.drawable.main_ind_video_error
            WarningPageType.FANS -> R.drawable.ui_img_fans_error
            else -> R.drawable.main_ind_error
        }
    }

    /**
     * Each of these three calls needs a style registered under its key; otherwise only
     * currentStyleKey changes.
     */
    fun showContent() {
        showStyle(UI_STYLE_CONTENT)
    }

    fun showEmpty() {
        showStyle(UI_STYLE_EMPTY)
    }

    fun showError() {
        showStyle(UI_STYLE_ERROR)
    }
}
