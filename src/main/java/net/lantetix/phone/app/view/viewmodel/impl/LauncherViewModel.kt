/*
 * Drives app startup as a staged chain: the api list, then the app config, then the menu list.
 * Each successful request calls gotoLoadStage for the next stage, and a failure stops the chain
 * and posts an alert code. The current stage is kept in loadStage, so reloadData retries from the
 * stage that failed. Writes to the shared appData are gated by this instance's accessVersion.
 * loadingDataFinished only turns true once bookmarks, both mood deletions, the menu list and the
 * pre-roll config have all reported. The class also picks the launcher screen image, prunes mood
 * and video-cache records and chooses which main page to show.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.net.SocketException
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.BuildConfig
import net.lantetix.phone.app.model.data.bean.ApiListBean
import net.lantetix.phone.app.model.data.bean.ConfigBean
import net.lantetix.phone.app.model.data.bean.MemberXChannelSubscriptionBean
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.model.repository.repositories.IAdVideoRepository
import net.lantetix.phone.app.model.repository.repositories.IBookmarkRepository
import net.lantetix.phone.app.model.repository.repositories.ILauncherRepository
import net.lantetix.phone.app.model.repository.repositories.ILauncherScreenRepository
import net.lantetix.phone.app.model.repository.repositories.ILiveProgramRepository
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.app.model.repository.repositories.IPetMemberRepository
import net.lantetix.phone.app.model.repository.repositories.IPointTaskRepository
import net.lantetix.phone.app.model.state.LiveState
import net.lantetix.phone.app.view.viewmodel.ILauncherViewModel
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.IEtPetMember
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.database.dao.SelectedNewsMoodDao
import net.lantetix.phone.database.dao.SelectedVideoMoodDao
import net.lantetix.phone.helper.ChannelSubscriptionHelper
import net.lantetix.phone.helper.EtCompositeDisposable
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.kotlin.extension.doOnSuccessX
import net.lantetix.phone.module.ApiLogger
import net.lantetix.phone.module.retrofit.NetworkException
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.widget.player.video.EtVideoCacheManager
import net.lantetix.module.common.interfaces.IEtBasePreference
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * launcherScreenRepository may be null. In that case every screen method below returns early or
 * yields null. logTag is passed as the Koin parameter to most injected repositories.
 */
