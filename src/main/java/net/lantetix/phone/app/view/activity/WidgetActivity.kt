/*
 * Shows one widget screen chosen by an id extra, listed by a view model whose weather and
 * horoscope repositories are built for this screen through Koin. onCreate wires the adapter and
 * observers of the view model's list, scroll and weather style streams, then starts the list. Item
 * taps come back as click events routed by type: reloads and weather actions go to the view model,
 * while horoscope, tarot and invoice events open other pages or pickers. Granted, denied and
 * never-ask location results each end in a weather refresh, and the last dialog held is dismissed
 * on destroy.
 */
package net.lantetix.phone.app.view.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.location.Geocoder
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Locale
import net.lantetix.phone.app.model.repository.models.EmptyWeatherControl
import net.lantetix.phone.app.model.repository.models.IWeatherModel
import net.lantetix.phone.app.model.repository.repositories.IHoroscopeRepository
import net.lantetix.phone.app.model.repository.repositories.IWeatherRepository
import net.lantetix.module.common.extensions.showToast
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.Zodiac
import net.lantetix.phone.app.view.viewmodel.IWidgetViewModel
import net.lantetix.phone.app.view.viewmodel.impl.WidgetViewModel
import net.lantetix.phone.databinding.ActivityWidgetBinding
import net.lantetix.phone.helper.PermissionHelper
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.widget.recyclerview.adapter.WidgetAdapter
import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.module.InvoiceManager
import net.lantetix.phone.utils.DateTimeUtils
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.HoroscopeUtils
import net.lantetix.phone.widget.PickerDialogFactory
import net.lantetix.phone.widget.recyclerview.clickevent.HoroscopePickerEvent
import net.lantetix.phone.widget.recyclerview.clickevent.InvoiceCheckPrizeEvent
import net.lantetix.phone.widget.recyclerview.clickevent.InvoiceScanEvent
import net.lantetix.phone.widget.recyclerview.clickevent.HoroscopeMoreInfoEvent
import net.lantetix.phone.widget.recyclerview.clickevent.ReloadEvent
import net.lantetix.phone.widget.recyclerview.clickevent.TarotSelectEvent
import net.lantetix.phone.widget.recyclerview.clickevent.WeatherLocationEvent
import net.lantetix.phone.widget.recyclerview.clickevent.WeatherMoreInfoEvent
import net.lantetix.phone.widget.recyclerview.clickevent.WidgetClickEvent
import net.lantetix.phone.widget.recyclerview.utils.PLWeatherStyle
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf
import permissions.dispatcher.PermissionUtils

/**
 * 小工具頁：依 WidgetId 列出發票、天氣、星座、塔羅等小工具。
 */
class WidgetActivity : BaseActivity() {

    internal val logTag = "WidgetActivity"

    /**
     * The factory resolves its collaborators from the activity's Koin scope, each tagged
     * "WidgetViewModel", and passes them with the widget id to the view model.
     */
    internal val widgetViewModel: IWidgetViewModel by viewModel<WidgetViewModel> {
        val tag = "WidgetViewModel"
        // This one weatherModel goes both to the weather repository and to the view model, so they
        // share it.
        val weatherModel = getKoinScope().get<IWeatherModel> { parametersOf(tag) }
        // Koin hands these parameters over in this order, as the repository definitions read them.
        val weatherRepository = getKoinScope().get<IWeatherRepository> {
            // Geocoder results use the Taiwan locale whatever the device language,
            // EmptyWeatherControl makes the show check always pass on this screen, and the
            // trailing null fills the last slot.
            parametersOf(
                tag,
                getSystemService(Context.LOCATION_SERVICE),
                Geocoder(this, Locale.TAIWAN),
                EmptyWeatherControl(),
                weatherModel,
                null
            )
        }
        // The horoscope repository gets the tag and a null second parameter.
        val horoscopeRepository = getKoinScope().get<IHoroscopeRepository> { parametersOf(tag, null) }
        // An absent WidgetId extra gives 0.
        parametersOf(intent.getIntExtra("net.lantetix.phone.WidgetId", 0), weatherRepository, horoscopeRepository, weatherModel)
    }

    /**
     * Built lazily on first use, with the activity's lifecycle.
     */
    internal val widgetAdapter by lazy { WidgetAdapter(lifecycle) }

