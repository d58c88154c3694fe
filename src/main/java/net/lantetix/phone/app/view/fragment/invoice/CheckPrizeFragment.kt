/*
 * Shows the last three digits of each prize number in a table, a numeric input pad below it, and
 * the outcome of each check as either a winning dialog or a short-lived sorry message. onCreate
 * reads the invoice bean and page position from the arguments. onViewCreated gives the bean and a
 * beep manager to the view model, observes its highlight and winning-state streams, builds the
 * prize table into prizeViews, and sets up the pad. Highlight updates colour cells through
 * prizeViews by cell index. clearDisplay, run when the winning dialog is dismissed, resets the
 * typed text and every highlight. One main-thread handler schedules and cancels the hiding of the
 * sorry message.
 */
package net.lantetix.phone.app.view.fragment.invoice

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.SparseArray
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TableRow
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import net.lantetix.module.common.extensions.fromHtml
import net.lantetix.module.utils.widget.BaseTextView
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean
import net.lantetix.phone.app.view.viewmodel.ICheckPrizeViewModel
import net.lantetix.phone.app.view.viewmodel.IInvoiceFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CheckPrizeViewModel
import net.lantetix.phone.app.view.viewmodel.impl.InvoiceFrameViewModel
import net.lantetix.phone.app.view.fragment.CallbackDispatcher
import net.lantetix.phone.databinding.FragmentCheckPrizeBinding
import net.lantetix.phone.module.BeepManager
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.InvoiceManager
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.recyclerview.adapter.PadAdapter
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The view model does the matching; this fragment only draws the results it publishes and sends
 * the winning tracking event.
 */
class CheckPrizeFragment : Fragment() {

    companion object

    /**
     * Read from the "position" argument; its parity is the argument given to PadAdapter.
     */
    private var position = 0
    /**
     * Assigned in onViewCreated; until then the grid's span lookup gives every cell one column.
     */
    internal var padAdapter: PadAdapter? = null
    /**
     * Keyed by column-major cell index (see cellIndex), covering 0 until rows*columns, empty
     * filler cells included, so the keys are contiguous.
     */
    private var prizeViews: SparseArray<BaseTextView>? = null

    /**
     * A null bean is still passed to the view model, and it skips the winning tracking event.
     */
    private var invoiceBean: InvoicePrizeBean.InvoiceBean? = null
    /**
     * Non-null only between onCreateView and onDestroyView; callers use safe calls, so calls
     * outside that window do nothing.
     */
    internal var binding: FragmentCheckPrizeBinding? = null

    internal val viewModel: ICheckPrizeViewModel by viewModel<CheckPrizeViewModel>()

    // 取自上層 Fragment 的 ViewModel，可能不存在
    private val invoiceFrameViewModel: IInvoiceFrameViewModel? by lazy {
        // Resolved on first access; with no parent fragment it is null and both prize image URLs
        // are null.
        parentFragment?.getViewModel<InvoiceFrameViewModel>()
    }

    // 此用來紀錄目前總共輸入一共幾個字元
    internal var displayBuilder = StringBuilder()

    // handler 成員變數，方便移除隱藏 sorryMessage 的 callback
    private val handler = Handler(Looper.getMainLooper())
    private val imageLoader by lazy {
        EtImageLoader.with(this)
    }

    /**
     * Installed as the pad adapter's item click listener in onViewCreated.
     */
    private val padClickListener = CallbackDispatcher(this, 2)

