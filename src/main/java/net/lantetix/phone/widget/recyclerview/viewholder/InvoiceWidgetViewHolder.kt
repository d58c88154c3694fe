/*
 * Renders an invoice prize widget inside a RecyclerView row. The constructor inflates the widget
 * body and footer from ViewStubs, builds one table row per prize tier, and files each tier's
 * amount view and number view in two maps keyed by the Prize constants. onPreBind stores the
 * adapter's bean. onBind then fills the term, super prize, amounts and numbers through those maps,
 * using an empty default invoice unless the bean's load state is ItemSuccess. onUnbind clears the
 * bean, and every click is forwarded as an event object to itemViewClickListener.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import net.lantetix.phone.widget.recyclerview.clickevent.InvoiceCheckPrizeEvent
import net.lantetix.phone.widget.recyclerview.clickevent.InvoiceScanEvent
import net.lantetix.phone.widget.recyclerview.clickevent.InvoiceTermEvent
import net.lantetix.phone.widget.recyclerview.clickevent.ReloadEvent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.view.isVisible

import net.lantetix.module.common.extensions.setBackgroundResourceWithCorner
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.InvoiceWidgetBean
import net.lantetix.phone.app.model.data.responsevo.GetInvoiceInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.toInvoice
import net.lantetix.phone.module.InvoiceManager
import net.lantetix.phone.widget.interfaces.ItemSuccess
import net.lantetix.phone.widget.recyclerview.adapter.WidgetAdapter
import net.lantetix.phone.widget.recyclerview.utils.PLWidgetItem

import qc.MessageFormatter

/**
 * a invoice widget
 */
class InvoiceWidgetViewHolder(itemView: View) : EtRecyclerViewHolder(itemView) {

    /**
     * Tag used when setPrizeNumbers logs an unexpected key.
     */
    private val logTag = "InvoiceWidgetViewHolder"

    /**
     * Owns the shared header and footer chrome: init writes the title and listeners into it and
     * hands it both footer buttons, and onBind and onUnbind delegate to it after this holder's own
     * work.
     */
    private val frame = WidgetFrameViewHolder(itemView)

    /**
     * Both maps are filled only by addPrizeRows during init. prizeNumberViews gets one entry per
     * table row (SPECIAL_PRIZE, FIRST_PRIZE, ADD_SIXTH_PRIZE), while prizeAmountViews gets one
     * entry per tier, eight in all.
     */
    private val prizeNumberViews = HashMap<Int, View>()
    private val prizeAmountViews = HashMap<Int, View>()

    private val prizeTermView: TextView
    private val superPrizeNameView: TextView
    private val superPrizeNumberView: TextView

    /**
     * Set in onPreBind and cleared in onUnbind; when it is null, onBind shows the empty-invoice
     * placeholders.
     */
    var widgetBean: InvoiceWidgetBean? = null
    /**
     * Every click handler calls this through ?., so clicks that arrive while it is null are
     * silently dropped.
     */
    var itemViewClickListener: WidgetAdapter.IItemClickListener? = null