    /**
     * Set in onCreate and null before it, hence the safe call in the rationale path.
     */
    @JvmField
    var permissionHelper: PermissionHelper? = null

    /**
     * When false, a rationale skips the explanation and asks for the permission at once.
     */
    @JvmField
    var showPermissionExplanation = true

    /**
     * Holds the latest dialog shown here so onDestroy can dismiss it.
     */
    private var dialog: AlertDialog? = null

    /**
     * Bridges PermissionHelper results to this activity's weather handlers below.
     */
    private val permissionCallback = object : PermissionHelper.PermissionCallback {
        override fun onPermissionGranted(permission: String) = refreshWeather()
        override fun onPermissionDenied(permission: String) = onWeatherPermissionDenied()
        override fun onNeverAskAgain(permission: String) = onWeatherPermissionNeverAsk()
        // Otherwise an explanation dialog shows: skip just closes it, while allow hands the
        // permission, this callback and 0 to PermissionDialogClickListener.
        override fun onShowRationale(permission: String) {
            if (!showPermissionExplanation) {
                permissionHelper?.requestPermission(permission)
                return
            }
            dialog = EtDialogManager.createAlertDialogBuilder(this@WidgetActivity)
                .setMessage(R.string.dlg_msg_perm_explanation)
                .setNegativeButton(R.string.dlg_btn_permission_skip, null)
                .setPositiveButton(
                    R.string.dlg_btn_permission_allow,
                    PermissionDialogClickListener(this@WidgetActivity, permission, this, 0)
                )
                .show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityWidgetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The action bar is set up first, as the next lines set its title from the WidgetName
        // extra and turn on its up button.
        initActionBar()
        getIActionBar().run {
            setTitle(intent.getStringExtra("net.lantetix.phone.WidgetName"))
            setDisplayHomeAsUpEnabled(true)
        }
        permissionHelper = PermissionHelper(this, permissionCallback)

        // Every widget's item click arrives as one WidgetClickEvent and goes to onWidgetClick.
        widgetAdapter.itemViewClickListener = object : WidgetAdapter.IItemClickListener {
            override fun onClick(event: WidgetClickEvent) = onWidgetClick(event)
        }
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = widgetAdapter

        // Each stream is observed with this activity as owner, so updates follow its lifecycle.
        widgetViewModel.list.observe(this) { widgetAdapter.submitList(it) }
        widgetViewModel.scrollToPosition.observe(this) { binding.list.scrollToPosition(it) }
        widgetViewModel.weatherStyleRefresh.observe(this) {
            // Only the weather row is rebound, with the PLWeatherStyle payload for a partial
            // update; -1 means the list has no weather row.
            val index = widgetAdapter.findWeatherIndex()
            if (index != -1) widgetAdapter.notifyItemChanged(index, PLWeatherStyle)
        }
        // The list is set up before its first request, and the same request reruns on reload and
        // fallback taps.
        widgetViewModel.initList()
        widgetViewModel.requestList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps an open dialog from outliving the activity's window.
        dialog?.dismiss()
    }

    private fun onWidgetClick(event: WidgetClickEvent) {
        // Intents copy view model lists into fresh ArrayLists, empty when the source is null. The
        // weather tap passes whether all locationPermissions are already held, along with two
        // WidgetActivityLambda callbacks told apart by 0 and 1.
        when (event) {
            is ReloadEvent -> widgetViewModel.requestList()
            is WeatherLocationEvent -> widgetViewModel.onWeatherClick(
                PermissionUtils.hasSelfPermissions(this, *locationPermissions),
                WidgetActivityLambda(this, 0),
                WidgetActivityLambda(this, 1)
            )
            is WeatherMoreInfoEvent -> widgetViewModel.requestWeatherChannel()
            // the horoscope page opens with the widget's entry and daily horoscopes; without them the widget reloads
            is HoroscopeMoreInfoEvent -> widgetViewModel.horoscopeEntryBean?.let { entry ->
                startActivityWithoutException(
                    logTag,
                    Intent(this, WidgetChannelActivity::class.java).putExtras(
                        WidgetChannelActivity.BundleBuilder.withHoroscope(
                            entry, ArrayList(widgetViewModel.horoscopeList.orEmpty()), widgetViewModel.currentHoroscopeStatus
                        ).build()
                    )
                )
            } ?: widgetViewModel.requestHoroscope()
            is TarotSelectEvent -> startActivityWithoutException(
                logTag,
                Intent(this, WidgetChannelActivity::class.java)
                    .putExtras(WidgetChannelActivity.BundleBuilder.withTarot(event.type).build())
            )
            // the invoice widget's 掃描 / 對獎 open the invoice page on that feature, with the terms the widget shows
            is InvoiceScanEvent, is InvoiceCheckPrizeEvent -> startActivityWithoutException(
                logTag,
                Intent(this, InvoiceActivity::class.java)
                    .putExtra(
                        EtConst.KEY_INVOICE_FEATURE,
                        if (event is InvoiceCheckPrizeEvent) InvoiceManager.CHECK_PRIZE else InvoiceManager.SCAN_CODE
                    )
                    .putParcelableArrayListExtra("net.lantetix.phone.DataBean", ArrayList(widgetViewModel.invoicePrizeBean?.invoice.orEmpty()))
                    .putExtra("net.lantetix.phone.InvoiceTerm", widgetViewModel.termIndex)
            )
            // the horoscope picker, as the horoscope page has it: a sign to pick, the member's birthday to set, or login
            is HoroscopePickerEvent -> when (val status = widgetViewModel.currentHoroscopeStatus) {
                is HoroscopeStatus.Done -> {
                    // The previous dialog is dismissed before a new picker takes its place.
                    dialog?.dismiss()
                    // The picker starts on the zodiac from the Done status and passes the choice
                    // to changeHoroscopeTerm.
                    dialog = PickerDialogFactory.createHoroscopeDialog(
                        this,
                        list = HoroscopeUtils.getZodiacList(),
                        defaultZodiac = status.zodiac,
                        onSelected = widgetViewModel::changeHoroscopeTerm
                    ).apply { show() }
                }
                is HoroscopeStatus.NotLogin -> startActivityWithoutException(logTag, EtIntent.createMemberLaunchIntent(this, 0))
                is HoroscopeStatus.NotSetting -> {
                    dialog?.dismiss()
                    // The birthday picker starts from the default birthday and shows the sync
                    // message.
                    dialog = PickerDialogFactory.createMemberBirthdayDialog(
                        this,
                        DateTimeUtils.getDefaultBirthday(),
                        getString(R.string.horoscope_sync_member_birth),
                        object : PickerDialogFactory.MemberBirthdayPickerDialogWrapper.OnBirthdaySetListener {
                            override fun onBirthdaySet(year: Int, month: Int, dayOfMonth: Int, birthdayString: String) {
                                // Only year, month and day reach the view model; birthdayString is
                                // not passed on.
                                widgetViewModel.updateMemberBirth(year, month, dayOfMonth)
                            }
                        }
                    ).apply { show() }
                }
                else -> widgetViewModel.requestList()
            }
            else -> widgetViewModel.requestList()
        }
    }

    /**
     * 城市選擇：以目前城市為預設選項，選定後更新天氣。
     */
    fun showCityPicker(cities: Map<String, String>, currentCity: String) {
        // Names follow the map's key iteration order, and a current city not among them gives
        // index -1, which leaves no item checked.
        val names = cities.keys.toTypedArray()
        dialog = EtDialogManager.createAlertDialogBuilder(this)
            .setSingleChoiceItems(names, names.indexOf(currentCity)) { d, which ->
                widgetViewModel.onWeatherCitySelect(names[which])
                // A tap both selects and closes, with no confirm button.
                d.dismiss()
            }
            .show()
    }

    /**
     * Called when the permission is granted, and the same refresh runs on denial and never-ask.
     */
    fun refreshWeather() {
        widgetViewModel.refreshWeather()
    }

    fun onWeatherPermissionDenied() {
        widgetViewModel.refreshWeather()
    }

    /**
     * Never-ask shows the explanation text as a toast, since the system will no longer show the
     * request, then still refreshes.
     */
    fun onWeatherPermissionNeverAsk() {
        showToast(R.string.dlg_msg_perm_explanation)
        widgetViewModel.refreshWeather()
    }

    /**
     * Same term change as the horoscope picker's selection callback.
     */
    fun onZodiacSelected(zodiac: Zodiac) {
        widgetViewModel.changeHoroscopeTerm(zodiac)
    }

    companion object
}
