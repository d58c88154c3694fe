package net.lantetix.phone.widget

import androidx.annotation.DimenRes
import net.lantetix.phone.R

/**
 * GridPagerStyle describes the grid pager in specific layout presentation.
 * The attributes described would help the grid pager to handle pagination. (via [rowCount] x [columnCount])
 * It would also help the grid pager to handle layout presentation. (via the rest)
 */
sealed class GridPagerStyle(
    val rowCount: Int,
    val columnCount: Int,
    val dimensionRatio: String,
    @DimenRes val cellHorizontalSpaceDimResId: Int = R.dimen.common_m4,
    @DimenRes val cellVerticalSpaceDimResId: Int = R.dimen.common_m4
) {

    /**
     * This style shows 2 x 5 = 10 cells per page, with the default common_m4 spacing both ways.
     * The ratio string is in ConstraintLayout dimension-ratio form.
     */
    object Campaign : GridPagerStyle(
        rowCount = 2,
        columnCount = 5,
        dimensionRatio = "W,360:166"
    )

    object MemberCenter : GridPagerStyle(
        rowCount = 2,
        columnCount = 4,
        dimensionRatio = "W,343:179",
        cellHorizontalSpaceDimResId = R.dimen.common_m4,
        cellVerticalSpaceDimResId = R.dimen.common_m2
    )

    /**
     * This style shows a single row, so 4 cells per page, with a shorter ratio than MemberCenter.
     */
    object MemberCenterSingleLine : GridPagerStyle(
        rowCount = 1,
        columnCount = 4,
        dimensionRatio = "W,343:100",
        cellHorizontalSpaceDimResId = R.dimen.common_m4,
        cellVerticalSpaceDimResId = R.dimen.common_m2
    )
}
