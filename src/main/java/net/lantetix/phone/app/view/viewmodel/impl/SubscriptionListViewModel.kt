/*
 * Holds a list of subcategory beans for a screen and lets the user cancel a subscription bookmark
 * on one of them through the bookmark repository. Results reach the view only through LiveData:
 * the list itself, the changed bean, a loading code, toast text, and login or error alerts. Each
 * bookmark call first disposes the previous request, so only the latest request's callbacks reach
 * the view. Clearing the ViewModel disposes any pending request as well.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.RequestActionBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.repository.repositories.IBookmarkRepository
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.viewmodel.ISubscriptionListViewModel
import net.lantetix.phone.utils.EtAppController
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class SubscriptionListViewModel(dataList: List<SubcategoryBean>) : ViewModel(),
    ISubscriptionListViewModel {

    private val etLog: EtLogDelegate.IFixedTagLog = EtLog.newInstance("SubscriptionListViewModel")
    private val stringRes: IEtStringRes by inject()
    /**
     * Koin resolves the repository lazily on first use and passes this log's tag to it as a
     * parameter.
     */
    private val repository: IBookmarkRepository by inject { parametersOf(etLog.tag) }

    override val subcategoryList = MutableLiveData<List<SubcategoryBean>>()
    override val updatedSubcategoryBean = SingleLiveData<SubcategoryBean>()
    /**
     * Set to 1 when a bookmark request starts and to 2 when the delete request finishes, whether
     * it succeeded or failed.
     */
    override val bookmarkLoading: SingleLiveData<Int> = SingleLiveData()
    override val toastMessage: SingleLiveData<String> = SingleLiveData()
    override val loginAlert: SingleLiveData<RequestActionBean> = SingleLiveData()
    override val errorAlert: SingleLiveData<String> = SingleLiveData()

    private var requestBookmarkDisposable: Disposable? = null
    /**
     * Read once at construction. When it is false, both bookmark methods return right after
     * disposing any pending request, without setting the loading state.
     */
    private val isSupportedGetAllSubcategories = EtAppController.isGetAllSubcategoriesSupported()

    init {
        subcategoryList.value = dataList
    }

    /**
     * An auth failure becomes a login prompt that carries the request code and the bean. Any other
     * error posts its message, which may be null.
     */
    private fun handleBookmarkError(requestCode: Int, bean: SubcategoryBean, e: Throwable?) {
        if (e is MemberApiException.AuthFailException) {
            loginAlert.value = RequestActionBean(requestCode, bean)
        } else {
            errorAlert.value = e?.message
        }
    }

    private fun requestSubscribeList() {
        subcategoryList.value?.isEmpty()
    }

    override fun addSubcategoryBookmark(bean: SubcategoryBean) {
        requestBookmarkDisposable?.dispose()
        if (!isSupportedGetAllSubcategories) {
            return
        }
        bookmarkLoading.value = 1
    }

    override fun deleteSubcategoryBookmark(bean: SubcategoryBean) {
        requestBookmarkDisposable?.dispose()
        if (!isSupportedGetAllSubcategories) {
            return
        }
        bookmarkLoading.value = 1

        // The delete runs on the IO scheduler and its callbacks run on the main thread, which
        // setting LiveData values through .value requires.
        requestBookmarkDisposable = repository.delete(
            EtAppController.getBookmarkSubcategoryCampaign(),
            bean.favoriteId
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                bookmarkLoading.value = 2
                toastMessage.value = stringRes.toString(R.string.cancelled_subscription)
                // Resets the bean's bookmark fields to 0 in place, then emits that same object, so
                // observers see the changed fields on the instance they already hold.
                bean.favoriteId = 0
                bean.bookmarkTime = 0
                updatedSubcategoryBean.value = bean
            }, { e ->
                bookmarkLoading.value = 2
                // 4112 is the request code for a delete. It is passed back to the view inside the
                // login alert.
                handleBookmarkError(4112, bean, e)
            })
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        requestSubscribeList()
    }

    override fun onCleared() {
        // Disposing here stops a pending delete from writing to LiveData after the ViewModel is
        // gone.
        requestBookmarkDisposable?.dispose()
        super.onCleared()
    }

}
