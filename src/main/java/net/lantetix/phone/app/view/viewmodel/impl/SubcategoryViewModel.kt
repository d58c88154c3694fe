/*
 * Loads a subcategory's video list and its tab list into Status LiveData for the screen. Each
 * public call launches a loader object in viewModelScope and hands it this view model. The video
 * path takes the API flow for the bean's url and passes each emitted list through
 * SubcategoryVideoLoader. The database path runs DeleteAllListVideosCollector first and then
 * SubcategoryFlowCreator for the given list.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.repository.api.IBoBuTingApiModel
import net.lantetix.phone.app.view.viewmodel.ISubcategoryViewModel
import net.lantetix.phone.app.view.viewmodel.Status
import net.lantetix.phone.database.EtDataBase
import net.lantetix.phone.database.dao.ListVideoDao
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@ExperimentalCoroutinesApi
@KoinViewModel
class SubcategoryViewModel : ViewModel(), ISubcategoryViewModel {

    private val logTag = "SubcategoryViewModel"

    private val boBuTingApiModelDelegate = inject<IBoBuTingApiModel> { parametersOf(logTag) }
    private val databaseDelegate = inject<EtDataBase>()
    internal val boBuTingApiModel get() = boBuTingApiModelDelegate.value
    private val database get() = databaseDelegate.value
    /**
     * The dao is read during construction, so the database is resolved as soon as the view model
     * is created.
     */
    internal val dao: ListVideoDao = database.listVideoDao()

    override val videoListLiveData: MutableLiveData<Status> = MutableLiveData()
    override val subcategoryLiveData: MutableLiveData<Status> = MutableLiveData()

    override val isLoading = MutableLiveData<Boolean>()
    internal var listId:Int =0
    internal val listType =8

    /**
     * 取得 Bobuting 影片清單
     */
    override fun getVideoList(bean: SubcategoryBean){
        // The VideoListLoader2 instance itself is the coroutine block, so it has to be a suspend
        // function on CoroutineScope.
        viewModelScope.launch(block = VideoListLoader2(this,bean))
    }

    /**
     * 取得子分類Tab清單
     **/
    override fun getChannelCategoryList(subId:Long) {
        // A new SubTabsLoader is built inside the coroutine and then invoked there.
        viewModelScope.launch(block = { SubTabsLoader(this@SubcategoryViewModel,subId)() })
    }

    /**
     * 取得 VideoBean Flow
     */
    internal fun getVideoListFlow(bean: SubcategoryBean): Flow<List<VideoBean>> = boBuTingApiModel
            .getSubVideosFlow(bean.url)
            .flatMapConcat { SubcategoryVideoLoader(this).load(it) }

    /**
     * 影片清單的資料庫處理
     */
    internal fun processVideoListDB(list:List<VideoBean>):Flow<List<VideoBean>>{
        return flow(
                DeleteAllListVideosCollector(this)
        ).catch {
                    emit(null)
                    }
                .flatMapConcat { SubcategoryFlowCreator(list, this).create() }
    }

    companion object {
        /** The parameters the BoBuTing api model is resolved with. */
        internal fun createApiModelParameters(viewModel: SubcategoryViewModel) = parametersOf(viewModel.logTag)
    }
}
