/*
 * Counts taps on a page and, on the eighth, shows a non-cancelable password dialog whose send
 * button is enabled only while the input is non-blank. Sending hands the text to the holder's
 * click handler and dismisses the dialog. onPositiveButtonClicked runs a NoAdPermissionCheckTask
 * in the lifecycle's coroutine scope, and onDismiss resets the tap count. Taps are ignored once
 * the premium preference reports the no-ad setting as displayed.
 */
package net.lantetix.phone.helper

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.phone.R
import net.lantetix.phone.app.model.repository.repositories.INoAdRepository
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.databinding.DlgPasswordBinding
import net.lantetix.phone.module.ProgressDialogWrapper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * 用來提供任意頁面用戶 tapping 8次頁面後可顯示出輸入密碼的 dialog
 *
 */
class NoAdSettingHelper(val context: Context, val lifecycle: Lifecycle) : KoinComponent {

    companion object Companion

    val tag: String = NoAdSettingHelper::class.java.simpleName

    /**
     * The repository receives this helper's lifecycle as a Koin injection parameter.
     */
    internal val repository: INoAdRepository by inject { parametersOf(lifecycle) }
    internal val stringRes: IEtStringRes by inject()
    internal val preference: IEtPreference by inject()

    internal val progressDialog: ProgressDialogWrapper by lazy { ProgressDialogWrapper(context, lifecycle) }

    internal var unlockListener: IUnlockListener? = null
    /**
     * Reset to zero only in onDismiss.
     */
    private var tapCount: Int = 0
    internal var passwordDialog: PasswordDialogHolder? = null

    fun setUnlockListener(listener: IUnlockListener) {
        this.unlockListener = listener
    }

    fun tap() {

        // Checked before counting, so taps stop counting once the setting is shown.
        if (preference.premium().displayNoAdSetting) {
            // no-ad setting already displayed
            return
        }

        tapCount++
        if (tapCount == 8) {
            showPasswordDialog()
        }

    }

    /**
     * 輸入密碼
     */
    private fun showPasswordDialog() {

        val holder = PasswordDialogHolder(
            context = context,
            onPositiveButtonClicked = PositiveButtonClickHandler(this),
            onDismiss = DismissHandler(this)
        )
        passwordDialog = holder

        // Both buttons get null listeners here; the positive button's click handling is replaced
        // after show() so that it dismisses only after passing on the text.
        val builder = MaterialAlertDialogBuilder(context, R.style.EtAlertDialogTheme)
            .setCancelable(false)
            .setPositiveButton(R.string.dlg_btn_send, null)
            .setNegativeButton(R.string.dlg_btn_cancel, null)
        val binding = DlgPasswordBinding.inflate(LayoutInflater.from(context))
        builder.setView(binding.root)
        holder.binding = binding
        builder.setOnDismissListener { holder.onDismiss() }
        holder.binding?.input?.requestFocus()

        val dialog = builder.create()
        // Asks for the soft keyboard to be visible when the dialog opens.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        holder.dialog = dialog
        // getButton returns a button only after show(), so the wiring below must follow this call.
        dialog.show()

        // the send button stays disabled until some password text is entered
        val positiveButton = holder.dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.apply {
            isEnabled = false
            setOnClickListener {
                // If the binding or text is null, an empty string is passed.
                holder.onPositiveButtonClicked(holder.binding?.input?.text?.toString().orEmpty())
                holder.dialog?.dismiss()
            }
        }
        holder.binding?.input?.addTextChangedListener(afterTextChanged = {
            positiveButton?.isEnabled = !it.isNullOrBlank()
        })

    }

    internal fun onPositiveButtonClicked(password: String) {
        // The coroutine is tied to the lifecycle and is cancelled when it is destroyed.
        lifecycle.coroutineScope.launch {
            NoAdPermissionCheckTask(this@NoAdSettingHelper, password).invoke(this)
        }
    }

    internal fun onDismiss() {
        tapCount = 0
    }

    interface IUnlockListener {
        fun onUnlocked()
    }
}
