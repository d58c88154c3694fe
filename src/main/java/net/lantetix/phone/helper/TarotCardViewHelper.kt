/*
 * Sizes three card slots inside a ConstraintLayout. Each gap is a fraction of the window width,
 * and each card is capped at a configured maximum but shrunk so that three cards and two gaps fit
 * the container. setConfig stores the config, can fill default images and texts, computes widths,
 * sets aspect ratios and applies one shared ConstraintSet. If the container has no measured width
 * yet, layoutCards registers a one-shot layout listener that repeats the sizing once a positive
 * width exists.
 */
package net.lantetix.phone.helper

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ArrayRes
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import net.lantetix.module.utils.utils.WindowSizeUtil
import net.lantetix.phone.R
import kotlin.math.min

/**
 * [塔羅牌]畫面相關的layout微調功能
 * -將3張牌分散置中, 相鄰兩張間距則固定, 左右邊距會自動調整
 * -指定牌最大寬度, 空間不足時縮小
 * -指定間距(左至中的間距與中至右的間距相同)占window寬度之比例
 */
internal class TarotCardViewHelper(view: View) {
    @VisibleForTesting
    val cardContainer: ConstraintLayout = view.findViewById(R.id.card_container)
    @VisibleForTesting
    var cardConfig: CardConfig? = null
    @VisibleForTesting
    val constraintSet = ConstraintSet()
    /**
     * Each pair links a card image id to its text id, in left, center, right order; only the image
     * ids get width and ratio constraints.
     */
    private val slotPairs = listOf(R.id.card_img_left to R.id.card_text_left,
            R.id.card_img_center to R.id.card_text_center, R.id.card_img_right to R.id.card_text_right)
    private val firstAvailableLayoutChangeListener = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            if (cardContainer.measuredWidth > 0) {
                // Removed first so later layout passes do not resize again; nothing is laid out if
                // cardConfig is still null.
                cardContainer.removeOnLayoutChangeListener(this)
                cardConfig?.let {
                    layoutCards(it)
                    // layoutCards only edits constraintSet, so it must be applied here for the new
                    // widths to show.
                    constraintSet.applyTo(cardContainer)
                }
            }
        }
    }

    init {
        // Starts from the constraints declared in the layout XML, so only the widths and ratios
        // set later differ from it.
        constraintSet.clone(cardContainer)
    }

    @VisibleForTesting
    fun layoutCards(config: CardConfig) {
        val windowWidth = WindowSizeUtil.getWindowWidth(cardContainer)
        val spaceWidth = (config.spacePercentWidth * windowWidth).toInt()
        var cardWidth = config.cardMaxWidth
        // Until measurement, cards keep cardMaxWidth; the listener recomputes the widths after
        // layout.
        if (cardContainer.measuredWidth <= 0) {
            //尚未measure, 待layout完成後再重新計算
            cardContainer.addOnLayoutChangeListener(firstAvailableLayoutChangeListener)
        } else {
            //3張牌與2個間距須放得進container, 與最大寬度取較小者
            val widthToAvoid3CardsFull = (cardContainer.measuredWidth - (spaceWidth * 2)) / 3
            // Example: window 1000 and spacePercentWidth 0.05 give gaps of 50; in a 900 wide
            // container (900 - 100) / 3 = 266, so a cardMaxWidth of 300 becomes 266.
            cardWidth = min(cardWidth, widthToAvoid3CardsFull)
        }

        constraintSet.constrainWidth(R.id.space_left, spaceWidth)
        constraintSet.constrainWidth(R.id.space_right, spaceWidth)
        slotPairs.forEach { constraintSet.constrainWidth(it.first, cardWidth) }
    }

    /**
     * @param config 卡片的layout與預設內容設定
     */
    fun setConfig(config: CardConfig) {
        cardConfig = config
        // Drops a listener left pending by an earlier config; layoutCards below adds it back if
        // the container is still unmeasured.
        cardContainer.removeOnLayoutChangeListener(firstAvailableLayoutChangeListener)

        //===指定預設圖片/文字(optional)===
        if (config.defaultImageResIdList.isNotEmpty() && config.textResId != Int.MIN_VALUE) {
            val images = config.defaultImageResIdList
            val texts = cardContainer.resources.getTextArray(config.textResId)
            //以左/中/右順序指定
            slotPairs.forEachIndexed { index, slot ->
                cardContainer.findViewById<ImageView>(slot.first).setImageResource(images[index])
                // images and the text array are read at indexes 0 to 2, so each needs at least
                // three entries.
                cardContainer.findViewById<TextView>(slot.second).text = texts[index]
            }
        }

        //===layout設定===
        layoutCards(config)
        //指定長寬比
        val ratio = config.cardRatio
        // The ratio string is applied to the image ids only, so the height follows the computed
        // width.
        slotPairs.forEach { constraintSet.setDimensionRatio(it.first, ratio) }
        constraintSet.applyTo(cardContainer)
    }

    /**
     * @param cardMaxWidth 卡片寬度上限
     * @param spacePercentWidth 間距占window寬度之比例, 間距 = window寬度 * spacePercentWidth
     * @param defaultImageResIdList 左/中/右順序指定預設圖片(optional)
     * @param textResId 左/中/右順序指定預設文字(optional)
     */
    data class CardConfig(
            val cardMaxWidth: Int,
            val spacePercentWidth: Float,
            /** 具體做法是給圖片設定"app:layout_constraintDimensionRatio" */
            val cardRatio: String,
            val defaultImageResIdList: List<Int> = emptyList(),
            @ArrayRes val textResId: Int = Int.MIN_VALUE
    )
}
