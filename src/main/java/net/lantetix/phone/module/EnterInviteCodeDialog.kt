package net.lantetix.phone.module

import android.app.AlertDialog
import android.content.Context
import android.text.InputType
import android.widget.EditText

/**
 * 填入推薦碼的對話框: an input for the code, confirmed with the positive button. A wrong code is
 * shown on the input through [setError], and the dialog stays open for another try.
 */
class EnterInviteCodeDialog {

    private var dialog: AlertDialog? = null
    private var input: EditText? = null

    /**
     * @param inviteCode code filled in beforehand, or null for an empty input
     * @param onConfirm called with the trimmed code when a non-blank code is confirmed
     */
    fun show(context: Context, inviteCode: String? = null, onConfirm: (String) -> Unit) {
        val editText = EditText(context).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
            hint = "請輸入推薦碼"
            setSingleLine()
            inviteCode?.let { setText(it) }
        }
        input = editText
        dialog = AlertDialog.Builder(context)
            .setTitle("填入推薦碼")
            .setView(editText)
            .setPositiveButton("確認", null)
            .setNegativeButton("取消") { dlg, _ -> dlg.dismiss() }
            .create()
            .also { alertDialog ->
                alertDialog.setOnShowListener {
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                        val code = editText.text.toString().trim()
                        if (code.isBlank()) {
                            setError()
                        } else {
                            onConfirm(code)
                        }
                    }
                }
                alertDialog.show()
            }
    }

    /**
     * Marks the entered code as wrong.
     */
    fun setError() {
        input?.error = "推薦碼錯誤，請重新輸入"
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
