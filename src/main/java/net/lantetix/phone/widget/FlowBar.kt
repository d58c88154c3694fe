package net.lantetix.phone.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.AsyncEpoxyController
import kotlin.math.max
import net.lantetix.phone.R
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.epoxymodel.FlowBarItemModel_

/**
 * A custom view showing a horizontal row of [IFlowBarData] items
 */
class FlowBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface IFlowBarData : AdapterData {
        val title: String
        val imageUrl: String
    }

    interface IOnItemClickListener {
        fun onItemClick(data: IFlowBarData)
    }

    var itemClickListener: IOnItemClickListener? = null
        set(value) {
            field = value
            // The controller keeps its own reference, which the models read when an item is
            // clicked, so each new listener is forwarded to it.
            controller.itemClickListener = value
        }

    private var maxItemsPerRow: Int = Int.MAX_VALUE

    private var edgeSpacing = context.resources.getDimension(R.dimen.flow_bar_default_edge_spacing)
    private val minItemSpacing = context.resources.getDimension(R.dimen.flow_bar_min_item_spacing)
    private var itemSpacing = minItemSpacing
    private val itemSizeDimResId = R.dimen.flow_bar_item_size

    private val recyclerView = RecyclerView(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.HORIZONTAL
        }
    }

    /**
     * Null until setList is called; afterwards it is whatever list was last assigned.
     */
    val list: List<IFlowBarData>?
        get() = controller.dataList

    fun setList(list: List<IFlowBarData>) {
        controller.dataList = list
    }

    private val controller: FlowBarController

    init {
        val imageLoader = EtImageLoader.with(context)
        context.obtainStyledAttributes(attrs, R.styleable.FlowBar, defStyleAttr, 0).apply {
            // Index 0 of the FlowBar styleable. The Int.MAX_VALUE default means no row limit, so
            // with two or more items the spread-over-width branch is always taken.
            maxItemsPerRow = getInteger(0, Int.MAX_VALUE)
            recycle()
        }
        recyclerView.addItemDecoration(EtItemDecoration())
        addView(recyclerView)
        controller = FlowBarController(imageLoader)
        recyclerView.adapter = controller.adapter
    }

    /**
     * Sets the edge and item spacing of the [RecyclerView] decoration:
     * a sole item is placed in the center of the flow bar, while multiple items
     * are spread over its width, never closer than [minItemSpacing].
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // With no items, the spacing from the previous measure is kept and applied again below.
        val itemCount = controller.adapter.itemCount
        if (itemCount > 0) {
            val itemSize = context.resources.getDimensionPixelSize(itemSizeDimResId)
            val minItemSpacing = minItemSpacing
            when { // if there's only one item
                itemCount <= 1 -> { // set edge spacing, so that the sole item may pretend to be in the center
                    // Centers the sole item: a width of 1080 and an item size of 200 give 440 on
                    // each side.
                    edgeSpacing = (measuredWidth - itemSize) / 2f
                    itemSpacing = minItemSpacing
                }
                else -> {
                    // reset edge spacing in case it has been set as the implementation above
                    // as a single-item flow-bar
                    edgeSpacing = context.resources.getDimension(R.dimen.flow_bar_default_edge_spacing)
                    // Example with width 1000, item 200 and edge 20: four items that fit give
                    // (1000 - 800 - 40) / 3 = 53.3 between them. With maxItemsPerRow 4 and more
                    // items, the spacing is (1000 - 3.5 * 200 - 20) / 3 = 93.3, which leaves half
                    // of the fourth item visible.
                    itemSpacing = if (itemCount <= maxItemsPerRow) {
                        // there are less or equal items in the flow bar than max items per row,
                        // so they are spread over the whole width
                        (measuredWidth - itemCount * itemSize - edgeSpacing * 2) / (itemCount - 1)
                    } else {
                        // if there's more items in the flow bar than max items per row,
                        // space them so that the last visible item is cut in half at the end
                        (measuredWidth - (maxItemsPerRow - 0.5f) * itemSize - edgeSpacing) / (maxItemsPerRow - 1)
                    }
                    // restrict itemSpacing not to be smaller than minItemSpacing
                    itemSpacing = max(minItemSpacing, itemSpacing)
                }
            }
        }
        (recyclerView.getItemDecorationAt(0) as EtItemDecoration).apply {
            // Index 0 is the EtItemDecoration added in init. Edge spacing is applied to the left
            // and right only.
            setEdgeSpacing(edgeSpacing, 0f, edgeSpacing, 0f)
            setItemSpacing(itemSpacing)
        }
        // Forces the item offsets to be recomputed with the new spacing.
        recyclerView.invalidateItemDecorations()
    }

    /**
     * An epoxy controller to map [dataList]
     * to [net.lantetix.phone.widget.recyclerview.epoxymodel.FlowBarItemModel_]
     */
    class FlowBarController(private val imageLoader: EtImageLoader) : AsyncEpoxyController() {

        var dataList: List<IFlowBarData>? = null
            set(value) {
                field = value
                // Every assignment requests a model build, even when the same list is assigned
                // again.
                requestModelBuild()
            }

        var itemClickListener: IOnItemClickListener? = null

        override fun buildModels() {
            dataList?.forEachIndexed { index, data ->
                add(
                    FlowBarItemModel_(imageLoader).apply {
                        // The model id comes from the title and the position, so items with equal
                        // titles still get distinct ids.
                        id(data.title, index.toLong())
                        data(data)

                        // handling onItemClick event, which would be emitted by the model
                        onItemClicked { data ->
                            this@FlowBarController.itemClickListener?.onItemClick(data!!)
                        }
                    }
                )
            }
        }
    }
}
