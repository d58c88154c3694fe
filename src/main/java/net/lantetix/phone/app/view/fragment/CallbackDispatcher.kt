/*
 * Routes callbacks from many listener, result and Rx source interfaces to one target object, using
 * an integer kind to choose the handler. Each override casts target to the concrete type its
 * branch expects and calls into it, so a target of the wrong type fails with ClassCastException
 * when the callback fires. Overrides that ignore kind, such as tab selection or barcode results,
 * work with only one target type. Activity results, list refresh, item and tag clicks, countdown
 * ends, database clean-ups and advertising-ID lookup all pass through here, and every state change
 * happens on the target rather than in this class.
 */
package net.lantetix.phone.app.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeResult
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.IOException
import kotlinx.coroutines.launch
import net.lantetix.module.common.extensions.smoothScrollToCenterInPage
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.data.bean.PointInfoBean
import net.lantetix.phone.app.model.data.bean.ReactionCountBean
import net.lantetix.phone.app.view.fragment.invoice.CheckPrizeFragment
import net.lantetix.phone.app.view.fragment.invoice.InvoiceFrameFragment
import net.lantetix.phone.app.view.fragment.invoice.PrizeNumbersPagerFragment
import net.lantetix.phone.app.view.fragment.search.SearchListFragment
import net.lantetix.phone.app.view.fragment.search.SearchPagerFragment
import net.lantetix.phone.app.view.fragment.web.FansWebViewFragment
import net.lantetix.phone.app.view.fragment.web.NewsContentFragment
import net.lantetix.phone.app.view.fragment.web.WebViewFragmentBase
import net.lantetix.phone.app.view.viewmodel.IBarcodeViewModel
import net.lantetix.phone.app.view.viewmodel.INaviWebViewModel
import net.lantetix.phone.app.view.viewmodel.impl.BarcodeViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberCenterViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NewsChannelPagerViewModel
import net.lantetix.phone.common.etprovider.EtAppDataImpl
import net.lantetix.phone.database.dao.HaveReadDao
import net.lantetix.phone.database.dao.ListNewsDao
import net.lantetix.phone.helper.AppLaunchPermissionHelper
import net.lantetix.phone.helper.NaviWebHelper
import net.lantetix.phone.helper.PermissionResultCoroutine
import net.lantetix.phone.helper.SavePhotosHelper
import net.lantetix.phone.kotlin.extension.callJavascript
import net.lantetix.phone.kotlin.extension.getVideoContentPosition
import net.lantetix.phone.kotlin.extension.showDownloadedResult
import net.lantetix.phone.module.InvoiceManager
import net.lantetix.phone.module.barcode.ActiveCaptureManager
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.EtCountDownTimerListener
import net.lantetix.phone.widget.NewsViewFlipper
import net.lantetix.phone.widget.ProgramTagLayout
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.IAdDurationCallback
import net.lantetix.phone.widget.interfaces.IRealTimeBoard
import net.lantetix.phone.widget.recyclerview.adapter.LiveListAdapter
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import net.lantetix.phone.widget.recyclerview.adapter.SingleChannelAdapter
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.viewholder.ListAdViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.WeatherLargeHolder
import net.lantetix.phone.widget.recyclerview.viewholder.WeatherWidgetViewHolder
import okhttp3.Call
import okhttp3.EventListener

/**
 * Routes the callbacks of several listener types to [target]; [kind] selects the handler.
 */
