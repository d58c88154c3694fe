/*
 * Scans invoice barcodes and shows the number, two-month term, winning and record counts, and
 * prize result for each scanned invoice. onViewCreated gives the view model three things: an
 * InvoiceManager built from the invoice list in the arguments, a BeepManager, and a capture
 * manager that decodes continuously from the scanner view. It then observes two LiveData streams
 * and starts scanning. The binding exists only between onCreateView and onDestroyView, and
 * onDestroyView also dismisses any open dialog and releases the beep manager.
 */
package net.lantetix.phone.app.view.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean
import net.lantetix.phone.app.view.viewmodel.IBarcodeViewModel
import net.lantetix.phone.app.view.viewmodel.impl.BarcodeViewModel
import net.lantetix.phone.databinding.FragmentBarcodeScanBinding
import net.lantetix.phone.module.BeepManager
import net.lantetix.phone.module.InvoiceManager
import net.lantetix.phone.module.barcode.ActiveCaptureManager
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 發票條碼掃描頁：掃描發票條碼並顯示對獎結果。
 */
class BarcodeFragment : Fragment() {

    /**
     * Scoped to this fragment, so it outlives view recreation, and its managers are set again in
     * each onViewCreated.
     */
    internal val barcodeViewModel: IBarcodeViewModel by viewModel<BarcodeViewModel>()

    /** 掃描的恢復與暫停由 view model 控制 */
    val scanner: IBarcodeViewModel
        get() = barcodeViewModel

    /**
     * Set while a dialog is on screen. onDestroyView dismisses it, and onDialogDismissed clears it
     * when the dialog closes by itself.
     */
    internal var currentDialog: Dialog? = null
    private var binding: FragmentBarcodeScanBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentBarcodeScanBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stops early only if the view was never inflated.
        val binding = binding ?: return
        // If the arguments carry no list, the manager gets an empty one.
        val beans = arguments?.getParcelableArrayList<InvoicePrizeBean.InvoiceBean>("net.lantetix.phone.DataBean")
        barcodeViewModel.setInvoiceManager(InvoiceManager(beans ?: arrayListOf()))
        barcodeViewModel.setBeepManager(BeepManager(requireActivity()))
        barcodeViewModel.setCaptureManager(
            ActiveCaptureManager(this, binding.barcodeScanner, ActiveCaptureManager.DecodeMode.CONTINUOUS)
        )
        binding.launchSettings.setOnClickListener(BarcodeClickListener(this, 0))
        binding.contentBackground.setOnClickListener(BarcodeClickListener(this, 1))

        barcodeViewModel.invoiceInformation.observe(viewLifecycleOwner) { (info, record) ->
            binding.invoiceNumber.text = info.invNum
            // Each term covers two months: January-February, March-April and so on.
            val firstMonth = if (info.month % 2 == 0) info.month - 1 else info.month
            // Worked example: month 4 gives firstMonth 3, so the term reads 3 to 4; month 5 gives
            // 5 to 6.
            binding.invoiceTerm.text = getString(R.string.invoice_prize_term_format, info.rocYear, firstMonth, firstMonth + 1)
            // Shown as winning count over record count, for example 2/15.
            binding.invoiceRecord.text = "${record.winningInvNum}/${record.invoiceRecordNumber}"
        }
        barcodeViewModel.matchedResult.observe(viewLifecycleOwner) { result ->
            binding.prizeResult.text = when (result) {
                is IBarcodeViewModel.MatchedResult.WinningMessage ->
                    result.winningInfo?.let { "恭喜中獎！獎金 ${it.amt} 元（號碼 ${it.prizeNum}）" } ?: ""
                IBarcodeViewModel.MatchedResult.SorryMessage -> "很可惜，沒有中獎"
                IBarcodeViewModel.MatchedResult.NotAnnouncedMessage -> "本期發票尚未開獎"
                IBarcodeViewModel.MatchedResult.ExpiredMessage -> "已超過領獎期限"
                IBarcodeViewModel.MatchedResult.ErrorMessage -> getString(R.string.invoice_response_error)
            }
        }
        // Runs only after all three managers and both observers are in place.
        barcodeViewModel.startScan()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentDialog?.dismiss()
        currentDialog = null
        // The beep manager was built from the activity in onViewCreated, so it is released
        // together with the view.
        barcodeViewModel.releaseBeepManager()
        binding = null
    }

    /** 清除畫面上的掃描結果 */
    fun clearResults() {
        // Does nothing once the view is gone.
        binding?.run {
            invoiceNumber.text = ""
            invoiceTerm.text = ""
            invoiceRecord.text = ""
            prizeResult.text = ""
        }
    }

    fun onDialogDismissed() {
        currentDialog = null
    }

    companion object
}
