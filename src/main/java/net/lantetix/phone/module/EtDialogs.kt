/*
 * Builds the app's AlertDialogs with MaterialAlertDialogBuilder. Each factory creates its dialog
 * and returns it without showing it, so the caller must call show. The plain text dialogs use the
 * EtAlertDialogTheme style and pass button clicks to the caller's lambdas; createOneButtonDialog
 * delegates to createCommonDialog. The birthday, login reward and invite dialogs inflate a view
 * binding and use a transparent background with zero insets, so the layout draws its own card.
 * After create(), their window width is fixed from a dimension resource. The birthday dialog also
 * opens a picker whose listener writes the chosen date back into the same binding.
 */
package net.lantetix.phone.module

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import java.time.LocalDate

import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.BirthdayBean
import net.lantetix.phone.databinding.DlgInviteSuccessfullyBinding
import net.lantetix.phone.databinding.ViewBirthdayConfirmDialogBinding
import net.lantetix.phone.databinding.ViewLoginRewardDialogBinding
import net.lantetix.phone.utils.DateTimeUtils
import net.lantetix.phone.widget.PickerDialogFactory

object EtDialogs {

    /**
     * Adds only the buttons whose text is non-blank. The dialog is cancelable only when no button
     * is added, so a dialog with any button cannot be closed by back or an outside tap. A button
     * that has text but no action is still shown, with a null click listener.
     */
    fun createCommonDialog(
        context: Context,
        title: CharSequence? = null,
        message: CharSequence? = null,
        neutralButtonText: String? = null,
        neutralAction: ((DialogInterface, Int) -> Unit)? = null,
        negativeButtonText: String? = null,
        negativeAction: ((DialogInterface, Int) -> Unit)? = null,
        positiveButtonText: String? = null,
        positiveAction: ((DialogInterface, Int) -> Unit)? = null
    ): AlertDialog {
        val skipNeutralButton = neutralButtonText.isNullOrBlank()
        val skipNegativeButton = negativeButtonText.isNullOrBlank()
        val skipPositiveButton = positiveButtonText.isNullOrBlank()
        // Example: with only a positive text of "OK", skipPositiveButton is false and
        // setCancelable gets false. With all three texts null or blank it gets true, and the
        // dialog shows no buttons.
        val dialogBuilder = MaterialAlertDialogBuilder(context, R.style.EtAlertDialogTheme)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(skipNeutralButton && skipNegativeButton && skipPositiveButton)
        if (!skipNeutralButton) {
            dialogBuilder.setNeutralButton(
                neutralButtonText,
                neutralAction?.let { action -> DialogInterface.OnClickListener { dialog, which -> action(dialog, which) } })
        }
        if (!skipNegativeButton) {
            dialogBuilder.setNegativeButton(
                negativeButtonText,
                negativeAction?.let { action -> DialogInterface.OnClickListener { dialog, which -> action(dialog, which) } })
        }
        if (!skipPositiveButton) {
            dialogBuilder.setPositiveButton(
                positiveButtonText,
                positiveAction?.let { action -> DialogInterface.OnClickListener { dialog, which -> action(dialog, which) } })
        }
        return dialogBuilder.create()
    }

    /**
     * Sets only the positive button, so the dialog is not cancelable unless buttonText is blank.
     * The default text comes from dlg_btn_confirm.
     */
    fun createOneButtonDialog(
        context: Context,
        title: CharSequence? = null,
        message: CharSequence? = null,
        buttonText: String = context.resources.getString(R.string.dlg_btn_confirm),
        action: ((DialogInterface, Int) -> Unit)? = null
    ): AlertDialog {
        return createCommonDialog(
            context = context,
            title = title,
            message = message,
            positiveButtonText = buttonText,
            positiveAction = action
        )
    }

    /**
     * The positive button shows the dlg_btn_ok text, held in disgentButton. The negative button
     * shows the dlg_btn_later text, held in agreeButton. The dialog is not cancelable, so the user
     * has to pick one of the two.
     */
    fun createWebLoginDialog(
        context: Context,
        negativeAction: (DialogInterface, Int) -> Unit,
        positiveAction: (DialogInterface, Int) -> Unit
    ): AlertDialog {
        val title = context.getString(R.string.wv_dlg_request_login_title)
        val message = context.getString(R.string.wv_dlg_request_login_msg)
        val agreeButton = context.getString(R.string.dlg_btn_later)
        val disgentButton = context.getString(R.string.dlg_btn_ok)

        val dialogBuilder = MaterialAlertDialogBuilder(context, R.style.EtAlertDialogTheme)
        dialogBuilder.setTitle(title)
        dialogBuilder.setMessage(message)
        dialogBuilder.setPositiveButton(disgentButton) { dialog, which -> positiveAction(dialog, which) }
        dialogBuilder.setNegativeButton(agreeButton) { dialog, which -> negativeAction(dialog, which) }
        dialogBuilder.setCancelable(false)
        return dialogBuilder.create()
    }

