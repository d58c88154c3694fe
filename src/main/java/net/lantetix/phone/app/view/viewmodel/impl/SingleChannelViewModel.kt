/*
 * Drives a single news channel screen: it reads the launch Bundle, builds the channel repository
 * through Koin and exposes the repository's paged news list and load state. The repository is
 * built once, from inner to outer: an optional weather repository, then an extra-data repository,
 * then the channel repository. A call to refresh() wipes stored items and assigns a new
 * PagedListing to repoResult, and list and responseState then switch to that listing's sources.
 * Weather work keeps at most one subscription alive at a time, and onCleared disposes it together
 * with the news subscriptions.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.app.Application
import android.content.Context
import android.location.Geocoder
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.paging.PagedList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.Locale
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.data.bean.ExtraDataConfigBean
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.bean.WeatherBean
import net.lantetix.phone.app.model.data.defaultvo.SingleChannelDefaultVo
import net.lantetix.phone.app.model.data.defaultvo.toSingleChannel
import net.lantetix.phone.app.model.repository.models.EmptyWeatherControl
import net.lantetix.phone.app.model.repository.models.IWeatherModel
import net.lantetix.phone.app.model.repository.repositories.IExtraDataRepository
import net.lantetix.phone.app.model.repository.repositories.IPagedNewsRepositoryBase
import net.lantetix.phone.app.model.repository.repositories.ISingleChannelRepository
import net.lantetix.phone.app.model.repository.repositories.IWeatherRepository
import net.lantetix.phone.app.view.viewmodel.ISingleChannelViewModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.common.adapterdata.AdapterDataListBean
import net.lantetix.phone.common.constant.EtPagingConst
import net.lantetix.phone.module.paging.PagedListing
import net.lantetix.phone.module.paging.PagedResponseState
import org.koin.android.annotation.KoinViewModel
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@KoinViewModel
class SingleChannelViewModel(
        @InjectedParam application: Application,
        @InjectedParam bundle: Bundle
) : AndroidViewModel(application), ISingleChannelViewModel {

    /**
     * Holds the one live weather request; each new weather call disposes the old one first, so a
     * slower earlier result cannot overwrite a newer one.
     */
    private var weatherDisposable: Disposable? = null

    @JvmField
    internal val etLog: EtLogDelegate.IFixedTagLog = EtLog.newInstance("SingleChannelViewModel")
    /**
     * Injected lazily, so this is resolved on first use in onWeatherClick, not when the ViewModel
     * is built.
     */
    private val weatherModel: IWeatherModel by inject(
            parameters = { parametersOf(etLog.tag) }
    )
    override val weatherStyleRefresh = SingleCallLiveData()

    /**
     * Stays empty until refresh() runs, so list and responseState emit nothing before the first
     * refresh.
     */
    val repoResult = MutableLiveData<PagedListing<IAdapterData>>()
    /**
     * switchMap drops the previous listing's sources whenever repoResult changes, so observers
     * follow the newest listing without subscribing again.
     */
    override val list: LiveData<PagedList<IAdapterData>> = repoResult.switchMap { it.pagedList }
    override val responseState: LiveData<PagedResponseState> = repoResult.switchMap { it.responseState }

    private var disposables = CompositeDisposable()
    /**
     * Must stay declared above repository, because properties are initialised in declaration order
     * and the repository block reads bean.id.
     */
    private val bean: SingleChannelBean = bundle.getParcelable("net.lantetix.phone.SingleChannelBean")
            ?: SingleChannelDefaultVo().toSingleChannel()

    /**
     * let runs once during construction, with this ViewModel as the receiver.
     */
    val repository: ISingleChannelRepository = let {
        //  給定Repository的初始值
        val chsType = bundle.getInt("net.lantetix.phone.ChsType", 1)
        val menuId = bundle.getLong("net.lantetix.phone.SubMenuId", 0L)
        val extraConfig = bundle.getParcelable<ExtraDataConfigBean>("net.lantetix.phone.ExtraDataConfig")
                ?: ExtraDataConfigBean()
        val isFromWidget = bundle.getBoolean("net.lantetix.phone.IsFromWidget", false)
        // Without supportWeather no weather repository is built, and null is passed on to the
        // extra-data repository instead.
        val weatherRepository: IWeatherRepository? = if (extraConfig.supportWeather) {
            get<IWeatherRepository> {
                // Only a widget launch passes its cached weather along
                val weatherBean = if (isFromWidget) {
                    bundle.getParcelable<WeatherBean>("net.lantetix.phone.WeatherBean")
                } else null
                parametersOf(
                        etLog.tag,
                        application.getSystemService(Context.LOCATION_SERVICE),
                        Geocoder(application, Locale.TAIWAN),
                        EmptyWeatherControl(),
                        get<IWeatherModel> { parametersOf(etLog.tag) },
                        weatherBean)
            }
        } else null
        // Combines the channel type, sub-menu id (default 0) and channel id. For example, a
        // missing ChsType gives DbArgs(1, 0, bean.id).
        val dbArgs = IPagedNewsRepositoryBase.DbArgs(chsType, menuId, bean.id)
        //  RepositoryParams
        val extraDataRepository = get<IExtraDataRepository> {
            parametersOf(etLog.tag,
                    extraConfig,
                    weatherRepository,
                    null)
        }
        val newsPagedConfig = EtPagingConst.newsPagedConfig
        //  Repository
        get<ISingleChannelRepository> {
            parametersOf(
                    etLog.tag,
                    dbArgs,
                    newsPagedConfig,
                    bean,
                    extraDataRepository,
                    isFromWidget)
        }
    }

    /**
     * Read from the repository on each access; nothing is cached here.
     */
    override val listAds: List<AdBean>? get() = repository.trackingListAds

    override val singleChannelBean: SingleChannelBean get() {
        return bean
    }

    override fun getWeatherCity(callback: (Map<String, String>, String) -> Unit) {
        repository.getWeatherCity(callback)
    }


    /**
     * Both the news subscriptions and the weather subscription are disposed here.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        weatherDisposable?.dispose()
    }

    /**
     * Failures are only logged, so weekWeatherBean keeps its last value when a city lookup fails.
     */
    override fun onWeatherCitySelect(city: String) {
        weatherDisposable?.dispose()
        weatherDisposable = repository.refreshWeekWeatherByCity(city)
                .subscribeBy(
                        onError = { e ->
                            etLog.e("[onWeatherCitySelect] fail: ${e.message}")
                        },
                        onSuccess = { weatherList ->
                            repository.weekWeatherBean = AdapterDataListBean(AdapterData.TYPE_WEATHER, weatherList)
                        }
                )
    }

    /**
     * Without permission, the first tap marks the prompt as shown and runs refreshWeather. Later
     * taps, and every tap with permission, open the picker. For example: no permission gives
     * refreshWeather on tap one and the picker on tap two.
     */
    override fun onWeatherClick(hasPermission: Boolean, showPicker: () -> Unit, refreshWeather: () -> Unit) {
        if (!hasPermission && !weatherModel.permissionShown) {
            weatherModel.permissionShown = true
            refreshWeather()
        } else {
            showPicker()
        }
    }

    override fun refresh() {
        // clear() rather than dispose(), so the same CompositeDisposable can still take the new
        // subscription added below.
        disposables.clear()
        // The result is handled on the main thread because it assigns repoResult.value.
        disposables.add(
                repository.deleteAllWithSingle()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { _ ->
                                    repoResult.value = repository.requestNewsList(null)
                                },
                                { e ->
                                    repoResult.value = repository.requestNewsList(null)
                                }
                        )
        )
    }

    override fun refreshWeather() {
        weatherDisposable?.dispose()
        // The previous weather request is disposed first so results from two requests cannot
        // interleave.
        weatherDisposable = repository.refreshWeekWeatherFromCache()
                .subscribe(
                        { list ->
                            // Same data only needs a style refresh
                            if (repository.weekWeatherBean?.getBean<List<DailyWeatherBean>?>() == list) {
                                weatherStyleRefresh.call()
                            } else {
                                repository.weekWeatherBean = AdapterDataListBean(AdapterData.TYPE_WEATHER, list!!)
                            }
                        },
                        { e ->
                            etLog.e("[refreshWeather] fail: ${e.message}")
                        }
                )
    }
}
