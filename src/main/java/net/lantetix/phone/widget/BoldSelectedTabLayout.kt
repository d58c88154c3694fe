/*
 * TabLayout whose tabs each use a centered custom text view. The selected tab's text turns bold,
 * and in news mode it also grows to 24 dp; unselecting reapplies the tab text appearance. That
 * appearance comes from the tabTextAppearance attribute read in the constructor, or from a fixed
 * news style once setCustomNewsTabEnabled(true) is called. The flag is read when tabs are created
 * and on each selection change, so it should be set before tabs are added.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.google.android.material.tabs.TabLayout
import net.lantetix.module.utils.widget.BaseTextView
import net.lantetix.phone.R

/**
 *  用於主要首頁頂部TabLayout，選中後文字會bold
 */
class BoldSelectedTabLayout : TabLayout {
    /**
     * Resource id from the layout's tabTextAppearance attribute; it stays 0 when the attribute is
     * not set.
     */
    private var defaultTabTextAppearance = 0
    private var customNewsTabEnabled = false

    private val tabTextViewId = android.R.id.text1
    private val customNewsTabTextAppearance = R.style.EtTextAppearance_Design_Tab_Toolbar_News
    private val selectedTextSize: Float = 24f

    /**
     * Chosen anew on every read, so tabs created before and after a setCustomNewsTabEnabled call
     * can get different styles.
     */
    private val tabTextAppearance: Int
        get() {
            return when (customNewsTabEnabled) {
                true -> customNewsTabTextAppearance
                else -> defaultTabTextAppearance
            }
        }

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    /** 初始化 */
    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.BoldSelectedTabLayout, defStyleAttr, 0
        )
        defaultTabTextAppearance =
            typedArray.getResourceId(R.styleable.BoldSelectedTabLayout_tabTextAppearance, 0)

        typedArray.recycle()

        // Runs in the constructor body after property initializers, so tabSelectedListener,
        // declared further down, is already assigned here.
        addOnTabSelectedListener(tabSelectedListener)
    }

    override fun newTab(): Tab {
        val tab = super.newTab()

        // The fixed id lets the selection listener find this text view with findViewById on the
        // tab's custom view, which matches the view itself.
        val textView = BaseTextView(context)
        textView.id = tabTextViewId
        textView.gravity = Gravity.CENTER

        TextViewCompat.setTextAppearance(textView, tabTextAppearance)
        // Every new tab starts with normal weight; only selection makes it bold.
        textView.setTypeface(null, Typeface.NORMAL)

        tab.customView = textView

        return tab
    }

    fun setCustomNewsTabEnabled(enable: Boolean) {
        customNewsTabEnabled = enable
    }

    private val tabSelectedListener = object : OnTabSelectedListener {
        override fun onTabSelected(tab: Tab?) {
            val textView = tab?.customView?.findViewById<TextView>(tabTextViewId)

            // Text的概念，設置為Bold
            textView?.setTypeface(null, Typeface.BOLD)

            // Text的概念，設置放大字級
            if (customNewsTabEnabled) {
                // Enlarged only in news mode; onTabUnselected puts the size back by reapplying the
                // appearance.
                textView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, selectedTextSize)
            }
        }

        override fun onTabUnselected(tab: Tab?) {
            val textView = tab?.customView?.findViewById<TextView>(tabTextViewId)

            textView?.let {
                TextViewCompat.setTextAppearance(it, tabTextAppearance)
            }
        }

        // Reselecting leaves the text unchanged.
        override fun onTabReselected(tab: Tab?) {}
    }
}
