/*
 * Shows a row of five equal-sized icons that mark how many invitations are used, each switching
 * between an invited and a not-invited drawable. The init block builds the whole layout in code.
 * It clones the current constraints, adds a Flow helper stretched across the parent, creates the
 * image views, passes their ids to the Flow so it spaces them as a spread-inside chain, and
 * applies the constraints last. setInviteCount then only swaps drawables on the views kept in
 * imageViews.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import net.lantetix.phone.R

class InviteCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    companion object {
        private const val MAX_ITEMS_COUNT = 5
    }

    /**
     * Filled in init in the same order as the ids given to the Flow, so index 0 is the first icon
     * of the chain.
     */
    private val imageViews = arrayListOf<AppCompatImageView>()

    init {
        val constraintSet = ConstraintSet().apply {
            // Cloning first keeps any constraints the layout already holds, so the applyTo call at
            // the end does not drop them.
            clone(this@InviteCodeView)
        }

        val flow = Flow(context).apply {
            id = View.generateViewId()
            setHorizontalStyle(Flow.CHAIN_SPREAD_INSIDE)
        }
        // Zero-width MATCH_CONSTRAINT plus start and end connections makes the Flow as wide as the
        // parent, which spread-inside needs to push the outer icons to the edges.
        constraintSet.constrainWidth(flow.id, ConstraintSet.MATCH_CONSTRAINT)
        constraintSet.constrainHeight(flow.id, ConstraintSet.WRAP_CONTENT)
        constraintSet.connect(
            flow.id, ConstraintSet.START,
            ConstraintSet.PARENT_ID, ConstraintSet.START
        )
        constraintSet.connect(
            flow.id, ConstraintSet.END,
            ConstraintSet.PARENT_ID, ConstraintSet.END
        )
        constraintSet.connect(
            flow.id, ConstraintSet.TOP,
            ConstraintSet.PARENT_ID, ConstraintSet.TOP
        )
        constraintSet.connect(
            flow.id, ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM
        )
        addView(flow)

        val imageViewIds = IntArray(MAX_ITEMS_COUNT)
        for (index in 0 until MAX_ITEMS_COUNT) {
            val imageView = AppCompatImageView(context).apply {
                id = View.generateViewId()
                setImageResource(R.drawable.main_ic_mgm_not_invited)
                val imageSize = resources.getDimensionPixelSize(
                    R.dimen.common_m10
                )
                layoutParams = LayoutParams(imageSize, imageSize)
            }
            addView(imageView)
            imageViewIds[index] = imageView.id
            imageViews += imageView
        }
        // The Flow positions only the views whose ids are listed here, so this runs after every
        // icon has been added and given an id.
        flow.referencedIds = imageViewIds
        constraintSet.applyTo(this)
    }

    fun setInviteCount(count: Int) {
        // Counts above five are capped: 7 marks all five icons invited, 2 marks the first two.
        // Zero or negative counts leave every icon not invited.
        val invitedCount = count.coerceAtMost(5)
        for (index in 0 until MAX_ITEMS_COUNT) {
            imageViews
                .get(index)
                .setImageResource(
                    if (index < invitedCount) {
                        R.drawable.main_ic_mgm_invited
                    } else {
                        R.drawable.main_ic_mgm_not_invited
                    }
                )
        }
    }
}
