package net.lantetix.phone.helper

import android.view.View
import androidx.core.view.doOnLayout
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem
import net.lantetix.phone.widget.BubbleView

/**
 * Drives the bottom shortcut bar of the main and fans pages: its items, selection, notifications,
 * tab bubbles and whether it shows. [hiddenBarCollector] (e.g. the bar's shadow) shows and hides
 * together with the bar; [selectedItemPaddingHeight] is told how much room the content must leave
 * below it (the bar's height while it shows, else 0).
 */
class MainPageShortcutHelper(
    private val bar: AHBottomNavigation,
    private val hiddenBarCollector: View?,
    private val selectedItemPaddingHeight: (Int) -> Unit
) {
    internal var itemListener: ((Int) -> Unit)? = null

    val currentItem: Int
        get() = bar.currentItem

    init {
        // A tap on another item is passed on with its position; reselecting an item does nothing.
        bar.setOnTabSelectedListener { position, wasSelected ->
            if (!wasSelected) {
                itemListener?.invoke(position)
            }
            true
        }
    }

    fun setItemListener(listener: ((Int) -> Unit)?) {
        itemListener = listener
    }

    /** Replaces the bar's items with [items]. */
    fun addItems(items: List<AHBottomNavigationItem>) {
        bar.removeAllItems()
        bar.addItems(items)
    }

    /** The item at [index], or null when there is none (e.g. -1 for a kind without shortcut). */
    fun getItem(index: Int): AHBottomNavigationItem? =
        if (index in 0 until bar.itemsCount) bar.getItem(index) else null

    fun refresh() {
        bar.refresh()
    }

    fun setCurrentItem(index: Int, useCallback: Boolean) {
        if (index in 0 until bar.itemsCount) {
            bar.setCurrentItem(index, useCallback)
        }
    }

    /** Shows [text] as the notification of the item at [index]; an empty text removes it. */
    fun setNotification(index: Int, text: String) {
        if (index in 0 until bar.itemsCount) {
            bar.setNotification(text, index)
        }
    }

    fun isShowing(): Boolean = bar.visibility == View.VISIBLE

    fun show() {
        bar.visibility = View.VISIBLE
        hiddenBarCollector?.visibility = View.VISIBLE
        setVisibleBottomPaddingHeight()
    }

    fun hide() {
        bar.visibility = View.GONE
        hiddenBarCollector?.visibility = View.GONE
        setVisibleBottomPaddingHeight()
    }

    /** Tells [selectedItemPaddingHeight] the room the bar takes: 0 at once while hidden, else once laid out. */
    fun setVisibleBottomPaddingHeight() {
        if (!isShowing()) {
            selectedItemPaddingHeight(0)
            return
        }
        bar.doOnLayout {
            selectedItemPaddingHeight(if (isShowing()) it.height else 0)
        }
    }

    /**
     * Points [bubbleView] at the item at [index] with [text]; a tap on the bubble hides it and runs
     * [onClick]. [controller] shows it when no promotion is in the way.
     */
    fun addBubble(bubbleView: BubbleView, controller: BubbleController, index: Int, text: String, onClick: () -> Unit) {
        val itemView = bar.getViewAtPosition(index) ?: return
        bubbleView.setText(text)
        bubbleView.setOnClickListener {
            controller.hide()
            onClick()
        }
        itemView.doOnLayout {
            bubbleView.setTriangleCenterX(it.x + it.width / 2f)
        }
        controller.tryShowBubble()
    }
}
