/*
 * Exposes observable state for a subscription list screen: error text, toasts, login prompts, one
 * updated subcategory and the full list. Adding or deleting a subcategory bookmark takes a
 * SubcategoryBean, and bookmark loading is reported as an Int.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.RequestActionBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean

interface ISubscriptionListViewModel : IBaseViewModel {

    val errorAlert: LiveData<String>

    /**
     * App Toast 訊息
     */
    val toastMessage: LiveData<String>

    /**
     * 需要登入
     */
    val loginAlert: LiveData<RequestActionBean>

    /**
     * 更新訂閱節點
     */
    val updatedSubcategoryBean: LiveData<SubcategoryBean>

    /**
     * 返回訂閱列表
     */
    val subcategoryList: LiveData<List<SubcategoryBean>>

    fun addSubcategoryBookmark(subcategoryBean: SubcategoryBean)

    fun deleteSubcategoryBookmark(subcategoryBean: SubcategoryBean)

    val bookmarkLoading: LiveData<Int>
}
