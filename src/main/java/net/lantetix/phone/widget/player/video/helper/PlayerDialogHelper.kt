/*
 * Shows the player's dialogs one at a time. Each show method dismisses the dialog held in
 * currentDialog, builds a new one from string resources and the given callbacks, shows it and
 * stores it as the new current dialog. The loading spinner is kept apart in progressDialog and is
 * reused across calls, so it can sit alongside another dialog. Several show methods do nothing
 * unless the passed lifecycle is at least resumed. release, also reached through dismiss, closes
 * both dialogs and drops both references.
 */
package net.lantetix.phone.widget.player.video.helper

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.phone.R
import net.lantetix.phone.module.ErrorMessageDialog
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.ProgressDialogWrapper

class PlayerDialogHelper(
  context: Context
) : IPlayerDialogHelper {

  /**
   * Mutable, so dialogs built after a change use the new context while ones already shown keep the
   * old one.
   */
  var context = context
  /**
   * Replaced by every show method after the previous dialog is dismissed; the loading spinner is
   * never stored here.
   */
  private var currentDialog: AlertDialog? = null
  private var progressDialog: ProgressDialogWrapper? = null

  override fun release() {
    currentDialog?.dismiss()
    progressDialog?.hide()
    currentDialog = null
    progressDialog = null
  }

  override fun dismiss() {
    release()
  }

  override fun showErrorDialog(
    lifecycle: Lifecycle,
    msg: String
  ) {
    // Below resumed the call is ignored, and any dialog already shown stays up.
    if (lifecycle.isAtLeastResumed()) {
      currentDialog?.dismiss()
      val dialog = ErrorMessageDialog(msg).create(context)
      dialog.show()
      currentDialog = dialog
    }
  }

  override fun showVideoErrorDialog(
    hasNext: Boolean,
    onClickPositive: (dialog: DialogInterface, which: Int) -> Unit,
    onClickNegative: (dialog: DialogInterface, which: Int) -> Unit,
    onClickNeutral: (dialog: DialogInterface, which: Int) -> Unit
  ) {
    // When hasNext is false, the third button text is null; showLiveErrorDialog always passes null
    // there.
    val nextTitle = if (hasNext) context.resources.getString(R.string.dlg_btn_play_next) else null
    currentDialog?.dismiss()
    val dialog = EtDialogManager.CommonAlertDialog().apply {
      setTitle(context.resources.getString(R.string.dlg_title_error))
      setMessage(context.resources.getString(R.string.dlg_msg_video_retry))
      setButtonTexts(
        context.resources.getString(R.string.dlg_btn_positive_continue_retry),
        context.resources.getString(R.string.back_to_list),
        nextTitle
      )
      setDlgClickListener(object : EtDialogManager.IDlgClickListener3 {
        override fun onClickNegative(dialog: DialogInterface, which: Int) {
          onClickNegative.invoke(dialog, which)
        }

        override fun onClickNeutral(dialog: DialogInterface, which: Int) {
          onClickNeutral.invoke(dialog, which)
        }

        override fun onClickPositive(dialog: DialogInterface, which: Int) {
          onClickPositive.invoke(dialog, which)
        }
      })
    }.create(context)
    dialog?.show()
    currentDialog = dialog
  }

  override fun showLiveErrorDialog(
    onClickPositive: (dialog: DialogInterface, which: Int) -> Unit,
    onClickNegative: (dialog: DialogInterface, which: Int) -> Unit
  ) {
    currentDialog?.dismiss()
    val dialog = EtDialogManager.CommonAlertDialog().apply {
      setTitle(context.resources.getString(R.string.dlg_title_error))
      setMessage(context.resources.getString(R.string.dlg_msg_video_retry))
      setButtonTexts(
        context.resources.getString(R.string.dlg_btn_positive_continue_retry),
        context.resources.getString(R.string.back_to_list),
        null
      )
      setDlgClickListener(object : EtDialogManager.IDlgClickListener3 {
        override fun onClickNegative(dialog: DialogInterface, which: Int) {
          onClickNegative.invoke(dialog, which)
        }

        // Neutral clicks are ignored because this dialog's third button text is null.
        override fun onClickNeutral(dialog: DialogInterface, which: Int) {
          // do nothing
        }

        override fun onClickPositive(dialog: DialogInterface, which: Int) {
          onClickPositive.invoke(dialog, which)
        }
      })
    }.create(context)
    dialog?.show()
    currentDialog = dialog
  }

  override fun showLiveOverDialog(
    lifecycle: Lifecycle,
    listener: DialogInterface.OnDismissListener
  ) {
    if (lifecycle.isAtLeastResumed()) {
      currentDialog?.dismiss()
      // The dialog is not cancelable and its confirm button has no handler, so the caller's
      // dismiss listener is the only place to react when it closes.
      val dialog = AlertDialog.Builder(context)
        .setMessage(R.string.dlg_msg_live_is_over)
        .setCancelable(false)
        .setPositiveButton(R.string.dlg_btn_confirm, null)
        .create()
      dialog.setOnDismissListener(listener)
      dialog.show()
      currentDialog = dialog
    }
  }

  override fun showLoginDialog(
    lifecycle: Lifecycle,
    fragment: Fragment,
    reqCode: Int,
    data: Bundle?
  ) {
    if (lifecycle.isAtLeastResumed()) {
      currentDialog?.dismiss()
      // The fragment, reqCode and data go straight to LoginRequestDialog; this helper only tracks
      // the dialog it returns.
      val dialog = EtDialogManager.LoginRequestDialog().create(fragment, reqCode, data)
      dialog.show()
      currentDialog = dialog
    }
  }

  override fun showLoadingDialog(
    lifecycle: Lifecycle,
    isVisible: Boolean
  ) {
    // Requires exactly RESUMED rather than isAtLeastResumed. If isVisible is false or the state
    // differs, any existing spinner is hidden instead.
    if (isVisible && lifecycle.currentState == Lifecycle.State.RESUMED) {
      // Built once with this call's lifecycle and loading text, then reused, so repeated true
      // calls show the same instance.
      val dialog = progressDialog ?: ProgressDialogWrapper(
        context,
        lifecycle,
        R.string.progress_loading2
      )
      progressDialog = dialog
      dialog.show()
    } else {
      progressDialog?.hide()
    }
  }

  /**
   * Unlike the other lifecycle-checked methods, this one shows regardless of state. With a null
   * callback no click listener is set at all.
   */
  override fun showWifiWarnDialog(onClickPositive: ((dialog: DialogInterface, which: Int) -> Unit)?) {
    currentDialog?.dismiss()
    val dialog = EtDialogManager.CommonAlertDialog().apply {
      setTitle(context.resources.getString(R.string.dlg_title_warning))
      setMessage(context.resources.getString(R.string.dlg_message_no_wifi_charging))
      setButtonTexts(context.resources.getString(R.string.dlg_btn_confirm), null, null)
      onClickPositive?.let {
        setDlgClickListener(object : EtDialogManager.IDlgClickListener3 {
          // Only confirm text is set, so negative and neutral clicks have nothing to do.
          override fun onClickNegative(dialog: DialogInterface, which: Int) {
          }

          override fun onClickNeutral(dialog: DialogInterface, which: Int) {
          }

          override fun onClickPositive(dialog: DialogInterface, which: Int) {
            onClickPositive.invoke(dialog, which)
          }
        })
      }
    }.create(context)
    dialog.show()
    currentDialog = dialog
  }
}
