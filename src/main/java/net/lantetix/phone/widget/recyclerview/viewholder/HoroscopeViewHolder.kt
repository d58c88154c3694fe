/*
 * Binds a horoscope widget bean to a card with a zodiac icon and picker label, a star rating, a
 * luck summary, a list of labelled rows and a detail text under a divider. onPreBind keeps the
 * bean only for the horoscope widget data type and marks the card as loading unless the bean's
 * loadingState is ItemSuccess. onBind reads that bean and flag to fill every view, so onPreBind
 * must run first. A tap on the picker sends the bean to mainListEventListener as a WidgetItem
 * event, and onUnbind drops the bean.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.HoroscopeWidgetBean
import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.app.model.state.Zodiac
import net.lantetix.phone.utils.HoroscopeUtils
import net.lantetix.phone.widget.HoroscopeRowData
import net.lantetix.phone.widget.HoroscopeRowView
import net.lantetix.phone.widget.StarRatingView
import net.lantetix.phone.widget.interfaces.ItemSuccess
import net.lantetix.phone.widget.recyclerview.clickevent.HoroscopePickerEvent
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener

class HoroscopeViewHolder(itemView: View) : EtRecyclerViewHolder(itemView) {
    private val iconView: ImageView = itemView.findViewById(R.id.img_icon)
    private val pickerView: TextView = itemView.findViewById(R.id.tv_picker)
    private val starRatingView: StarRatingView = itemView.findViewById(R.id.star_rating_view)
    private val luckSummaryView: TextView = itemView.findViewById(R.id.tv_luck_summary)
    private val rowView: HoroscopeRowView = itemView.findViewById(R.id.row_view)
    private val dividerView: View = itemView.findViewById(R.id.divider)
    private val generalLuckView: TextView = itemView.findViewById(R.id.tv_general_luck)

    private var widgetBean: HoroscopeWidgetBean? = null
    /**
     * Starts true and is set back to true on each onPreBind, so data of another type, or a bean
     * that is not a HoroscopeWidgetBean, renders the placeholder card.
     */
    private var loading: Boolean = true

    var mainListEventListener: IMainListEventListener? = null

    override fun onBind() {
        val horoscopeBean = widgetBean?.data
        val selectedZodiac = horoscopeBean?.zodiac
        val horoscopeState = widgetBean?.status
        // While loading, the card shows the unknown zodiac with zero stars. For a known zodiac,
        // Done shows the zodiac's own name, while NotLogin and NotSetting show the status name;
        // all three keep the star index and summary, and any other status falls back to the
        // placeholder. With no known zodiac, the label comes from the status's zodiac or is "-".
        // For example, type 1 with Done shows the zodiac name and generalLuck.
        val cardData = when {
            loading -> CardData(Zodiac.Unknown.icon, Zodiac.Unknown.name, 0)
            selectedZodiac != null && selectedZodiac !is Zodiac.Unknown -> {
                // Types 0 and 3 use luckSummary and type 1 uses generalLuck; any other type gives
                // no summary, which hides the summary view below.
                val summary = when (widgetBean?.type) {
                    0, 3 -> horoscopeBean?.luckSummary
                    1 -> horoscopeBean?.generalLuck
                    else -> null
                }
                when (horoscopeState) {
                    is HoroscopeStatus.Done -> {
                        CardData(selectedZodiac.icon, selectedZodiac.name, horoscopeBean?.generalStarIndex ?: 0, summary)
                    }
                    is HoroscopeStatus.NotLogin -> {
                        CardData(selectedZodiac.icon, horoscopeState.name, horoscopeBean?.generalStarIndex ?: 0,summary)
                    }
                    is HoroscopeStatus.NotSetting -> {
                        CardData(selectedZodiac.icon, horoscopeState.name, horoscopeBean?.generalStarIndex ?: 0,summary)
                    }
                    else -> {
                        CardData(Zodiac.Unknown.icon, Zodiac.Unknown.name, 0)
                    }
                }
            }
            else -> {
                val zodiacName = horoscopeState?.zodiac?.name ?: "-"
                CardData(Zodiac.Unknown.icon, zodiacName, 0)
            }
        }

        iconView.setImageResource(cardData.icon)
        pickerView.text = cardData.name
        // The listener reads widgetBean at tap time, so after onUnbind a tap sends nothing.
        pickerView.setOnClickListener { _ ->
            widgetBean?.let { mainListEventListener?.onClick(MainListClickEvent.WidgetItem(it)) }
        }
        // The dropdown arrow on the picker appears only once data has loaded.
        if (loading) {
            pickerView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            pickerView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.main_ic_light_dropdown, 0)
        }

        val starWidth = itemView.resources.getDimensionPixelSize(R.dimen.horoscope_star_width_height_large)
        val starMargin = itemView.resources.getDimensionPixelSize(R.dimen.horoscope_star_margin_large)
        // Draws cardData.star stars, which is 0 for every placeholder card.
        starRatingView.create(cardData.star, starWidth, starMargin, R.color.common_wh)

        val summary = cardData.desc
        if (summary != null && summary.isNotBlank()) {
            // A missing type counts as 3, and only type 3 clamps the summary to two lines with an
            // end ellipsis; other types show every line.
            val shouldEllipsize = (widgetBean?.type ?: 3) == 3
            luckSummaryView.ellipsize = if (shouldEllipsize) TextUtils.TruncateAt.END else null
            luckSummaryView.maxLines = if (shouldEllipsize) 2 else Int.MAX_VALUE
            luckSummaryView.visibility = View.VISIBLE
            luckSummaryView.text = summary
        } else {
            luckSummaryView.visibility = View.GONE
        }

        //start row view
        val type = widgetBean?.type ?: 3
        val res = itemView.resources

        // While loading, the rows come from the error row list. Each (stringId, value) pair
        // becomes a Star row for an Int and a Text row for a String, and null values are dropped.
        val rows = (if (loading) HoroscopeUtils.getErrorRowViewList(type) else HoroscopeUtils.getRowViewList(type, widgetBean?.data))
            .mapNotNull { (stringId, value) ->
                when (value) {
                    is Int -> HoroscopeRowData.Star(res.getString(stringId), value)
                    is String -> HoroscopeRowData.Text(res.getString(stringId), value)
                    null -> null
                    else -> throw IllegalArgumentException("Unknown Value Type")
                }
            }
        rowView.create(rows)

        // If one part is null or empty, returns the other unchanged, so two empty parts give back
        // s2 as it is. For example, ("A", "") gives "A" and ("A", "B") gives "A\nB".
        fun joinNonEmpty(s1: String?, s2: String?): String? {
            return when {
                s1.isNullOrEmpty() -> s2
                s2.isNullOrEmpty() -> s1
                else -> "$s1\n$s2"
            }
        }

        // Types 3 and 2 use generalLuck, type 0 joins general and love luck, and type 1 joins the
        // weekly summary and reminder. Any other type, including a null type, gives "-".
        val detailDesc: String? = when (widgetBean?.type) {
            3, 2 -> widgetBean?.data?.generalLuck
            0 -> {
                val generalLuck = widgetBean?.data?.generalLuck
                val loveLuck = widgetBean?.data?.loveLuck
                joinNonEmpty(generalLuck, loveLuck)
            }
            1 -> {
                val weeklySummary = widgetBean?.data?.weeklyLuck
                val weeklyReminder = widgetBean?.data?.weeklyLuckReminder
                joinNonEmpty(weeklySummary, weeklyReminder)
            }
            else -> "-"
        }
        // Only a null detail hides the divider and the detail text. While loading, or when the
        // text is empty, the view shows "-".
        if (detailDesc != null) {
            val shouldEllipsize = widgetBean?.type == 3
            generalLuckView.ellipsize = if (shouldEllipsize) TextUtils.TruncateAt.END else null
            generalLuckView.maxLines = if (shouldEllipsize) 2 else Int.MAX_VALUE
            dividerView.visibility = View.VISIBLE
            generalLuckView.visibility = View.VISIBLE
            generalLuckView.text = if (!loading && detailDesc.isNotEmpty()) detailDesc else "-"
        } else {
            dividerView.visibility = View.GONE
            generalLuckView.visibility = View.GONE
        }
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        loading = true
        if (data?.adapterDataType == AdapterData.TYPE_WIDGET_HOROSCOPE) {
            widgetBean = data as? HoroscopeWidgetBean
            widgetBean?.let {
                loading = it.loadingState !is ItemSuccess
            }
        }
    }

    override fun onUnbind() {
        super.onUnbind()

        widgetBean = null
    }

    /**
     * Holds the resolved header of the card: the drawable, the picker label, the star count and an
     * optional summary.
     */
    data class CardData(
        @DrawableRes val icon: Int,
        val name: String,
        val star: Int,
        val desc: String? = null
    )

    companion object {
        /**
         * Inflated into the container stub by HoroscopeWidgetViewHolder.
         */
        val LAYOUT_ID = R.layout.list_item_horoscope
    }
}
