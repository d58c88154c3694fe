/*
 * Loads video-channel categories, event-channel categories, subcategories, a top-bar item and read
 * ids from the repository and a DAO, and follows or unfollows subcategories, exposing every result
 * through LiveData fields and single-shot events for a view to observe. Each request keeps its Rx
 * Disposable in a field, so a new call cancels the previous one of the same kind. The view's
 * lifecycle callbacks drive those fields: onResume starts the read-id query, onPause cancels it
 * and the list requests, and onDestroy also cancels bookmark and top-bar work. The video and event
 * list requests share one loadingState, so while either is loading the other is skipped.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.RequestActionBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoChannelCategoryBean
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.model.repository.api.ApiException
import net.lantetix.phone.app.model.repository.repositories.IVideoChannelCategoryRepository
import net.lantetix.phone.app.model.repository.repositories.impl.VideoChannelCategoryRepositoryImpl
import net.lantetix.phone.app.view.viewmodel.IVideoChannelCategoryViewModel
import net.lantetix.phone.core.provider.AppServices
import net.lantetix.phone.database.dao.HaveReadDao
import net.lantetix.phone.utils.EtSingleLiveEvent
import net.lantetix.phone.utils.FeatureFlags

/**
 * [IVideoChannelCategoryViewModel] 實作
 */
