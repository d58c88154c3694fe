/*
 * Launcher contract that requests launch data and cached or remote splash screens, clears expired
 * caches and mood records, and then enters the main page. It extends the base and alert-state view
 * models. It exposes config, API list, live and page state, and a loading-finished flag. Deleting
 * all news and all videos is reported through one-shot completion events.
 */
package net.lantetix.phone.app.view.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.ApiListBean
import net.lantetix.phone.app.model.data.bean.ConfigBean
import net.lantetix.phone.app.model.repository.repositories.ILauncherScreenRepository
import net.lantetix.phone.app.model.state.LiveState

interface ILauncherViewModel : IBaseViewModel, IAlertStateViewModel {
    var appConfig: ConfigBean?
    val deleteAllNewsCompleted: SingleLiveData<Boolean>
    val deleteAllVideosCompleted: SingleLiveData<Boolean>
    val liveState: LiveData<LiveState>
    val apiList: LiveData<ApiListBean>
    /**
     * Null when no launcher screen is cached.
     */
    val screenCachePath: Pair<String, String>?
    val loadingDataFinished: LiveData<Boolean>
    val pageState: LiveData<Int>
    val screenSource: MutableLiveData<ILauncherScreenRepository.ScreenSource>

    fun requestEncryptAdId()
    fun deleteExpiredMoodRecords()
    fun clearExpiredCache(context: Context)
    fun cancelClearExpiredCache()
    fun requestData(launchType: Int)
    fun reloadData(launchType: Int)
    fun requestCacheScreen()
    /**
     * The background and foreground URLs are passed separately, just as clearCache takes separate
     * background and foreground file paths.
     */
    fun requestRemoteScreen(bgUrl: String, fgUrl: String)
    fun clearCache(bgFilePath: String, fgFilePath: String)
    fun enterMainPage(checkRenewVersion: Boolean)
    fun refreshPointTasks()

    /**
     * Page constants numbered 0 to 3.
     */
    companion object {
        const val PAGE_MEMBER = 0
        const val PAGE_FAVORITE_CHANNEL = 1
        const val PAGE_PUSH_SHOWCASE = 2
        const val PAGE_FOCUS = 3
    }
}
