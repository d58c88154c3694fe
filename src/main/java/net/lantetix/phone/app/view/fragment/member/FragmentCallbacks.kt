/*
 * Routes a hosted Fragment's activity results, RecyclerView row clicks and photo-save results to
 * actions on that fragment. Each callback casts the same `fragment` to a concrete type:
 * `GenericSettingsFragment` for results and clicks, `MemberCenterFragment` for photo saves. A
 * fragment of another type throws `ClassCastException` at that cast. Clicks are routed by the
 * row's adapter item id, which is a string resource id, so one `when` covers every row. Most
 * branches record a GA action and label, and these are sent once after the `when`. Dialog
 * references are kept in the fragment's own fields, so a later click can dismiss the dialog an
 * earlier one opened.
 */
package net.lantetix.phone.app.view.fragment.member

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import net.lantetix.module.common.extensions.showLongToast
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.module.utils.extensions.toArrayList
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.SimpleItemBean
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.view.activity.BookmarkActivity
import net.lantetix.phone.app.view.activity.DarkModeCheckerActivity
import net.lantetix.phone.app.view.activity.FeatureTutorialActivity
import net.lantetix.phone.app.view.activity.FontSettingsActivity
import net.lantetix.phone.app.view.activity.PushChannelActivity
import net.lantetix.phone.app.view.activity.SimpleListActivity
import net.lantetix.phone.app.view.fragment.CacheDialogFragment
import net.lantetix.phone.app.view.service.cloudmessage.CMPrefManager
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.helper.SavePhotosHelper
import net.lantetix.phone.kotlin.extension.detectChromeVersion
import net.lantetix.phone.kotlin.extension.showDownloadedResult
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.CMRegistrar
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.utils.ContactLauncher
import net.lantetix.phone.utils.CookieUtil
import net.lantetix.phone.utils.EtAdultUtils
import net.lantetix.phone.utils.EtClipBoardUtils
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.NotificationUtils
import net.lantetix.phone.utils.SystemSettingLauncher
import net.lantetix.phone.widget.recyclerview.adapter.GenericSettingsAdapter
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import org.koin.android.ext.android.getKoinScope
import tasks.DelayedAction

/**
 * 一些fragment需要實作的介面，以及觸發這些介面的動作
 */
