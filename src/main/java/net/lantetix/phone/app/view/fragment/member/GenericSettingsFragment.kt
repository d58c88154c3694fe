/*
 * Shows a settings list for member and general options and routes what the user does in it. In
 * onViewCreated the fragment fetches its view model from Koin and observes its LiveData: the
 * setting list, the loading flag, the push-channel names and several one-shot events. It draws
 * them in a RecyclerView whose GenericSettingsAdapter uses stable ids, so rows are found by their
 * string-resource id. Taps on the login, logout, clause and delete rows are handled here, and
 * every other row goes to FragmentCallbacks. onPause closes the dialogs and the progress
 * indicator, and onDestroyView drops the binding.
 */
package net.lantetix.phone.app.view.fragment.member

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.SettingItemBean
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.view.activity.BookmarkActivity
import net.lantetix.phone.app.view.activity.ServiceTermActivity
import net.lantetix.phone.app.view.service.cloudmessage.CMPrefManager
import net.lantetix.phone.app.view.viewmodel.IGenericSettingsViewModel
import net.lantetix.phone.app.view.viewmodel.IMainPageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.GenericSettingsViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MainPageViewModel
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.databinding.GenericSettingsMainBinding
import net.lantetix.phone.helper.LocalBroadcastHelper
import net.lantetix.phone.helper.NoAdSettingHelper
import net.lantetix.phone.helper.registerLocalReceiver
import net.lantetix.phone.helper.unregisterLocalReceiver
import net.lantetix.phone.kotlin.extension.setForegroundLayerInsets
import net.lantetix.phone.kotlin.extension.setupEdgeToEdgeNavigationBar
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.CMRegistrar
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.ProgressDialogWrapper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4GenericSettingsHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtAdultUtils
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.NotificationUtils
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.ITabBar
import net.lantetix.phone.widget.recyclerview.adapter.GenericSettingsAdapter
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf

/**
 * The host activity must implement MenuHost, because onViewCreated casts it without a check.
 * Implementing IActivityListenerGetter is optional and only supplies the tab bar.
 */
class GenericSettingsFragment : Fragment() {

    companion object {
        /**
         * Also passed by DelMemberDialogListener to ContactLauncher, so it is internal rather than
         * private.
         */
        internal const val TAG = "GSFragment"
    }

    private val preferenceLazy = inject<IEtPreference>()
    private val appDataLazy = inject<IEtAppData>()
    /**
     * The fragment itself is passed as a Koin parameter. It is resolved lazily, on the first
     * hitMemberPage call at the end of onViewCreated.
     */
    private val hitPvApiLazy = inject<IHitPvApiModel> { parametersOf(this) }
    internal val dmpClientLazy = inject<IEtDmpClient>()
    /**
     * Non-null only between onCreateView and onDestroyView. Every later use goes through a safe
     * call, so work arriving outside that window does nothing.
     */
    internal var binding: GenericSettingsMainBinding? = null
    /**
     * The dialog references are kept so that onPause can close them. The click listener replaces
     * them each time a row opens a new dialog.
     */
    internal var delMemberDialog: AlertDialog? = null
    private var adultRemindDialog: AlertDialog? = null
    internal var logoutDialog: AlertDialog? = null
    private var tabBar: ITabBar? = null
    private var registrationId: String? = null
    /**
     * Assigned in onViewCreated. The activity-result callback, the no-ad unlock listener,
     * LogoutDialogListener and onDestroyView all read it, so reaching them before the view exists
     * would throw.
     */
    internal lateinit var viewModel: IGenericSettingsViewModel
    internal var registrar: CMRegistrar? = null
    private var progressDialog: ProgressDialogWrapper? = null
    internal var hasPendingLoad = false
    internal var noAdSettingHelper: NoAdSettingHelper? = null
    /**
     * Scoped to the host activity, so scrollToTop events posted there reach this fragment.
     */
    private val mainPageViewModelLazy: Lazy<IMainPageViewModel> = activityViewModel<MainPageViewModel>()
    private val ga4HelperLazy = lazy { Ga4GenericSettingsHelper() }
    internal val ga4Helper: Ga4GenericSettingsHelper
        get() = ga4HelperLazy.value