    /**
     * 處理 + 上色
     */
    private fun highlightDigits(index: Int, digits: Int) {
        // Rebuilds the cell from its plain string, so colour from earlier calls is dropped and
        // digits 0 leaves it uncoloured. A missing cell, null text or detached context leaves no
        // colour.
        prizeViews?.let { array ->
            array.get(index)?.let { halfFrame ->
                val oldContents = halfFrame.text?.toString() ?: return@let
                var contents: CharSequence = oldContents
                context?.let { context ->
                    val length = oldContents.length

                    // 設定為文字 + 顏色，從後 3 碼的開頭起算
                    if (digits > 0) {
                        contents = SpannableString(oldContents).apply {
                            val color = ContextCompat.getColor(context, R.color.invoice_warning)
                            // Colour runs from the start of the last three characters for digits
                            // characters. For "123" with digits 2: start 0, end 2, so "12" is
                            // coloured.
                            val start = length - 3
                            val end = start + digits
                            this.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
                halfFrame.text = contents
            }
        }
    }

    internal fun highlightNumbers(numbers: List<ICheckPrizeViewModel.HighlightNumber>) {
        // Each entry is destructured into cell index and number of digits to colour.
        for ((index, digits) in numbers) {
            highlightDigits(index, digits)
        }
    }

    internal fun handleWinningInfoState(state: ICheckPrizeViewModel.WinningInfoState) {
        if (state is ICheckPrizeViewModel.WinningInfoState.Winning) {
            val infos = state.infos
            val context = context
            if (context == null || infos.isEmpty()) {
                return
            }
            // A larger ordinal counts as a higher prize. The highest across all infos names the
            // prize in the tracking label.
            var highestPrize = infos[0].prize

            // 以獎項 ordinal 為 key 整理中獎資訊
            val prizeInfos = SparseArray<InvoiceManager.WinningInfo>(4)
            for (info in infos) {
                val prize = info.prize
                when (prize) {
                    InvoiceManager.Prize.AddSixth -> {
                        // An extra sixth prize shares the Sixth slot, so both produce the same
                        // sixth-prize line.
                        prizeInfos.put(InvoiceManager.Prize.Sixth.ordinal, info)
                    }
                    InvoiceManager.Prize.First -> {
                        // A first-prize match also fills the Sixth slot, so the sixth-prize line
                        // appears along with the first-prize line.
                        prizeInfos.put(InvoiceManager.Prize.First.ordinal, info)
                        prizeInfos.put(InvoiceManager.Prize.Sixth.ordinal, info)
                    }
                    InvoiceManager.Prize.Super -> {
                        prizeInfos.put(InvoiceManager.Prize.Super.ordinal, info)
                    }
                    InvoiceManager.Prize.Special -> {
                        prizeInfos.put(InvoiceManager.Prize.Special.ordinal, info)
                    }
                    else -> Unit
                }
                if (prize.ordinal > highestPrize.ordinal) {
                    highestPrize = prize
                }
            }

            // Lines are appended in a fixed order: sixth, super, special, first. Each formatted
            // string is parsed from HTML before it is appended.
            val message = SpannableStringBuilder()
            if (prizeInfos.get(InvoiceManager.Prize.Sixth.ordinal) != null) {
                message.append(getString(R.string.invoice_dlg_last_3digits_sixth_prize).fromHtml())
            }
            val superPrize = InvoiceManager.Prize.Super
            prizeInfos.get(superPrize.ordinal)?.let { info ->
                val name = InvoiceManager.prizeToName(context, superPrize)
                // The prize name fills two format arguments, followed by the amount in Chinese
                // notation and the prize number.
                message.append(
                    getString(
                        R.string.invoice_dlg_last_3digits_super_prize,
                        name,
                        name,
                        InvoiceManager.convertAmountToZhTw(context, info.amt),
                        info.prizeNum
                    ).fromHtml()
                )
            }
            val specialPrize = InvoiceManager.Prize.Special
            prizeInfos.get(specialPrize.ordinal)?.let { info ->
                val name = InvoiceManager.prizeToName(context, specialPrize)
                message.append(
                    getString(
                        R.string.invoice_dlg_last_3digits_special_prize,
                        name,
                        name,
                        InvoiceManager.convertAmountToZhTw(context, info.amt),
                        info.prizeNum
                    ).fromHtml()
                )
            }
            prizeInfos.get(InvoiceManager.Prize.First.ordinal)?.let { info ->
                message.append(
                    getString(
                        R.string.invoice_dlg_last_3digits_first_prize,
                        InvoiceManager.convertAmountToZhTw(context, info.amt),
                        info.prizeNum
                    ).fromHtml()
                )
            }

            val dialog = EtDialogManager.InvoiceWinningDialog()
            dialog.setWinningImgUrl(invoiceFrameViewModel?.invoiceResources?.prizeImg)
            dialog.setMessage(message)
            // Dismissing the dialog clears the input and highlights, so the next entry starts
            // fresh.
            dialog.setDismissListener { clearDisplay() }
            dialog.create(context).show()

            // The label is "match/term/prize name"; nothing is sent when there is no invoice bean.
            invoiceBean?.let { bean ->
                val termFormat = InvoiceManager.getPrizeTermFormat(
                    context,
                    bean.invoYear,
                    bean.invoFirstMonth,
                    bean.invoSecondMonth
                )
                val prizeName = InvoiceManager.prizeToName(context, highestPrize)
                val label = "${getString(R.string.invoice_prize_match)}/$termFormat/$prizeName"
                GATracker.easySend(getString(R.string.ga_invoice_winning), label)
            }
        } else if (state is ICheckPrizeViewModel.WinningInfoState.Loss) {
            // A loss shows the sorry message, which hides itself after one second.
            showSorryMessage(true)
        }
    }

    internal fun clearDisplay() {
        // 清除畫面
        displayBuilder = StringBuilder()
        binding?.displayOutput?.text = null

        // 清除所有號碼的變色狀態
        prizeViews?.let { array ->
            val count = array.size()
            // Valid because the keys run contiguously from 0, so size() walks every cell.
            for (i in 0 until count) {
                highlightDigits(i, 0)
            }
        }
    }

    // 一秒後隱藏 sorryMessage
    private val hideSorryTask: Runnable = Runnable { showSorryMessage(false) }

    /**
     * Does nothing while the view is destroyed. Cancelling the pending hide first means a repeated
     * show restarts the one-second timer, so an earlier timer cannot hide the message early.
     */
    internal fun showSorryMessage(show: Boolean) {
        binding?.sorryMessage?.apply {
            this@CheckPrizeFragment.handler.removeCallbacks(hideSorryTask)
            if (show) {
                binding?.sorryImage?.let {
                    val radius = this@CheckPrizeFragment.resources.getDimensionPixelSize(R.dimen.invoice_radius_check_price_image)
                    val transformation = RoundedCornersTransformation(radius, 0)
                    val requestOptions = RequestOptions()
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .transform(transformation)
                    val loadImagePath = invoiceFrameViewModel?.invoiceResources?.noPrizeImg
                    // A remote image falls back to the local drawable on error; a null or blank
                    // URL loads the drawable directly.
                    if (loadImagePath != null && loadImagePath.isNotBlank()) {
                        imageLoader
                                .load(loadImagePath)
                                .apply(requestOptions.error(R.drawable.bg_invoice_lost))
                                .into(it)
                    } else {
                        imageLoader
                                .load(R.drawable.bg_invoice_lost)
                                .apply(requestOptions)
                                .into(it)
                    }
                }
                visibility = View.VISIBLE
                // Hidden again 1000 ms after each show, unless shown again first.
                this@CheckPrizeFragment.handler.postDelayed(hideSorryTask, 1000)
            } else {
                visibility = View.GONE
            }
        }
    }

    // 加入一些對位置參數的取得
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Both values must be in the arguments before the view is created, because
            // onViewCreated uses them.
            invoiceBean = it.getParcelable("net.lantetix.phone.DataBean")
            position = it.getInt("position")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflated without the container; the root is returned for the fragment to attach.
        binding = FragmentCheckPrizeBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // A task left pending after the view is gone is cancelled here.
        handler.removeCallbacks(hideSorryTask)
    }

    override fun onPause() {
        super.onPause()
        // The beep manager is set again only in onViewCreated.
        viewModel.releaseBeepManager()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val data = invoiceBean

        viewModel.apply {
            // The bean is set before the observers are registered.
            this.setInvoiceBean(data)
            setBeepManager(BeepManager(activity))

            // Both observers are tied to the view lifecycle, so they stop when the view is
            // destroyed.
            highlightNumberList.observe(viewLifecycleOwner) { highlightNumbers(it) }
            winningInfoState.observe(viewLifecycleOwner) { handleWinningInfoState(it) }
        }


        // --------------------------------------------------------------
        // 取得各獎號後 3 碼，先決定 col
        val trimmedPrizeList = viewModel.prizeList
        binding?.prizeLast3digits?.let { container ->
            if (trimmedPrizeList.isNotEmpty()) {
                // 決定 column count
                val totalCount = trimmedPrizeList.size
                // Columns are half the count rounded up, capped at 7. For example, 5 numbers give
                // 3 columns, and 16 numbers give 8, capped to 7.
                val columns = (if (totalCount % 2 != 0) {
                    totalCount / 2 + 1
                } else {
                    totalCount / 2
                }).coerceAtMost(7)

                // 利用 column 算出 row 數
                val rows = if (totalCount % columns != 0) {
                    totalCount / columns + 1
                } else {
                    totalCount / columns
                }

                // config 規格內的 textView 參數設定(for style)
                val context = container.context
                // Fewer columns leave more width, so larger text is used.
                val configTextSize = when {
                    // <= 3: large
                    columns <= 3 -> R.dimen.invoice_3digits_number_text_large

                    // <= 5: middle
                    columns <= 5 -> R.dimen.invoice_3digits_number_text_middle

                    // small
                    else -> R.dimen.invoice_3digits_number_text_small
                }

                prizeViews = SparseArray<BaseTextView>(totalCount)
                for (j in 0 until rows) {
                    val tableRow = TableRow(context)
                    var lastTableRowParams: TableRow.LayoutParams? = null
                    for (i in 0 until columns) {
                        // Cells are numbered column by column. With 5 numbers, 3 columns and 2
                        // rows, row 0 holds indices 0, 2, 4 and row 1 holds 1, 3, 5; index 5 is
                        // past the end, so it stays empty.
                        val cellIndex = i * rows + j
                        val textView = BaseTextView(context).apply {
                            includeFontPadding = false
                            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(configTextSize))
                            setTextColor(ContextCompat.getColor(context, R.color.invoice_pad_prize_number))
                            gravity = Gravity.CENTER
                            val padding = resources.getDimensionPixelSize(R.dimen.invoice_table_item_padding)
                            setPadding(padding, 0, padding, 0)
                        }
                        // Zero width with weight 1 splits the row evenly among its cells.
                        val params = TableRow.LayoutParams(0, WRAP_CONTENT).apply {
                            weight = 1f
                        }
                        tableRow.addView(textView, params)
                        val text = if (cellIndex < totalCount) {
                            // 給予號碼
                            val prizeNum = trimmedPrizeList[cellIndex].prizeNum
                            // Keeps only the last three characters of the prize number.
                            prizeNum.substring(prizeNum.length - 3, prizeNum.length)
                        } else {
                            // 給予空白 + 讓前一格延展
                            lastTableRowParams?.span = 2
                            ""
                        }
                        lastTableRowParams = params

                        // 設定文字
                        textView.apply {
                            this.text = text
                        }
                        // 放進 array 裡
                        prizeViews?.put(cellIndex, textView)
                    }
                    container.addView(tableRow)
                }
            }
        }

        // ---------------------------------------------------------------


        // 加上 adapter
        binding?.inputPad?.apply {
            // 數字 0 佔 2 格，其餘佔 1 格
            layoutManager = GridLayoutManager(context, 3).apply {
                // Of the 3 grid columns, the cell showing digit 0 takes 2; every other cell takes
                // 1.
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        padAdapter?.apply {
                            getDigit(position)?.let {
                                if (it == 0) {
                                    return 2
                                }
                            }
                        }
                        return 1
                    }
                }
            }

            // 加上設定好的 divider
            addItemDecoration(
                    EtItemDecoration().apply {
                        // The same spacing is applied around every pad item.
                        this.setAllSpacing(resources.getDimension(R.dimen.invoice_pad_item_divider))
                    }
            )

            // 設定 adapter
            padAdapter = PadAdapter(position % 2).apply {
                itemClickListener = padClickListener
            }
            adapter = padAdapter
        }

        binding?.sorryImage?.apply {
            // Tapping the sorry image shows it again and restarts the one-second hide timer.
            setOnClickListener {
                // sorryImage 開始計時
                showSorryMessage(true)
            }
        }
    }
}