    init {
        frame.headerTitle.text = itemView.resources.getString(R.string.widget_invoice_title)
        frame.headerReloadText.setOnClickListener { itemViewClickListener?.onClick(ReloadEvent(131)) }
        // The header icon and the term dropdown both send InvoiceTermEvent, told apart only by
        // this flag: true here, false for the dropdown.
        frame.headerIconBtn.setOnClickListener { itemViewClickListener?.onClick(InvoiceTermEvent(true)) }

        val stubContainer = itemView.findViewById<ViewStub>(R.id.container)
        stubContainer.layoutResource = R.layout.layout_invoice_widget
        // A ViewStub can be inflated only once because it replaces itself in the hierarchy, so
        // this must run once per holder, which init guarantees.
        val layoutContainer = stubContainer.inflate()

        val superPrizeContainer = layoutContainer.findViewById<View>(R.id.super_prize_container)
        superPrizeContainer.setBackgroundResourceWithCorner(
            R.color.common_brand_light,
            R.dimen.widget_super_prize_bg_corner
        )

        prizeTermView = layoutContainer.findViewById<TextView>(R.id.prize_term_dropdown).apply {
            setBackgroundResourceWithCorner(
                R.color.common_bg_card,
                R.dimen.widget_prize_term_bg_corner
            )
            setOnClickListener {
                itemViewClickListener?.onClick(InvoiceTermEvent(false))
            }
        }

        superPrizeNameView = layoutContainer.findViewById(R.id.super_prize_name)
        superPrizeNumberView = layoutContainer.findViewById(R.id.super_prize_number)

        val layoutInflater = LayoutInflater.from(itemView.context)

        // The special row holds a single tier with an empty description.
        layoutContainer.findViewById<TableRow>(R.id.special_prize_row)
            .addPrizeRows(
                layoutInflater,
                listOf(Triple(Prize.SPECIAL_PRIZE, itemView.resources.getString(R.string.invoice_prize_special), ""))
            )

        // All six regular tiers share one table, but only the first triple's key (FIRST_PRIZE)
        // receives the row's number view, so second to sixth prize show amounts only.
        layoutContainer.findViewById<TableRow>(R.id.normal_prize_row).addPrizeRows(
            layoutInflater,
            listOf(
                Triple(Prize.FIRST_PRIZE, itemView.resources.getString(R.string.invoice_prize_first), ""),
                Triple(Prize.SECOND_PRIZE, itemView.resources.getString(R.string.invoice_prize_second), itemView.resources.getString(R.string.invoice_second_prize_description)),
                Triple(Prize.THIRD_PRIZE, itemView.resources.getString(R.string.invoice_prize_third), itemView.resources.getString(R.string.invoice_third_prize_description)),
                Triple(Prize.FOURTH_PRIZE, itemView.resources.getString(R.string.invoice_prize_fourth), itemView.resources.getString(R.string.invoice_fourth_prize_description)),
                Triple(Prize.FIFTH_PRIZE, itemView.resources.getString(R.string.invoice_prize_fifth), itemView.resources.getString(R.string.invoice_fifth_prize_description)),
                Triple(Prize.SIXTH_PRIZE, itemView.resources.getString(R.string.invoice_prize_sixth), itemView.resources.getString(R.string.invoice_sixth_prize_description))
            )
        )

        // This row and its divider are hidden or shown by setPrizeNumbers depending on whether the
        // invoice has add-sixth numbers.
        layoutContainer.findViewById<TableRow>(R.id.additional_six_prize_row)
            .addPrizeRows(
                layoutInflater,
                listOf(Triple(Prize.ADD_SIXTH_PRIZE, itemView.resources.getString(R.string.invoice_prize_add_sixth), ""))
            )

        val stubFooterView = itemView.findViewById<ViewStub>(R.id.footer_view)
        val footerView = stubFooterView.inflate()

        footerView.findViewById<TextView>(R.id.first_btn).apply {
            setText(R.string.widget_invoice_scan_code)
            setOnClickListener {
                itemViewClickListener?.onClick(InvoiceScanEvent)
            }
            // The footer buttons are handed to frame so it can work with them alongside the header
            // views.
            frame.footerFirstBtn = this
        }
        footerView.findViewById<TextView>(R.id.second_btn).apply {
            setText(R.string.widget_invoice_prize_match)
            setOnClickListener {
                itemViewClickListener?.onClick(InvoiceCheckPrizeEvent)
            }
            frame.footerSecondBtn = this
        }
    }

