/*
 * Backs a screen that shows a video list loaded from a given URL, a subcategory list and the ids
 * of read items from a local DAO, publishing each result into its own LiveData for the view.
 * Lifecycle hooks drive it: onCreate triggers startUp, onResume reloads read ids, and onDestroy
 * calls a() on every held subscription. Each request keeps its subscription in a field and calls
 * a() on the previous one before replacing it. loadingState doubles as a guard so that only one
 * video request runs at a time.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.repository.api.IBoBuTingApiModel
import net.lantetix.phone.app.model.repository.repositories.IAdultStateRepository
import net.lantetix.phone.app.view.viewmodel.ISeeAllViewModel
import net.lantetix.phone.database.dao.HaveReadDao
import net.lantetix.phone.database.entity.HaveReadEntityMapper
import net.lantetix.phone.utils.EtSingleLiveEvent

internal class SeeAllViewModel(
    application: Application,
    private val haveReadDao: HaveReadDao,
    private val boBuTingApiModel: IBoBuTingApiModel,
    private val adultStateRepository: IAdultStateRepository
) : AndroidViewModel(application), ISeeAllViewModel {

    /**
     * Holding each subscription here lets a repeat request or onDestroy reach the previous one.
     */
    private var videoListDisposable: Disposable? = null
    private var subcategoryListDisposable: Disposable? = null
    private var haveReadDisposable: Disposable? = null
    private val startUp = EtSingleLiveEvent<String>()
    private val videoList = MutableLiveData<List<VideoBean>>()
    private val haveReadIdList = MutableLiveData<List<Long>>()
    private var subcategoryList = MutableLiveData<List<SubcategoryBean>>()
    // 1 while the video list is loading, 2 once the result has been handled
    override val loadingState = EtSingleLiveEvent<Int>()
    /**
     * adultRepo emits nothing until startUp is called in onCreate, so adultMaskShowingState stays
     * empty before then; every emission is the same repository instance.
     */
    private val adultRepo = Transformations.map(startUp) {
        this.adultStateRepository
    }
    /**
     * switchMap exposes the repository's maskShowingState as this view model's mask state.
     */
    override val adultMaskShowingState: LiveData<Boolean> = Transformations.switchMap(adultRepo) {
        it.maskShowingState
    }

    override fun getVideoList(): MutableLiveData<List<VideoBean>> = videoList

    override fun getHaveReadIdList(): MutableLiveData<List<Long>> = haveReadIdList

    override fun getSubcategoryList(): MutableLiveData<List<SubcategoryBean>> = subcategoryList


    override fun onCreate() {
        super.onCreate()
        startUp.call()
    }

    override fun onResume() {
        super.onResume()
        requestHaveReadId()
    }

    override fun onDestroy() {
        super.onDestroy()
        videoListDisposable?.a()
        subcategoryListDisposable?.a()
        disposeHaveReadResource()
    }

    override fun requestVideoList(url: String) {
        // Returns early when loadingState.b() gives 1, so a second call made while a request is
        // running starts nothing.
        if (loadingState.b() == 1)
            return
        videoListDisposable?.a()
        loadingState.b(1)
        val observable = boBuTingApiModel.rx().getVideoList(url).b(io.c.h.a_2.a()).a(AndroidSchedulers.mainThread())
        videoListDisposable = observable.subscribeBy(
            onError = { handleVideoList(null) },
            onSuccess = { handleVideoList(it) })
    }

    private fun handleVideoList(videoList: List<VideoBean>?) {
        this.videoList.b(videoList)
        loadingState.b(2)
    }

    override fun requestHaveReadId() {
        // Only the latest read-id subscription is kept, even if onResume fires repeatedly.
        disposeHaveReadResource()
        // Only onSuccess is handled, and the DAO rows are turned into a list of ids by
        // HaveReadEntityMapper.
        haveReadDisposable = haveReadDao.getAll(2, 1).b(io.c.h.a_2.a())
            .a(AndroidSchedulers.mainThread())
            .subscribeBy(onSuccess = {
                haveReadIdList.b(HaveReadEntityMapper.toIdList(it))
            })
    }

    override fun requestSubcategoryList() {
        subcategoryListDisposable?.a()
        // Unlike the other requests, no scheduler calls are chained here, and the result goes
        // straight to subcategoryList.b.
        subcategoryListDisposable = boBuTingApiModel.rx().getSubcategoryList().d {
            subcategoryList.b(it)
        }
    }

    override fun closeAdultMask() {
        // Only the repository is told, and the view reads mask visibility back through
        // adultMaskShowingState.
        adultStateRepository.closeAdultMask()
    }

    private fun disposeHaveReadResource() {
        haveReadDisposable?.a()
        // Nulling the field means a later call finds no subscription to act on.
        haveReadDisposable = null
    }
}
