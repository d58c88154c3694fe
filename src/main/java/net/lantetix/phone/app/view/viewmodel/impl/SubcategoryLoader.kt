/*
 * Publishes the chosen subcategory as SubcategoryLoaded on the view model's LiveData, then returns
 * the video list flow for it.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.view.viewmodel.Status

/**
 * 更新「子分類」資料，並取得對應的影片清單。
 *
 * @param viewModel 「子分類」使用的 [SubcategoryViewModel]
 */
class SubcategoryLoader(private val viewModel: SubcategoryViewModel) {

    fun load(subcategory: SubcategoryBean) = run {
        viewModel.subcategoryLiveData.value = Status.SubcategoryLoaded(subcategory)
        // The returned flow is not collected here; the caller must collect it.
        viewModel.getVideoListFlow(subcategory)
    }
}
