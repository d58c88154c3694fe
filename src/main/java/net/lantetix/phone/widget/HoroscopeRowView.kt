/*
 * Builds a two-column list of labelled rows in code. Each HoroscopeRowData becomes a title view
 * and a content view, stacked top to bottom, with all content aligned to the right of the widest
 * title. A single ConstraintSet collects every constraint while the views are created and added.
 * The set is applied once at the end, so each call to create replaces the whole layout.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.LEFT
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.RIGHT
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.widget.TextViewCompat
import net.lantetix.module.utils.widget.BaseTextView
import net.lantetix.phone.R

class HoroscopeRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Title view ids by row position; row n uses the nth entry, so a list longer than 13 rows
     * throws IndexOutOfBoundsException.
     */
    private val titleIds = listOf(
        R.id.horoscope_row_title_1,
        R.id.horoscope_row_title_2,
        R.id.horoscope_row_title_3,
        R.id.horoscope_row_title_4,
        R.id.horoscope_row_title_5,
        R.id.horoscope_row_title_6,
        R.id.horoscope_row_title_7,
        R.id.horoscope_row_title_8,
        R.id.horoscope_row_title_9,
        R.id.horoscope_row_title_10,
        R.id.horoscope_row_title_11,
        R.id.horoscope_row_title_12,
        R.id.horoscope_row_title_13
    )

    /**
     * Content ids run parallel to titleIds, so each row's title and content share the same index.
     */
    private val contentIds = listOf(
        R.id.horoscope_row_content_1,
        R.id.horoscope_row_content_2,
        R.id.horoscope_row_content_3,
        R.id.horoscope_row_content_4,
        R.id.horoscope_row_content_5,
        R.id.horoscope_row_content_6,
        R.id.horoscope_row_content_7,
        R.id.horoscope_row_content_8,
        R.id.horoscope_row_content_9,
        R.id.horoscope_row_content_10,
        R.id.horoscope_row_content_11,
        R.id.horoscope_row_content_12,
        R.id.horoscope_row_content_13
    )

    /**
     * Rebuilds every row from the list; an empty list leaves the view empty.
     */
    fun create(list: List<HoroscopeRowData>) {
        // Drops the previous rows first, so repeated calls replace the rows rather than adding to
        // them.
        removeAllViews()
        val barrierReferencedIds = ArrayList<Int>()

        ConstraintSet().apply {
            // Cloned after the removal, so the set carries no constraints from earlier rows.
            clone(this@HoroscopeRowView)
            list.forEachIndexed { index, data ->
                val title = BaseTextView(context).apply {
                    id = titleIds[index]
                    text = data.title

                    // TODO: use style instead
                    TextViewCompat.setTextAppearance(
                        this,
                        R.style.main_regular_brand_medium_s
                    )
                }.also { title ->
                    constrainWidth(title.id, ConstraintLayout.LayoutParams.WRAP_CONTENT)
                    // Left unattached on the right; only the barrier reads its width.
                    constrainHeight(title.id, ConstraintLayout.LayoutParams.WRAP_CONTENT)

                    // start title to parent
                    connect(title.id, LEFT, PARENT_ID, LEFT)

                    // there's no horoscope row above the title being created
                    // attach its top to parent's top
                    if (index == 0) {
                        // Only the first row anchors to the parent; every later row hangs off the
                        // row above.
                        connect(title.id, TOP, PARENT_ID, TOP)
                    } else { // otherwise attach its top to last content
                        // Stacks rows, for example row 2's title top sits common_m1 below row 1's
                        // content bottom, so a taller content pushes later rows down.
                        connect(
                            title.id,
                            TOP,
                            contentIds[index - 1],
                            BOTTOM,
                            title.context.resources.getDimensionPixelSize(R.dimen.common_m1)
                        )
                    }
                }
                // Accumulates every title created so far, so the barrier tracks the widest title.
                barrierReferencedIds += title.id

                val dimDefaultMargin = context.resources.getDimensionPixelSize(R.dimen.common_m4)
                // Both branches give the content zero width, meaning it stretches between the
                // barrier (plus dimDefaultMargin) and the parent's right edge.
                val content = when (data) {
                    is HoroscopeRowData.Star ->
                        StarRatingView(context).apply {
                            id = contentIds[index]
                            constrainWidth(id, 0)
                            constrainHeight(id, ConstraintLayout.LayoutParams.WRAP_CONTENT)
                            connect(
                                id,
                                LEFT,
                                R.id.horoscope_row_barrier,
                                RIGHT,
                                dimDefaultMargin
                            )
                            connect(id, RIGHT, PARENT_ID, RIGHT)
                            // Top and bottom both tie to the title, so the star view is centred
                            // vertically on it.
                            connect(id, TOP, titleIds[index], TOP)
                            connect(id, BOTTOM, titleIds[index], BOTTOM)

                            // Passes the row's star index to the star view.
                            create(data.index)
                        }
                    is HoroscopeRowData.Text ->
                        BaseTextView(context).apply {
                            id = contentIds[index]
                            // An empty string is shown as "-" so the row never looks blank.
                            text = data.content.ifEmpty { "-" }
                            // TODO: use style instead
                            TextViewCompat.setTextAppearance(
                                this,
                                R.style.main_regular_brand_s
                            )
                        }.also { text ->
                            constrainWidth(text.id, 0)
                            constrainHeight(text.id, ConstraintLayout.LayoutParams.WRAP_CONTENT)

                            connect(text.id, LEFT, R.id.horoscope_row_barrier, RIGHT, dimDefaultMargin)
                            connect(text.id, RIGHT, PARENT_ID, RIGHT)
                            // Only the top is tied, so multi-line text grows downward from the
                            // title's top line.
                            connect(text.id, TOP, titleIds[index], TOP)
                        }
                }

                // Redefined on each pass with the growing id list; after the last row it
                // references all titles, e.g. three rows give titles 1 to 3.
                createBarrier(
                    R.id.horoscope_row_barrier,
                    Barrier.RIGHT,
                    0,
                    *barrierReferencedIds.toIntArray()
                )
                addView(title)
                addView(content)
            }
            // Applied after all views are added, since the set only lays out children present in
            // the layout.
            applyTo(this@HoroscopeRowView)
        }
    }
}