    internal val preference: IEtPreference
        get() = preferenceLazy.value

    internal val appData: IEtAppData
        get() = appDataLazy.value

    private val tag = TAG
    internal val logTag = TAG
    /**
     * Registered as a property initializer because AndroidX requires registration before the
     * fragment is started. Any return from the launched screen refreshes the settings, whatever
     * the result code is.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        viewModel.refreshSettings()
    }

    /**
     * Each row is matched by its identifier, which holds a string-resource id. If the index has no
     * item, the tap does nothing.
     */
    private val mOnItemClickListener: RecyclerAdapterBase.OnItemClickListener = object : RecyclerAdapterBase.OnItemClickListener {
        override fun onClick(view: View, index: Int) {
            val activity = activity
            val adapter = binding?.recyclerView?.adapter as? GenericSettingsAdapter
            val rsItem = adapter?.getItem(index)
            if (rsItem != null) {
                when (rsItem.identifier.toInt()) {
                    // 登入會員 | 登出 | 刪除會員
                    R.string.generic_settings_member_member -> {
                        // The member screen is started through the result launcher, so coming back
                        // after login refreshes the list.
                        val intent = EtIntent.createMemberLaunchIntent(
                            activity!!, Intent.FLAG_ACTIVITY_CLEAR_TOP
                        ) { }
                        activityResultLauncher.launch(intent)
                    }
                    R.string.generic_settings_member_logout -> {
                        // The dialog has confirm and cancel buttons and no neutral button.
                        // LogoutDialogListener acts only on confirm.
                        logoutDialog = EtDialogManager.CommonAlertDialog().apply {
                            message = getString(R.string.generic_settings_dlg_logout)
                            setButtonTexts(getString(R.string.dlg_btn_confirm), getString(R.string.dlg_btn_cancel), null)
                            dlgClickListener = LogoutDialogListener(activity!!, this@GenericSettingsFragment)
                        }.create(activity!!)
                        logoutDialog!!.show()
                    }

                    // 個資聲明 | 會員服務條款
                    R.string.generic_settings_member_info_clause, R.string.generic_settings_member_member_clause -> {
                        // Both clause rows share one branch, and this flag picks which clause
                        // screen opens.
                        val isPrivacyClause = rsItem.identifier.toInt() ==
                                R.string.generic_settings_member_info_clause
                        openServiceTerm(activity!!, isPrivacyClause)
                    }

                    R.string.generic_settings_del -> {
                        // The dialog is stored so that onPause can cancel it.
                        // DelMemberDialogListener acts only on the positive button.
                        delMemberDialog = EtDialogManager.CommonAlertDialog().apply {
                            title = getString(R.string.dlg_del_member_title)
                            message = getString(R.string.dlg_del_member_message)
                            setButtonTexts(getString(R.string.dlg_del_member_btn_positive), getString(R.string.dlg_del_member_btn_negative), null)
                            dlgClickListener = DelMemberDialogListener(activity!!, this@GenericSettingsFragment)
                        }.create(activity!!)
                        delMemberDialog!!.show()
                    }
                    // Every other row (the ones the view model lists) is handled by FragmentCallbacks.
                    else -> FragmentCallbacks(this@GenericSettingsFragment).onClick(view, index)
                }
            }
        }
    }

    /**
     * The flag picks both the analytics screen name and the URL from appData.apiList. For example,
     * true gives the privacy name and webClausePrivacyUrl, and false gives the member-term pair.
     * The launch goes through startActivityWithoutException with this fragment's tag.
     */
    internal fun openServiceTerm(activity: FragmentActivity, isPrivacyClause: Boolean) {
        val ga: String?
        val url: String?
        if (isPrivacyClause) {
            ga = getString(R.string.ga_screen_member_privacy_from_settings)
            url = appData.apiList.webClausePrivacyUrl
        } else {
            ga = getString(R.string.ga_screen_member_term_from_settings)
            url = appData.apiList.webClauseMemberUrl
        }
        val intent = ServiceTermActivity.newIntent(
            activity,
            isPrivacyClause, true, url, ga, "hit_member_page"
        )
        activity.startActivityWithoutException(tag, intent)
    }

