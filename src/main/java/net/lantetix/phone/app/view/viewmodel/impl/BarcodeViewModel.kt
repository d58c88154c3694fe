/*
 * Holds the barcode screen's scanner, invoice and beep collaborators, which are handed in through
 * setters after construction rather than through the constructor. Scan control (startScan,
 * resumeScan and permission results) goes to the capture manager, and each of these calls does
 * nothing while no manager is set. Decode results reach resultCallback, a CallbackDispatcher built
 * around this view model, which each capture manager receives when it is registered.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import kotlin.Pair

import net.lantetix.phone.app.view.fragment.CallbackDispatcher
import net.lantetix.phone.app.view.fragment.SwitchRunnable
import net.lantetix.phone.app.view.viewmodel.IBarcodeViewModel
import net.lantetix.phone.module.IBeepManager
import net.lantetix.phone.module.InvoiceManager
import net.lantetix.phone.module.barcode.ActiveCaptureManager

import org.koin.android.annotation.KoinViewModel

@KoinViewModel
class BarcodeViewModel : ViewModel(), IBarcodeViewModel {

    private val tag = "BarcodeViewModel"

    /**
     * Being lateinit, reading it before setInvoiceManager has run throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var invoiceManager: InvoiceManager

    // barcode
    internal var captureManager: ActiveCaptureManager? = null

    internal var beepManager: IBeepManager? = null

    // 掃描控制
    internal var scanEnabled = true

    /**
     * Bound to the main looper, so any work posted through it runs on the UI thread.
     */
    internal val mainHandler = Handler(Looper.getMainLooper())


    override val invoiceInformation =
            MutableLiveData<Pair<InvoiceManager.InvoiceInfo, IBarcodeViewModel.InvoiceRecord>>()

    override val matchedResult = MutableLiveData<IBarcodeViewModel.MatchedResult>()


    // 解碼結果的 callback
    private val resultCallback = CallbackDispatcher(this, 15)

    internal val scanStateCallback = SwitchRunnable(this, 3)


    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray,
    ) {
        captureManager?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    /**
     * 設定相機
     */
    override fun setCaptureManager(manager: ActiveCaptureManager) {
        // The dispatcher is attached on every call, so a replacement manager also delivers its
        // results to this view model.
        manager.setResultCallback(resultCallback)
        this.captureManager = manager
    }

    override fun setInvoiceManager(manager: InvoiceManager) {
        this.invoiceManager = manager
    }

    override fun setBeepManager(manager: IBeepManager) {
        this.beepManager = manager
    }

    override fun startScan() {
        captureManager?.decode()
    }

    override fun resumeScan() {
        captureManager?.resume()
    }

    /**
     * Before setBeepManager has run, the safe call makes this do nothing.
     */
    override fun releaseBeepManager() {
        beepManager?.releasePlayers()
    }

    companion object
}
