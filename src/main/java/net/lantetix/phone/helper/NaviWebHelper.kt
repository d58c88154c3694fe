/*
 * Connects a fragment's NaviWeb list requests to a fragment-scoped view model and a photo-saving
 * helper, following the fragment's lifecycle. The constructor registers this helper as a lifecycle
 * observer, and onCreate then builds the view model and SavePhotosHelper. Because of that,
 * onRequest and setUpNaviViewModel do nothing until onCreate has run. Results and login prompts
 * from the view model reach eventListener or open the login page, and onActivityResult resumes the
 * temp-code request for the stored position. onDestroy releases the photo helper and unregisters
 * the observer.
 */
package net.lantetix.phone.helper

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import net.lantetix.phone.app.view.viewmodel.INaviWebViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NaviWebViewModel
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.kotlin.extension.ReturnResult
import net.lantetix.phone.kotlin.extension.applyReturnReusltBundle
import net.lantetix.phone.kotlin.extension.getReturnResultPosition
import net.lantetix.phone.kotlin.extension.putReturnResult
import net.lantetix.phone.kotlin.extension.showDownloadedResult
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.widget.recyclerview.requestevent.MainListRequestEvent
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.lang.ref.WeakReference

/**
 * NaviWeb 頁面請求輔助類：處理登入暫時碼、登入畫面與照片下載
 *
 * */
class NaviWebHelper(private val fragmentRef: WeakReference<Fragment>) : DefaultLifecycleObserver, KoinComponent {

    private val logTag = "NaviWebHelper"

    private val memberX by inject<IEtMemberX>()

    /**
     * Stays null until onCreate runs, and every use goes through a safe call, so requests made
     * before then are silently dropped.
     */
    private var naviWebViewModel: INaviWebViewModel? = null // 依賴範圍=Fragment, 於 onCreate 建立

    /**
     * Receives each non-null ReqResultEvent, but only after setUpNaviViewModel has attached its
     * observer.
     */
    var eventListener: IReqResultEventListener? = null

    private var savePhotosHelper: SavePhotosHelper? = null

    interface IReqResultEventListener {
        fun onReqResultEvent(event: INaviWebViewModel.ReqResultEvent)
    }

    init {
        // If the fragment is already gone, no observer is added, so onCreate never fires and the
        // helper stays inert.
        fragmentRef.get()?.lifecycle?.addObserver(this)
    }

    /** 啟動登入畫面 */
    private fun launchLoginPage(curPosition: Int) {
        val fromFragment = fragmentRef.get() ?: return
        // The item position is packed into the login intent so it comes back with the result,
        // letting onActivityResult request the temp code for the same item.
        fromFragment.activity?.let { context ->
            val loginIntent = EtIntent.createMemberLaunchIntent(context, 0)
                .putReturnResult(Bundle().applyReturnReusltBundle(ReturnResult.Position(curPosition)))
            // 請求碼 REQUEST_CODE_LOGIN_MEMBER_AND_TEMP_CODE：登入後取暫時碼
            fromFragment.startActivityForResultWithoutException(logTag, loginIntent, EtConst.REQUEST_CODE_LOGIN_MEMBER_AND_TEMP_CODE)
        }
    }

    /** 開始下載照片 */
    private fun startDownloadPhoto(reqEvent: MainListRequestEvent.NaviWebSavePhotos) {
        // Does nothing when savePhotosHelper is null, that is, before onCreate has run.
        savePhotosHelper?.downloadToDownloads(reqEvent.fileName, reqEvent.mimeType, reqEvent.fileUrl, ActionBinding(this, reqEvent))
    }

    /** 下載照片後處理事件結果回復 */
    internal fun onSavePhotoResult(reqEvent: MainListRequestEvent.NaviWebSavePhotos, result: Boolean) {
        // The on-screen result is skipped if the fragment or its activity is gone, but the view
        // model is still told the outcome for that position.
        fragmentRef.get()?.activity?.let { context ->
            context.showDownloadedResult(result)
        }
        naviWebViewModel?.setSavePhotoResult(reqEvent.position, result)
    }

    /** 對外接口：處理 Activity 回來的結果 */
    fun onActivityResult(requestCode: Int, data: Intent?) {
        when (requestCode) {
            EtConst.REQUEST_CODE_LOGIN_MEMBER_AND_TEMP_CODE -> {
                if (memberX.isLogin()) {
                    // A null intent or a missing position becomes -1, which skips the request, and
                    // a login that did not succeed requests nothing.
                    val position = data?.getReturnResultPosition() ?: -1
                    if (position != -1)
                        naviWebViewModel?.requestTempCode(position)
                }
            }
        }
    }

    /** 生命週期回調：Create */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        fragmentRef.get()?.let { fragment ->
            // ViewModel
            naviWebViewModel = fragment.getViewModel<NaviWebViewModel>()
            // Helper
            savePhotosHelper = SavePhotosHelper(fragment)
        }
    }

    /** 生命週期回調：Destroy */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Helper
        savePhotosHelper?.release()
        // Lifecycle
        owner.lifecycle.removeObserver(this)
    }

    /** 對外接口：撈資料 */
    fun onRequest(reqEvent: MainListRequestEvent) {
        when (reqEvent) {
            is MainListRequestEvent.NaviWebReqTempCode -> { // 單純只是想取得登入暫時碼
                // The second argument is false here and true for the forced-login event below;
                // this flag is the only difference between the two branches.
                naviWebViewModel?.checkLoginAndGetTempCode(reqEvent.position, false)
            }

            is MainListRequestEvent.NaviWebReqMemberLoginAndTempCode -> { // 強制登入再取登入暫時碼
                naviWebViewModel?.checkLoginAndGetTempCode(reqEvent.position, true)
            }

            is MainListRequestEvent.NaviWebSavePhotos -> {
                startDownloadPhoto(reqEvent)
            }
        }
    }

    /** 外部 Fragment 呼叫，用來收資料的 */
    fun setUpNaviViewModel(owner: LifecycleOwner) {
        // Must be called after onCreate, or the view model is still null and nothing is observed;
        // each call adds new observers bound to the given owner.
        naviWebViewModel?.let { viewModel ->
            viewModel.requestResultEvent.observe(owner) { event ->
                event?.let {
                    eventListener?.onReqResultEvent(it)
                }
            }

            // Each non-null launchLogin value opens the login page for its position.
            viewModel.launchLogin.observe(owner) { launchLogin ->
                launchLogin?.let {
                    launchLoginPage(it.position)
                }
            }
        }
    }
}