    override fun onBind() {
        // A bean that is missing or not in ItemSuccess falls back to a freshly built empty
        // invoice, so the views show placeholders instead of stale data.
        val invoice = widgetBean
            ?.takeIf { it.loadingState is ItemSuccess }
            ?.invoiceBean
            ?: GetInvoiceInfoRespVo.InvoiceRespVo().toInvoice()

        prizeTermView.apply {
            // The term text and dropdown arrow appear only when the year and both months are
            // positive; otherwise the view shows "-" with no drawable.
            if (invoice != null && invoice.invoYear > 0 && invoice.invoFirstMonth > 0 && invoice.invoSecondMonth > 0) {
                text = InvoiceManager.getPrizeTermFormat(
                    itemView.context,
                    invoice.invoYear,
                    invoice.invoFirstMonth,
                    invoice.invoSecondMonth
                )
                setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.main_ic_light_dropdown, 0)
            } else {
                text = "-"
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }

        // The super prize amount is converted by InvoiceManager and then substituted into the
        // title string; a missing amount becomes "-".
        val superPrizeAmt = invoice?.prize?.superPrize?.amt?.let {
            InvoiceManager.convertAmountToZhTw(
                itemView.context,
                it,
                false
            )
        } ?: "-"
        superPrizeNameView.text = MessageFormatter.format(
            itemView.resources.getString(R.string.invoice_prize_super),
            superPrizeAmt
        )
        // Only the first super prize number is displayed, and an empty list shows "-".
        superPrizeNumberView.text = invoice?.superPrizeNo?.firstOrNull() ?: "-"

        setPrizeAmount(Prize.SPECIAL_PRIZE, invoice!!.prize?.spcPrize?.amt)
        setPrizeAmount(Prize.FIRST_PRIZE, invoice.prize?.firstPrize?.amt)
        setPrizeAmount(Prize.SECOND_PRIZE, invoice.prize?.secondPrize?.amt)
        setPrizeAmount(Prize.THIRD_PRIZE, invoice.prize?.thirdPrize?.amt)
        setPrizeAmount(Prize.FOURTH_PRIZE, invoice.prize?.fourthPrize?.amt)
        setPrizeAmount(Prize.FIFTH_PRIZE, invoice.prize?.fifthPrize?.amt)
        setPrizeAmount(Prize.SIXTH_PRIZE, invoice.prize?.sixthPrize?.amt)

        // Numbers are set only for the three tiers that own a number view, one per table row.
        setPrizeNumbers(Prize.SPECIAL_PRIZE, invoice.spcPrizeNo)
        setPrizeNumbers(Prize.FIRST_PRIZE, invoice.firstPrizeNo)
        setPrizeNumbers(Prize.ADD_SIXTH_PRIZE, invoice.sixPrizeNo)

        frame.onBind(widgetBean)
    }

    /**
     * A partial rebind reruns the full onBind only when at least one PLWidgetItem payload is
     * present; other payloads are ignored.
     */
    override fun onBind(payloads: MutableList<Any>) {
        val plBeans = payloads.filterIsInstance<PLWidgetItem>()
        if (plBeans.isNotEmpty()) {
            onBind()
        }
    }

    /**
     * For each triple of (Prize key, name, description), inflates one prize row into the
     * TableLayout nested in this TableRow and records its amount view under that key. It then
     * records the row's single number view under the first triple's key, so data must not be
     * empty, or first() throws.
     */
    private fun TableRow.addPrizeRows(
        inflater: LayoutInflater,
        data: List<Triple<Int, String, String>>
    ) {
        val tableLayout = findViewById<TableLayout>(R.id.table_invoice_prize)
        data.forEachIndexed { index, triple ->
            val tableRow = inflater.inflate(R.layout.table_row_invoice_prize, tableLayout, false)
            // Every row after the first gets common_m1 as top padding, which spaces the tiers
            // while keeping the top row flush.
            if (index != 0) {
                val margin = itemView.resources.getDimensionPixelOffset(R.dimen.common_m1)
                tableRow.setPadding(
                    tableRow.paddingLeft,
                    margin,
                    tableRow.paddingRight,
                    tableRow.paddingBottom
                )
            }
            tableLayout.addView(tableRow)

            val key = triple.first

            val prizeAmount = tableRow.findViewById<View>(R.id.prize_amount)
            prizeAmountViews[key] = prizeAmount

            val prizeName = tableRow.findViewById<TextView>(R.id.prize_name)
            prizeName.text = triple.second

            val prizeDescription = tableRow.findViewById<TextView>(R.id.prize_description)
            prizeDescription.text = triple.third
        }
        val key = data.first().first
        val prizeNumber = findViewById<View>(R.id.prize_number)
        prizeNumberViews[key] = prizeNumber
    }

    /**
     * Keys without an amount view are a no-op, and a null amount shows "-".
     */
    private fun setPrizeAmount(key: Int, amount: String?) {
        prizeAmountViews[key]?.let { view ->
            val amt = amount?.let {
                InvoiceManager.convertAmountToZhTw(
                    itemView.context,
                    amount,
                    false
                )
            } ?: "-"
            (view as TextView).text = amt
        }
    }

