/*
 * Provides two stateless proportion helpers that derive the missing side of a box from a known
 * side and a width:height ratio.
 */
package net.lantetix.module.utils.utils

import androidx.annotation.FloatRange

/**
 * 簡單的用比例換算 helper。
 */
object ScaleUtils {

    /**
     * 依寬高比例，由來源高度算出對應的寬度
     */
    fun getScaledWidthByRatio(
        @FloatRange(from = 1.0) sourceHeight: Float,
        @FloatRange(from = 1.0) widthOfRatio: Float,
        @FloatRange(from = 1.0) heightOfRatio: Float
    ): Float {
        // Multiplies before dividing: height 90 at 16:9 gives 16 * 90 / 9 = 160.
        return widthOfRatio * sourceHeight / heightOfRatio
    }

    /**
     * 依寬高比例，由來源寬度算出對應的高度
     */
    fun getScaledHeightByRatio(
        @FloatRange(from = 1.0) sourceWidth: Float,
        @FloatRange(from = 1.0) widthOfRatio: Float,
        @FloatRange(from = 1.0) heightOfRatio: Float
    ): Float {
        // Width 160 at 16:9 gives 9 * 160 / 16 = 90.
        return heightOfRatio * sourceWidth / widthOfRatio
    }
}
