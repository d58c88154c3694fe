/*
 * Builds the horoscope channel screen from the entry, status and extra-data config parcelables in
 * a Bundle, which become Koin parameters for a channel repository. The paged news list and its
 * response state come from whichever PagedListing was last posted to repoResult. Loading tabs
 * leads to updateMainList: it picks the tab for the current zodiac, publishes its cover ad and
 * rebuilds the news list through refresh. Horoscope and member-info results pass through
 * handleHoroscopeList or handleUpdateHoroscopeStatus. Each request type keeps one Disposable slot
 * that is disposed before reuse and in onCleared, and loadingType drives a background or dialog
 * loading indicator.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.paging.PagedList
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.ExtraDataConfigBean
import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.app.model.data.bean.HoroscopeChannelBean
import net.lantetix.phone.app.model.data.bean.HoroscopeEntryBean
import net.lantetix.phone.app.model.data.bean.HoroscopeWidgetBean
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.bean.toHoroscopeEntry
import net.lantetix.phone.app.model.data.responsevo.HoroscopeEntryRespVo
import net.lantetix.phone.app.model.data.responsevo.TabMenuRespVo
import net.lantetix.phone.app.model.data.responsevo.toTab
import net.lantetix.phone.app.model.repository.repositories.IExtraDataRepository
import net.lantetix.phone.app.model.repository.repositories.IHoroscopeChannelRepository
import net.lantetix.phone.app.model.repository.repositories.IHoroscopeRepository
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.app.model.repository.repositories.IProfileRepository
import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.app.model.state.Zodiac
import net.lantetix.phone.app.view.viewmodel.IHoroscopeChannelViewModel
import net.lantetix.phone.common.constant.EtPagingConst
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.module.paging.PagedListing
import net.lantetix.phone.module.paging.PagedResponseState
import net.lantetix.phone.utils.HoroscopeUtils
import net.lantetix.phone.widget.interfaces.ItemError
import net.lantetix.phone.widget.interfaces.ItemSuccess
import org.koin.android.annotation.KoinViewModel
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * ViewModel for the horoscope channel: news list, horoscope widget and cover ads.
 */
