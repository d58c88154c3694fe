/*
 * Builds three non-cancelable adult-content dialogs and decides whether content flagged as adult
 * needs the reminder. Each builder gives its negative button index 0 and its positive button index
 * 1. Each click-listener also receives an object that carries the caller's IDlgClickListener: a
 * holder or the AdultRemindDialog itself. isAdult reads the reminder preference through Koin on
 * every call.
 */
package net.lantetix.phone.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

import app.callbacks3.AdultArticleDialogClickListener
import app.callbacks3.AdultArticleDialogHolder
import app.callbacks3.AdultRatingAlertClickListener
import app.callbacks3.AdultRatingDialogHolder
import app.callbacks3.AdultRemindDialogClickListener

import i3.ConstantSupplier

import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.EtDialogManager.IDlgClickListener

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

object EtAdultUtils : KoinComponent {
    /**
     * 判斷是否使用成人模式。
     *
     * @param isAdult 文章/圖集分級資訊
     * @return 是否為成人模式
     */
    fun isAdult(isAdult: Boolean): Boolean {
        // Only adult-flagged content reads the contentRatingRemind preference, so unflagged
        // content is false without touching preferences. True means both the flag and the
        // preference are set.
        return if (isAdult) {
            get<IEtPreference>().app().contentRatingRemind
        } else false
    }

    /**
     * 建立成人分級提醒用Dialog，固定為提醒內容。
     *
     * @param context   Context
     * @param listener  當點擊確定/取消按鈕時的回調
     * @return Dialog
     */
    fun createAdultRemindDialog(context: Context, listener: IDlgClickListener?): AlertDialog {
        // The listener is assigned inside apply before create runs, so the button callbacks built
        // in create receive an instance that already carries it.
        return AdultRemindDialog().apply { dlgClickListener = listener }.create(context)
    }

    fun createCheckAgeDialog(activity: Activity, listener: IDlgClickListener?): AlertDialog {
        // Both button callbacks receive this same holder, which carries the caller's listener,
        // possibly null.
        val dialogHolder = AdultArticleDialogHolder().also { holder ->
            holder.listener = listener
        }
        // setCancelable(false) stops back presses and outside taps from dismissing the dialog, so
        // the user has to pick one of the two buttons.
        return EtDialogManager.createAlertDialogBuilder(activity)
                .setTitle(R.string.adult_dialog_setting_title)
                .setMessage(R.string.adult_dialog_setting_body)
                .setCancelable(false)
                .setNegativeButton(R.string.adult_dialog_setting_negative_btn, AdultArticleDialogClickListener(dialogHolder, activity, 0))
                .setPositiveButton(R.string.adult_dialog_setting_position_btn, AdultArticleDialogClickListener(dialogHolder, activity, 1))
                .create()
    }

    fun createSettingsAdultRemindDialog(activity: Activity, listener: IDlgClickListener?): AlertDialog {
        val dialogHolder = AdultRatingDialogHolder().also { dialog ->
            dialog.listener = listener
        }
        // Uses the same title, body and button strings as AdultRemindDialog.create, but with its
        // own holder and click-listener type.
        return EtDialogManager.createAlertDialogBuilder(activity)
                .setTitle(R.string.adult_dialog_title)
                .setMessage(R.string.adult_dialog_body)
                .setCancelable(false)
                .setNegativeButton(R.string.adult_dialog_negative_btn, AdultRatingAlertClickListener(dialogHolder, activity, 0))
                .setPositiveButton(R.string.adult_dialog_position_btn, AdultRatingAlertClickListener(dialogHolder, activity, 1))
                .create()
    }

    /**
     * 成人分級提醒對話視窗類別。
     */
    class AdultRemindDialog {
        val lazyHolder: Lazy<*> = ConstantSupplier.createLazy(19)
        /**
         * Carried to the button callbacks through this instance, which they receive. It may stay
         * null.
         */
        var dlgClickListener: IDlgClickListener? = null

        /**
         * 產生對話視窗，含確認/取消二個按鈕。
         */
        fun create(context: Context): AlertDialog {
            return EtDialogManager.createAlertDialogBuilder(context)
                    .setTitle(R.string.adult_dialog_title)
                    .setMessage(R.string.adult_dialog_body)
                    .setCancelable(false)
                    .setNegativeButton(R.string.adult_dialog_negative_btn, AdultRemindDialogClickListener(this, context, 0))
                    .setPositiveButton(R.string.adult_dialog_position_btn, AdultRemindDialogClickListener(this, context, 1))
                    .create()
        }
    }

    /**
     * This extension is declared inside EtAdultUtils, so it can only be called within that
     * object's scope, for example inside with(EtAdultUtils). It replaces any existing
     * dlgClickListener with an adapter that forwards each click to the matching lambda. An omitted
     * lambda does nothing.
     */
    fun AdultRemindDialog.setClickListener(
            onClickPositive: (DialogInterface, Int) -> Unit = { _, _ -> },
            onClickNegative: (DialogInterface, Int) -> Unit = { _, _ -> }
    ) {
        dlgClickListener = object : IDlgClickListener {
            override fun onClickPositive(dialog: DialogInterface, which: Int) {
                onClickPositive(dialog, which)
            }

            override fun onClickNegative(dialog: DialogInterface, which: Int) {
                onClickNegative(dialog, which)
            }
        }
    }
}
