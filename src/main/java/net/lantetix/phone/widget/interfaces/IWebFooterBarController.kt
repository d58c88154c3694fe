package net.lantetix.phone.widget.interfaces

import net.lantetix.phone.app.view.activity.IMoodIconClickListener
import net.lantetix.phone.widget.recyclerview.row.MoodItemRow

/**
 * Interface for controlling footer view logic
 */
interface IWebFooterBarController {

    fun setMoodSelectorRowList(list: List<MoodItemRow>)

    /**
     * Pair each add with a removeMoodItemClickListener call that passes the same listener
     * instance.
     */
    fun addMoodItemClickListener(listener: IMoodIconClickListener)

    fun removeMoodItemClickListener(listener: IMoodIconClickListener)

    /**
     * 顯示評論氣泡圖示
     */
    fun showCommentBubbleIfNeeded()

    /**
     * 隱藏評論氣泡圖示
     */
    fun hideCommentBuuble()

    /**
     * Run enter animation for [net.lantetix.phone.widget.recyclerview.viewholder.MoodItemViewHolder]
     *
     */
    fun runEnterAnimationForMoodList()

    /**
     * Run exit animation for [net.lantetix.phone.widget.recyclerview.viewholder.MoodItemViewHolder]
     *
     */
    fun runExitAnimationForMoodList()

}