class VideoChannelCategoryViewModel(
    application: Application,
    eventId: Long,
    private var tabName: String?,
    private val stringRes: IEtStringRes = AppServices.getStringRes(),
    private val haveReadDao: HaveReadDao = AppServices.getDatabase().getHaveReadDao(),
    private var videoChannelCategoryRepository: IVideoChannelCategoryRepository = VideoChannelCategoryRepositoryImpl(
        VideoChannelCategoryViewModel::class.java.simpleName,
        eventId
    )
) : AndroidViewModel(application), IVideoChannelCategoryViewModel {

    /**
     * Each Disposable field holds the live subscription of one request kind, so the next call of
     * that kind, or a lifecycle callback, can dispose it before it delivers a stale result.
     */
    private var videoChannelDisposable: Disposable? = null
    private var eventChannelDisposable: Disposable? = null
    private var subcategoryListDisposable: Disposable? = null
    private var requestBookmarkDisposable: Disposable? = null
    private var refreshTopBarDisposable: Disposable? = null
    private var haveReadDisposable: Disposable? = null

    private val etLog = EtLog.newInstance(javaClass.simpleName)

    private val videoChannelCategoryList: MutableLiveData<List<VideoChannelCategoryBean>> = MutableLiveData()

    private val eventChannelCategoryList: MutableLiveData<List<VideoChannelCategoryBean>> = MutableLiveData()

    private val subcategoryList: MutableLiveData<List<SubcategoryBean>> = MutableLiveData()

    private val topBarItem: EtSingleLiveEvent<VideoChannelCategoryBean> = EtSingleLiveEvent()

    private val updatedSubcategoryBean: EtSingleLiveEvent<SubcategoryBean> = EtSingleLiveEvent()

    private val readIdList: MutableLiveData<List<Long>> = MutableLiveData()

    // 0: 閒置, 1: 讀取中, 2: 完成
    override val loadingState: MutableLiveData<Int> = MutableLiveData()

    // 1: 讀取中, 2: 完成
    private val bookmarkLoading: MutableLiveData<Int> = MutableLiveData()

    private val toastMessage: EtSingleLiveEvent<String> = EtSingleLiveEvent()

    private val loginAlert: EtSingleLiveEvent<RequestActionBean> = EtSingleLiveEvent()

    private val errorAlert: EtSingleLiveEvent<String> = EtSingleLiveEvent()

    /**
     * Read once at construction, so a config change afterwards does not affect this instance; when
     * false, follow and unfollow return without calling the repository.
     */
    private val isSupportedGetAllSubcategories =
        FeatureFlags.isSupportedGetAllSubcategories(AppServices.getConfig())

    override fun onResume() {
        super.onResume()
        // The read-id list is queried again on every resume, so items read on another screen show
        // as read on return.
        requestHaveReadIds()
    }

    override fun onPause() {
        super.onPause()
        // Only the read-id and list requests stop on pause; bookmark and top-bar requests keep
        // running until onDestroy.
        haveReadDisposable?.dispose()
        cancelList()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelList()
        requestBookmarkDisposable?.dispose()
        refreshTopBarDisposable?.dispose()
    }

    /***************************************************/
    /*                  Custom fun                     */
    /***************************************************/

    /**
     * 取消所有的list相關
     * 1.SubcategoryList
     * 2.VideoList
     * 3.EventList
     */
    override fun cancelList() {
        // Calls b with 0, the idle code from the loadingState comment, so the guard in both list
        // requests will not skip the next call after a cancel.
        loadingState.b(0)
        videoChannelDisposable?.dispose()
        subcategoryListDisposable?.dispose()
        eventChannelDisposable?.dispose()
    }

    /**
     * implements: getter
     */
    override fun getVideoChannelCategoryList(): MutableLiveData<List<VideoChannelCategoryBean>> = videoChannelCategoryList

    override fun getEventChannelCategoryList(): MutableLiveData<List<VideoChannelCategoryBean>> = eventChannelCategoryList

    override fun getTopBarItem(): EtSingleLiveEvent<VideoChannelCategoryBean> = topBarItem

    override fun getUpdatedSubcategoryBean(): EtSingleLiveEvent<SubcategoryBean> = updatedSubcategoryBean

    override fun getToastMessage(): EtSingleLiveEvent<String> = toastMessage

    override fun getLoginAlert(): EtSingleLiveEvent<RequestActionBean> = loginAlert

    override fun getErrorAlert(): EtSingleLiveEvent<String> = errorAlert

    override fun getBookmarkLoading(): MutableLiveData<Int> = bookmarkLoading

    override fun getHaveReadIdList(): MutableLiveData<List<Long>> = readIdList

    override fun getSubcategoryList(): MutableLiveData<List<SubcategoryBean>> = subcategoryList


    /**
     * 向server取得 EventChannel list
     */
    override fun requestEventChannelCategoryList() {
        // Guards with the shared loadingState: if a video-channel request is still at 1, this
        // event request is skipped too, and the other way round.
        if (loadingState.value == 1) return
        loadingState.b(1)
        eventChannelDisposable?.dispose()
        // Errors and successes both end in handlers that pass 2 to loadingState.b, so a failed
        // request still releases the guard for later calls.
        eventChannelDisposable = videoChannelCategoryRepository.getEventChannelCategoryList()
            .b(Schedulers.a())
            .a(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                handleEventChannelOnError(it)
            }, onSuccess = {
                handleEventChannelOnSuccess(it)
            })
    }

    /**
     * 向server取得[VideoChannel]list與[SubcategoryBean]list, 並取消上一次的請求
     * [loadingState]為Loading狀態時，不向server請求
     */
    override fun requestVideoChannelCategoryList() {
        // The subcategory request below runs under this same guard, but only the video-channel
        // handlers pass 2 to loadingState.b, so the guard does not wait for the subcategory
        // result.
        if (loadingState.value == 1) return
        loadingState.b(1)
        videoChannelDisposable?.dispose()
        videoChannelDisposable = videoChannelCategoryRepository.videoChannelCategoryList
            .b(Schedulers.a())
            .a(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                handleVideoChannelOnError(it)
            }, onSuccess = {
                handleVideoChannelOnSuccess(it)
            })
        // The subcategory request runs alongside the video-channel one; on failure it logs the
        // error and calls subcategoryList.b with null rather than keeping the old list.
        subcategoryListDisposable?.dispose()
        subcategoryListDisposable = videoChannelCategoryRepository.subcategoryList
            .b(Schedulers.a())
            .a(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                etLog.d("[getSubcategoryListFromServer]: ${it.message}")
                subcategoryList.b(null)
            }, onSuccess = {
                subcategoryList.b(it)
            })
    }

    /**
     * 更新TopBar item
     * [videoChannelDisposable]!=null && 尚未disposed 時不更新
     */
    override fun refreshTopBar() {
        // Returns while a video-channel subscription exists and is not yet disposed, so the top
        // bar is not fetched while a list request is outstanding.
        if (videoChannelDisposable != null && videoChannelDisposable?.isDisposed == false) return
        refreshTopBarDisposable?.dispose()
        refreshTopBarDisposable = videoChannelCategoryRepository.topBarItem
            .b(Schedulers.a())
            .a(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // On error the next consumer calls topBarItem.b with null instead, so observers
                // must handle a null top-bar item.
                topBarItem.b(it)
            }, Consumer {
                topBarItem.b(null)
            })
    }

    /**
     * 取得所有已读取ids
     */
    override fun requestHaveReadIds() {
        haveReadDisposable?.dispose()
        // On error only a log line is written and readIdList keeps its previous value; on success
        // each entity is reduced to its id.
        haveReadDisposable = haveReadDao.getAll(2, 1)
            .b(Schedulers.a())
            .a(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                etLog.d("request have read list error!, ${it.message}")
            }, onSuccess = {
                readIdList.b(it.map { haveReadEntity -> haveReadEntity.id })
            })
    }

    /**
     * 追蹤
     */
    override fun followSubcategory(bean: SubcategoryBean) {
        // Any earlier follow or unfollow request is disposed before the feature check, so a call
        // with the feature off still cancels pending bookmark work.
        requestBookmarkDisposable?.dispose()
        if (!isSupportedGetAllSubcategories) return
        bookmarkLoading.b(1)
        requestBookmarkDisposable = videoChannelCategoryRepository.followSubcategory(bean)
            .b(Schedulers.a())
            .a(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                bookmarkLoading.b(2)
                toastMessage.b(stringRes.getString(R.string.subscription))
                // The caller's bean is changed in place: it takes the favoriteId from the response
                // and is then emitted through updatedSubcategoryBean.
                bean.favoriteId = it.favoriteId
                updatedSubcategoryBean.b(bean)
            }, Consumer {
                bookmarkLoading.b(2)
                // 4111 marks the follow action in the RequestActionBean, so a login prompt can
                // retry the right operation on the same bean.
                handleBookmarkError(4111, bean, it)
            })
    }

    /**
     * 取消追蹤
     */
    override fun unfollowSubcategory(bean: SubcategoryBean) {
        requestBookmarkDisposable?.dispose()
        if (!isSupportedGetAllSubcategories) return
        bookmarkLoading.b(1)
        // Unfollow is sent by the bean's favoriteId, so the bean must come from a follow or a list
        // that carries that id.
        requestBookmarkDisposable = videoChannelCategoryRepository.unfollowSubcategory(bean.favoriteId)
            .b(Schedulers.a())
            .a(AndroidSchedulers.mainThread())
            .subscribe(Consumer<MemberXBaseRespVo> {
                bookmarkLoading.b(2)
                toastMessage.b(stringRes.getString(R.string.cancelled_subscription))
                // 0 marks the bean as no longer followed; the same bean is re-emitted so the view
                // can update that row.
                bean.favoriteId = 0
                updatedSubcategoryBean.b(bean)
            }, Consumer {
                bookmarkLoading.b(2)
                // 4112 marks the unfollow action when a login alert is raised.
                handleBookmarkError(4112, bean, it)
            })
    }

    override fun getTabName() = tabName

    /***************************************************/
    /*                  Custom fun                     */
    /***************************************************/

    /**
     * VideoChannelCategory 成功
     */
    private fun handleVideoChannelOnSuccess(list: List<VideoChannelCategoryBean>) {
        // The success and error handlers each pass 2 to loadingState.b after updating the list,
        // which reopens the guard in both request methods.
        etLog.info("[handleVideoChannelOnSuccess]: ", list.size)
        videoChannelCategoryList.b(list)
        loadingState.b(2)
    }

    /**
     * VideoChannelCategory 失敗
     */
    private fun handleVideoChannelOnError(error: Throwable?) {
        etLog.d("[handleVideoChannelOnError]: ${error?.message}")
        // A failed request calls videoChannelCategoryList.b with null rather than keeping the old
        // list, so observers need to handle null.
        videoChannelCategoryList.b(null)
        loadingState.b(2)
    }

    /**
     * EventChannelCategory 成功
     */
    private fun handleEventChannelOnSuccess(list: List<VideoChannelCategoryBean>) {
        etLog.info("[handleEventChannelOnSuccess]: ", list.size)
        eventChannelCategoryList.b(list)
        loadingState.b(2)
    }

    /**
     * EventChannelCategory 失敗
     */
    private fun handleEventChannelOnError(error: Throwable?) {
        etLog.d("[handleEventChannelOnError]: ${error?.message}")
        // The event list follows the same rule: null on failure, then 2 for loadingState.
        eventChannelCategoryList.b(null)
        loadingState.b(2)
    }

    /**
     * reqCode and bean travel together in a RequestActionBean so the screen that handles
     * loginAlert can repeat the follow or unfollow.
     */
    private fun handleBookmarkError(reqCode: Int, bean: SubcategoryBean, error: Throwable?) {
        // Only ApiException.ApiError leads to loginAlert; any other throwable passes its message,
        // possibly null, to errorAlert.
        if (error is ApiException.ApiError) {
            loginAlert.b(RequestActionBean(reqCode, bean))
        } else {
            errorAlert.b(error?.message)
        }
    }
}
