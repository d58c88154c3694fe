/*
 * Declares the subcategory screen contract: two Status streams, plus calls that fetch videos for a
 * SubcategoryBean and channels for a subcategory id.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.MutableLiveData
import net.lantetix.phone.app.model.data.bean.SubcategoryBean

interface ISubcategoryViewModel : IBaseViewModel, ILoadingViewModel {

    val videoListLiveData: MutableLiveData<Status>

    val subcategoryLiveData: MutableLiveData<Status>

    /**
     *  取得影片
     */
    fun getVideoList(bean: SubcategoryBean)

    /**
     *  透過子分類id取得頻道
     */
    fun getChannelCategoryList(subId: Long)
}