    /**
     * Fills a tier's number view, formatting differently per tier; keys without a number view are
     * a no-op.
     */
    private fun setPrizeNumbers(key: Int, numbers: List<String>) {
        prizeNumberViews[key]?.let { view ->
            if (numbers.isEmpty()) {
                val prizeKey = prizeKeyOf(key)
                // An empty add-sixth list hides its whole row and divider, while other tiers keep
                // their row and show "-".
                if (key == Prize.ADD_SIXTH_PRIZE) {
                    visibleAdditionalSixPrizeViews(false)
                } else {
                    (view as TextView).text = "-"
                }
                return
            }
            val text = when (key) {
                Prize.SPECIAL_PRIZE -> numbers.joinToString("\n")
                // Each number becomes two spaces, its first character, a space, characters 1 to 4
                // in brand colour and Text_M3, two spaces, then the rest. For example, "12345678"
                // becomes "  1 2345  678" with "2345" styled, and numbers are separated by
                // newlines.
                Prize.FIRST_PRIZE -> {
                    numbers.joinTo(SpannableStringBuilder(), "\n") { number ->
                        buildSpannedString {
                            append("  ${number[0]}")
                            // Numbers shorter than five characters skip the styled part and append
                            // their remainder unchanged.
                            if (number.length < 5) append(number.substring(1))
                            else {
                                append(" ")
                                val start = length
                                append(number.substring(1, 5))
                                setSpan(
                                    ForegroundColorSpan(
                                        ContextCompat.getColor(
                                            itemView.context,
                                            R.color.common_brand_main
                                        )
                                    ), start, length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                // A second span over the same range changes the text appearance as
                                // well as the colour.
                                TextAppearanceSpan(itemView.context, R.style.Text_M3).apply {
                                    setSpan(
                                        this,
                                        start,
                                        length,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                }
                                append("  ")
                                // A five-character number ends after the two spaces, because
                                // substring(5) is attempted only when characters remain.
                                if (number.length >= 6) {
                                    append(number.substring(5))
                                }
                            }
                        }
                    }
                }
                // Shows the row and lays numbers out two per line. For example,
                // ["123","456","789"] becomes "123 456\n789".
                Prize.ADD_SIXTH_PRIZE -> {
                    visibleAdditionalSixPrizeViews(true)
                    numbers.chunked(2) { it.joinToString(" ") }.joinToString("\n")
                }
                else -> {
                    // Any other key is logged with its label and shown as "-".
                    EtLog.e(logTag, "[setPrizeNumber] unknown index $key ${prizeKeyOf(key)}")
                    "-"
                }
            }
            (view as TextView).apply {
                setText(text)
            }
        }
    }

    /**
     * The divider and row are always toggled together so no orphan divider remains.
     */
    private fun visibleAdditionalSixPrizeViews(isVisible: Boolean) {
        val divider = itemView.findViewById<View>(R.id.additional_six_prize_divider)
        val row = itemView.findViewById<View>(R.id.additional_six_prize_row)
        divider.isVisible = isVisible
        row.isVisible = isVisible
    }

    /**
     * The bean must be an InvoiceWidgetBean or null; any other type makes the cast throw.
     */
    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        widgetBean = (data?.getBean()) as InvoiceWidgetBean?
    }

    /**
     * Clearing the bean means a later onBind without onPreBind shows placeholders, not the
     * previous invoice.
     */
    override fun onUnbind() {
        super.onUnbind()
        frame.onUnbind()
        widgetBean = null
    }

    companion object {
        /**
         * The inflated container layout must include the container and footer_view ViewStubs,
         * which init looks up and inflates.
         */
        fun create(parent: ViewGroup): InvoiceWidgetViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_widget_container, parent, false)
            return InvoiceWidgetViewHolder(view)
        }

        /**
         * These values are the keys shared by both view maps and the setters.
         */
        private class Prize {
            companion object {
                const val SPECIAL_PRIZE = 0
                const val FIRST_PRIZE = 1
                const val SECOND_PRIZE = 2
                const val THIRD_PRIZE = 3
                const val FOURTH_PRIZE = 4
                const val FIFTH_PRIZE = 5
                const val SIXTH_PRIZE = 6
                const val ADD_SIXTH_PRIZE = 7
            }
        }

        /**
         * Turns a Prize key into a readable label for log messages; unknown keys are echoed back.
         */
        private fun prizeKeyOf(key: Int): String {
            return when (key) {
                Prize.SPECIAL_PRIZE -> "SPECIAL_PRIZE"
                Prize.FIRST_PRIZE -> "FIRST_PRIZE"
                Prize.SECOND_PRIZE -> "SECOND_PRIZE"
                Prize.THIRD_PRIZE -> "THIRD_PRIZE"
                Prize.FOURTH_PRIZE -> "FOURTH_PRIZE"
                Prize.FIFTH_PRIZE -> "FIFTH_PRIZE"
                Prize.SIXTH_PRIZE -> "SIXTH_PRIZE"
                Prize.ADD_SIXTH_PRIZE -> "ADD_SIXTH_PRIZE"
                else -> "unknown index $key"
            }
        }
    }
}
