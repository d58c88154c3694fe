package net.lantetix.module.utils.utils

import android.util.DisplayMetrics
import android.util.TypedValue

object EtUnitUtils {

    /**
     * dp to px float
     *
     * @param dp the dp
     * @return px
     */
    fun dpToPxFloat(dp: Int, metrics: DisplayMetrics?): Float {
        // Scales by the display density. For example, 10 dp at density 2.625 gives 26.25f.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            metrics
        )
    }

    /**
     * dp to px int
     *
     * @param dp the dp
     * @return px
     */
    fun dpToPxInt(dp: Int, metrics: DisplayMetrics?): Int {
        // toInt() truncates rather than rounds, so 26.25f becomes 26 and 26.9f also becomes 26.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            metrics
        ).toInt()
    }


    /**
     * px 換算為 cm
     *
     * @param px float
     * @param physicalPixelsPerInch 每英吋的實體像素數
     * @return cm
     */
    fun px2cm(px: Float, physicalPixelsPerInch: Float): Float {
        // One inch is 2.54 cm. For example, 480 px at 480 ppi gives 2.54 cm. A ppi of 0 yields
        // Infinity or NaN instead of throwing.
        return px * 2.54f / physicalPixelsPerInch
    }


    /**
     * cm 換算為 px
     *
     * @param cm float
     * @param physicalPixelsPerInch 每英吋的實體像素數
     * @return px
     */
    fun cm2px(cm: Float, physicalPixelsPerInch: Float): Float {
        // 0.393700787 is 1/2.54 inches per cm, so this inverts px2cm. For example, 2.54 cm at 480
        // ppi gives 480 px.
        return cm * 0.393700787f * physicalPixelsPerInch
    }
}
