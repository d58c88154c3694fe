/*
 * Builds a paged news list for one channel tab from the Bundle arguments and delegates all data
 * work to a repository resolved through Koin. The chosen repository depends on the tab's chsType,
 * and it gets an extra-data repository that may carry an optional weather repository. Writing
 * `session` maps to a new PagedListing, and the paged list, response state and load state follow
 * the latest listing through switchMap. Delete, database load, position lookup and weather refresh
 * each keep one Disposable that is disposed before its next request. onDestroy disposes all four
 * before releasing the repository.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.app.Application
import android.content.Context
import android.location.Geocoder
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.paging.PagedList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.ExtraDataConfigBean
import net.lantetix.phone.app.model.data.bean.SubChannelBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.repository.models.IWeatherModel
import net.lantetix.phone.app.model.repository.models.impl.WeatherControl
import net.lantetix.phone.app.model.repository.repositories.IExtraDataRepository
import net.lantetix.phone.app.model.repository.repositories.INewsChannelRepository
import net.lantetix.phone.app.model.repository.repositories.IPagedNewsRepositoryBase
import net.lantetix.phone.app.model.repository.repositories.IWeatherRepository
import net.lantetix.phone.app.model.repository.repositories.impl.ChannelRepository
import net.lantetix.phone.app.model.repository.repositories.impl.RecNewsListRepository
import net.lantetix.phone.app.view.viewmodel.IChannelViewModel
import net.lantetix.phone.common.constant.EtPagingConst
import net.lantetix.phone.module.paging.PagedDataLoadState
import net.lantetix.phone.module.paging.PagedListing
import net.lantetix.phone.module.paging.PagedResponseState
import org.koin.android.annotation.KoinViewModel
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.get
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * 各類頻道共用的 ViewModel
 */
