/*
 * Wraps a progress dialog with an optional delay before showing and a minimum visible time, so
 * short tasks neither flicker it on nor flash it off. show and hide post or cancel delayed
 * messages on a main-looper handler, which handleMessage turns into the real show or dismiss.
 * lastShowStartTime records when it last appeared, letting hide wait out the rest of minHideDelay.
 * Any dismissal cancels pending messages, and on lifecycle destroy the wrapper stops observing and
 * tears down.
 */
package net.lantetix.phone.module

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * @param showDelay 禮貌性等待時間，超過時間才要改顯示狀態
 * @param minHideDelay - 顯示時間比較的基準點
 *    [hide]要隱藏時，看從上次顯示時間，有沒有超過禮貌性鎖定的時間，沒有超過就繼續顯示
 */
class ProgressDialogWrapper(private val context: Context,
                            private val lifecycle: Lifecycle,
                            @StringRes private val messageResId: Int = 0,
                            @ColorRes private val progressColorResId: Int? = null,
                            private val showDelay: Long = SHOW_DELAY,
                            private val minHideDelay: Long = MIN_HIDE_DELAY,
                            private val isCancelable: Boolean = false)
    : LifecycleEventObserver,
        Handler.Callback {

    private val logTag: String = "ProgressDialogWrapper"

    /**
     * Built on first access; hide reads isShowing, so calling hide before any show still creates
     * the dialog.
     */
    private val dialog: AlertDialog by lazy { createDialog() }

    /**
     * The wrapper itself is the callback, so delayed messages reach handleMessage on the main
     * thread.
     */
    private val uiHandler = Handler(Looper.getMainLooper(), this)

    /** 上次顯示時，在[SystemClock.uptimeMillis]上的時間點 */
    private var lastShowStartTime:Long = 0L

    init {
        lifecycle.addObserver(this)
    }

    companion object {
        const val SHOW_DELAY = 0L

        const val MIN_HIDE_DELAY = 1000L

        private const val MSG_DELAY_SHOW = 1001
        private const val MSG_DELAY_HIDE = 1002

        /** Builds the dialog the lazy [dialog] holds. */
        internal fun lazyCreateDialog(wrapper: ProgressDialogWrapper) = wrapper.createDialog()
    }

    private fun createDialog(): AlertDialog {
        return EtProgressDialog.newSimple(context, messageResId, progressColorResId)
                .setCancelable(isCancelable)
                .create().apply {
                    // Dismissal from any source, such as a cancel when cancelable, runs reset and
                    // so drops pending show and hide messages.
                    setOnDismissListener {
                        reset()
                    }
                }
    }

    private fun internalHide() {
        // Zero marks that no display is being timed.
        lastShowStartTime = 0L
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    private fun internalShow() {
        // With minHideDelay of 0 or less no start time is kept, and hide never waits.
        if (minHideDelay > 0){
            lastShowStartTime = SystemClock.uptimeMillis()
        }
        dialog.show()
    }

    private fun reset() {
        "[reset] event ${lifecycle.currentState}"
        uiHandler.removeMessages(MSG_DELAY_SHOW)
        uiHandler.removeMessages(MSG_DELAY_HIDE)
        // When reached from the dismiss listener the dialog is already closing, and the isShowing
        // check keeps it from being dismissed twice.
        internalHide()
    }

    override fun handleMessage(msg: Message): Boolean {
        return when (msg.what) {
            MSG_DELAY_SHOW -> {
                internalShow()
                true
            }
            MSG_DELAY_HIDE -> {
                internalHide()
                true
            }
            else -> false
        }
    }

    /** 等待[showDelay] millisecond後，才顯示[androidx.appcompat.app.AlertDialog] */
    fun show() {
        // A show cancels a pending delayed hide, so a dialog waiting out minHideDelay stays up.
        uiHandler.removeMessages(MSG_DELAY_HIDE)
        if (showDelay <= 0) {
            // With no delay it shows at once even if already showing, restarting the minimum
            // visible window.
            internalShow()
        } else {
            // Queues at most one delayed show and none while the dialog is visible.
            if (!dialog.isShowing && !uiHandler.hasMessages(MSG_DELAY_SHOW)) {
                uiHandler.sendEmptyMessageDelayed(MSG_DELAY_SHOW, showDelay)
            }
        }
    }

    fun hide() {
        uiHandler.removeMessages(MSG_DELAY_SHOW)

        // Returns when nothing is shown (any pending show was just cancelled) or when a delayed
        // hide is already queued.
        if (!dialog.isShowing || uiHandler.hasMessages(MSG_DELAY_HIDE)) {
            return
        }
        // Example: shown at uptime 10000 with minHideDelay 1000, a hide at 10300 gives delta 300
        // and posts the hide 700 ms later; a hide at 11200 gives delta 1200 and dismisses now.
        val delta = SystemClock.uptimeMillis() - lastShowStartTime
        if (delta < minHideDelay){
            uiHandler.sendEmptyMessageDelayed(MSG_DELAY_HIDE, minHideDelay - delta)
        }
        else{
            internalHide()
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        "[onStateChanged] event $event"
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                lifecycle.removeObserver(this)
                reset()
            }
            else -> {}
        }
    }
}