    /**
     * This works only because stable ids are on and each row's id is its string-resource id. When
     * no holder is bound for that id, as with a row that is off screen, nothing is notified.
     */
    internal fun notifyItemChangedById(id: Int) {
        val adapter = binding?.recyclerView?.adapter as? GenericSettingsAdapter
        if (adapter == null) return
        val rv = binding?.recyclerView ?: return
        val holder = rv.findViewHolderForItemId(id.toLong())
        if (holder != null) {
            val index = holder.bindingAdapterPosition
            // A holder that is still bound can report NO_POSITION during an adapter update, and
            // notifying that index would be wrong.
            if (RecyclerView.NO_POSITION != index) {
                adapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Each true call builds a new wrapper bound to the view lifecycle and replaces the reference.
     * A false call hides only the latest wrapper. The call needs a live view lifecycle; here it
     * comes from an observer on viewLifecycleOwner.
     */
    internal fun showProgress(isShow: Boolean) {
        if (isShow) {
            progressDialog = ProgressDialogWrapper(
                this.requireContext(),
                viewLifecycleOwner.lifecycle,
                R.string.progress_loading2
            )
            progressDialog?.show()
        } else {
            progressDialog?.hide()
        }
    }

    /**
     * The subtitle is written into the item object the adapter holds, and then only that row is
     * redrawn. The method returns silently if the adapter or the push-channels row is missing.
     */
    private fun onPushChannelsLoaded(channelNames: String) {
        val adapter = binding?.recyclerView?.adapter as? GenericSettingsAdapter ?: return
        val item = adapter.getItemById(R.string.generic_settings_push_channels.toLong()) ?: return
        item.subtitle = channelNames
        notifyItemChangedById(R.string.generic_settings_push_channels)
    }

    internal fun showAdultRemindDialog(switchView: SwitchCompat) {
        val activity = activity
        if (activity != null && !activity.isFinishing) {
            // Any earlier reminder is dismissed first, so at most one is held.
            adultRemindDialog?.dismiss()
            adultRemindDialog = EtAdultUtils.createSettingsAdultRemindDialog(
                activity,
                object : EtDialogManager.IDlgClickListener {
                    override fun onClickPositive(dialogInterface: DialogInterface, id: Int) {}
                    override fun onClickNegative(dialogInterface: DialogInterface, id: Int) {
                        if (activity.isFinishing) return
                        // Both the negative button and cancelling, including the cancel from
                        // onPause, turn the switch back on. The positive button leaves the switch
                        // as the user set it.
                        switchView.isChecked = true
                    }
                })
            adultRemindDialog!!.setOnCancelListener {
                switchView.isChecked = true
            }
            adultRemindDialog!!.show()
        }
    }

    /**
     * The helper is created only where no-ad settings are supported. Its unlock callback refreshes
     * the settings, so it relies on viewModel being set by then.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (EtAppController.isNoAdSettingSupported()) {
            val helper = NoAdSettingHelper(context, lifecycle)
            helper.setUnlockListener(object : NoAdSettingHelper.IUnlockListener {
                override fun onUnlocked() {
                    viewModel.refreshSettings()
                }
            })
            this.noAdSettingHelper = helper
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        if (activity is IActivityListenerGetter) {
            tabBar = activity.iTabBar
        }
        // This is a snapshot. The local broadcast receiver rereads it when a token-registered
        // event arrives.
        registrationId = CMPrefManager.getRegistrationId()
        registrar = CMRegistrar(activity)
        // When no registration is found, a non-fatal event is logged and registration is
        // requested.
        if (!CMRegistrar.isRegisteredCM()) {
            EtNonFatalLog.log027_FCMServiceNotAvailable()
            CMRegistrar.registerCM(activity)
        }
        GATracker.setCurrentScreen(activity, getString(R.string.ga_menu_type_h))
        ga4Helper.logScreenGenericSettings(activity)
        // This receiver is unregistered in onDestroy, which pairs it with this onCreate.
        registerLocalReceiver(
            activity,
            LocalBroadcastHelper.LEVENTS_OF_GENERIC_SETTINGS_FRAGMENT,
            mBroadcastReceiver
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GenericSettingsMainBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.let {
            unregisterLocalReceiver(it, mBroadcastReceiver)
        }
        // removeObservers(this) drops only the observers registered with the fragment itself as
        // owner.
        mainPageViewModelLazy.value.scrollToTop.removeObservers(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view tree. The view model stops observing the fragment
        // lifecycle here, and onViewCreated adds it again.
        binding = null
        lifecycle.removeObserver(viewModel)
    }

    override fun onPause() {
        super.onPause()
        delMemberDialog?.let { dialog ->
            if (dialog.isShowing) {
                // cancel() fires the dialog's cancel listener. For the adult reminder, that turns
                // the switch back on, so leaving the screen undoes an unconfirmed change. The
                // logout dialog is only dismissed.
                dialog.cancel()
            }
            delMemberDialog = null
        }
        adultRemindDialog?.let { dialog ->
            if (dialog.isShowing) {
                dialog.cancel()
            }
            adultRemindDialog = null
        }
        logoutDialog?.let { dialog ->
            dialog.dismiss()
            logoutDialog = null
        }
        progressDialog?.let { dialog ->
            dialog.hide()
            progressDialog = null
        }
    }

    override fun onResume() {
        super.onResume()
        // The tab bar is hidden on every resume, and only when the host provided one.
        tabBar?.hide()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val menuHost = requireActivity() as MenuHost
        // The provider is tied to the view lifecycle and works only while the view is at least
        // STARTED. It adds no items itself and returns false for any item other than bookmark, so
        // other providers can handle those.
        menuHost.addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    return when (menuItem.itemId) {
                        R.id.et_action_bookmark -> {
                            val activity = activity ?: return false
                            val memberX = getKoinScope().get<IEtMemberX>()
                            // A logged-in user goes straight to bookmarks. Otherwise the login
                            // screen opens through the result launcher, so the settings refresh
                            // afterwards.
                            if (memberX.isLogin()) {
                                val intent = Intent(activity, BookmarkActivity::class.java)
                                startActivityWithoutException(TAG, intent)
                            } else {
                                val intent = EtIntent.createMemberLaunchIntent(activity, 0) { }
                                activityResultLauncher.launch(intent)
                            }
                            true
                        }
                        else -> false
                    }
                }
            },
            viewLifecycleOwner,
            Lifecycle.State.STARTED
        )

        val activity = requireActivity()
        val itemDividerOffset = resources.getDimensionPixelSize(R.dimen.item_divider_left_padding)
        val itemDecoration = EtItemDecoration()
        itemDecoration.setItemSpacing(resources.getDimension(R.dimen.list_item_spacing))
        val dividerDrawable = ContextCompat.getDrawable(activity, R.drawable.bg_item_divider)
        if (dividerDrawable != null) {
            // The divider is inset by item_divider_left_padding pixels.
            dividerDrawable.setForegroundLayerInsets(itemDividerOffset)
        }

        itemDecoration.setDividerDrawable(dividerDrawable)

        // A divider is drawn below a row only when that row and the next bound row are both
        // content rows. A content row before a header is skipped, as are the last row and any row
        // not laid out.
        itemDecoration.setDrawDividerCallback(object : EtItemDecoration.IDrawDividerCallback {
            override fun skipDraw(parent: RecyclerView, itemPosition: Int): Boolean {
                val holder = parent.findViewHolderForLayoutPosition(itemPosition) ?: return true
                if (holder.getItemViewType() != RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal) return true
                val nextHolder = parent.findViewHolderForLayoutPosition(itemPosition + 1)
                return nextHolder == null || nextHolder.getItemViewType() !=
                        RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal
            }
        })

        val settingsAdapter = GenericSettingsAdapter(EtImageLoader.with(this))
        settingsAdapter.setOnItemClickListener(mOnItemClickListener)
        // This must be set before the adapter is attached, because RecyclerView refuses the change
        // once it observes the adapter. notifyItemChangedById depends on it.
        settingsAdapter.setHasStableIds(true)

        val recyclerView = binding?.recyclerView
        if (recyclerView != null) {
            recyclerView.addItemDecoration(itemDecoration)
            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.adapter = settingsAdapter
            recyclerView.setupEdgeToEdgeNavigationBar(activity)
        }

        val notificationManagerCompat = NotificationManagerCompat.from(activity)

        // The view model receives a NotificationManagerCompat as a Koin parameter. It watches the
        // fragment's own lifecycle, not the view's, until onDestroyView removes it.
        viewModel = getKoinScope().get(GenericSettingsViewModel::class, null) {
            parametersOf(notificationManagerCompat)
        }
        this.lifecycle.addObserver(viewModel)
        with(viewModel) {
            // Each event stream goes to GenericSettingsCallback with its own integer: 0, 1, 2 or
            // 3.
            pushChannelState.observe(viewLifecycleOwner, Observer { value ->
                GenericSettingsCallback(this@GenericSettingsFragment, 0).invoke(value)
            })
            // These two LiveData properties are nullable in the interface, and the !! makes a null
            // here throw at view creation.
            enabledPushChannelNames!!.observe(
                viewLifecycleOwner,
                Observer { value: String? ->
                    value?.let {
                        this@GenericSettingsFragment.onPushChannelsLoaded(it)
                    }
                })
            isLoading!!.observe(
                viewLifecycleOwner,
                Observer {
                    // true shows a fresh progress dialog and false hides the current one.
                    it?.let {
                        this@GenericSettingsFragment.showProgress(it)
                    }
                })
            settingList.observe(
                viewLifecycleOwner,
                Observer { value: List<SettingItemBean>? ->
                    value?.let {
                        this@GenericSettingsFragment.updateSettings(it)
                    }
                })
            updatePushSettings.observe(
                viewLifecycleOwner,
                Observer { _: Any? -> GenericSettingsCallback(this@GenericSettingsFragment, 1).invoke(Unit) })
            clearGlideCacheFinished.observe(
                viewLifecycleOwner,
                Observer { _: Any? -> GenericSettingsCallback(this@GenericSettingsFragment, 2).invoke(Unit) })
        }
        mainPageViewModelLazy.value.scrollToTop.observe(
            getViewLifecycleOwner(),
            Observer { _: Any? -> GenericSettingsCallback(this@GenericSettingsFragment, 3).invoke(Unit) })
        // A page hit is sent each time the view is created.
        hitPvApiLazy.value.hitMemberPage()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun fragmentCallbackUpdate(any: Any?) {
    }

    /**
     * Before the list reaches the adapter, the push preference for the UI is brought in line with
     * the system. If the user enabled push but notifications or the default channel are off,
     * pushUiNotification becomes false even though pushNotification stays true. Nothing happens
     * while the fragment is detached.
     */
    private fun updateSettings(list: List<SettingItemBean>) {
        val context = context ?: return

        val pushPref = preference.push()
        if (NotificationUtils.isNotificationAndChannelOpened(
                context,
                getString(R.string.notification_channel_id_default)
            )
        ) {
            pushPref.pushUiNotification = pushPref.pushNotification
        } else {
            pushPref.pushUiNotification = false
        }
        val adapter = binding?.recyclerView?.adapter as? GenericSettingsAdapter
        adapter?.let { it.setList(list) }
    }

    /**
     * Public so that dialog listeners can post messages. It does nothing once the fragment is
     * detached.
     */
    fun showToast(@StringRes msgId: Int) {
        val context = context ?: return
        context.showToast(msgId)
    }

    /**
     * Events are ignored while the fragment is detached. A missing key_hash_code extra reads as 0.
     */
    private val mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val activity = activity
            if (activity == null) {
                return
            }
            val hashCode = intent.getIntExtra("key_hash_code", 0)
            val myHashCode = this@GenericSettingsFragment.hashCode()
            // Ignore events sent by this fragment itself
            if (hashCode == myHashCode) {
                return
            }
            val action = intent.action

            // A new token rereads the registration id and redraws every row, since any row may
            // depend on it.
            if ("event_id_cm_token_registered" == action) {
                // update token
                registrationId = CMPrefManager.getRegistrationId()
                // update UI according to token settings
                binding?.recyclerView?.adapter?.notifyDataSetChanged()
            }
        }
    }

}
