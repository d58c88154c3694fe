/*
 * Builds a grid of identical cells inside a ConstraintLayout, with rows and columns taken from
 * pagerStyle. inflateCells clears the layout, inflates one cell per slot, gives each a fixed id
 * from gridCellIds, and setUpGridCells then ties the cells to their neighbours and the parent with
 * ConstraintSet. Equal weights make every cell the same size. Changing pagerStyle reloads the
 * spacing and rebuilds the grid, while construction starts from the common_m4 spacing. The grid
 * holds at most ten cells, because rows times columns indexes gridCellIds.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import net.lantetix.phone.R

class ConstraintGridLayout : ConstraintLayout {

    private var horizontalSpacing: Int = 0
    private var verticalSpacing: Int = 0
    private val cellLayoutResId = R.layout.list_item_campaign_cell

    /**
     * Assigning the current style again does nothing, so the cells are not rebuilt needlessly.
     */
    var pagerStyle: GridPagerStyle = GridPagerStyle.Campaign
        set(value) {
            if (value != field) {
                field = value
                horizontalSpacing = context.resources.getDimensionPixelSize(value.cellHorizontalSpaceDimResId)
                verticalSpacing = context.resources.getDimensionPixelSize(value.cellVerticalSpaceDimResId)
                inflateCells()
            }
        }

    private val gridCellIds: Array<Int> = arrayOf(
        R.id.et_grid_cell_1,
        R.id.et_grid_cell_2,
        R.id.et_grid_cell_3,
        R.id.et_grid_cell_4,
        R.id.et_grid_cell_5,
        R.id.et_grid_cell_6,
        R.id.et_grid_cell_7,
        R.id.et_grid_cell_8,
        R.id.et_grid_cell_9,
        R.id.et_grid_cell_10
    )

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    private fun init(context: Context) {
        // Gives the container a fixed id when the layout set none.
        if (id == View.NO_ID) {
            id = R.id.et_grid_container
        }
        horizontalSpacing = context.resources.getDimensionPixelSize(R.dimen.common_m4)
        verticalSpacing = horizontalSpacing
        // The constraints use LEFT and RIGHT, so fixing left-to-right keeps the first cell at the
        // left even in right-to-left locales.
        layoutDirection = View.LAYOUT_DIRECTION_LTR
        inflateCells()
    }

    fun inflateCells() {
        // Without this, calling inflateCells again would stack a second set of cells on the old
        // ones.
        removeAllViews()
        val rows = pagerStyle.rowCount
        val columns = pagerStyle.columnCount
        val count = rows * columns
        LayoutInflater.from(context).run {
            for (cellIndex in 0 until count) {
                // inflate with a root returns the container, so findViewById searches the whole
                // grid. This works because earlier cells have already had campaign_root replaced
                // by a grid id, leaving the new cell as the only match.
                inflate(cellLayoutResId, this@ConstraintGridLayout).findViewById<View>(R.id.campaign_root).run {
                    id = gridCellIds[cellIndex]
                    // MATCH_CONSTRAINT leaves each cell's size to the constraints and weights set
                    // below.
                    layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT)
                }
            }
        }
        setUpGridCells(count)
    }

    private fun setUpGridCells(cellCount: Int) {
        ConstraintSet().run {
            // Cloning copies the new children's current state before connections are added.
            clone(this@ConstraintGridLayout)

            for (cellIndex in 0 until cellCount) {
                val cellId = gridCellIds[cellIndex]
                val cellColumnCount = pagerStyle.columnCount

                // The first column ties to the parent's left edge; other columns chain to the
                // previous cell, each with horizontalSpacing.
                if (cellIndex % pagerStyle.columnCount == 0) {
                    connect(cellId, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, horizontalSpacing)
                } else {
                    connect(cellId, ConstraintSet.LEFT, gridCellIds[cellIndex - 1], ConstraintSet.RIGHT, horizontalSpacing)
                }

                // The first row ties to the parent's top with no margin.
                if (cellIndex / pagerStyle.columnCount == 0) {
                    connect(cellId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                } else {
                    val indexAtPrevRow = cellIndex - cellIndex / cellColumnCount * cellColumnCount
                    connect(cellId, ConstraintSet.TOP, gridCellIds[indexAtPrevRow], ConstraintSet.BOTTOM, verticalSpacing)
                }

                // The last column ties to the parent's right with spacing, and other cells to the
                // next cell's left, closing a horizontal chain.
                if (pagerStyle.columnCount - 1 == cellIndex % pagerStyle.columnCount) {
                    connect(cellId, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, horizontalSpacing)
                } else {
                    connect(cellId, ConstraintSet.RIGHT, gridCellIds[cellIndex + 1], ConstraintSet.LEFT)
                }

                // The last row ties to the parent's bottom.
                if (pagerStyle.rowCount - 1 == cellIndex / pagerStyle.columnCount) {
                    connect(cellId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                } else {
                    val indexAtNextRow = cellIndex + (cellIndex / cellColumnCount + 1) * cellColumnCount
                    connect(cellId, ConstraintSet.BOTTOM, gridCellIds[indexAtNextRow], ConstraintSet.TOP)
                }

                // Equal weights split the chained space evenly, so in a 2 by 5 grid each cell gets
                // a fifth of the width after margins.
                setHorizontalWeight(cellId, 1.0f)
                setVerticalWeight(cellId, 1.0f)
            }

            // Nothing takes effect until the set is applied back to this layout.
            applyTo(this@ConstraintGridLayout)
        }
    }
}