@KoinViewModel
class HoroscopeChannelViewModel(
    @InjectedParam private val bundle: Bundle,
    @InjectedParam private val horoscopeRepository: IHoroscopeRepository
) : ViewModel(), IHoroscopeChannelViewModel, KoinComponent {

    val etLog: EtLogDelegate.IFixedTagLog = EtLog.newInstance(logTag)

    /**
     * Read from the same bundle key as in repositoryParams, falling back to a converted default
     * response; it is paired with every widget built in handleHoroscopeList.
     */
    private val entryBean: HoroscopeEntryBean =
        bundle.getParcelable<HoroscopeEntryBean>("net.lantetix.phone.HoroscopeEntryBean")
            ?: HoroscopeEntryRespVo().toHoroscopeEntry()

    private val memberX: IEtMemberX by inject()

    /**
     * Lazy: the first access runs repositoryParams, which reads the bundle and immediately
     * resolves an extra-data repository.
     */
    val repository: IHoroscopeChannelRepository by inject { repositoryParams() }

    /**
     * Holds only refresh's subscription and is cleared at the start of each refresh, so an earlier
     * delete-then-request cannot post its listing after a newer one.
     */
    private var disposables = CompositeDisposable()

    private var requestTabListDisposable: Disposable? = null
    private var memberInfoDisposable: Disposable? = null

    private var requestHoroscopeDisposable: Disposable? = null

    private val memberXRepository: IMemberXRepository by inject { parametersOf(logTag) }

    private val profileRepository: IProfileRepository by inject { parametersOf(logTag) }

    /**
     * Used by updateMainList when the tab cache is null or has no entry for the current zodiac.
     */
    private val defaultTabBean = TabMenuRespVo.TabRespVo().toTab(5)

    val repoResult = MutableLiveData<PagedListing<IAdapterData>>()

    /**
     * switchMap moves observers to the latest listing's pagedList whenever repoResult gets a new
     * value, so they need not resubscribe.
     */
    override val list: LiveData<PagedList<IAdapterData>> = repoResult.switchMap { it.pagedList }

    override val responseState: LiveData<PagedResponseState> =
        repoResult.switchMap { it.responseState }

    override val loadingType = SingleLiveData<Loading>()
    override val coverAd2 = SingleLiveData<Pair<String, Long>>()

    override fun getHoroscopeType(): Int = repository.horoscopeType

    /**
     * Tabs are reloaded only when the zodiac actually changes, and with isFirstTime false, so the
     * dialog loader is used.
     */
    override fun changeHoroscopeTerm(zodiac: Zodiac) {
        if (repository.currentHoroscopeStatus.zodiac != zodiac) {
            repository.currentHoroscopeStatus.zodiac = zodiac
            requestTabList(false)
        }
    }

    override val listAds: List<AdBean>? get() {
        return repository.trackingListAds
    }

    override val newsSource: TabBean? get() {
        return repository.newsSource
    }

    override val currentHoroscopeStatus: HoroscopeStatus get() {
        return repository.currentHoroscopeStatus
    }

    companion object {
        val logTag = HoroscopeChannelViewModel::class.java.simpleName
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        requestTabListDisposable?.dispose()
        requestHoroscopeDisposable?.dispose()
        memberInfoDisposable?.dispose()
    }

    /**
     * A lifecycle callback separate from onCleared. It releases repository resources, and it
     * initialises the lazy repository if nothing has touched it yet.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        repository.release()
    }

    fun repositoryParams(): ParametersHolder {
        val entryBean = bundle.getParcelable<HoroscopeEntryBean>("net.lantetix.phone.HoroscopeEntryBean")
            ?: HoroscopeEntryRespVo().toHoroscopeEntry()
        // A missing status becomes HoroscopeStatus.Error, not a zodiac-bearing state.
        val currentHoroscopeStatus = bundle.getParcelable<HoroscopeStatus>("net.lantetix.phone.HoroscopeStatus")
            ?: HoroscopeStatus.Error
        val extraDataConfigBean = bundle.getParcelable<ExtraDataConfigBean>("net.lantetix.phone.ExtraDataConfig")
            ?: ExtraDataConfigBean()
        val extraDataRepository: IExtraDataRepository = get { extraDataRepositoryParams(extraDataConfigBean) }
        return parametersOf(
                logTag,
                entryBean,
                currentHoroscopeStatus,
                EtPagingConst.newsPagedConfig,
                extraDataRepository
        )
    }

    private fun extraDataRepositoryParams(
        extraDataConfigBean: ExtraDataConfigBean
    ): ParametersHolder {
        // Koin parameters are positional, so the order here, including the null third slot, must
        // match what the extra-data repository expects.
        return parametersOf(
                logTag,
                extraDataConfigBean,
                null,
                horoscopeRepository
        )
    }

    /**
     * Both callback arguments are ignored, so a new news listing is requested on the main thread
     * whether the delete succeeded or failed.
     */
    override fun refresh() {
        disposables.clear()
        val d = repository.deleteAllWithSingle()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { _, _ ->
                repoResult.value = repository.requestNewsList(null)
            }
        disposables.add(d)
    }

    override fun refreshCurrentHoroscopeStatus() {
        memberInfoDisposable?.dispose()
        memberInfoDisposable = memberXRepository.memberInfo
            .async()
            .setupForLoadingDialog()
            .subscribeBy(
                    onError = { handleMemberInfoError(it) },
                    onSuccess = { handleMemberInfoLoaded(it) }
            )
    }

    override fun updateMemberBirth(year: Int, month: Int, day: Int) {
        memberInfoDisposable?.dispose()
        // Returns without a request when no member info is stored; the previous request has
        // already been disposed by then.
        val memberInfo = memberX.getMemberInfo() ?: return
        val yearString = year.toString()
        // Only changed fields are sent and unchanged ones become null. The comparison uses the
        // plain decimal string, so year 1990 against a stored "1990" sends null for the year.
        val newYear = if (yearString == memberInfo.year) null else yearString
        val monthString = month.toString()
        val newMonth = if (monthString == memberInfo.month) null else monthString
        val dayString = day.toString()
        val newDay = if (dayString == memberInfo.day) null else dayString
        memberInfoDisposable = profileRepository.updateMemberInfo(
                year = newYear,
                month = newMonth,
                day = newDay
        )
            .async()
            .setupForLoadingDialog()
            .subscribe { _, error ->
                if (error == null) {
                    // On success the new status comes from month and day alone. On error nothing
                    // changes except that the loading dialog is hidden.
                    handleUpdateHoroscopeStatus(
                            HoroscopeStatus.Done(
                                    HoroscopeUtils.getHoroscopeByBirth(month, day)
                            )
                    )
                }
            }
    }

    /**
     * The URL is looked up before the type is stored. The new type is stored even if the request
     * then fails, and later cache rebuilds use it.
     */
    override fun requestHoroscopeFromCacheOrServer(type: Int) {
        val url = repository.getHoroscopeUrl(type)
        setHoroscopeType(type)
        requestHoroscopeDisposable?.dispose()
        requestHoroscopeDisposable = horoscopeRepository.getHoroscopeFromCacheOrServer(
                type,
                url
        )
            .async()
            .setupForLoadingDialog()
            .subscribe(
                    { handleHoroscopeList(type, it, null) },
                    { handleHoroscopeError(type, it) }
            )
    }

    override fun requestTabList(isFirstTime: Boolean) {
        requestTabListDisposable?.dispose()
        requestTabListDisposable = horoscopeRepository.tabListFromCacheOrServer
            .async()
            .doOnSubscribe {
                // A first load shows the background loader and later loads show the dialog.
                // doFinally clears the same kind on success, error or dispose.
                loadingType.value = if (isFirstTime) {
                    Loading.Background(true)
                } else {
                    Loading.Dialog(true)
                }
            }
            .doFinally {
                loadingType.value = if (isFirstTime) {
                    Loading.Background(false)
                } else {
                    Loading.Dialog(false)
                }
            }
            .subscribe { _, error ->
                updateMainList()
                if (error != null) {
                    etLog.w("[requestTabList] failed")
                }
            }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Only the member-info request is checked. Its dialog is hidden while paused and shown
        // again in onResume if that request is still running.
        if (memberInfoDisposable?.isDisposed == false) {
            loadingType.value = Loading.Dialog(false)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (memberInfoDisposable?.isDisposed == false) {
            loadingType.value = Loading.Dialog(true)
        }
    }

    /**
     * The dialog is shown on subscribe and hidden by doFinally on success, error or disposal, so
     * it does not stay on after a cancelled request.
     */
    private fun <T> Single<T>.setupForLoadingDialog(): Single<T> {
        return this.doOnSubscribe { showLoadingDialog(it) }
            .doFinally { hideLoadingDialog() }
    }

    fun showLoadingDialog(disposable: Disposable?) {
        loadingType.value = Loading.Dialog(true)
    }

    internal fun hideLoadingDialog() {
        loadingType.value = Loading.Dialog(false)
    }

    fun handleMemberInfoLoaded(memberInfoBean: MemberXInfoBean) {
        // The loaded bean is not used; the status comes from HoroscopeUtils.getHoroscopeStatus().
        handleUpdateHoroscopeStatus(HoroscopeUtils.getHoroscopeStatus())
    }

    fun handleMemberInfoError(throwable: Throwable) {
        // If member info cannot be loaded, a random zodiac is marked Done, so the screen still has
        // a sign to show.
        handleUpdateHoroscopeStatus(
                HoroscopeStatus.Done(HoroscopeUtils.getZodiacByRandom())
        )
    }

    private fun setHoroscopeType(newType: Int) {
        if (repository.horoscopeType != newType) {
            repository.horoscopeType = newType
        }
    }

    fun handleHoroscopeError(
        type: Int,
        throwable: Throwable
    ) {
        handleHoroscopeList(type, null, throwable)
    }

    fun handleHoroscopeList(
        type: Int,
        bean: List<HoroscopeBean>?,
        throwable: Throwable?
    ) {
        // The error widget is built when the list is null or empty or a throwable was passed, and
        // it always carries an Unknown zodiac.
        val widgetBean = if (bean.isNullOrEmpty() || throwable != null) {
            val horoscopeBean = HoroscopeBean(Zodiac.Unknown)
            HoroscopeWidgetBean(
                    HoroscopeStatus.Error,
                    horoscopeBean,
                    type,
                    ItemError
            )
        } else {
            val currentHoroscopeStatus = repository.currentHoroscopeStatus
            // When the list has no entry for the current zodiac, an Unknown bean is still shown
            // with ItemSuccess(true). For example, twelve signs without the current one give this
            // result.
            val horoscopeBean = bean.firstOrNull { it.zodiac == currentHoroscopeStatus.zodiac }
                ?: HoroscopeBean(Zodiac.Unknown)
            HoroscopeWidgetBean(
                    currentHoroscopeStatus,
                    horoscopeBean,
                    type,
                    ItemSuccess(true)
            )
        }
        repository.setHoroscopeChannel(
                HoroscopeChannelBean(
                        entryBean,
                        widgetBean
                )
        )
    }

    /**
     * If the zodiac stays the same, only the widget is rebuilt from the cache for the stored type.
     * If it changes, for example Aries to Leo, updateMainList switches the news source and
     * restarts the list.
     */
    fun handleUpdateHoroscopeStatus(newStatus: HoroscopeStatus) {
        val oldZodiac = repository.currentHoroscopeStatus.zodiac
        repository.currentHoroscopeStatus = newStatus
        if (oldZodiac == newStatus.zodiac) {
            val oldType = repository.horoscopeType
            handleHoroscopeList(oldType, horoscopeRepository.getHoroscopeFromCache(oldType), null)
        } else {
            updateMainList()
        }
    }

    fun updateMainList() {
        val tabList = horoscopeRepository.tabListFromCache
        // Cached tabs are pairs keyed by zodiac; the first pair whose zodiac matches supplies the
        // TabBean.
        val tabBean = tabList?.firstOrNull { it.first == repository.currentHoroscopeStatus.zodiac }?.second
            ?: defaultTabBean

        repository.newsSource = tabBean
        // Emitted on every rebuild, even when the tab did not change, so observers receive the
        // cover-ad code and time each time.
        coverAd2.value = Pair(tabBean.coverAdCode, tabBean.coverAdTime)
        refresh()
    }
}
