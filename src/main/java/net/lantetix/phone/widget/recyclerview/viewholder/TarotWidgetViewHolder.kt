/*
 * Builds the tarot widget card inside the shared widget frame. The constructor wraps itemView in
 * WidgetFrameViewHolder, inflates TarotSmallViewHolder's layout into the container stub and
 * inflates a one-button footer into the footer stub. Each of the three cards and the footer button
 * turns a click into a TarotSelectEvent sent to itemViewClickListener. That listener is read at
 * click time, so it can be set after construction. Binding runs onPreBind, which stores the bean,
 * then onBind, which hands it to the frame and rebinds the cards; onUnbind clears both child
 * holders and the bean.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.widget.recyclerview.clickevent.TarotSelectEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.TarotWidgetBean
import net.lantetix.phone.app.model.state.TarotType
import net.lantetix.phone.widget.recyclerview.adapter.WidgetAdapter

/**
 * Tarot widget view holder
 */
class TarotWidgetViewHolder(itemView: View) : EtRecyclerViewHolder(itemView) {

    private val frameViewHolder: WidgetFrameViewHolder
    private val smallViewHolder: TarotSmallViewHolder
    private var tarotWidgetBean: TarotWidgetBean? = null
    var itemViewClickListener: WidgetAdapter.IItemClickListener? = null

    init {
        // Created first because the header title and footer buttons below are set through it.
        frameViewHolder = WidgetFrameViewHolder(itemView)
        val resources = itemView.resources

        frameViewHolder.headerTitle.setText(R.string.tarot)
        // ViewStub.inflate replaces the stub in its parent and works only once; running it in init
        // means each holder inflates exactly once.
        val smallView = itemView.findViewById<ViewStub>(R.id.container).apply {
            layoutResource = TarotSmallViewHolder.LAYOUT_ID
        }.inflate()
        smallViewHolder = TarotSmallViewHolder(smallView).apply {
            // Each lambda reads itemViewClickListener when clicked, so a card tap before a
            // listener is assigned does nothing.
            setCardClickListener(TarotType.Love, View.OnClickListener { view ->
                itemViewClickListener?.onClick(TarotSelectEvent(TarotType.Love))
            })
            setCardClickListener(TarotType.Career, View.OnClickListener { view ->
                itemViewClickListener?.onClick(TarotSelectEvent(TarotType.Career))
            })
            setCardClickListener(TarotType.Relationship, View.OnClickListener { view ->
                itemViewClickListener?.onClick(TarotSelectEvent(TarotType.Relationship))
            })
        }

        (itemView
            .findViewById<ViewStub>(R.id.footer_view).apply {
                // The inflated root is cast to LinearLayout, so a footer layout with another root
                // type would throw during construction.
                layoutResource = R.layout.list_item_button_footer
            }.inflate() as LinearLayout).also { inflatedView ->
                val padding = resources.getDimensionPixelSize(R.dimen.widget_footer_one_btn_horizontal_padding)
                val linearLayout = inflatedView.findViewById<View>(R.id.linear_layout)
                // Only the horizontal padding is replaced, with the one-button dimension; the
                // existing top and bottom padding are kept.
                linearLayout.setPadding(
                    padding,
                    linearLayout.paddingTop,
                    padding,
                    linearLayout.paddingBottom
                )

                val firstButton = inflatedView.findViewById<TextView>(R.id.first_btn).apply {
                    setText(R.string.widget_tarot_today)
                    // Unselected tells the listener the footer button was clicked rather than a
                    // card.
                    setOnClickListener { view ->
                        itemViewClickListener?.onClick(TarotSelectEvent(TarotType.Unselected))
                    }
                }
                frameViewHolder.footerFirstBtn = firstButton

                val secondButton = inflatedView.findViewById<TextView>(R.id.second_btn).apply {
                    // Only the first button is used; GONE hides the second and frees its space,
                    // yet it is still handed to the frame holder.
                    visibility = View.GONE
                }
                frameViewHolder.footerSecondBtn = secondButton
            }
    }

    override fun onBind() {
        // The frame may receive null here if onPreBind skipped the data.
        frameViewHolder.onBind(tarotWidgetBean)
        smallViewHolder.onBind()
    }

    override fun onPreBind(adapterData: IAdapterData?) {
        super.onPreBind(adapterData)

        // For null or non-tarot data the bean is left as it was, null after onUnbind; a bean that
        // is not a TarotWidgetBean would throw at the cast.
        if (adapterData == null || adapterData.adapterDataType != AdapterData.TYPE_WIDGET_TAROT) return
        smallViewHolder.onPreBind(adapterData)
        tarotWidgetBean = adapterData.getBean() as TarotWidgetBean?
    }

    override fun onUnbind() {
        super.onUnbind()
        frameViewHolder.onUnbind()
        smallViewHolder.onUnbind()
        tarotWidgetBean = null
    }

    companion object {
        /**
         * attachToRoot is false because RecyclerView attaches item views itself.
         */
        fun create(parent: ViewGroup): TarotWidgetViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_widget_container,
                parent, false
            )
            return TarotWidgetViewHolder(itemView)
        }
    }
}