@KoinViewModel
internal class ChannelViewModel(
    @InjectedParam application: Application,
    @InjectedParam bundle: Bundle
) : AndroidViewModel(application), IChannelViewModel {

    /**
     * Assigned once in init; ads, nextSession, sub-channels, list requests and weather all
     * delegate to it.
     */
    private val repository: INewsChannelRepository

    /**
     * [IChannelViewModel.requestList]
     * [cancel]
     */
    internal val session = MutableLiveData<String>()
    /**
     * Each new session value yields a new PagedListing. cancel() reads the current value, which is
     * null before any session has been mapped, so it uses safe calls.
     */
    private val repoResult: LiveData<PagedListing<IAdapterData>>
    override val listAds: List<AdBean>?
        get() = repository.trackingListAds

    /**
     * [IChannelViewModel.nextSession]
     */
    override var nextSession: String?
        get() = repository.nextSession
        set(value) {
            // Writes straight through to the repository; no LiveData is notified.
            repository.nextSession = value
        }

    /**
     * [IChannelViewModel.postSession]
     */
    override val postSession: LiveData<PagedList<IAdapterData>>

    /**
     * [IChannelViewModel.responseState]
     */
    override val responseState: LiveData<PagedResponseState>

    /**
     * [IChannelViewModel.subChannels]
     */
    override val subChannels: LiveData<List<SubChannelBean>>

    /**
     * [IChannelViewModel.positionValue]
     */
    override val positionValue: SingleLiveData<Int>

    /**
     * [IChannelViewModel.weatherStyleRefresh]
     */
    override val weatherStyleRefresh: LiveData<Unit>
        get() = weatherStyleRefreshSource

    /**
     * Fires only when a weather refresh returns a bean equal to the stored one or fails, so the
     * view can restyle without a data change.
     */
    private val weatherStyleRefreshSource: SingleCallLiveData

    /**
     * [IChannelViewModel.dataLoadState]
     */
    override val dataLoadState: LiveData<PagedDataLoadState>

    /**
     * Order matters: the weather repository feeds the extra-data repository, which feeds the news
     * repository, which repoResult maps over.
     */
    init {
        // Defaults to -1 when the key is absent.
        val listId = bundle.getLong("net.lantetix.phone.ListId", -1L)
        val tabBean = bundle.getParcelable<TabBean>("net.lantetix.phone.TabBean")
        // A missing TabBean gives subMenuId 0 and chsType 1, which leads to the ChannelRepository
        // branch below.
        val subMenuId = tabBean?.id ?: 0L
        val chsType = tabBean?.chsType ?: 1
        val pagedConfig = EtPagingConst.newsPagedConfig
        // A missing config falls back to a default ExtraDataConfigBean.
        val extraDataConfig = bundle.getParcelable<ExtraDataConfigBean>("net.lantetix.phone.ExtraDataConfig") ?: ExtraDataConfigBean()
        // Resolved only when supportWeather is true; otherwise null is passed on to
        // extraDataParams.
        val weatherRepo: IWeatherRepository? =
            if (extraDataConfig.supportWeather) {
                get(parameters = { weatherParams(application, this) })
            } else null
        val extraDataRepo = get<IExtraDataRepository>(parameters = { extraDataParams(extraDataConfig, weatherRepo) })
        // chsType 10 selects RecNewsListRepository. Any other value, such as the default 1,
        // selects ChannelRepository, and both get identical parameters.
        repository = if (chsType == 10) {
            get<RecNewsListRepository>(parameters = { newsListParams(chsType, subMenuId, listId, pagedConfig, tabBean, extraDataRepo) })
        } else {
            get<ChannelRepository>(parameters = { newsListParams(chsType, subMenuId, listId, pagedConfig, tabBean, extraDataRepo) })
        }
        // Every assignment calls requestNewsList, including null from refresh and a repeat of the
        // same session, because map does not skip equal values.
        repoResult = session.map { session -> repository.requestNewsList(session) }
        // switchMap makes observers drop the previous listing's LiveData and follow the newest
        // one.
        postSession = repoResult.switchMap { it.pagedList }
        responseState = repoResult.switchMap { it.responseState }
        dataLoadState = repoResult.switchMap { it.dataLoadState }
        // Comes from the repository once and is not tied to a session.
        subChannels = repository.subChannels
        positionValue = SingleLiveData()
        weatherStyleRefreshSource = SingleCallLiveData()
    }

    /**
     * [IChannelViewModel.cancel]
     */
    override fun cancel() {
        // Cancels only the latest listing; does nothing when none exists yet.
        repoResult.value?.cancel?.invoke()
    }

    /*
     * [IChannelViewModel.onDestroy]
     */
    override fun onDestroy(owner: LifecycleOwner) {
        // Runs the interface's default handling, then stops pending callbacks before the
        // repository is released.
        super<IChannelViewModel>.onDestroy(owner)
        deleteDisposable?.dispose()
        requestPositionDisposable?.dispose()
        requestListFromDbDisposable?.dispose()
        weatherDisposable?.dispose()
        repository.release()
    }

    /*
     * [IChannelViewModel.onPause]
     */
    override fun onPause(owner: LifecycleOwner) {
        super<IChannelViewModel>.onPause(owner)
        // Only the weather request stops on pause; list, delete and position requests keep
        // running.
        weatherDisposable?.dispose()
    }

    /**
     * [IChannelViewModel.requestList]
     */
    override fun requestList(session: String?, deleteAll: Boolean) {
        // A new request drops the callback of an unfinished delete.
        deleteDisposable?.dispose()
        if (deleteAll) {
            // Success and error both set session to null, so even a failed delete reloads from the
            // start. The callbacks are observed on the main thread because setting a LiveData
            // value requires it.
            deleteDisposable = repository.deleteAllWithSingle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { this@ChannelViewModel.session.value = null },
                    { this@ChannelViewModel.session.value = null }
                )
        } else {
            // Without deleteAll, the given session is requested immediately.
            this.session.value = session
        }
    }

    /**
     * [IChannelViewModel.refresh]
     */
    override fun refresh() {
        // Clears stored data first, then requests with a null session.
        requestList(null, true)
    }

    private var deleteDisposable: Disposable? = null

    /**
     * [IChannelViewModel.requestListFromDb]
     */
    override fun requestListFromDb(chsType: Int, subMenuId: Long, listId: Long, session: String?) {
        requestListFromDbDisposable?.dispose()
        // Loads on the io scheduler. On success the given session is requested; on failure it
        // falls back to a full refresh.
        requestListFromDbDisposable = repository.requestListFromDb(chsType, subMenuId, listId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { this@ChannelViewModel.session.value = session },
                { requestList(null, true) }
            )
    }

    private var requestListFromDbDisposable: Disposable? = null

    /**
     * [IChannelViewModel.requestNewsPosition]
     */
    override fun requestNewsPosition(id: Long, type: Short) {
        requestPositionDisposable?.dispose()
        // Null or negative positions and errors all become POSITION_NONE. For example, 5 stays 5,
        // and -3 or an error gives -1.
        requestPositionDisposable = repository.requestNewsPosition(id, type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { position -> positionValue.value = position?.takeIf { it >= 0 } ?: POSITION_NONE },
                { positionValue.value = POSITION_NONE }
            )
    }

    private var requestPositionDisposable: Disposable? = null

    private var weatherDisposable: Disposable? = null

    /**
     * [IChannelViewModel.refreshWeather]
     */
    override fun refreshWeather() {
        weatherDisposable?.dispose()
        // A changed bean is stored in the repository. An equal bean or an error only triggers
        // weatherStyleRefreshSource.
        weatherDisposable = repository.refreshDailyWeather()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { weather ->
                    if (weather != repository.dailyWeatherBean) {
                        repository.dailyWeatherBean = weather
                    } else weatherStyleRefreshSource.call()
                },
                { weatherStyleRefreshSource.call() }
            )
    }

    companion object {

        /**
         * Passed as the first parameter to every dependency resolved here.
         */
        private const val logTag = "ChannelViewModel"

        /**
         * Lets other code resolve objects with this same tag.
         */
        internal fun logTagParams() = parametersOf(logTag)

        private const val POSITION_NONE = -1

        /**
         * Parameters are positional, so their order must match what Koin's weather definition
         * expects. The last slot is null.
         */
        private fun weatherParams(application: Application, owner: ChannelViewModel): ParametersHolder =
            parametersOf(
                logTag,
                application.getSystemService(Context.LOCATION_SERVICE),
                Geocoder(application, Locale.TAIWAN),
                WeatherControl(logTag),
                owner.get<IWeatherModel>(parameters = { parametersOf(logTag) }),
                null
            )

        private fun extraDataParams(extraDataConfigBean: ExtraDataConfigBean, weatherRepo: IWeatherRepository?): ParametersHolder =
            parametersOf(logTag, extraDataConfigBean, weatherRepo, null)

        /**
         * Packs chsType, subMenuId and listId into DbArgs; both repository types receive this same
         * holder.
         */
        fun newsListParams(
            chsType: Int,
            subMenuId: Long,
            listId: Long,
            config: PagedList.Config,
            tabBean: TabBean?,
            extraDataRepository: IExtraDataRepository
        ): ParametersHolder =
            parametersOf(logTag, IPagedNewsRepositoryBase.DbArgs(chsType, subMenuId, listId), config, tabBean, extraDataRepository)
    }
}
