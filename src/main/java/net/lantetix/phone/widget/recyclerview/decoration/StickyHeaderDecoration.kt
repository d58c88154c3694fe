package net.lantetix.phone.widget.recyclerview.decoration

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.R

/**
 * RecyclerView.ItemDecoration that draws the header of the first visible item over the list
 * and forwards touches on the header's see-all view to the listener.
 */
class StickyHeaderDecoration(
    recyclerView: RecyclerView,
    private val listener: StickyHeaderListener,
    private val itemSpacing: Float
) : RecyclerView.ItemDecoration() {
    /**
     * 主要功能是確認是否 headerView 為合法的 header view.
     *
     * getHeaderPositionForItem(pos) 確認有無相對應的 header, 但自己也要確認這個 pos 是否為合法的 position.
     *
     * @param pos View/item 的 position.
     * @return `true` 這個位置是合法的 header.
     */
    private fun isItemPositionValidToHeader(pos: Int): Boolean = when {
        pos == RecyclerView.NO_POSITION -> false
        listener.getHeaderPositionForItem(pos) == RecyclerView.NO_POSITION -> false
        listener.skipDrawHeader(pos) -> false
        else -> true
    }

    private var headerView: View? = null
    private var headerHeight: Int = 0
    private var headerPosition: Int = RecyclerView.NO_POSITION

    init {
        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(parent: RecyclerView, event: MotionEvent): Boolean {
                // Intercepts only an ACTION_DOWN inside the drawn header while a valid header is
                // shown, so items beneath it never get that tap. onTouchEvent is empty, so the
                // gesture ends there.
                return !(
                    event.y > headerHeight ||
                        event.action != MotionEvent.ACTION_DOWN ||
                        !isItemPositionValidToHeader(headerPosition)
                    ).also { isValid ->
                    if (isValid) {
                        checkSeeAllTouch(event)
                    }
                }
            }

            override fun onTouchEvent(parent: RecyclerView, event: MotionEvent) {}

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
    }

    /**
     * The see_all bounds are relative to its parent, and the header is laid out at (0, 0). They
     * match list coordinates only when see_all sits directly in the header.
     */
    private fun checkSeeAllTouch(event: MotionEvent) {
        val view = headerView ?: return
        val x: Int = event.x.toInt()
        val y: Int = event.y.toInt()

        val seeAllView: View? = view.findViewById(R.id.see_all)
        if (seeAllView != null &&
            seeAllView.visibility == View.VISIBLE &&
            x >= seeAllView.left &&
            x < seeAllView.right &&
            y >= seeAllView.top &&
            y < seeAllView.bottom
        ) {
            // headerPosition holds the first visible item position, not the header's adapter
            // position.
            listener.onSeeAllClick(headerPosition)
        }
    }

    override fun onDrawOver(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.onDrawOver(c, parent, state)

        var holder: View?
        val layoutManager = parent.layoutManager ?: return
        val linearLayoutManager = layoutManager as? LinearLayoutManager ?: return

        val firstItemPos: Int = linearLayoutManager.findFirstVisibleItemPosition()
            .also {
                // Stored before the NO_POSITION check so the touch listener stops intercepting
                // when the list is empty.
                headerPosition = it
                if (it == RecyclerView.NO_POSITION) return
            }
        // Exit if no items, or no header
        if (!isItemPositionValidToHeader(firstItemPos)) {
            return
        }
        val headerPosForFirstItem: Int = listener.getHeaderPositionForItem(firstItemPos)

        val listHeaderLayoutRes: Int = listener.getHeaderLayout(headerPosForFirstItem)
        // Inflated once and reused for every header, so the layout comes from the first header
        // met; later frames only rebind data.
        val headerView = headerView ?: LayoutInflater.from(parent.context)
            .inflate(listHeaderLayoutRes, parent, false)
            .also {
                headerView = it
                it.findViewById<View?>(R.id.divider)?.apply {
                    visibility = View.VISIBLE
                }
            }
        listener.bindHeaderData(headerView, headerPosForFirstItem)

        val widthSpec: Int = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        // UNSPECIFIED lets a wrap_content header take its full height whatever the list height is.
        val heightSpec: Int = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        val childWidthSpec: Int = ViewGroup.getChildMeasureSpec(
            widthSpec,
            parent.paddingLeft + parent.paddingRight,
            headerView.layoutParams.width
        )
        val childHeightSpec: Int = ViewGroup.getChildMeasureSpec(
            heightSpec,
            parent.paddingTop + parent.paddingBottom,
            headerView.layoutParams.height
        )
        headerView.measure(childWidthSpec, childHeightSpec)
        headerHeight = headerView.measuredHeight
        headerView.layout(0, 0, headerView.measuredWidth, headerHeight)

        // Finds the child spanning the header's bottom edge, with its bottom extended by
        // itemSpacing so the gap between items still counts as contact. If no child is found, no
        // header is drawn.
        val childInContact: View? = parent.run {
            val contactPoint: Int = headerView.bottom

            (0 until childCount)
                .map { getChildAt(it) }
                .find {
                    (it.bottom + itemSpacing > contactPoint)
                        .and(it.top <= contactPoint)
                }
        } ?: return

        holder = childInContact
        if (holder != null && holder.top > 0 && listener.isHeader(parent.getChildAdapterPosition(holder))) {
            c.save()
            // The incoming header pushes this one up. With a header height of 100 and an incoming
            // top of 60, it is drawn at -40.
            c.translate(0f, (holder.top - headerView.height).toFloat())
            headerView.draw(c)
            c.restore()
            return
        }

        c.save()
        c.translate(0f, 0f)
        headerView.draw(c)
        c.restore()
    }

    interface StickyHeaderListener {
        /**
         * Binds the data of the header at headerPosition to the header view.
         */
        fun bindHeaderData(header: View, headerPosition: Int)

        /**
         * Returns the layout resource of the header at the given header position.
         */
        fun getHeaderLayout(headerPosition: Int): Int

        /**
         * Returns the header position in the adapter for a given item position,
         * or -1 if there is no header for it.
         *
         * @param itemPosition the item position
         * @return header position for the given parameter.
         */
        fun getHeaderPositionForItem(itemPosition: Int): Int

        /**
         * Indicates if the item at itemPosition is a header.
         */
        fun isHeader(itemPosition: Int): Boolean

        /**
         * See-all click listener, called with the first visible item position.
         */
        fun onSeeAllClick(itemPosition: Int)

        /**
         * Whether no header is drawn for the item at itemPosition.
         */
        fun skipDrawHeader(itemPosition: Int): Boolean
    }
}
