/*
 * Runs a banner that cycles through a list of company images. A state machine decides whether the
 * banner for a given company id may play. Two runnables posted on the image view then take turns:
 * one shows a company image for showTime, the other hides it for hideTime. For each company id,
 * recordList keeps the play position and a timestamp. It is loaded from a preference repository at
 * construction and written back when the banner goes idle. Other promotions reported through
 * IStateChangedListener pause and resume the cycle, and a press on the image is accepted only on a
 * non-transparent pixel of the loaded bitmap. Callers feed data with setData, drive it with start
 * and stop, and call release when done.
 */
package net.lantetix.phone.helper

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.transition.Slide
import androidx.transition.TransitionManager

import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.firstOrNull

import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.DongsenBannerBean
import net.lantetix.phone.app.model.data.bean.DongsenBannerRecordBean
import net.lantetix.phone.app.model.data.bean.DongsenCompanyBean
import net.lantetix.phone.common.etprovider.preference.interfaces.IDongsenPrefRepository
import net.lantetix.phone.module.analytics.ga4.helper.Ga4EmiBannerHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.DateTimeUtils
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.BaseImageViewTarget
import net.lantetix.phone.widget.interfaces.IPromotion.IStateChangedListener
import net.lantetix.phone.widget.interfaces.IPromotion
import net.lantetix.phone.widget.interfaces.IPromotion.PROMOTION_TYPE
import net.lantetix.phone.widget.interfaces.IPromotion.PROMOTION_TYPE.CHANNEL_SUBSCRIPTION
import net.lantetix.phone.widget.interfaces.IPromotion.PROMOTION_TYPE.COVER_AD
import net.lantetix.phone.widget.interfaces.IPromotion.PROMOTION_TYPE.SHOWCASE_VIEW

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * container is the view that slides in and out; its parent must already be a ViewGroup at
 * construction, because parentLayout casts it during initialization.
 */
