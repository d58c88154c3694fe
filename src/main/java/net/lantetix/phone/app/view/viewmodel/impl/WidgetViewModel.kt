/*
 * Backs a screen of home widgets (weather, invoice, horoscope and tarot). It runs Rx requests
 * against the injected repositories and folds their results into one adapter list. Each request
 * stores its outcome in a field and then calls updateMainList, which rebuilds the whole list in
 * widgetSortList order and posts it to list. Widgets are first marked loading in place through
 * setWidgetLoading, and failed requests fall back to shared default beans whose loading state is
 * set to ItemError. Each request kind disposes its previous Disposable before starting, and
 * onCleared disposes them all.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.app.model.data.bean.HoroscopeEntryBean
import net.lantetix.phone.app.model.data.bean.HoroscopeWidgetBean
import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean
import net.lantetix.phone.app.model.data.bean.InvoiceWidgetBean
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.bean.TarotWidgetBean
import net.lantetix.phone.app.model.data.bean.WeatherBean
import net.lantetix.phone.app.model.data.bean.WeatherWidgetBean
import net.lantetix.phone.app.model.data.responsevo.DailyHoroscopeRespVo
import net.lantetix.phone.app.model.data.responsevo.GetInvoiceInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.toHoroscope
import net.lantetix.phone.app.model.data.responsevo.toInvoice
import net.lantetix.phone.app.model.repository.api.IInvoiceApiModel
import net.lantetix.phone.app.model.repository.models.IWeatherModel
import net.lantetix.phone.app.model.repository.repositories.IHoroscopeRepository
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.app.model.repository.repositories.IProfileRepository
import net.lantetix.phone.app.model.repository.repositories.IWeatherRepository
import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.app.model.state.Zodiac
import net.lantetix.phone.app.view.viewmodel.IWidgetViewModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.utils.HoroscopeUtils
import net.lantetix.phone.utils.WidgetUtils
import net.lantetix.phone.widget.interfaces.IWidgetItem
import net.lantetix.phone.widget.interfaces.ItemError
import net.lantetix.phone.widget.interfaces.ItemLoading
import net.lantetix.phone.widget.interfaces.ItemSuccess
import org.koin.android.annotation.KoinViewModel
import org.koin.core.Koin
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@KoinViewModel
class WidgetViewModel(
    @InjectedParam
    private val widgetId: Int,
    @InjectedParam
    private val weatherRepository: IWeatherRepository,
    @InjectedParam
    private val horoscopeRepository: IHoroscopeRepository,
    @InjectedParam
    private val weatherModel: IWeatherModel,
) : ViewModel(), IWidgetViewModel, KoinComponent {
    /**
     * Passed as the Koin parameter to the three lazily injected repositories below, so each
     * receives the value in place when it is first used.
     */
    @JvmField
    internal var logTag: String = "WidgetViewModel"
    private val memberX: IEtMemberX by inject()

    /**
     * Only updateMainList writes this, replacing the whole list each time; getWidgetInList and
     * getWidgetPosition read its current value.
     */
    override val list = SingleLiveData<List<AdapterData>>()
    override val weatherStyleRefresh: SingleCallLiveData = SingleCallLiveData()
    override val isReadyToEnterWeatherChannel: SingleCallLiveData = SingleCallLiveData()
    override val dialogLoadingState: SingleLiveData<Boolean> = SingleLiveData()
    override val scrollToPosition: SingleLiveData<Int> = SingleLiveData()
    override val showLoading: SingleLiveData<Boolean> = SingleLiveData()
    private val invoiceApiModel: IInvoiceApiModel by inject { parametersOf(logTag) }
    /**
     * Null until an invoice response with at least one entry arrives, and reset to null on error;
     * updateMainList then shows defaultInvoice.
     */
    override var invoicePrizeBean: InvoicePrizeBean? = null
        private set
    /**
     * Index into invoicePrizeBean.invoice; changeInvoiceTerm accepts only in-range values and each
     * new response clamps it.
     */
    override var termIndex: Int = 0
    /**
     * Shared by onWeatherCitySelect, refreshWeather and requestWeatherChannel, so starting any of
     * them disposes whichever one is pending.
     */
    private var weatherDisposable: Disposable? = null
    override var weatherChannel: SingleChannelBean? = null

    /**
     * Non-null only while a week weather request is pending; doFinally clears it, and
     * refreshWeather checks it to skip refreshing meanwhile.
     */
    private var weekWeatherDisposable: Disposable? = null
    private val memberXRepository: IMemberXRepository by inject { parametersOf(logTag) }
    private val profileRepository: IProfileRepository by inject { parametersOf(logTag) }
    /**
     * Shared by updateMemberBirth and refreshCurrentHoroscopeStatus; onPause and onResume check it
     * to hide or restore the loading flag.
     */
    private var memberInfoDisposable: Disposable? = null
    /**
     * These default beans are single instances reused across rebuilds: failure paths and
     * setWidgetLoading change their loadingState in place instead of creating new beans.
     */
    private val defaultInvoice = InvoiceWidgetBean(GetInvoiceInfoRespVo.InvoiceRespVo().toInvoice())
    /**
     * Built from an empty list at construction, using the constructor-supplied weatherModel.
     */
    private val defaultWeather = WeatherWidgetBean(weatherModel.sortDailyWeathers(listOf()))
    private val defaultHoroscope =
        HoroscopeWidgetBean(HoroscopeStatus.Error, DailyHoroscopeRespVo().toHoroscope(), 3)
    /**
     * The last list given to setWeatherBean, compared by equals in onWeekWeatherRefreshed to
     * decide whether a rebuild is needed.
     */
    private var weekWeatherList: List<DailyWeatherBean>? = null
    private var weekWeatherBean: WeatherWidgetBean = defaultWeather
    private var horoscopeDisposable: Disposable? = null
    override var horoscopeList: List<HoroscopeBean>? = null
    override var horoscopeEntryBean: HoroscopeEntryBean? = null
    /**
     * Both start as Error, so a list built before any request shows defaultHoroscope and the tarot
     * widget.
     */
    private var horoscopeApiStatus = ApiStatus.Error
    private var tarotApiStatus = ApiStatus.Error
    private var invoiceDisposable: Disposable? = null
    /**
     * changeHoroscopeTerm changes the zodiac on this object, while the other paths replace the
     * object entirely.
     */
    override var currentHoroscopeStatus: HoroscopeStatus = HoroscopeUtils.getHoroscopeStatus()
    /**
     * Returns the first published item with that adapter type, or null when nothing has been
     * published or no item matches.
     */
    private fun getWidgetInList(type: Int): AdapterData? =
        list.value?.firstOrNull { data -> data.adapterDataType == type }

    /**
     * Compares identifier with the widget id widened to Long; the result is -1 when the list is
     * null or nothing matches.
     */
    private fun getWidgetPosition(id: Int): Int =
        list.value?.indexOfFirst { data -> data.identifier == id.toLong() } ?: -1

    /**
     * An empty list is treated like an error: the status becomes Error and defaultHoroscope is
     * marked ItemError. The list is rebuilt in every case.
     */
    private fun handleHoroscopeResponse(list: List<HoroscopeBean>?, error: Throwable?) {
        when {
            list.isNullOrEmpty() || error != null -> {
                horoscopeApiStatus = ApiStatus.Error
                horoscopeList = null
                defaultHoroscope.loadingState =
                    ItemError
            }
            else -> {
                horoscopeApiStatus = ApiStatus.Success
                horoscopeList = list
            }
        }
        updateMainList()
    }

    /**
     * Without an entry the widget is hidden as EntryEmpty and no request runs. Otherwise the entry
     * is loaded first, then the daily horoscope for it.
     */
    private fun internalRequestHoroscope(showLoading: Boolean) {
        horoscopeDisposable?.dispose()

        if (horoscopeRepository.isEntryEmpty().not()) {
            horoscopeRepository.entry
                .flatMap { entry -> requestDailyHoroscope(entry) }
                .async()
                .doOnSubscribe { disposable ->
                    // 132: 星座 widget
                    if (showLoading && setWidgetLoading(AdapterData.TYPE_WIDGET_HOROSCOPE)) {
                        // setWidgetLoading returns false when the widget is not in the current
                        // list, so the list is republished only when an item was actually marked.
                        updateMainList()
                    }
                }.subscribeBy(onSuccess = { list ->
                    handleHoroscopeResponse(list, null)
                }, onError = { error ->
                    horoscopeEntryBean = null
                    handleHoroscopeResponse(null, error)
                }).let { disposable ->
                    horoscopeDisposable = disposable
                }
        } else {
            // EntryEmpty also drops type 3 from widgetSortList, so the horoscope widget disappears
            // instead of showing an error.
            horoscopeApiStatus = ApiStatus.EntryEmpty
            horoscopeList = null
            updateMainList()
        }
    }

    /**
     * Stores the entry so horoscopeEntryBean matches the horoscope being fetched. If the user is
     * logged out or the cached member info is already full, the daily request is returned as is.
     * Otherwise it is zipped with a fresh member info fetch on the io scheduler, which falls back
     * to the cached info on error, and the pair goes through applyHoroscopeStatus.
     */
    private fun requestDailyHoroscope(entryBean: HoroscopeEntryBean): Single<List<HoroscopeBean>> {
        horoscopeEntryBean = entryBean
        val dailyHoroscope = horoscopeRepository.getDailyHoroscope(entryBean.dayUrl)
        var currentInfo = memberX.getMemberInfo()
        return when {
            !memberX.isLogin() || (currentInfo?.isFullInfo == true) -> dailyHoroscope
            else -> {
                dailyHoroscope.zipWith(
                    memberXRepository.memberInfo
                        .onErrorReturn { currentInfo }
                        .subscribeOn(Schedulers.io())
                ) { horoscopeList, memberInfo ->
                    applyHoroscopeStatus(horoscopeList, memberInfo)
                }
            }
        }
    }

    /**
     * Recomputes currentHoroscopeStatus only when the fetched member info is full. The horoscope
     * list is returned unchanged, so inside the zip this runs only for that side effect.
     */
    fun applyHoroscopeStatus(
        horoscopeList: List<HoroscopeBean>,
        memberInfo: MemberXInfoBean
    ): List<HoroscopeBean> {
        when {
            memberInfo.isFullInfo == true -> {
                currentHoroscopeStatus = HoroscopeUtils.getHoroscopeStatus()
            }
        }
        return horoscopeList
    }

    /**
     * A response with no invoice entries is logged and handled like an error: invoicePrizeBean
     * becomes null and defaultInvoice is marked ItemError.
     */
    private fun internalRequestInvoiceInfo(showLoading: Boolean = true) {
        invoiceDisposable?.dispose()
        invoiceDisposable =
            invoiceApiModel.getInfo()
                .async()
                .doOnSubscribe { disposable ->
                    // 131: 發票 widget
                    if (showLoading && setWidgetLoading(AdapterData.TYPE_WIDGET_INVOICE)) {
                        updateMainList()
                    }
                }
                .subscribe({ prizeBean ->
                    invoicePrizeBean = if (prizeBean.invoice.isEmpty()) {
                        EtNonFatalLog.log037_InvoiceCountError("[updateListState] invoice size is empty")
                        defaultInvoice.loadingState = ItemError
                        null
                    } else {
                        // Keeps the selected term valid for the new response: termIndex 4 with
                        // three entries (lastIndex 2) becomes 2.
                        termIndex = termIndex.coerceAtMost(prizeBean.invoice.lastIndex)
                        prizeBean
                    }
                    updateMainList()
                }, { error ->
                    invoicePrizeBean = null
                    defaultInvoice.loadingState = ItemError
                    updateMainList()
                })
    }

    /**
     * Makes no network call: tarot is shown when the configured tarot API address is non-blank,
     * and hidden as EntryEmpty otherwise.
     */
    private fun internalRequestTarot() {
        tarotApiStatus = when {
            get<IEtAppData>().apiList.apiTarot.isNotBlank() -> ApiStatus.Success
            else -> ApiStatus.EntryEmpty
        }
        updateMainList()
    }

    /**
     * Both outcomes go through setWeatherBean; on error an empty list is passed, which shows
     * defaultWeather marked ItemError.
     */
    private fun internalRequestWeekWeather(showLoading: Boolean = true) {
        weekWeatherDisposable?.dispose()
        weekWeatherDisposable =
            weatherRepository.weekWeather
                .async()
                .doOnSubscribe { disposable ->
                    // 80: 天氣 widget
                    if (showLoading && setWidgetLoading(AdapterData.TYPE_WEATHER)) {
                        updateMainList()
                    }
                }
                .doFinally {
                    // Clearing the field ends the pending state that refreshWeather checks.
                    clearWeekDisposable()
                }
                .subscribeBy(onSuccess = { list ->
                    setWeatherBean(list)
                }, onError = { error ->
                    setWeatherBean(emptyList())
                })
    }

    /**
     * List equality decides the path: unchanged data only fires weatherStyleRefresh, while
     * different data rebuilds the weather widget through setWeatherBean.
     */
    private fun onWeekWeatherRefreshed(list: List<DailyWeatherBean>) {
        when (weekWeatherList) {
            list -> {
                weatherStyleRefresh.call()
            }
            else -> {
                setWeatherBean(list)
            }
        }
    }

    override val weatherBean: WeatherBean? get() = weatherRepository.weatherBean

    override fun getWeatherCity(callback: (cities: Map<String, String>, lastCity: String) -> Unit) {
        val lastCity = weatherRepository.lastCity
        callback(weatherRepository.acceptCities, lastCity)
    }

    /**
     * No scheduler is applied, so saving the city, reading the cached week and rebuilding the list
     * all run on the calling thread during subscription.
     */
    override fun onWeatherCitySelect(city: String) {
        weatherDisposable?.dispose()
        weatherDisposable =
            Single.just(city)
                .map { selectedCity ->
                    weatherRepository.saveSelectedCity(selectedCity)
                    weatherRepository.getWeekWeatherFromCache(selectedCity)
                }
                .subscribeBy(onSuccess = { list ->
                    setWeatherBean(list)
                })
    }

    private fun fetchCachedWeek(currentCity: String): List<DailyWeatherBean> {
        return weatherRepository.getWeekWeatherFromCache(currentCity)
    }

    private fun logWeatherError(e: Throwable) {
        EtLog.e("[refreshWeather] fail: ${e.message}")
    }

    /**
     * The list is stored first for later equality checks. An empty list reuses defaultWeather
     * marked ItemError, and any other list gets a new bean.
     */
    private fun setWeatherBean(weatherList: List<DailyWeatherBean>) {
        weekWeatherList = weatherList
        weekWeatherBean = when {
            weatherList.isEmpty() -> defaultWeather.apply { loadingState = ItemError }
            else -> WeatherWidgetBean(weatherList)
        }
        updateMainList()
    }

    /**
     * Changes only an IWidgetItem found in the current list, setting ItemLoading and passing
     * whether the previous state was ItemError. Returns true when an item was marked, so callers
     * know to republish.
     */
    fun setWidgetLoading(type: Int) = when (val item = getWidgetInList(type)) {
        is IWidgetItem -> item.apply { loadingState = ItemLoading(loadingState == ItemError) }
            .let { true }
        else -> false
    }

    /**
     * Sets the loading flag on subscribe and clears it in doFinally, which runs on success, error
     * or dispose.
     */
    private fun <T> setupForLoadingDialog(single: Single<T>) = single
        .doOnSubscribe { showLoading.value = true }
        .doFinally { showLoading.value = false }

    private fun clearWeekDisposable() {
        weekWeatherDisposable = null
    }

    // 排序代碼 3: 星座, 4: 塔羅
    override val widgetSortList: List<Int> get() = WidgetUtils.getSortList()
        .map { entry -> entry.toInt() }
        .mapNotNull { type ->
            when {
                // The getter is recomputed on each access from the stored sort entries and drops
                // horoscope and tarot while they are EntryEmpty. For example, entries 1, 2, 3, 4
                // with no horoscope entry give 1, 2, 4.
                type == 3 && horoscopeApiStatus == ApiStatus.EntryEmpty -> null
                type == 4 && tarotApiStatus == ApiStatus.EntryEmpty -> null
                else -> type
            }
        }

    /**
     * Changes only the zodiac on the current status object and rebuilds the list, with no request.
     */
    override fun changeHoroscopeTerm(zodiac: Zodiac) {
        currentHoroscopeStatus.zodiac = zodiac
        updateMainList()
    }

    override fun changeInvoiceTerm(termIndex: Int) {
        // Ignores the call when there is no invoice data or the index lies outside 0 until size,
        // which keeps the index used by updateMainList in range.
        if (invoicePrizeBean == null || (termIndex < 0 || termIndex >= invoicePrizeBean!!.invoice.size)) {
            return
        }
        this.termIndex = termIndex
        updateMainList()
    }

    // 排序代碼 1: 天氣, 2: 發票, 3: 星座, 4: 塔羅
    override fun updateMainList() {
        // Rebuilds the whole adapter list from the current fields in widgetSortList order and
        // drops types that map to null.
        list.value = widgetSortList
            .mapNotNull { type ->
                when (type) {
                    1 -> weekWeatherBean
                    2 -> {
                        // With data, a new bean is made for the selected term on each rebuild.
                        when (invoicePrizeBean == null) {
                            true -> defaultInvoice
                            else -> InvoiceWidgetBean(invoicePrizeBean!!.invoice[termIndex])
                        }
                    }
                    3 -> {
                        when (horoscopeApiStatus) {
                            ApiStatus.EntryEmpty -> null
                            ApiStatus.Error -> defaultHoroscope
                            ApiStatus.Success -> {
                                // Uses the horoscope whose zodiac matches the current status, or
                                // an empty Zodiac.Unknown bean when none matches.
                                HoroscopeWidgetBean(
                                    currentHoroscopeStatus,
                                    horoscopeList?.firstOrNull { horoscopeBean ->
                                        horoscopeBean.zodiac == currentHoroscopeStatus.zodiac
                                    } ?: HoroscopeBean(Zodiac.Unknown),
                                    3
                                )
                            }
                        }
                    }
                    4 -> {
                        // Any status except EntryEmpty shows the tarot widget, including the
                        // initial Error.
                        when (tarotApiStatus) {
                            ApiStatus.EntryEmpty -> null
                            else -> TarotWidgetBean(ItemSuccess(false))
                        }
                    }
                    else -> null
                }
            }
    }

    /**
     * Publishes first so the position lookup sees the list. A widgetId of 0 skips scrolling, as
     * does an id that is not in the list.
     */
    override fun initList() {
        updateMainList()
        if (widgetId != 0) {
            val position = getWidgetPosition(widgetId)
            if (position != -1) {
                scrollToPosition.value = position
            }
        }
    }

    /**
     * Skipped while a week weather request is pending. Otherwise it reads the current city, loads
     * that city's cached week through async and hands it to onWeekWeatherRefreshed; errors are
     * only logged.
     */
    override fun refreshWeather() {
        if (weekWeatherDisposable != null) {
            return
        }

        weatherDisposable?.dispose()
        weatherDisposable =
            weatherRepository.city
                .map { currentCity ->
                    fetchCachedWeek(currentCity)
                }
                .async()
                .subscribe(
                    { list -> onWeekWeatherRefreshed(list) },
                    { error -> logWeatherError(error) }
                )
    }

    /**
     * Returns without a request when there is no cached member info. Only fields that differ from
     * the cached values are sent and the rest are null; for example, entering 1990 when year is
     * already "1990" sends year = null.
     */
    override fun updateMemberBirth(year: Int, month: Int, day: Int) {
        memberInfoDisposable?.dispose()

        val currentInfo = memberX.getMemberInfo() ?: return
        val targetYear: String? = year.toString().takeIf { it != currentInfo.year }
        val targetMonth: String? = month.toString().takeIf { it != currentInfo.month }
        val targetDay: String? = day.toString().takeIf { it != currentInfo.day }

        // On success only, the status is set from the entered month and day.
        memberInfoDisposable =
            setupForLoadingDialog(
                profileRepository.updateMemberInfo(
                    year = targetYear,
                    month = targetMonth,
                    day = targetDay
                ).async()
            ).subscribe { _, error ->
                if (error != null) return@subscribe
                currentHoroscopeStatus =
                    HoroscopeStatus.Done(zodiac = HoroscopeUtils.getHoroscopeByBirth(month, day))
                updateMainList()
            }
    }

    /**
     * While the member info request has neither finished nor been disposed, the loading flag is
     * hidden on pause and shown again on resume.
     */
    override fun onPause(owner: LifecycleOwner) {
        super<IWidgetViewModel>.onPause(owner)
        if (memberInfoDisposable?.isDisposed == false) {
            showLoading.value = false
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super<IWidgetViewModel>.onResume(owner)
        if (memberInfoDisposable?.isDisposed == false) {
            showLoading.value = true
        }
    }

    /**
     * Marks the three existing widget items loading and publishes once. It then starts each
     * request with showLoading false, so their doOnSubscribe does not mark and publish again;
     * tarot resolves synchronously.
     */
    override fun requestList() {
        setWidgetLoading(AdapterData.TYPE_WEATHER)
        setWidgetLoading(AdapterData.TYPE_WIDGET_INVOICE)
        setWidgetLoading(AdapterData.TYPE_WIDGET_HOROSCOPE)

        updateMainList()

        internalRequestWeekWeather(false)
        internalRequestInvoiceInfo(false)
        internalRequestHoroscope(false)
        internalRequestTarot()
    }

    /**
     * On success the status is recomputed by HoroscopeUtils; on error a random zodiac is set so
     * the widget still has one. The loading flag is shown for the whole request.
     */
    override fun refreshCurrentHoroscopeStatus() {
        memberInfoDisposable?.dispose()

        memberInfoDisposable =
            setupForLoadingDialog(
                memberXRepository.memberInfo.async()
            ).subscribeBy(onSuccess = {
                currentHoroscopeStatus = HoroscopeUtils.getHoroscopeStatus()
                updateMainList()
            }, onError = {
                currentHoroscopeStatus =
                    HoroscopeStatus.Done(zodiac = HoroscopeUtils.getZodiacByRandom())
                updateMainList()
            })
    }

    /**
     * Disposing every request field stops pending callbacks from updating state after the view
     * model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        weatherDisposable?.dispose()
        weekWeatherDisposable?.dispose()
        invoiceDisposable?.dispose()
        horoscopeDisposable?.dispose()
        memberInfoDisposable?.dispose()
    }

    /**
     * The first tap without permission marks the prompt as shown and calls the refreshWeather
     * callback parameter, not this class's method. Every later tap, and any tap with permission,
     * opens the picker.
     */
    override fun onWeatherClick(
        hasPermission: Boolean,
        showPicker: () -> Unit,
        refreshWeather: () -> Unit
    ) {
        when {
            !hasPermission && !weatherModel.permissionShown -> {
                weatherModel.permissionShown = true
                refreshWeather()
            }
            else -> {
                showPicker()
            }
        }
    }

    /**
     * Because it shares weatherDisposable, this cancels a pending city change or refresh. On error
     * weatherChannel keeps its earlier value, but isReadyToEnterWeatherChannel fires in both
     * cases.
     */
    override fun requestWeatherChannel() {
        weatherDisposable?.dispose()
        weatherDisposable =
            weatherRepository.channel
                .doOnSubscribe {
                    dialogLoadingState.value = true
                }
                .doFinally {
                    dialogLoadingState.value = false
                }
                .subscribe { channel, error ->
                    if (error == null) {
                        weatherChannel = channel
                    }
                    isReadyToEnterWeatherChannel.call()
                }
    }

    /**
     * IWidgetViewModel and KoinComponent both supply getKoin, so an explicit override selects
     * IWidgetViewModel's.
     */
    override fun getKoin(): Koin = super<IWidgetViewModel>.getKoin()

    /**
     * Unlike requestList, these entry points pass showLoading as true, so the single widget is
     * marked loading and the list is republished.
     */
    override fun requestInvoice() {
        internalRequestInvoiceInfo()
    }

    override fun requestHoroscope() {
        internalRequestHoroscope(true)
    }

    override fun requestWeekWeather() {
        internalRequestWeekWeather()
    }

    /**
     * These lifecycle overrides only delegate to IWidgetViewModel's defaults.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super<IWidgetViewModel>.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super<IWidgetViewModel>.onDestroy(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super<IWidgetViewModel>.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super<IWidgetViewModel>.onStop(owner)
    }

}

/**
 * 小工具資料的請求狀態；EntryEmpty 表示沒有入口設定，該小工具不顯示。
 */
private enum class ApiStatus {
    /**
     * The widget is built from loaded data.
     */
    Success,
    /**
     * The request failed or has not run yet: horoscope shows its default bean and tarot is still
     * shown.
     */
    Error,
    EntryEmpty
}