class FragmentCallbacks(val fragment: Fragment) :
        ActivityResultCallback<ActivityResult>,
        RecyclerAdapterBase.OnItemClickListener,
        SavePhotosHelper.SavePhotosCallback {

    /**
     * Opens `BookmarkActivity` only when the result is `RESULT_OK` and the host activity is
     * attached and not finishing. Any other result code does nothing.
     */
    override fun onActivityResult(result: ActivityResult) {
        with(fragment as GenericSettingsFragment) {
            if (result.resultCode == Activity.RESULT_OK) {
                activity?.also {
                    if (!it.isFinishing) {
                        val bookmarkIntent = Intent(it, BookmarkActivity::class.java)
                        startActivityWithoutException(GenericSettingsFragment.TAG, bookmarkIntent)
                    }
                }
            }
        }
    }


    /**
     * Reads the clicked row's item id from the adapter and treats it as a string resource id. An
     * id with no branch, or a missing binding, recycler or adapter, matches nothing and only
     * reaches the final GA send with nulls.
     */
    override fun onClick(view: View, position: Int) {
        with(fragment as GenericSettingsFragment) {
            val context = activity ?: return
            // Drops clicks that arrive while the fragment is not resumed, before any action or GA
            // event can run.
            if (!isResumed) return

            val binding = this.binding

            var actionGa: String? = null
            var labelGa: String? = null

            val resources = context.resources
            // `getItemId` returns a `Long`, which is narrowed to `Int` to compare with the
            // `R.string` constants. A null anywhere in the chain leaves `map` null.
            val map = binding?.recyclerView?.adapter?.getItemId(position)?.toInt()
            when (map) {
                R.string.generic_settings_expose_call -> {
                    // Builds a `tel:` URI from the phone constant in the API list, which
                    // `launchTelephone` then opens.
                    val callButton = Uri.parse("tel:" + appData.apiList.constEtExposeTel)
                    ContactLauncher.launchTelephone(GenericSettingsFragment.TAG, context, callButton)
                    // GA action is two resource strings joined by a hyphen, in the form "<menu
                    // type>-<expose call>". The same pattern recurs in several branches below.
                    actionGa = resources.getString(R.string.ga_menu_type_h) +
                            "-" +
                            resources.getString(R.string.ga_expose_call)
                    ga4Helper.logEventRevealPhone()
                }
                R.string.generic_settings_expose_mail -> {
                    val exposeMail = appData.apiList.constEtExposeEmail
                    ContactLauncher.launchExposeMail(GenericSettingsFragment.TAG, context, exposeMail)
                    actionGa = resources.getString(R.string.ga_menu_type_h) +
                            "-" +
                            resources.getString(R.string.ga_expose_mail)
                    ga4Helper.logEventRevealMail()
                }
                R.string.generic_settings_feature_tutorials -> {
                    val intent = Intent(context, FeatureTutorialActivity::class.java)
                    context.startActivityWithoutException(GenericSettingsFragment.TAG, intent)
                }
                R.string.generic_settings_about -> {
                    // Tapping the about row always turns develop options on. The china-filter
                    // switch further down can set them either way.
                    viewModel.setDevelopOptions(true)
                }
                R.string.generic_settings_font_size -> {
                    val intent = Intent(context, FontSettingsActivity::class.java)
                    // Passes `false` under the ShowCloseBtn extra key to `FontSettingsActivity`.
                    intent.putExtra("net.lantetix.phone.ShowCloseBtn", false)
                    context.startActivityWithoutException(GenericSettingsFragment.TAG, intent)
                }
                R.string.generic_settings_privacy_policy, R.string.generic_settings_service_terms -> {
                    // `map` is non-null here because the branch matched a concrete id. The row's
                    // own title text becomes the DMP category name.
                    val term = resources.getString(map!!)

                    // DMP
                    val category = DmpReqVo.Page.Category().apply { name = term }
                    // Sends the DMP category before the terms page opens.
                    dmpClientLazy.value.sendCategory(category)

                    // Passes `true` for the privacy-policy row and `false` for the service-terms
                    // row, so one call serves both.
                    openServiceTerm(context, map == R.string.generic_settings_privacy_policy)
                }
                R.string.generic_settings_clear_cache -> {
                    // Disables the tapped row first. `as?` skips the call when the holder is not a
                    // `ContentViewHolder`.
                    val viewHolder = binding?.recyclerView?.findContainingViewHolder(view)
                    (viewHolder as? GenericSettingsAdapter.ContentViewHolder)?.setItemEnable(false)

                    // Clears the Glide image cache first, then the cookie and session data in the
                    // next two calls.
                    viewModel.clearGlideCache(context)
                    CookieUtil.clearEtMallCookiesAndSession()
                    CookieUtil.removeAllCookies(context.applicationContext, true)

                    actionGa = resources.getString(R.string.ga_menu_type_h) +
                            "-" +
                            resources.getString(R.string.ga_action_clear_cache)
                    ga4Helper.logEventClearCache()
                }
                R.string.generic_settings_clear_et_cache -> {
                    // Shows the cache dialog on the child fragment manager with a null tag.
                    CacheDialogFragment().show(childFragmentManager, null)
                }
                R.string.generic_settings_api_list -> {
                    // Takes the API list's `toString()`, drops its first 12 characters and its
                    // last one, and splits the rest on ", ". Every "=" in an entry is replaced, so
                    // "key=value" becomes "『key』\nvalue". The list is then sorted by
                    // `SimpleItemBean`'s natural order.
                    val api = appData.apiList.toString()
                        .run {
                            substring(12, length - 1)
                                .split(", ")
                        }
                        .mapTo(ArrayList()) { SimpleItemBean("『" + it.replace("=", "』\n")) }
                        .apply { sort() }

                    // Opens a simple list titled "Api List" with the sorted entries and the two
                    // flags shown.
                    val args = SimpleListActivity.EntryArgs("Api List", api, false, true)
                    context.startActivityWithoutException(
                            GenericSettingsFragment.TAG,
                            SimpleListActivity.newIntent(context, args)
                    )
                }
                R.string.generic_settings_enable_debug_tools -> {
                    if (view is SwitchCompat) {
                        // Only reacts when the row is a switch. It closes every activity in the
                        // task, then posts `DelayedAction(2)` on the switch to run 1000 ms later.
                        context.finishAffinity()

                        view.postDelayed(DelayedAction(2), 1000)
                    }
                }
                R.string.generic_settings_reset_showcase -> {
                    viewModel.resetShowcases()
                    // Resets the showcase guides, then confirms with a short toast.
                    context.showToast("導引已重置")
                }
                R.string.generic_settings_logout -> {
                    val dialog = EtDialogManager.CommonAlertDialog().apply {
                        message = getString(R.string.generic_settings_dlg_logout)

                        setButtonTexts(
                                getString(R.string.dlg_btn_confirm),
                                getString(R.string.dlg_btn_cancel),
                                null
                        )

                        // Confirm and cancel buttons, no third button. What happens on confirm is
                        // handled by `LogoutDialogListener`, which holds the context and this
                        // fragment.
                        dlgClickListener = LogoutDialogListener(context, this@with)
                    }.create(context)

                    dialog.show()
                }
                R.string.generic_settings_push_notification -> {
                    if (view is SwitchCompat) {
                        val isChecked = view.isChecked

                        // Checks that both app notifications and the default channel are enabled.
                        // The result decides which of the next two paths runs.
                        val alarmOpened = NotificationUtils.isNotificationAndChannelOpened(
                                context,
                                getString(R.string.notification_channel_id_default)
                        )
                        // With notifications allowed, the preference is written. If cloud
                        // messaging is registered, the new setting is also sent to the server
                        // under a request tag. When notifications are blocked and the user
                        // switches on, only the system settings screen opens and nothing is
                        // stored.
                        if (alarmOpened) {
                            // 有開啟提醒(包含 channel)
                            preference.push().pushNotification = isChecked
                            if (CMRegistrar.isRegisteredCM()) {
                                registrar?.registerNewsPushSetting(
                                        EtStringUtils.buildReqTag("test_push_settings"), isChecked
                                )
                            }
                        } else if (isChecked) {
                            // 沒開啟提醒，使用者剛開啟才跳出而已..
                            SystemSettingLauncher.gotoNotificationSettings(context, "")
                        }
                        // The view model sees the toggle unless the user switched on while
                        // notifications were blocked. For example, blocked plus switching off
                        // still calls `onPushSwitchClick`, but blocked plus switching on does not.
                        if (alarmOpened || !isChecked) {
                            viewModel.onPushSwitchClick(position)
                        }

                        actionGa = resources.getString(R.string.ga_action_push_setup)
                        // The GA label and event read `view.isChecked` again at this point rather
                        // than reusing `isChecked`.
                        labelGa = if (view.isChecked) {
                            resources.getString(R.string.ga_label_push_on)
                        } else {
                            resources.getString(R.string.ga_label_push_off)
                        }
                        ga4Helper.logEventSetUpPush(view.isChecked)
                    }
                }
                R.string.generic_settings_push_channels -> {
                    // Opens the channel screen only for an enabled row. The current push channels
                    // go along as a parcelable `ArrayList` extra.
                    if (view.isEnabled) {
                        val intent = Intent(context, PushChannelActivity::class.java).apply {
                            putParcelableArrayListExtra(
                                    "net.lantetix.phone.MediaList",
                                    viewModel.pushChannels.toArrayList()
                            )
                        }
                        context.startActivityWithoutException(GenericSettingsFragment.TAG, intent)
                    }
                }
                // Sound and vibration rows only record GA values and log an event. They write no
                // preference here.
                R.string.generic_settings_push_sound -> {
                    if (view is SwitchCompat) {
                        val isChecked = view.isChecked
                        actionGa = resources.getString(R.string.ga_action_push_setup)
                        labelGa = if (isChecked) {
                            resources.getString(R.string.ga_label_push_sound_on)
                        } else {
                            resources.getString(R.string.ga_label_push_sound_off)
                        }
                        ga4Helper.logEventSetUpSound(isChecked)
                    }
                }
                R.string.generic_settings_push_vibration -> {
                    if (view is SwitchCompat) {
                        val isChecked = view.isChecked
                        actionGa = resources.getString(R.string.ga_action_push_setup)
                        labelGa = if (isChecked) {
                            resources.getString(R.string.ga_label_push_vibrate_on)
                        } else {
                            resources.getString(R.string.ga_label_push_vibrate_off)
                        }
                        ga4Helper.logEventSetUpVibrate(isChecked)
                    }
                }
                R.string.generic_settings_push_sys_setting -> {
                    if (isResumed) {
                        SystemSettingLauncher.gotoNotificationSettings(context, "")
                    }
                }
                // The light row sets the GA action and label but logs no GA4 event.
                R.string.generic_settings_push_light -> {
                    if (view is SwitchCompat) {
                        val isChecked = view.isChecked

                        actionGa = resources.getString(R.string.ga_menu_type_h) +
                                "-" +
                                resources.getString(R.string.ga_action_push_light)
                        labelGa = if (isChecked) {
                            resources.getString(R.string.ga_label_push_light_on)
                        } else {
                            resources.getString(R.string.ga_label_push_light_off)
                        }
                    }
                }
                // Switching on only logs. Switching off first dismisses any dialog held in
                // `delMemberDialog`. It then shows an age-check dialog whose listeners get this
                // switch, and stores the new dialog in that field so the next tap can dismiss it.
                R.string.generic_settings_restricted_tip -> {
                    if (view is SwitchCompat) {
                        val isChecked = view.isChecked
                        actionGa = resources.getString(R.string.ga_action_adult_settings)
                        if (isChecked) {
                            labelGa = resources.getString(R.string.ga_label_adult_remind_on)
                        } else {
                            delMemberDialog?.dismiss()
                            val checkAgeDialog = EtAdultUtils.createCheckAgeDialog(
                                    context,
                                    SwitchRevertDialogListener(view, this@with)
                            )
                            // The cancel listener gets the same switch and the value 1.
                            checkAgeDialog.setOnCancelListener(SwitchCheckOnCancelListener(view, 1))
                            checkAgeDialog.show()

                            delMemberDialog = checkAgeDialog
                            labelGa = resources.getString(R.string.ga_label_adult_remind_off)
                        }

                        ga4Helper.logEventSetUpRestricted(isChecked)
                    }
                }
                R.string.generic_settings_mobile_loading -> {
                    if (view is SwitchCompat) {
                        val isChecked = view.isChecked

                        actionGa = resources.getString(R.string.ga_menu_type_h) +
                                "-" +
                                resources.getString(R.string.ga_action_mobile_loading_video)

                        // Enabling shows a warning dialog with only a confirm button. Any earlier
                        // dialog held in `logoutDialog` is dismissed first, and the new one
                        // replaces it in that field. Disabling only sets the GA label.
                        if (isChecked) {
                            labelGa = resources.getString(R.string.ga_label_settings_on)

                            if (isResumed) {
                                EtDialogManager.safeDismissDialog(logoutDialog)
                                fragment.context?.resources?.also {
                                    val dialog = EtDialogManager.CommonAlertDialog().apply {
                                        title = it.getString(R.string.dlg_title_warning)
                                        message = it.getString(R.string.dlg_msg_mobile_loading_enabled)
                                        setButtonTexts(it.getString(R.string.dlg_btn_confirm), null, null)
                                    }
                                    logoutDialog = dialog.create(fragment.context)
                                    logoutDialog?.show()
                                }
                            }
                        } else {
                            labelGa = resources.getString(R.string.ga_label_settings_off)
                        }

                        ga4Helper.logEventSetUpMobile(isChecked)
                    }
                }
                R.string.generic_settings_dark_mode_checker -> {
                    val intent = Intent(context, DarkModeCheckerActivity::class.java)
                    context.startActivityWithoutException(GenericSettingsFragment.TAG, intent)
                }
                R.string.generic_settings_china_filter -> {
                    if (view is SwitchCompat) {
                        val isChecked = view.isChecked
                        // Develop options follow the switch state directly.
                        viewModel.setDevelopOptions(isChecked)
                    }
                }
                R.string.generic_settings_chrome_version -> {
                    // 偵測進行中則不重複執行，也不送 GA
                    if (hasPendingLoad) return@with

                    // Shows progress before the detection starts. When detection finishes, its
                    // callback runs `GenericSettingsAction(this, 1)`.
                    showProgress(true)
                    detectChromeVersion { GenericSettingsAction(this@with, 1)() }
                }
                R.string.generic_settings_copy_push_register_id -> {
                    // Copies the stored registration id to the clipboard under the label "Register
                    // Id".
                    CMPrefManager.getRegistrationId().also {
                        EtClipBoardUtils.copyToClipBoard(context, "Register Id", it, context)
                    }
                }
                R.string.generic_settings_show_push_register_id -> {
                    context.showLongToast(CMPrefManager.getRegistrationId())
                }
                R.string.generic_settings_use_jdev_data -> {
                    // Turning this switch off while the jdev cookie flag is set clears the flag
                    // and logs out any logged-in member. The next three lines run for every tap on
                    // this row, switch or not.
                    if (view is SwitchCompat && !view.isChecked && preference.develop().devJdevAccCookie) {
                        preference.develop().devJdevAccCookie = false
                        getKoinScope().get<IEtMemberX>().also {
                            if (it.isLogin()) { it.logout() }
                        }
                    }
                    // Drops the cached API list and config, then closes all activities in the
                    // task.
                    appData.apiList = null
                    appData.setConfigBean(null)
                    context.finishAffinity()
                }
                R.string.generic_settings_jdev_member_acc_cookie -> {
                    if (view is SwitchCompat) {
                        // Any tap that comes from a switch logs out through the view model,
                        // whatever the switch's new state.
                        viewModel.logout()
                    }
                }
                R.string.generic_settings_api_detail_log -> {
                    if (view is SwitchCompat) {
                        val newValue = view.isChecked
                    }
                }
                R.string.generic_settings_reset_preroll -> {
                    preference.preRollAd().editor.clear()
                    context.showToast("Pre-roll已重置")
                }
                R.string.generic_settings_member_settings -> {
                    // Forwards the tap only when `noAdSettingHelper` is set. Otherwise the tap is
                    // ignored.
                    noAdSettingHelper?.tap()
                }
                R.string.generic_settings_request_del_member -> {
                    val dialog1 = EtDialogManager.CommonAlertDialog().apply {
                        title = getString(R.string.dlg_del_member_title)
                        message = getString(R.string.dlg_del_member_message)
                        setButtonTexts(
                                getString(R.string.dlg_del_member_btn_positive),
                                getString(R.string.dlg_del_member_btn_negative),
                                null
                        )
                        // Positive and negative buttons only. The dialog's outcome is handled by
                        // `DelMemberDialogListener`, which holds the context and this fragment.
                        dlgClickListener = DelMemberDialogListener(context, this@with)
                    }.create(context)

                    dialog1.show()
                }
                R.string.generic_settings_contact_us -> {
                    ContactLauncher.contactUs(context, null)
                    actionGa = resources.getString(R.string.ga_contact_us)
                    ga4Helper.logEventSetUpContactus()
                }
                R.string.generic_settings_member_profile -> {
                    // Builds the member-launch intent with the value 2 and starts it without
                    // throwing if no activity can handle it.
                    val intent = EtIntent.createMemberLaunchIntent(
                            context,
                            2
                    )
                    context.startActivityWithoutException(GenericSettingsFragment.TAG, intent)
                    actionGa = resources.getString(R.string.ga_action_member_generic_settings_login)
                    ga4Helper.logEventSetUpLogin()
                }
                R.string.generic_settings_fans -> {
                    EtLauncher.launchFBFans(context)
                    actionGa = resources.getString(R.string.ga_action_fans)
                    ga4Helper.logEventSetUpFanClub()
                }
            }

            // Sends the GA values collected above once per click. Branches that set nothing pass
            // nulls.
            GATracker.easySend(actionGa, labelGa)
        }
    }

    /**
     * Shows the save result through the activity when it is attached. The view model is updated
     * even if the activity is gone.
     */
    override fun onSavePhotosResult(success: Boolean) {
        with(fragment as MemberCenterFragment) {
            activity?.showDownloadedResult(success)

            memberCenterViewModel.setSavePhotoResult(success)
        }
    }
}