class EmiBannerController(
    activity: Activity,
    internal val container: View,
    internal val bannerImage: ImageView,
    private val promotion: IPromotion,
    internal val imageLoader: EtImageLoader
) : IStateChangedListener, KoinComponent {
    private val logTag = "EmiBannerController"

    /**
     * Bitmap of the image now shown, set by CompanyImageTarget and cleared by setData; while it is
     * null, onDown rejects every press.
     */
    internal var bitmap: Bitmap? = null
    /**
     * Null when setData received invalid data or has not been called; a start request then waits
     * in Pending.
     */
    internal var activeBanner: DongsenBannerBean? = null

    private val scope = MainScope()

    internal val dongsenPrefRepository: IDongsenPrefRepository by inject()
    /**
     * Holds at most one entry per company id, because saveRecord replaces a matching entry instead
     * of adding a second one; the list is swapped whole, never edited in place.
     */
    internal var recordList: List<DongsenBannerRecordBean> = listOf()
    /**
     * Index into activeBanner.companyList of the company the next startRunnable pass will show;
     * restoreRecord sets it and the Idle transition resets it to 0.
     */
    internal var playPosition: Int = 0

    /**
     * Starts as Idle with company id 0, so start with another id first requests Idle(0); Idle
     * rejects that request, so nothing happens.
     */
    internal var state: State = State.Idle(0L)

    private val ga4Helper: Ga4EmiBannerHelper by lazy { Ga4EmiBannerHelper() }

    init {
        promotion.addStateChangedListener(this)
    }

    /**
     * Pending means a start arrived before valid data, Pausing means a covering promotion is
     * active, Running means the show/hide cycle is posted, and Idle means nothing is scheduled.
     */
    internal sealed class State {
        abstract val companyId: Long

        data class Pending(override val companyId: Long) : State()

        data class Pausing(override val companyId: Long) : State()

        data class Running(override val companyId: Long, val ignoreAnim: Boolean = false) : State()

        data class Idle(override val companyId: Long) : State()
    }

    /**
     * handle banner state transition
     *
     * @param newState input state
     */
    private fun transitionTo(newState: State) {
        Log.v(logTag, "[transitionTo] $state -> $newState")

        // Computes the accepted next state from the current one; null means the request is
        // rejected and only logged, e.g. Idle receiving Pending or Pausing.
        val nextState: State? = when (state) {
            is State.Pending -> when (newState) {
                is State.Idle -> newState
                is State.Running -> when {
                    // A Running request is re-checked even from Pending, because the data may
                    // still be missing or the company may have entered cool-down since.
                    activeBanner == null || isCoolDown(newState.companyId) ||
                        getActiveBannerCompany(newState.companyId) == null -> State.Idle(newState.companyId)
                    promotion.hasPromotionType(CHANNEL_SUBSCRIPTION, COVER_AD, SHOWCASE_VIEW) -> State.Pausing(newState.companyId)
                    else -> newState
                }
                else -> null
            }
            is State.Running -> {
                when (newState) {
                    is State.Idle, is State.Pending, is State.Pausing -> newState
                    else -> null
                }
            }
            is State.Pausing -> {
                when (newState) {
                    is State.Idle, is State.Running, is State.Pending -> newState
                    else -> null
                }
            }
            is State.Idle -> {
                if (newState is State.Running) {
                    when {
                        // Without data, the request is parked in Pending so that setData can
                        // resume it once valid data arrives.
                        activeBanner == null -> State.Pending(newState.companyId)
                        isCoolDown(newState.companyId) || getActiveBannerCompany(newState.companyId) == null -> State.Idle(newState.companyId)
                        promotion.hasPromotionType(CHANNEL_SUBSCRIPTION, COVER_AD, SHOWCASE_VIEW) -> State.Pausing(newState.companyId)
                        else -> newState
                    }
                } else {
                    null
                }
            }
        }

        nextState?.let {
            when (it) {
                is State.Idle -> {
                    Log.v(logTag, "[next state] $state -> $nextState")
                    state = it

                    val targetCompanyId = it.companyId
                    // The record is saved only when data exists and the company is not cooling
                    // down, and before playPosition is reset below, so the stored position is the
                    // one reached.
                    if (activeBanner?.let { !isCoolDown(targetCompanyId) } == true) {
                        saveRecord(targetCompanyId, getActiveBannerCompany(targetCompanyId))
                    }
                    hideBanner()
                    bannerImage.apply {
                        removeCallbacks(endRunnable)
                        removeCallbacks(startRunnable)
                    }
                    TransitionManager.endTransitions(parentLayout)
                    // Reset happens after saveRecord so the record above captures the old
                    // position.
                    playPosition = 0
                }
                is State.Running -> {
                    Log.v(logTag, "[next state] $state -> $nextState")
                    state = it
                    // Posted rather than run directly, so startRunnable reads the new state on a
                    // later pass of the UI loop.
                    bannerImage.post(startRunnable)
                }
                is State.Pending -> {
                    Log.v(logTag, "[next state] $state -> $nextState")
                    state = it
                }
                is State.Pausing -> {
                    Log.v(logTag, "[next state] $state -> $nextState")
                    state = it

                    hideBanner()
                    bannerImage.apply {
                        removeCallbacks(endRunnable)
                        removeCallbacks(startRunnable)
                    }
                    // Unlike Idle, Pausing keeps playPosition, so a resume continues with the same
                    // company.
                    TransitionManager.endTransitions(parentLayout)
                }
            }
        } ?: Log.v(logTag, "[no next state] $state -> $newState")
    }

    /**
     * Returns the company at playPosition in the active banner, or null when there is no banner or
     * the position is past the list end; the lookup is by position.
     */
    private fun getActiveBannerCompany(companyId: Long): DongsenCompanyBean? {
        return activeBanner?.companyList?.getOrNull(playPosition)
    }

    /**
     * Example: endTime 1000, cdTime 600, current 1500 gives 1600 > 1500, so the company is cooling
     * down; an endTime of 0 or no record means no cool-down.
     */
    private fun isCoolDown(companyId: Long): Boolean {
        // cool-down time check
        return activeBanner?.let { banner ->
            val cdTime = banner.cdTime
            val endTime = recordList.find { it.companyId == companyId }?.endTime ?: 0L
            val current = DateTimeUtils.getCurrentTimeInMillis()
            val isCoolDown = endTime > 0 && endTime + cdTime > current
            if (isCoolDown) {
                Log.v(logTag, "[isCoolDownState] Yes, end time=$endTime cd time=$cdTime, countdown(sec)=${((endTime + cdTime) - current)}")
            }
            // This return leaves isCoolDown directly from inside the let block, so the ?: false
            // applies only when activeBanner is null.
            return isCoolDown
        } ?: false
    }

    private fun saveRecord(targetCompanyId: Long, company: DongsenCompanyBean?) {
        // When a company exists at playPosition, the current position is stored; otherwise
        // position 0 is stored together with the current time.
        val record = company?.let { DongsenBannerRecordBean(targetCompanyId, playPosition) }
            ?: DongsenBannerRecordBean(targetCompanyId, 0, DateTimeUtils.getCurrentTimeInMillis())

        // Replaces the entry with the same company id, or appends when none exists, which keeps
        // the list at one entry per id.
        val list: List<DongsenBannerRecordBean> =
            recordList.find { it.companyId == record.companyId }?.let { _ ->
                mutableListOf<DongsenBannerRecordBean>().apply {
                    addAll(recordList.map {
                        if (it.companyId == record.companyId) record else it
                    })
                }
            } ?: mutableListOf<DongsenBannerRecordBean>().apply {
                addAll(recordList)
                add(record)
            }
        // The write runs asynchronously on the main scope; recordList changes only when
        // serialization returned a string.
        EtGsonUtils.toJson(list)?.let {
            scope.launch {
                dongsenPrefRepository.bannerRecord.write(it)
            }
            recordList = list
        }
    }

    /**
     * Falls back to position 0 when no record exists for this company id.
     */
    private fun restoreRecord(companyId: Long) {
        recordList.find { it.companyId == companyId }.let {
            if (null == it) {
                Log.v(logTag, "[restoreRecord] no cache record of company id $companyId")
                playPosition = 0
            } else {
                Log.v(logTag, "[restoreRecord] restore previous position from $it")
                playPosition = it.playPosition
            }
        }
    }

    /**
     * Slides the container from the bottom over 500 ms; showBanner and hideBanner both start it on
     * parentLayout.
     */
    internal val slide = Slide(Gravity.BOTTOM).apply {
        duration = 500
        addTarget(container)
    }

    internal val startRunnable: Runnable = Runnable {
        // Plays only while Running, with a company at playPosition and none of the three covering
        // promotion types active.
        val willPlay: Boolean = state is State.Running &&
                activeBanner?.companyList?.getOrNull(playPosition) != null &&
                promotion.hasPromotionType(CHANNEL_SUBSCRIPTION, COVER_AD, SHOWCASE_VIEW).apply {
                    Log.v(logTag, "[startRunnable] promotion running is $this")
                }.not()
        if (willPlay) {
            val bannerCompany = activeBanner?.companyList?.getOrNull(playPosition).apply {
                Log.v(logTag, "[startRunnable] play banner $this")
            }

            if (null != bannerCompany) {
                // update banner image
                refreshCompany(bannerCompany)

                when (state) {
                    is State.Running -> {
                        activeBanner?.run {
                            // When ignoreAnim is set, the banner is not shown this round, and
                            // endRunnable is posted with zero delay, so the cycle goes straight to
                            // the hide phase.
                            val doAnim = (state as State.Running).ignoreAnim.apply {
                                if (this) {
                                    Log.v(logTag, "[startRunnable] skip anim")
                                }
                            }.not()

                            // The flag is cleared so only the first pass after start or resume
                            // skips showing.
                            state = (state as State.Running).copy(ignoreAnim = false)
                            if (doAnim) {
                                showBanner()
                            }

                            // Wraps the index, e.g. with three companies, position 2 becomes 0.
                            playPosition = (playPosition + 1).rem(companyList.size).apply {
                                Log.v(logTag, "[startRunnable] prepare next company position: $this")
                            }
                            bannerImage.apply {
                                postDelayed(endRunnable, if (doAnim) showTime else 0)
                            }
                        }
                    }
                    else -> return@Runnable
                }
            } else {
                Log.w(logTag, "[startRunnable] ready to play banner but no company item!!")
                // The list has no company at this position, so the banner stops and goes Idle.
                transitionTo(State.Idle(state.companyId))
            }
        } else {
            // Playback was blocked while Running, which here means a covering promotion is active,
            // so the banner moves to Pausing.
            state.run {
                if (this is State.Running) {
                    transitionTo(State.Pausing(companyId))
                }
            }
        }
    }

    /**
     * Hides the banner and schedules startRunnable after hideTime; any state other than Running
     * ends the cycle here.
     */
    internal val endRunnable: Runnable = Runnable {
        when (state) {
            is State.Running -> {
                state.run {
                    if (this is State.Running) {
                        hideBanner()
                        activeBanner?.let {
                            bannerImage.postDelayed(startRunnable, it.hideTime)
                        }
                    }
                }
            }
            else -> return@Runnable
        }
    }

    /**
     * A new target per company, so each load writes its own result into bitmap and the image view.
     */
    private fun refreshCompany(company: DongsenCompanyBean) {
        // keeps the loaded bitmap for the opaque-pixel hit test
        val target = CompanyImageTarget(this, bannerImage)
        imageLoader
            .load(company.imageUrl)
            .into(target)
    }

    private fun showBanner() {
        TransitionManager.beginDelayedTransition(parentLayout, slide)
        container.visibility = View.VISIBLE
    }

    /**
     * In Pausing, running transitions are ended and the container hides at once; otherwise it
     * slides out.
     */
    internal fun hideBanner() {
        if (state is State.Pausing) {
            TransitionManager.endTransitions(parentLayout)
        } else {
            TransitionManager.beginDelayedTransition(parentLayout, slide)
        }
        container.visibility = View.INVISIBLE
    }

    /**
     * Removes both pending runnables, ends transitions, clears the image load and unregisters from
     * promotion state changes.
     */
    fun release() {
        bannerImage.removeCallbacks(endRunnable)
        bannerImage.removeCallbacks(startRunnable)

        TransitionManager.endTransitions(parentLayout)

        imageLoader.clear(bannerImage)

        promotion.removeStateChangedListener(this)
    }

    /**
     * Only the three covering promotion types matter: one starting pauses the banner, one ending
     * resumes it from Pausing or Pending without the show animation on the first pass.
     */
    override fun onStateChanged(promotionType: PROMOTION_TYPE, inPromotion: Boolean) {
        Log.d(logTag, "[onStateChanged] type $promotionType is in promotion:$inPromotion")

        if (state is State.Idle) {
            // do not care idle state
            return
        }

        when (promotionType) {
            COVER_AD, SHOWCASE_VIEW, CHANNEL_SUBSCRIPTION -> {
                if (inPromotion) {
                    transitionTo(State.Pausing(state.companyId))
                } else {
                    when (state) {
                        is State.Pausing, is State.Pending -> {
                            transitionTo(State.Running(state.companyId, true))
                        }
                        else -> {
                            // do nothing
                        }
                    }
                }
            }
            else -> {
                // skip other promotion type
            }
        }
    }

    /**
     * The as cast throws if the container has no parent or its parent is not a ViewGroup.
     */
    internal val parentLayout: ViewGroup = (container.parent as ViewGroup)

    private val gestureDetector = GestureDetector(activity, object : GestureDetector.SimpleOnGestureListener() {
        // A tap on a playing company sends both analytics events, then opens its deeplink or web
        // page.
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val company = getActiveBannerCompany(state.companyId).also {
                Log.v(logTag, "Gesture [onSingleTapUp] id ${it?.id}")
            }
            if (null == company) {
                return true
            }

            GATracker.easySend(
                bannerImage.context.getString(R.string.ga_dongsen_banner),
                company.id.toString()
            )
            ga4Helper.logEventDynamicAd(company.id.toString())
            EtLauncher.launchDeeplinkOrWebPage(activity, company.deeplinkUrl, company.webUrl)
            return true
        }

        // Returning false for a press makes the gesture detector drop it, so no tap is reported.
        override fun onDown(event: MotionEvent): Boolean {
            val company = getActiveBannerCompany(state.companyId)

            Log.v(logTag, "Gesture [onDown] $company")

            // Assumes the bitmap is drawn centred at its own size; e.g. view width 400 and bitmap
            // width 300 give viewLeft 50, so a touch at x 60 maps to bitmap column 10.
            return if (null == company || null == bitmap) {
                false
            } else {
                val viewLeft = (bannerImage.width - bitmap!!.width) / 2
                val left = event.x.toInt() - viewLeft
                val viewTop = (bannerImage.height - bitmap!!.height) / 2
                val top = event.y.toInt() - viewTop
                if (left < 0 || left > bitmap!!.width || top < 0 || top > bitmap!!.height) {
                    false
                } else {
                    val isOpaquePixel = Color.alpha(
                        try {
                            // A coordinate equal to the bitmap width or height passes the check
                            // above but is outside getPixel's range; the catch turns that into a
                            // transparent pixel, so the press is rejected.
                            bitmap!!.getPixel(left, top)
                        } catch (e: Exception) {
                            Log.e(logTag, e.toString())
                            Color.TRANSPARENT
                        }
                    ) > 0

                    Log.v(
                        logTag,
                        "Gesture [onDown] id ${company.id}, " +
                            "isOpaquePixel $isOpaquePixel, touch(x=$viewLeft, y=$viewTop)"
                    )

                    isOpaquePixel
                }
            }
        }
    })

    /**
     * Data is used only when showTime and hideTime are positive and the company list is not empty;
     * otherwise activeBanner becomes null.
     */
    fun setData(data: DongsenBannerBean) {
        bitmap = null
        activeBanner = if (data.showTime > 0 &&
            data.hideTime > 0 &&
            data.companyList.isNotEmpty()
        ) {
            data
        } else {
            null
        }.also {
            if (it == null) {
                Log.v(logTag, "[setData] invalid data $data")
            } else {
                Log.v(logTag, "[setData]")
                // Blank image URLs are skipped; each other image is preloaded so later
                // refreshCompany calls can show it sooner.
                it.companyList.forEach { it ->
                    it.imageUrl.takeIf { !it.isBlank() }?.let { url ->
                        imageLoader
                            .load(url)
                            .preload()
                    }
                }
                (state as? State.Pending)?.also {
                    // A start that waited in Pending resumes now with its saved position and no
                    // show animation on the first pass.
                    restoreRecord(it.companyId)
                    transitionTo(State.Running(it.companyId, true))
                }
            }
        }
    }

    /**
     * Switching to another company id first idles the current one, which saves its record before
     * the new position is restored.
     */
    fun start(companyId: Long) {
        Log.v(logTag, "[start] $state")
        if (state.companyId != companyId) {
            transitionTo(State.Idle(state.companyId))
        }
        restoreRecord(companyId)
        transitionTo(State.Running(companyId, true))
    }

    /**
     * Stop requests for a company that is not current are ignored, so a late stop cannot halt a
     * newer banner.
     */
    fun stop(companyId: Long) {
        Log.v(logTag, "[stop] target companyId $companyId, old state $state")
        if (state.companyId == companyId) {
            transitionTo(State.Idle(companyId))
        } else {
            Log.v(logTag, "[stop] current company id is ${state.companyId}, skip stop action by $companyId")
        }
    }

    /**
     * Runs after gestureDetector is initialized, since Kotlin runs property initializers and init
     * blocks in declaration order.
     */
    init {
        bannerImage.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }

        scope.launch {
            dongsenPrefRepository.bannerRecord.readFlow().firstOrNull()?.let {
                EtGsonUtils.fromJson<List<DongsenBannerRecordBean>>(
                    it,
                    object : TypeToken<List<DongsenBannerRecordBean>>() {}.type
                )
            }?.also {
                // Null elements from the parsed JSON are dropped so record lookups never see them.
                recordList = it.filterNotNull()
                Log.v(logTag, "collect cache record list")
                recordList.forEach { Log.v(logTag, it.toString()) }
            }
        }
    }

    companion object
}

/** Shows a company image in the banner and keeps its bitmap for the opaque-pixel hit test. */
internal class CompanyImageTarget(
    private val controller: EmiBannerController,
    private val imageView: ImageView
) : BaseImageViewTarget<ImageView, Drawable>(imageView) {
    /**
     * Keeps a bitmap copy for the hit test before showing the drawable; a null resource clears
     * both.
     */
    override fun setResource(resource: Drawable?) {
        controller.bitmap = resource?.let { ImageHelper.drawableToBitmap(it) }
        imageView.setImageDrawable(resource)
    }
}