    fun createLeavingNewsDialog(
        context: Context,
        targetInfo: String,
        negativeAction: (DialogInterface, Int) -> Unit,
        positiveAction: (DialogInterface, Int) -> Unit
    ): AlertDialog {
        val title = context.getString(R.string.dlg_title_leaving_news)

        val msgFormat = context.getString(R.string.dlg_message_leaving_news)
        // String.format fills the first format specifier of the resource text with targetInfo.
        val message = msgFormat.format(targetInfo)

        val cancelButton = context.getString(R.string.dlg_btn_cancel)
        val continueButton = context.getString(R.string.dlg_btn_continue)

        // The dialog is not cancelable, so only the continue or cancel button closes it.
        return MaterialAlertDialogBuilder(context, R.style.EtAlertDialogTheme)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(continueButton) { dialog, which -> positiveAction(dialog, which) }
            .setNegativeButton(cancelButton) { dialog, which -> negativeAction(dialog, which) }
            .setCancelable(false)
            .create()
    }

    /**
     * When birthday.isValid, the field shows the stored date in the brand colour. Otherwise it
     * shows the member_birthday placeholder in the medium brand colour, with confirm disabled.
     * Tapping the field opens the birthday picker.
     */
    fun createBirthdayConfirmDialog(
        context: Context,
        birthday: BirthdayBean,
        onConfirmClick: ((birthdayString: String) -> Unit)? = null,
        onNotRemindClick: (() -> Unit)? = null
    ): AlertDialog {
        val birthdayFormatter = EtDateTimeFormatter.createBirthdayDateTimeFormatter()
        val viewBinding =
            ViewBirthdayConfirmDialogBinding.inflate(
                LayoutInflater.from(context)
            )
        viewBinding.run {
            // The picker needs a real date to start from, so an invalid birthday falls back to
            // DateTimeUtils.getDefaultBirthday(). This fallback only seeds the picker and is never
            // written into the field.
            val targetBirthday = if (birthday.isValid) {
                birthday
            } else {
                DateTimeUtils.getDefaultBirthday()
            }
            val isBirthdayValid = birthday.isValid
            // Confirm stays disabled while the field shows the placeholder, because its click
            // sends whatever text the field holds.
            confirmBtn.isEnabled = isBirthdayValid
            val birthdayTextColorId =
                if (isBirthdayValid) {
                    R.color.common_brand
                } else {
                    R.color.common_brand_medium
                }
            val birthdayTextColor =
                context.resources.getColor(
                    birthdayTextColorId, null
                )
            birthdayText.setTextColor(birthdayTextColor)

            val birthdayLocalDateText =
                if (birthday.isValid) {
                    // LocalDate.of counts months from 1 and throws DateTimeException for a field
                    // out of range, for example day 31 in month 4.
                    val localDate = LocalDate.of(birthday.year, birthday.month, birthday.day)
                    birthdayFormatter.formatFromLocalDate(localDate!!)
                } else {
                    context.getString(R.string.member_birthday)
                }
            birthdayText.text = birthdayLocalDateText
            val compoundDrawableSize =
                context.resources.getDimensionPixelSize(
                    R.dimen.common_m6
                )
            val birthdayFieldLeftDrawable =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.main_ic_member_birthday
                )
            // setCompoundDrawables draws each drawable with the bounds it already has, so both
            // icons are sized to common_m6 first. A null drawable leaves that side empty.
            birthdayFieldLeftDrawable?.setBounds(
                0, 0, compoundDrawableSize, compoundDrawableSize
            )
            val birthdayFieldRightDrawable =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.main_ic_birthday_field_arrow
                )
            birthdayFieldRightDrawable?.setBounds(
                0, 0, compoundDrawableSize, compoundDrawableSize
            )
            birthdayText.setCompoundDrawables(
                birthdayFieldLeftDrawable,
                null,
                birthdayFieldRightDrawable,
                null
            )
            // Every tap builds a new picker and listener. The listener holds this same
            // viewBinding, so a chosen date replaces the field text that confirmBtn later reads.
            birthdayText.setOnClickListener {
                val birthdayPickerDialog =
                    PickerDialogFactory.createMemberBirthdayDialog(
                        context = context,
                        defaultBirthday = targetBirthday,
                        onBirthdaySetListener = BirthdayPickerDialogListener(
                            binding = viewBinding,
                            context = context
                        )
                    )
                birthdayPickerDialog.show()
            }
            // Unlike the text dialogs, this builder gets no EtAlertDialogTheme style and uses the
            // context's theme.
            val alertDialogBuilder = MaterialAlertDialogBuilder(context)
            val confirmHintDrawableSize =
                context.resources.getDimensionPixelSize(
                    R.dimen.common_m5
                )
            val confirmHintIconDrawable =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.main_ic_birthday_icon_warning
                )
            confirmHintIconDrawable?.setBounds(
                0, 0, confirmHintDrawableSize, confirmHintDrawableSize
            )
            confirmHint.setCompoundDrawables(
                confirmHintIconDrawable,
                null,
                null,
                null
            )
            // The transparent background and zero start and end insets let the inflated layout
            // draw the whole visible card.
            val confirmDialog = alertDialogBuilder.setView(viewBinding.root)
                .setBackground(ColorDrawable(Color.TRANSPARENT))
                .setBackgroundInsetStart(0)
                .setBackgroundInsetEnd(0)
                .setCancelable(true)
                .create()
            val dialogWidth =
                context.resources.getDimensionPixelSize(
                    R.dimen.birthday_confirm_dialog_width
                )
            // The width comes from birthday_confirm_dialog_width and the height wraps the content.
            // If the window is null, the layout call is skipped.
            confirmDialog.window?.setLayout(
                dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Confirm does not dismiss the dialog. onConfirmClick receives the field text, and
            // closing the dialog is left to the caller.
            confirmBtn.setOnClickListener {
                onConfirmClick?.invoke(birthdayText.text.toString())
            }
            // Dismisses first, then runs onNotRemindClick.
            doNotRemindTodayBtn.setOnClickListener {
                confirmDialog.dismiss()
                onNotRemindClick?.invoke()
            }
            return confirmDialog
        }
    }

    /**
     * Shows a title built from reward and days, with both numbers coloured common_secondary_3rd.
     * The more-coin button dismisses the dialog and then runs onMoreEhsCoinClick; the close button
     * only dismisses.
     */
    fun createLoginRewardDialog(
        context: Context,
        reward: Int,
        days: Int,
        onMoreEhsCoinClick: () -> Unit = {}
    ): AlertDialog {
        val viewBinding =
            ViewLoginRewardDialogBinding.inflate(
                LayoutInflater.from(context)
            )
        viewBinding.run {
            val alertDialogBuilder = MaterialAlertDialogBuilder(context)
            val confirmDialog = alertDialogBuilder.setView(viewBinding.root)
                .setBackground(ColorDrawable(Color.TRANSPARENT))
                .setBackgroundInsetStart(0)
                .setBackgroundInsetEnd(0)
                .setCancelable(true)
                .create()
            val message = context.getString(R.string.login_reward_title, reward, days)
            title.text = SpannableString(message).apply {
                val rewardHighlightColor =
                    ContextCompat.getColor(
                        context, R.color.common_secondary_3rd
                    )
                // The reward span starts at the first occurrence of its digits. Example: if the
                // text were "Got 20 coins for 5 days", reward 20 would span indices 4 to 6. Both
                // numbers must appear in the text as plain digits, since a missing one gives -1 as
                // the span start.
                val rewardTargetStart = message.indexOf(reward.toString())
                setSpan(
                    ForegroundColorSpan(rewardHighlightColor),
                    rewardTargetStart,
                    rewardTargetStart + reward.toString().length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // lastIndexOf looks from the end of the text, so in the example above days 5 spans
                // 17 to 18. When reward and days are equal, this keeps the two spans apart as long
                // as days appears later in the text.
                val daysTargetStart = message.lastIndexOf(days.toString())
                setSpan(
                    ForegroundColorSpan(rewardHighlightColor),
                    daysTargetStart,
                    daysTargetStart + days.toString().length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            val dialogWidth =
                context.resources.getDimensionPixelSize(
                    R.dimen.login_reward_dialog_width
                )
            // The width comes from login_reward_dialog_width and the height wraps the content.
            confirmDialog.window?.setLayout(
                dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            moreCoinBtn.setOnClickListener {
                confirmDialog.dismiss()
                onMoreEhsCoinClick.invoke()
            }
            closeBtn.setOnClickListener {
                confirmDialog.dismiss()
            }
            return confirmDialog
        }
    }

    /**
     * onDismissed receives invitedMemberId on every dismissal, whether it comes from confirm, back
     * or an outside tap. The dialog is cancelable, and cancelling also dismisses it.
     */
    fun createInviteSuccessfullyDialog(
        context: Context,
        invitedMemberId: String,
        invitedMemberName: String,
        onDismissed: (invitedMemberId: String) -> Unit = {}
    ): AlertDialog {
        val viewBinding = DlgInviteSuccessfullyBinding.inflate(LayoutInflater.from(context))
        viewBinding.run {
            val message = context.getString(R.string.invite_successfully_dlg_message, invitedMemberName)
            viewBinding.message.text = message
            val alertDialogBuilder = MaterialAlertDialogBuilder(context)
            val dialog = alertDialogBuilder.setView(root)
                .setBackground(ColorDrawable(Color.TRANSPARENT))
                .setBackgroundInsetStart(0)
                .setBackgroundInsetEnd(0)
                .setCancelable(true)
                .create()

            // Confirm only dismisses. The follow-up runs in the dismiss listener, so it also
            // happens when the dialog is cancelled.
            confirm.setOnClickListener { dialog.dismiss() }

            dialog.setOnDismissListener {
                onDismissed(invitedMemberId)
            }
            val dialogWidth =
                context.resources.getDimensionPixelSize(
                    R.dimen.invite_successfully_dlg_width
                )
            // The width comes from invite_successfully_dlg_width and the height wraps the content.
            dialog.window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            return dialog
        }
    }
}
