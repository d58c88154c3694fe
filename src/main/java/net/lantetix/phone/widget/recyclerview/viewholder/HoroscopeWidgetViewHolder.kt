/*
 * Hosts a HoroscopeViewHolder inside the shared widget frame. The constructor sets the frame
 * header, inflates the horoscope card into the container stub and inflates a one-button footer
 * into the footer stub. Bind calls fan out to the frame holder and the inner card in the order
 * onPreBind, then onBind, then onUnbind. Picker taps from the card are replaced by a
 * HoroscopePickerEvent built from this holder's current bean. The header reload, header icon and
 * footer buttons each get a HoroscopeWidgetClickListener holding this holder and a distinct
 * integer.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import app.widget.click.HoroscopeWidgetClickListener
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.HoroscopeWidgetBean
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.widget.recyclerview.adapter.WidgetAdapter
import net.lantetix.phone.widget.recyclerview.clickevent.HoroscopePickerEvent
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener

class HoroscopeWidgetViewHolder(itemView: View) : EtRecyclerViewHolder(itemView) {
    private val frameHolder: WidgetFrameViewHolder
    private val horoscopeHolder: HoroscopeViewHolder

    /**
     * Read at tap time to build the picker event, and passed to frameHolder.onBind.
     */
    var widgetBean: HoroscopeWidgetBean? = null

    var itemViewClickListener: WidgetAdapter.IItemClickListener? = null

    init {
        frameHolder = WidgetFrameViewHolder(itemView)

        // Ignores the incoming event's content and forwards HoroscopePickerEvent(false, current
        // status) instead; nothing happens while itemViewClickListener is null.
        val mainListEventListener = object : IMainListEventListener {
            override fun onClick(clickEvent: MainListClickEvent) {
                itemViewClickListener?.let { listener ->
                    val wrappedEvent = HoroscopePickerEvent(
                        false,
                        widgetBean?.status
                    )

                    listener.onClick(wrappedEvent)
                }
            }
        }

        val res = itemView.resources

        frameHolder.headerTitle.setText(R.string.widget_horoscope)
        frameHolder.headerReloadText.setOnClickListener(HoroscopeWidgetClickListener(this, 0))
        frameHolder.headerIconBtn.setOnClickListener(HoroscopeWidgetClickListener(this, 1))

        // Inflating the stub swaps in the card layout, and the inner holder is built on that view
        // so its findViewById lookups stay inside the card.
        itemView.findViewById<ViewStub>(R.id.container).run {
            layoutResource = HoroscopeViewHolder.LAYOUT_ID
            val holder = HoroscopeViewHolder(inflate())
            holder.mainListEventListener = mainListEventListener
            horoscopeHolder = holder
        }


        itemView.findViewById<ViewStub>(R.id.footer_view).run {
            layoutResource = R.layout.list_item_button_footer
            // The footer layout's root must be a LinearLayout, or this cast throws.
            val footerLayout = inflate() as LinearLayout

            val paddingH = res.getDimensionPixelSize(R.dimen.widget_footer_one_btn_horizontal_padding)
            footerLayout.findViewById<View>(R.id.linear_layout).run{
                // Replaces only the horizontal padding and keeps the existing top and bottom
                // padding.
                setPadding(paddingH, paddingTop, paddingH, paddingBottom)
            }

            footerLayout.findViewById<TextView>(R.id.first_btn).run {
                setText(R.string.widget_horoscope_more_info)
                setOnClickListener(HoroscopeWidgetClickListener(this@HoroscopeWidgetViewHolder, 2))
                // Gives frameHolder its reference to the footer button, as the footer is created
                // here rather than by the frame holder.
                frameHolder.footerFirstBtn = this
            }

            footerLayout.findViewById<TextView>(R.id.second_btn).run {
                // Hidden so the footer shows a single button, matching the one-button padding
                // above.
                visibility = View.GONE
                frameHolder.footerSecondBtn = this
            }
        }

    }

    /**
     * Binds the frame before the card; both use state set by the preceding onPreBind.
     */
    override fun onBind() {
        frameHolder.onBind(widgetBean)
        horoscopeHolder.onBind()
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)

        // For any other data type, neither this holder nor the inner card updates its bean, and
        // the card's loading flag is not reset.
        if (data?.adapterDataType == AdapterData.TYPE_WIDGET_HOROSCOPE) {
            horoscopeHolder.onPreBind(data)

            widgetBean = data as? HoroscopeWidgetBean
        }
    }

    /**
     * Releases the bean in this holder, the frame holder and the inner card, so later picker taps
     * carry a null status.
     */
    override fun onUnbind() {
        super.onUnbind()
        frameHolder.onUnbind()
        horoscopeHolder.onUnbind()

        widgetBean = null
    }

    companion object {
        fun create(parent: ViewGroup): HoroscopeWidgetViewHolder {
            // Inflated with attachToRoot false, so the RecyclerView attaches the view itself.
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_widget_container, parent, false)
            return HoroscopeWidgetViewHolder(itemView)
        }
    }
}