class CallbackDispatcher(val target: Any, val kind: Int) : ActivityResultCallback<Any>,
    LiveListAdapter.ICountdownCallback, SwipeRefreshLayout.OnRefreshListener,
    NaviWebHelper.IReqResultEventListener, RecyclerAdapterBase.OnItemClickListener,
    AHBottomNavigation.OnTabSelectedListener, ProgramTagLayout.ITagClickListener,
    SavePhotosHelper.SavePhotosCallback, ActiveCaptureManager.IResultCallback,
    SingleOnSubscribe<String>, CompletableOnSubscribe, EtCountDownTimerListener,
    WeatherLargeHolder.IWeatherClickListener, IAdDurationCallback, EventListener.Factory {

    /**
     * The result is typed Any so one instance can serve ActivityResult contracts and the
     * multiple-permission contract, whose result is a Map. Kind picks the branch, and any kind not
     * listed here falls through to the permission handler.
     */
    override fun onActivityResult(result: Any) {
        when (kind) {
            // Kind 6 acts only on RESULT_OK with data: it scrolls the video list to the position
            // the opened content sent back. If the position extra is missing, the scroll stays
            // where it is.
            6 -> {
                val self = target as VideoNewsFragment
                result as ActivityResult
                val intent = result.data
                if (result.resultCode == Activity.RESULT_OK && intent != null) {
                    val index = intent.getVideoContentPosition()
                    if (index != null) {
                        self.mainView.smoothScrollToCenterInPage(index)
                    }
                }
            }

            // Kind 0 ignores the result and its code, so login state is re-checked after every
            // return, including a cancel.
            0 -> {
                val self = target as LiveContentListFragment
                result as ActivityResult
                self.liveContentListViewModel.checkLoginState()
            }

            13 -> {
                val self = target as NewsContentFragment
                result as ActivityResult
                // A cancelled result gives null data, which leaves the reaction counts unchanged.
                val data = if (result.resultCode == Activity.RESULT_OK) result.data else null
                if (data != null) {
                    // An absent list extra becomes an empty list, and that empty list is still
                    // passed to the update.
                    val newReactionCountList = data.getParcelableArrayListExtra<ReactionCountBean>(
                        "net.lantetix.phone.MoodCountList"
                    ) ?: emptyList<ReactionCountBean>()
                    // A newsId of 0 skips the update even when counts came back.
                    if (self.newsId != 0L) {
                        self.viewModel.updateReactionCountList(
                            self.newsId, self.newsType, newReactionCountList
                        )
                    }
                }
            }

            // Kind 5 re-checks login for the video list whatever the result code.
            5 -> {
                val self = target as VideoContentListFragment
                result as ActivityResult
                self.videoContentListViewModel.checkLoginState()
            }

            // Kind 4 does what kind 6 does, for the subcategory list.
            4 -> {
                val self = target as SubcategoryFragment
                result as ActivityResult
                val intent = result.data
                if (result.resultCode == Activity.RESULT_OK && intent != null) {
                    val index = intent.getVideoContentPosition()
                    if (index != null) {
                        self.mainView.smoothScrollToCenterInPage(index)
                    }
                }
            }

            10 -> {
                val self = target as SearchListFragment
                result as ActivityResult
                val intent = result.data
                if (result.resultCode == Activity.RESULT_OK && intent != null) {
                    val index = intent.getVideoContentPosition()
                    if (index != null) {
                        // mainView is nullable here, so nothing scrolls if the list view no longer
                        // exists.
                        self.mainView?.smoothScrollToCenterInPage(index)
                    }
                }
            }

            // Kind 12 closes the page when the returned data carries the ClosePage flag set to
            // true. A sub page also passes the same flag back to its own caller, so a chain of
            // pages closes one after another.
            12 -> {
                val self = target as FansWebViewFragment
                result as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null && data.getBooleanExtra("net.lantetix.phone.ClosePage", false)) {
                        val entryArgs = self.entryArgs
                        val webViewMode = entryArgs.webViewMode
                        if (webViewMode.isSubPage()) {
                            self.activity?.apply {
                                // setResult is called before finish so the flag is delivered to
                                // the calling screen.
                                setResult(Activity.RESULT_OK, Intent().apply {
                                    putExtra("net.lantetix.phone.ClosePage", true)
                                })
                            }
                        }
                        // finish runs for every web view mode once the flag is set; only the
                        // forwarding depends on isSubPage.
                        self.activity?.finish()
                    }
                }

            }

            else -> {
                // This branch needs an AppLaunchPermissionHelper target and a permission map; any
                // other pairing throws on the casts.
                val self = target as AppLaunchPermissionHelper
                result as Map<*, *>
                self.apply {
                    // An empty map skips processing entirely.
                    if (result.isNotEmpty()) {
                        // With no lifecycleScope nothing is launched and the result is dropped.
                        permissionDelegate.lifecycleScope?.launch {
                            val helper = self
                            @Suppress("UNCHECKED_CAST")
                            PermissionResultCoroutine(helper, result as Map<String, Boolean>).execute()
                        }
                    }
                }
            }

        }
    }

    /**
     * Kind 23 wraps the day in a Weather event for the main list listener, and nothing happens if
     * no listener is set. Every other kind hands the day to the widget holder.
     */
    override fun onClick(bean: DailyWeatherBean) {
        when (kind) {
            23 -> {
                // 主列表天氣
                val self = target as SingleChannelAdapter
                self.mainListEventListener?.onClick(MainListClickEvent.Weather(bean))
            }

            else -> {
                val self = target as WeatherWidgetViewHolder
                self.onWeatherSelected(bean)
            }

        }
    }

    /**
     * Every call gets the same target instance, so all calls share one EventListener and any state
     * it keeps.
     */
    override fun create(call: Call): EventListener {
        return target as EventListener
    }

    /**
     * Keeps one duration record per adapter position, and a later report for the same position
     * replaces the earlier one.
     */
    override fun onDuration(
        reportDurationSec: Long,
        reportTimer: Int
    ) {
        val self = target as ListAdViewHolder
        val adDuration = self.AdDuration().apply {
            durationSec = reportDurationSec
            this.reportTimer = reportTimer
        }
        // The key is the holder's position at report time; an unbound holder reports
        // RecyclerView.NO_POSITION.
        self.lastDurations.put(self.bindingAdapterPosition, adDuration)
    }

    /**
     * The result is shown to the user and then passed to the page's JavaScript; each step is
     * skipped when its activity or web view is null.
     */
    override fun onSavePhotosResult(result: Boolean) {
        val self = target as WebViewFragmentBase
        self.activity?.apply {
            showDownloadedResult(result)
        }
        self.mainView?.apply {
            callJavascript("onSavePhotosResult", result)
        }
    }

    /**
     * Finds which layout holds the clicked tag view, records the search source, and then submits
     * the tag as the query.
     */
    override fun onTagClick(
        tagView: View?,
        tagCharSequence: CharSequence
    ) {
        val self = target as SearchPagerFragment
        val tagName = tagCharSequence.toString()
        // The labelled run lets a popular-tag match return before the history check. A view in
        // neither layout leaves searchFrom unchanged.
        run tagSource@{
            self.popularTagLayout?.let {
                // tagView is force-unwrapped, so a null view throws as soon as the layout exists.
                if (it.indexOfChild(tagView!!) != -1) {
                    GATracker.easySend(
                        tagView.context.getString(R.string.ga_popular_tag_search),
                        tagName
                    )
                    self.searchFrom = SearchPagerFragment.SearchFrom.PopularClicked
                    return@tagSource
                }
            }
            self.historyTagLayout?.let {
                if (it.indexOfChild(tagView!!) != -1) {
                    self.searchFrom = SearchPagerFragment.SearchFrom.HistoryClicked
                }
            }
        }
        self.searchView?.apply {
            // The flag is true only while setQuery runs, so code reading it during the submit can
            // tell this query from typed input.
            self.isSettingQuery = true
            // Passing true submits the query as well as setting the text.
            setQuery(tagName, true)
            self.isSettingQuery = false
            self.resultViewPager?.requestFocus()
        }
    }

    /**
     * Sends the GA event, reloads the list, and refreshes the root fragment's board only if it
     * implements IRealTimeBoard.
     */
    override fun onRefresh() {
        val self = target as PullRefreshFragmentBase
        self.sendGaEventPullRefresh()
        self.refreshList()
        self.rootFragment.let {
            if (it is IRealTimeBoard) {
                it.refreshBoard()
            }
        }
    }

    /**
     * Kind 19 deletes expired read records, and any other kind deletes all list news entities.
     * Exceptions reach the subscriber through onError instead of being thrown.
     */
    override fun subscribe(emitter: CompletableEmitter) {
        when (kind) {
            19 -> {
                val self = target as HaveReadDao
                try {
                    self.deleteExpiredEntities()
                    emitter.onComplete()
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            }

            else -> {
                val self = target as ListNewsDao
                try {
                    self.deleteAllEntities()
                    emitter.onComplete()
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            }

        }
    }

    /**
     * Kind 16 emits a PointInfoBean through an emitter declared for String. Generic erasure lets
     * this run, so subscribers must expect the bean.
     */
    override fun subscribe(emitter: SingleEmitter<String>) {
        when (kind) {
            16 -> {
                val self = target as MemberCenterViewModel
                // Without a point request the emitter gets the placeholder bean for the login
                // state.
                @Suppress("UNCHECKED_CAST")
                (emitter as SingleEmitter<PointInfoBean>).onSuccess(
                    if (self.memberX.isLogin()) PointInfoBean.INVALID_BEAN else PointInfoBean.NOT_LOGIN_BEAN
                )
            }

            // Kind 17 emits later, from a coroutine in viewModelScope. If the callback is never
            // invoked, for example because the scope is cancelled, the Single never completes.
            17 -> {
                val self = target as NewsChannelPagerViewModel
                self.viewModelScope.launch {
                    val viewModel = self
                    // The Single succeeds with the mood icon list once the forced request answers.
                    viewModel.moodApiRepository.requestMoodIconInfoListIfNeeded(true) { list ->
                        @Suppress("UNCHECKED_CAST")
                        (emitter as SingleEmitter<Any>).onSuccess(list)
                    }
                }
            }

            else -> {
                // getAdvertisingIdInfo is a blocking call, so this source has to be subscribed off
                // the main thread.
                val self = target as EtAppDataImpl
                var adIdentifier: String? = null
                try {
                    AdvertisingIdClient.getAdvertisingIdInfo(self.context).let {  adInfo ->
                        if (!adInfo.isLimitAdTrackingEnabled) {
                            adIdentifier = adInfo.id
                        }
                    }
                } catch (e: IOException) {
                    // Each caught failure is printed and leaves adIdentifier null, so the code
                    // continues to emit.
                    e.printStackTrace()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                } catch (e: GooglePlayServicesNotAvailableException) {
                    e.printStackTrace()
                } catch (e: GooglePlayServicesRepairableException) {
                    e.printStackTrace()
                }

                // A null or blank ID is cached and emitted as an empty string, so this branch
                // always succeeds and never calls onError.
                self.cachedText = adIdentifier.let {
                    if (it.isNullOrBlank()) ""
                    else
                        it
                }

                emitter.onSuccess(self.cachedText)
            }

        }
    }

    /**
     * Keypad press: if three or more digits are already shown, the display is cleared before the
     * new digit. For example, with 123 shown, pressing 4 leaves 4. A digit of -1 clears instead of
     * appending.
     */
    override fun onClick(
        view: View,
        position: Int
    ) {
        val self = target as CheckPrizeFragment
        if (self.displayBuilder.length >= 3) {
            self.showSorryMessage(false)
            self.clearDisplay()
        }

        // A null adapter or a null digit leaves the display as it is.
        self.padAdapter?.getDigit(position)?.let {
            if (it == -1) {
                self.clearDisplay()
            } else {
                self.displayBuilder.append(it)
                self.binding?.displayOutput?.text = self.displayBuilder
                // The view model gets the whole current string after each appended digit.
                self.viewModel.setInput(self.displayBuilder.toString())
            }
        }
    }

    /**
     * Kind 3 updates the single-channel adapter and any other kind the widget channel adapter.
     * Passing the payload asks for a partial rebind of that one item.
     */
    override fun onReqResultEvent(event: INaviWebViewModel.ReqResultEvent) {
        when (kind) {
            3 -> {
                val self = target as SingleChannelFragment
                self.adapter.notifyItemChanged(event.position, event.payload)
            }

            else -> {
                val self = target as WidgetChannelFragmentBase
                self.getAdapter()?.notifyItemChanged(event.position, event.payload)
            }

        }
    }

    /**
     * Kind 1 reloads the live list when the countdown ends. Any other kind posts flipTask to the
     * flipper's queue, so it runs on the view's thread after current work.
     */
    override fun onFinish() {
        when (kind) {
            1 -> {
                val self = target as LiveListFragment
                self.refreshList()
            }

            else -> {
                val self = target as NewsViewFlipper
                self.post(self.flipTask)
            }

        }
    }

    /**
     * Returns false to reject the tab when the activity is gone or finishing, and true in every
     * other case.
     */
    override fun onTabSelected(position: Int, wasSelected: Boolean): Boolean {
        val self = target as InvoiceFrameFragment
        val activity = self.activity ?: return false
        if (activity.isFinishing) return false

        // position indexes titleResIds directly, so an out-of-range tab throws.
        val titleResId = self.titleResIds[position]
        val fm = self.childFragmentManager
        // After state is saved a commit would throw, so the selection is accepted without changing
        // content.
        if (fm.isStateSaved) return true

        // The tab title string serves as the fragment tag; finding it means the tab is already
        // shown.
        val fragmentTag = self.getString(titleResId)
        val fragment = fm.findFragmentByTag(fragmentTag)
        if (fragment != null) {
            EtLog.cd(self.logTag, "[setInvoiceItem] the content was selected: ", fragmentTag)
            return true
        }

        EtLog.cd(self.logTag, "[setInvoiceItem] new content: ", fragmentTag)
        self.activity?.let { curActivity ->
            if (fm.findFragmentById(R.id.invoice_frame) != null) {
                if (curActivity is IActivityListenerGetter) {
                    curActivity.iPromotion.leaveExternalLaunch()
                }
            }
        }
        // The copy is taken before the one-shot keys are removed from the fragment's own arguments
        val copiedArgs = self.arguments?.let { args ->
            val copied = args.clone() as? Bundle
            args.remove("key_launch_type")
            if (titleResId == R.string.invoice_prize_match) {
                args.remove("net.lantetix.phone.InvoiceTerm")
            }
            copied
        } ?: Bundle()
        // Each new tab fragment receives the shared data list.
        copiedArgs.putParcelableArrayList("net.lantetix.phone.DataBean", self.dataList)

        // Only the scan and prize-match titles create a fragment. Other titles make no transaction
        // but still return true.
        val newFragment : Fragment? = when (titleResId) {
            R.string.invoice_scan_code -> {
                copiedArgs.putInt("net.lantetix.phone.BarcodeType", 2)
                BarcodeFragment()
            }
            R.string.invoice_prize_match -> {
                PrizeNumbersPagerFragment()
            }
            else -> null
        }

        newFragment?.arguments = copiedArgs
        val fragmentNeedSetup = newFragment != null
        if (fragmentNeedSetup) {
            fm.beginTransaction().apply {
                // Replacing with the tag is what lets a later selection find this fragment through
                // findFragmentByTag.
                replace(R.id.invoice_frame, newFragment!!, fragmentTag)
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            }.commit()
        }
        return true
    }

    override fun onBarcodeResult(barcodeResultList: ArrayList<BarcodeResult>): Boolean {
        // Takes the first non-blank barcode; a QR code must also look like an e-invoice code.
        val self: BarcodeViewModel = target as BarcodeViewModel
        // lazyMessage records that a blank result was seen, and it is used only when nothing
        // matches.
        var isHandled = false
        var lazyMessage = false
        var matchedBarcode: BarcodeResult? = null
        for (barcode in barcodeResultList) {
            val tag = barcode.text

            if (tag.isNullOrBlank()) {
                lazyMessage = true
                continue
            }

            when (barcode.barcodeFormat) {
                BarcodeFormat.QR_CODE -> {
                    // A QR code must not start with "**", must be at least 77 characters, must
                    // have letters at indexes 0 and 1, and must have only digits at indexes 2
                    // through 16. The range is inclusive, so that is 15 characters.
                    if (!tag.startsWith("**") && tag.length >= 77 && tag[0].isLetter() && tag[1].isLetter()
                        && TextUtils.isDigitsOnly(tag.substring(2..16))
                    ) {
                        matchedBarcode = barcode
                        break
                    }
                }
                else -> {
                    // Any non-QR format is accepted without checks, and the first one in the list
                    // wins.
                    matchedBarcode = barcode
                    break
                }
            }
        }

        matchedBarcode?.let { barcode ->
            val tag = barcode.text
            // Fixed slices: characters 0–9 give invNum, 10–12 rocYear and 13–14 month. For example
            // AB12345678 followed by 11305 gives invNum AB12345678, rocYear 113 and month 5. A
            // short text or a non-numeric slice gives null.
            val invInfo = if (!tag.isNullOrBlank()) {
                try {
                    InvoiceManager.InvoiceInfo().apply {
                        val begin = 0
                        val end = 10
                        invNum = tag.substring(begin, end)
                    }.apply {
                        val begin = 10
                        val end = begin + 3
                        rocYear = tag.substring(begin, end).toInt()
                    }.apply {
                        val begin = 13
                        val end = begin + 2
                        month = tag.substring(begin, end).toInt()
                    }
                }catch (e: IndexOutOfBoundsException) {
                    null
                } catch (e: NumberFormatException) {
                    null
                }
            } else {
                null
            }

            // While scanEnabled is false, a matched barcode is not processed but isHandled still
            // becomes true.
            if (invInfo != null && self.scanEnabled) {
                val info = self.invoiceManager?.matchPrize(invInfo)
                val matchedResult: IBarcodeViewModel.MatchedResult = when (info?.prize) {
                    // None plays the plain beep and does not pause capture, unlike the other
                    // outcomes.
                    InvoiceManager.Prize.None -> {
                        self.beepManager?.playBeepSound(R.raw.zxing_beep)
                        IBarcodeViewModel.MatchedResult.SorryMessage
                    }
                    InvoiceManager.Prize.Expired -> {
                        self.beepManager?.playBeepSound(R.raw.zxing_beep)
                        self.captureManager?.apply {
                            pause()
                            onShowScannedResult(barcode)
                        }
                        IBarcodeViewModel.MatchedResult.ExpiredMessage
                    }
                    InvoiceManager.Prize.NotAnnounced -> {
                        self.beepManager?.playBeepSound(R.raw.zxing_beep)
                        self.captureManager?.apply {
                            pause()
                            onShowScannedResult(barcode)
                        }
                        IBarcodeViewModel.MatchedResult.NotAnnouncedMessage
                    }
                    else -> {
                        self.beepManager?.playBeepSound(R.raw.sound)
                        self.captureManager?.apply {
                            pause()
                            onShowScannedResult(barcode)
                        }
                        IBarcodeViewModel.MatchedResult.WinningMessage(info)
                    }
                }

                self.matchedResult.value = matchedResult

                // Record counts are published only when an invoiceManager exists.
                self.invoiceManager?.also {
                    self.invoiceInformation.value = Pair(invInfo, IBarcodeViewModel.InvoiceRecord(
                        it.getInvoiceRecordNumber(),
                        it.getWinningRecordNumber()
                    ))
                }

                // Scanning stays disabled until scanStateCallback runs, which is posted 1000 ms
                // later.
                self.scanEnabled = false
                self.mainHandler.postDelayed(self.scanStateCallback, 1000L)
            }
            // True whenever a barcode matched, even if parsing failed or scanning was disabled.
            isHandled = true
        } ?: let {
            // With no match, an error is shown only if a blank result was seen, so unmatched QR
            // codes alone produce no message.
            if (lazyMessage) {
                self.matchedResult.value = IBarcodeViewModel.MatchedResult.ErrorMessage
            }
        }

        return isHandled
    }
}