class LauncherViewModel(
    val logTag: String,
    private val launcherScreenRepository: ILauncherScreenRepository?
) : ViewModel(),
    ILauncherViewModel {

    private val petMemberRepository by inject<IPetMemberRepository>(parameters = { parametersOf(logTag) })
    private val launcherRepository by inject<ILauncherRepository>(parameters = { parametersOf(logTag) })
    internal val bookmarkRepository by inject<IBookmarkRepository>(parameters = { parametersOf(logTag) })
    private val memberXRepository: IMemberXRepository by inject(parameters = { parametersOf(logTag) })
    /**
     * Unlike the other repositories, this one is resolved without the logTag parameter.
     */
    private val pointTaskRepository by inject<IPointTaskRepository>()
    private val liveProgramRepository by inject<ILiveProgramRepository>(parameters = { parametersOf(logTag) })
    internal val adVideoRepository by inject<IAdVideoRepository>(parameters = { parametersOf(logTag) })

    internal val memberX by inject<IEtMemberX>()
    private val petMember by inject<IEtPetMember>()
    internal val preference by inject<IEtPreference>()
    internal val appData by inject<IEtAppData>()
    internal val moodNewsDao by inject<SelectedNewsMoodDao>()
    internal val moodVideoDao by inject<SelectedVideoMoodDao>()

    /**
     * Codes set in this class: 1 when enterMainPage finds a required update, 2 for a
     * NetworkException and 3 for any other startup failure.
     */
    override var alertState: SingleLiveData<Int> = SingleLiveData()
    override var appConfig: ConfigBean? = null

    override val apiList: SingleLiveData<ApiListBean> = SingleLiveData()
    /**
     * Reading this during construction resolves the lazy Koin injection and calls setUpRepo
     * immediately.
     */
    override val liveState: LiveData<LiveState> = liveProgramRepository.setUpRepo().livingState
    /**
     * enterMainPage and showMainPage set 0 on first app open, and 1, 2 or 3 as chosen in
     * showMainPage.
     */
    override val pageState: SingleLiveData<Int> = SingleLiveData()

    private val bookmarkSync: SingleLiveData<Boolean> = SingleLiveData()
    override val screenSource = MutableLiveData<ILauncherScreenRepository.ScreenSource>()

    override val deleteAllNewsCompleted: SingleLiveData<Boolean> = SingleLiveData()
    override val deleteAllVideosCompleted: SingleLiveData<Boolean> = SingleLiveData()
    private val menuList: SingleLiveData<List<MenuCampaignBean>> = SingleLiveData()
    private val loadingPreRollConfigFinished: SingleLiveData<Boolean> = SingleLiveData()

    /**
     * Every emission from any of the five sources recomputes the combined flag. It therefore flips
     * to true as soon as the last one is satisfied, and back to false if one is cleared.
     */
    override val loadingDataFinished: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(bookmarkSync) { checkLoadingDataFinshed() }
        addSource(deleteAllNewsCompleted) { checkLoadingDataFinshed() }
        addSource(deleteAllVideosCompleted) { checkLoadingDataFinshed() }
        addSource(menuList) { checkLoadingDataFinshed() }
        addSource(loadingPreRollConfigFinished) { checkLoadingDataFinshed() }
    }

    /**
     * Resolved once, on the first requestApiList call. The news.api.base system property wins over
     * the develop preference, and the preference is read only when that property is absent.
     */
    private val apiListUrl by lazy {
        System.getProperty("news.api.base")?.let { it + "app/v6.0/apilist/get_app_constant.php" } ?: if (preference.develop().devJdevApiList) {
            "https://beta-api.news-portal.example/jdev/api/apilist/get_app_constant.php"
        } else {
            "https://api.news-portal.example/app/v6.0/apilist/get_app_constant.php"
        }
    }
    /**
     * renewAccessVersion runs once, on first use. Every update* call and onCleared reuse that same
     * value to check whether this instance may still write appData.
     */
    private val accessVersion by lazy { appData.renewAccessVersion() }
    private val compositeDisposable = EtCompositeDisposable(CompositeDisposable())

    /**
     * Held apart from compositeDisposable. A non-null remoteScreenDisposable marks the remote
     * screen as already requested, and nothing in this class resets it to null.
     */
    private var remoteScreenDisposable: Disposable? = null
    private var cacheScreenDisposable: Disposable? = null
    private var clearExpiredCacheJob: Job? = null

    /**
     * Set at the start of gotoLoadStage. Example: if the config request fails, this stays
     * AppConfig and reloadData re-requests only the config.
     */
    private var loadStage = LoadStage.Init

    internal val etLog = EtLog.newInstance(LauncherViewModel::class.java.simpleName)

    companion object {

        private const val API_TAG_APILIST: String = "ApiList"
        private const val API_TAG_CONFIG: String = "Config"
        private const val API_TAG_MEMU_LIST: String = "MenuList"

        // Returns empty Koin parameters.
        internal fun launcherParams() = parametersOf()
    }

    /**
     * Declared in the order the chain walks through them. Each success handler moves to the next
     * stage.
     */
    enum class LoadStage {
        Init, ApiList, AppConfig, MenuList, Finished
    }

    /**
     * Runs after member sync whether that sync succeeded, failed or was skipped for a guest.
     */
    fun afterMemberInfoSync(logLabel: String) {
        syncBookmarks(logLabel)
        refreshPointTasks()
    }

    /**
     * The menu list counts as done when non-null rather than true. A menu error stores null, so
     * the combined flag stays false.
     */
    private fun checkLoadingDataFinshed() {
        loadingDataFinished.value =
            bookmarkSync.value == true &&
            deleteAllNewsCompleted.value == true &&
            deleteAllVideosCompleted.value == true &&
            menuList.value != null &&
            loadingPreRollConfigFinished.value == true
    }

    /**
     * Runs only for a logged-in pet member. Errors from the flow are logged and swallowed, and
     * viewModelScope cancels the work when the view model is cleared.
     */
    fun getPetMemberKeyExtend(logLabel: String) {
        etLog.cd("[$logLabel] extend pet member key")
        if (petMember.isLogin()) {
            viewModelScope.launch {
                petMemberRepository.extendKey()
                    .catch { etLog.w("[getPetMemberKeyExtend] error: ${it.message}") }
                    .collect()
            }
        }
    }

    fun gotoLoadStage(
        logLabel: String,
        requestor: ApiLogger.Requestor,
        loadStage: LoadStage
    ) {
        this.loadStage = loadStage
        // Init does not request anything itself. resetData clears the stored data and immediately
        // re-enters with ApiList, so loadStage ends up ApiList synchronously.
        when (loadStage) {
            LoadStage.Init -> resetData(logLabel, requestor)
            LoadStage.ApiList -> requestApiList(logLabel, requestor)
            LoadStage.AppConfig -> requestConfig(logLabel, requestor)
            LoadStage.MenuList -> requestMenuList(logLabel, requestor)
            LoadStage.Finished -> etLog.d("[requestDataFromStage] loadStage reaches Finished")
        }
    }

    private fun hasRenewVersion(): Boolean {
        // Without a loaded config there is nothing to compare, so no update is reported.
        val appConfig = when (val config = appConfig) {
            null -> return false
            else -> config
        }
        val webVersion = appConfig.version
        val needUpdate = webVersion > BuildConfig.APP_VERSION_CODE
        // 檢查是否有更新, 且是否有符合不再更新的條件
        return needUpdate && ((preference.app().renewPref != appConfig.version && appConfig.isRemindUpdate) || appConfig.isForceUpdate)
    }

    /**
     * Chooses the non-fatal log entry by exception type. Any type that is neither socket exception
     * falls through to the system-cause entry.
     */
    private fun logAppLaunchFailed(e: Throwable) =
        when (e) {
            is SocketException -> EtNonFatalLog.log062_AppLaunchFailedCauseBySocket(e)
            is SocketTimeoutException -> EtNonFatalLog.log062_AppLaunchFailedCauseBySocketTimeout(e)
            else -> EtNonFatalLog.log062_AppLaunchFailedCauseBySystem(e)
        }

    // remove expire cache list
    internal suspend fun removeExpiredCacheList(path: String, manager: EtVideoCacheManager, editor: IEtBasePreference.IEditor, currentTimeMillis: Long) {
        // Returns without work when the path is missing, is not a directory, cannot be listed or
        // holds no entries.
        val file = File(path)
        if (!file.exists() || !file.isDirectory) return
        val listFiles = file.list() ?: return
        if (listFiles.isEmpty()) return

        listFiles.forEach {
            it ?: return@forEach

            // cancellation point of the coroutine
            yield()

            // The preference key is derived from the file name by the cache manager. A missing
            // record reads as 0.
            val cacheKey = manager.getPreferKey(it)
            val creationTime = editor.readLong(cacheKey, 0L)
            // A positive creation time decides alone: delete when older than the limit, otherwise
            // keep. Either way, return@forEach skips the unconditional delete below. Example: now
            // 50,000,000 and creation 5,000,000 gives a difference of 45,000,000, which is more
            // than 43,200,000, so the file and its record are removed.
            creationTime.takeIf { creation -> creation > 0L }?.let { creation ->
                // expires after 12 hours
                if (currentTimeMillis - creation > 43200000L) {
                    deleteFile(file, it)
                    editor.remove(cacheKey)
                }
                return@forEach
            }

            // no pref record about this file, delete
            deleteFile(file, it)
        }
    }

    // remove expire url hash
    internal fun removeExpiredPref(editor: IEtBasePreference.IEditor, currentTimeMillis: Long) {
        // Returns early when the editor has no entries or returns null. Every key that does not
        // start with the hash prefix is removed, so the editor passed in must hold only these
        // records.
        val allValues = editor.all?.takeUnless { it.isEmpty() } ?: return

        allValues.forEach {
            val key = it.key
            val value = it.value

            // pref key contain video hash
            if (key.indexOf("et_video_url_hash") == 0) {
                val createTime = value as Long

                // expires after 24 hours
                if (currentTimeMillis - createTime > 86400000L) {
                    // Example: now 100,000,000 and createTime 10,000,000 gives a difference of
                    // 90,000,000, which is more than 86,400,000, so the key is removed.
                    editor.remove(key)
                }
                return@forEach
            }

            // not match any pattern, delete
            value.toString()
            editor.remove(key)
        }
    }

    /**
     * Only this stage passes a dump function, so only the api list response body goes into the
     * request log.
     */
    private fun requestApiList(logLabel: String, requestor: ApiLogger.Requestor) {
        etLog.cd("[$logLabel] Get Api list")
        val disposable =
            launcherRepository.getApiList(apiListUrl)
                .async()
                .setupRequestor(requestor, API_TAG_APILIST, apiListUrl) { it.toString() }
                .subscribeBy(
                    onError = { setAlertState(it) },
                    onSuccess = {
                        updateApiList(it)
                        gotoLoadStage(logLabel, requestor, LoadStage.AppConfig)
                        syncMemberInfo(logLabel)
                        getPetMemberKeyExtend(logLabel)
                        // add preroll config
                        requestPreRollConfig(logLabel)
                        // request live info
                        checkLiveState()
                        // request ad video streaming url
                        requestAdVideoInfo()
                    }
                )
        compositeDisposable.add(disposable)
    }

    private fun requestConfig(logLabel: String, requestor: ApiLogger.Requestor) {
        etLog.cd("[$logLabel] Get AppConfig")
        // Reads the api list stored by updateApiList in the previous stage. This lookup supplies
        // only the URL shown in the request log.
        val apiList = appData.getApiList()
        val disposable =
            launcherRepository.appConfig
                .async()
                .setupRequestor(requestor, API_TAG_CONFIG, apiList.apiAppConfig)
                .subscribeBy(
                    onError = {
                        updateAppConfig(null)
                        setAlertState(it)
                    },
                    onSuccess = {
                        updateAppConfig(it)
                        gotoLoadStage(logLabel, requestor, LoadStage.MenuList)
                        requestRemoteScreen(it.launcherBgUrl, it.launcherImgUrl)
                    }
                )
        compositeDisposable.add(disposable)
    }

    /**
     * A request is made only when the feature is on, a member is logged in, and either no member
     * has finished the favorite channels yet or the current member id is not in that list.
     */
    private fun requestFavoriteChannel(): Single<MemberXChannelSubscriptionBean> {
        var toRequest = false
        if (EtAppController.isFeatureFavoriteChannelEnabled() && memberX.isLogin()) {
            val forceToRequestCondition = ChannelSubscriptionHelper.getMemberIdListForFinishedFavoriteChs()

            if (forceToRequestCondition.isNullOrEmpty()) {
                // no finished cache yet, force to request
                toRequest = true
            } else {
                // check whether the current member has already finished the favorite chs
                val currMemberId = memberX.member.userId
                val isFinished = forceToRequestCondition.contains(currMemberId)
                etLog.d("[requestFavoriteChannel] was exists $isFinished, member id $currMemberId, id list $forceToRequestCondition")
                if (!isFinished) {
                    // no cache yet, force to request
                    toRequest = true
                }
            }
        }

        return if (toRequest) {
            launcherRepository.chSubscription
        } else {
            // The error is the signal for the skip case. enterMainPage handles it exactly like a
            // failed request and calls showMainPage(false).
            Single.error(RuntimeException("Favorite Channel was completed"))
        }
    }

    private fun requestMenuList(logLabel: String, requestor: ApiLogger.Requestor) {
        etLog.cd("[$logLabel] Get menu list")
        // The menu URL for the request log comes from the config stored by the previous stage.
        val apiList = appData.getConfigBean()
        val disposable =
            launcherRepository.menuList
                .async()
                .setupRequestor(requestor, API_TAG_MEMU_LIST, apiList.menu)
                .subscribeBy(
                    onError = {
                        updateMenuList(null)
                        setAlertState(it)
                    },
                    onSuccess = {
                        updateMenuList(it)
                        gotoLoadStage(logLabel, requestor, LoadStage.Finished)
                    }
                )
        compositeDisposable.add(disposable)
    }

    /**
     * The pre-roll flag becomes true on failure too, so a pre-roll error never holds back
     * loadingDataFinished. The config is only stored on success.
     */
    fun requestPreRollConfig(logLabel: String) {
        etLog.cd("[$logLabel] get PreRoll Config")
        val disposable =
            launcherRepository.preRollConfig
                .async()
                .subscribeBy(
                    onError = {
                        loadingPreRollConfigFinished.value = true
                    },
                    onSuccess = {
                        appData.setPreRollConfig(it)
                        loadingPreRollConfigFinished.value = true
                    }
                )
        compositeDisposable.add(disposable)
    }

    /**
     * Each clear still depends on canAccess, so an instance whose access is no longer granted
     * leaves the shared data untouched.
     */
    private fun resetData(logLabel: String, requestor: ApiLogger.Requestor) {
        updateApiList(null)
        updateAppConfig(null)
        updateMenuList(null)
        gotoLoadStage(logLabel, requestor, LoadStage.ApiList)
    }

    /**
     * Logs the request when the Single is subscribed, and then exactly one of success or failure.
     * Without a dump function the success entry gets an empty body.
     */
    private fun <T : Any> Single<T>.setupRequestor(
        requestor: ApiLogger.Requestor,
        apiTag: String,
        apiUrl: String,
        dumpFunction: ((T) -> String)? = null
    ): Single<T> =
        this.doOnSubscribe { requestor.request(apiTag, apiUrl) }
            .doOnSuccessX { requestor.responseSuccess(apiTag, apiUrl, dumpFunction?.invoke(it) ?: "") }
            .doOnError { requestor.responseFail(apiTag, apiUrl, it) }

    /**
     * True only when the push channel feature is on and both the showcase and push-notification
     * preferences are still false.
     */
    private fun shouldShowPushShowcase(): Boolean =
        EtAppController.isFeaturePushChannelEnabled()
            && !(preference.showcase().pushChannel)
            && !(preference.push().pushNotification)

    /**
     * Conditions are checked in order. An empty subscription wins over the showcase check, and 3
     * is the fallback.
     */
    private fun showMainPage(isSubChsEmpty: Boolean) {
        when {
            isSubChsEmpty -> pageState.value = 1
            shouldShowPushShowcase() -> pageState.value = 2
            else -> pageState.value = 3
        }
    }

    /**
     * Launches in viewModelScope, so clearing the view model cancels it. bookmarkSync only turns
     * true through bookmarkSyncFinished.
     */
    private fun syncBookmarks(logLabel: String) {
        etLog.cd("[$logLabel] sync Bookmarks")
        viewModelScope.launch { syncBookmarks() }
    }

    fun syncMemberInfo(logLabel: String) {
        etLog.cd("[$logLabel] syncMemberInfo")
        // A logged-in member first extends the key and then fetches member info. The next step
        // runs on either outcome, so a failed sync never blocks bookmarks or point tasks.
        if (memberX.isLogin()) {
            val disposable = memberXRepository.extendKey()
                .flatMap {
                    memberXRepository.memberInfo
                }.async()
                .subscribeBy(
                    onError = {
                        afterMemberInfoSync(logLabel)
                    },
                    onSuccess = {
                        afterMemberInfoSync(logLabel)
                    }
                )
            compositeDisposable.add(disposable)
        } else {
            // Guests skip straight to the follow-up work.
            afterMemberInfoSync(logLabel)
        }
    }

    fun updateApiList(bean: ApiListBean?) {
        etLog.cd("[updateApiList] accessVersion: $accessVersion, apiList: $bean")
        // When canAccess refuses, neither appData nor the apiList LiveData changes. The message
        // passed along names this instance's hashCode and the attempted value.
        if (appData.canAccess(accessVersion, "${hashCode()} try to replace apiList to $bean")) {
            appData.setApiList(bean)
            apiList.value = bean
        }
    }

    fun updateAppConfig(bean: ConfigBean?) {
        etLog.cd("[updateAppConfig] accessVersion: $accessVersion, app config: $bean")
        // Same gate as updateApiList. Both appData and the local appConfig, which hasRenewVersion
        // reads, change only together.
        if (appData.canAccess(accessVersion, "${hashCode()} try to replace config to $bean")) {
            appData.setConfigBean(bean)
            appConfig = bean
        }
    }

    fun updateMenuList(list: List<MenuCampaignBean>?) {
        etLog.cd("[updateMenuList] accessVersion: $accessVersion, menuList: $list")
        // Same gate. The menuList source feeds loadingDataFinished, so a refused write leaves that
        // flag unchanged.
        if (appData.canAccess(accessVersion, "${hashCode()} try to replace menuList to $list")) {
            appData.setMenuList(list)
            menuList.value = list
        }
    }

    override fun deleteExpiredMoodRecords() {
        // Example: with 305,000 records, 305,000 - (300,000 - 10,000) = 15,000 are deleted,
        // leaving 290,000. Below 300,000 nothing is deleted.
        val (max, deletedCount) = Pair(300000, 10000)
        // delete news mood
        viewModelScope.launch {
            try {
                val moodRecordsCount = moodNewsDao.getTotalCount()
                if (moodRecordsCount >= max) {
                    moodNewsDao.deleteExpiredEntities(moodRecordsCount - (max - deletedCount))
                }
            } catch (ex: Exception) {
                etLog.d("failed to delete mood records!")
            }
        }

        // delete video mood
        viewModelScope.launch {
            try {
                val moodRecordsCount = moodVideoDao.getTotalCount()
                if (moodRecordsCount >= max) {
                    moodVideoDao.deleteExpiredEntities(moodRecordsCount - (max - deletedCount))
                }
            } catch (ex: Exception) {
                etLog.d("failed to delete mood records!")
            }
        }
    }

    override fun enterMainPage(checkRenew: Boolean) {
        // Checked in order: a required update wins, then the first-open page, and only then the
        // favorite-channel lookup.
        when {
            checkRenew && hasRenewVersion() -> alertState.value = 1
            preference.app().isFirstOpenApp -> pageState.value = 0
            else -> {
                val favoriteChannelSub = requestFavoriteChannel()
                val disposable =
                    favoriteChannelSub
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                            onError = {
                                showMainPage(false)
                            },
                            onSuccess = {
                                val isSubChsEmpty =
                                    it.sort.isEmpty() && it.hidden.isEmpty()
                                showMainPage(isSubChsEmpty)
                            }
                        )
                compositeDisposable.add(disposable)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The two screen disposables are disposed by hand because they are not in
        // compositeDisposable.
        cacheScreenDisposable?.dispose()
        remoteScreenDisposable?.dispose()
        compositeDisposable.release()
        // Only the instance holding the newest access version clears the shared request log, so an
        // older instance being cleared does not wipe a newer one's log.
        if (appData.isTheNewestVersion(accessVersion)) {
            ApiLogger.clear()
        }
    }

    override fun refreshPointTasks() {
        if (!EtAppController.isEtTaskSupported()) { return }
        etLog.cd("[refreshPointTasks]")

        // Members fetch member tasks and guests fetch general tasks. Both results are only logged
        // here.
        val disposable = (if (memberX.isLogin()) {
             pointTaskRepository.memberTasks
         } else {
             pointTaskRepository.tasks
         }).async()
            .subscribe(
                {
                    etLog.d("[refreshPointTasks] success")
                },
                {
                    etLog.w("[refreshPointTasks] error: ${it.message}")
                }
            )

        compositeDisposable.add(disposable)
    }

    override fun reloadData(requestType: Int) {
        val requestor = ApiLogger.Requestor(requestType, accessVersion)
        // A new requestor carries the request type, and the chain restarts at the stored stage
        // rather than from Init.
        gotoLoadStage("reloadData", requestor, loadStage)
    }

    override fun requestCacheScreen() {
        etLog.cd("[requestCacheScreen] accessVersion $accessVersion")
        // Returns when there is no screen repository. The cached screen only fills screenSource if
        // nothing has set it yet, so whichever of cache or remote arrives first stays.
        val screenRepository = launcherScreenRepository ?: return
        etLog.d("[requestCacheScreen] ")
        cacheScreenDisposable =
            screenRepository.requestCache()
                .subscribeBy(
                    onError = {
                        etLog.d("[requestCacheScreen] $it")
                    },
                    onSuccess = {
                        if (screenSource.value == null) {
                            screenSource.value = it
                        }
                    }
                )
    }

    override fun requestData(requestType: Int) {
        val requestor = ApiLogger.Requestor(requestType, accessVersion)
        // Starts from Init, so all stored data is cleared and the full chain runs again.
        gotoLoadStage("requestData", requestor, LoadStage.Init)
    }

    override fun requestRemoteScreen(bgUrl: String, fgUrl: String) {
        val screenRepository = launcherScreenRepository ?: return
        // A second call does nothing, even with different URLs, because remoteScreenDisposable is
        // only assigned here.
        if (remoteScreenDisposable != null) {
            // already requested, do nothing
            return
        }
        etLog.d("[requestRemoteScreen] $bgUrl, $fgUrl")
        remoteScreenDisposable = screenRepository.requestRemote(bgUrl, fgUrl).async()
            .subscribeBy(
                onError = {
                    etLog.d("[requestRemoteScreen] $it")
                },
                onSuccess = {
                    if (screenSource.value == null) {
                        // Same first-wins rule as requestCacheScreen.
                        screenSource.value = it
                    }
                }
            )
    }

    private fun setAlertState(e: Throwable) {
        alertState.value = when (e) {
            is NetworkException -> {
                // 連線錯誤造成 App 啟動失敗.
                EtNonFatalLog.log070_AppLaunchFailedCauseByNetwork(e)
                2
            }
            else -> {
                // The request log dumped here is the one filled by setupRequestor during this
                // startup.
                val dumpLog = ApiLogger.dumpLog()
                etLog.ce(e, "[requestData] system error, dumpLog=$dumpLog")
                logAppLaunchFailed(e)
                3
            }
        }
    }

    internal fun bookmarkSyncFinished() {
        bookmarkSync.value = true
    }

    fun checkLiveState() {
        liveProgramRepository.checkLiveState(false)
    }

    private fun deleteFile(file: File, name: String) {
        // Deletes the named entry inside the given directory. The result of delete is ignored.
        File(file, name).delete()
    }

    fun requestAdVideoInfo() {
        // Errors from the flow are logged and swallowed, and the request is cancelled with
        // viewModelScope.
        viewModelScope.launch {
            adVideoRepository.requestAdVideoInfo()
                .catch { etLog.w("[requestAdVideoInfo] error: ${it.message}") }
                .collect()
        }
    }

    override fun cancelClearExpiredCache() {
        // Takes effect at suspension points such as the yield in removeExpiredCacheList. Calling
        // it before clearExpiredCache does nothing.
        clearExpiredCacheJob?.cancel()
    }

    override fun clearCache(bgFilePath: String, fgFilePath: String) {
        launcherScreenRepository?.clearCache(bgFilePath, fgFilePath)
    }

    override fun clearExpiredCache(context: Context) {
        // drop expired video cache files and their url hash records
        clearExpiredCacheJob = viewModelScope.launch(Dispatchers.Default) {
            ClearExpiredCacheAction(context, this@LauncherViewModel).invoke()
        }
    }

    /**
     * Null when no screen repository was supplied.
     */
    override val screenCachePath: Pair<String, String>? get() = launcherScreenRepository?.getCache()

    override fun requestEncryptAdId() {
        // GlobalScope keeps this running after the view model is cleared. The advertising id is
        // encrypted into EtNewsAdUtils.encryptAdId.
        GlobalScope.launch {
            // Each emitted value is cast to a nullable String and handed to AdIdCollector.
            flow(AdvertisementIdEmitter(this@LauncherViewModel))
                .collect { AdIdCollector.emit(it as String?) }
        }
    }
}
