/*
 * Adapts many library and app callback interfaces onto one class that holds a target object and an
 * integer kind. Each callback casts target to the type that use expects and acts on it. Callbacks
 * that serve several uses branch on kind to choose the target type and the behavior. Elsewhere
 * kind is passed straight through as a value: a toast length, a timeline change reason or a track
 * type. The two constructor fields never change, so any state touched lives on the target. A
 * target of the wrong type for the callback invoked fails with ClassCastException.
 */
package androidx.car.app

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.os.RemoteException
import android.view.Display
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityManagerCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.fragment.app.Fragment
import androidx.lifecycle.k_2
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.google.android.datatransport.Transformer
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleBasePlayer
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.decoder.DecoderOutputBuffer
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.offline.ProgressiveDownloader
import com.google.android.exoplayer2.source.BundledExtractorsAdapter
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.RandomTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.util.Log
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.sessions.SessionEvent
import com.google.firebase.sessions.SessionEvents
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.google.gson.internal.reflect.ReflectionHelper
import decoder.DecoderAdapter
import decoder.DecoderOutput
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledFuture
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import messaging.IntentLauncher
import messaging.TaskCompletionHolder
import net.lantetix.module.common.extensions.getColorById
import net.lantetix.module.common.extensions.hideSoftKeyboard
import net.lantetix.module.player.cast.CastListener
import net.lantetix.module.player.cast.CastManager
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.model.datasource.IExtraAdapterDataSource
import net.lantetix.phone.app.model.state.WebViewMode
import net.lantetix.phone.app.view.activity.BaseActivity
import net.lantetix.phone.app.view.activity.BaseActivityLambda
import net.lantetix.phone.app.view.activity.FansActivity
import net.lantetix.phone.app.view.activity.FansActivityLambda
import net.lantetix.phone.app.view.activity.FansNewsPagerActivity
import net.lantetix.phone.app.view.activity.FollowingProgramListActivity
import net.lantetix.phone.app.view.activity.Main
import net.lantetix.phone.app.view.activity.MainPageActivity
import net.lantetix.phone.app.view.activity.TaskListActivity
import net.lantetix.phone.app.view.activity.UiEventLambda
import net.lantetix.phone.app.view.activity.WidgetSettingActivity
import net.lantetix.phone.app.view.fragment.ChannelFragment
import net.lantetix.phone.app.view.fragment.CoverageFragment
import net.lantetix.phone.app.view.fragment.EtCommentFragment
import net.lantetix.phone.app.view.fragment.FansNewsFragment
import net.lantetix.phone.app.view.fragment.HoroscopeScreenShotFragment
import net.lantetix.phone.app.view.fragment.web.FansWebViewFragment
import net.lantetix.phone.app.view.viewmodel.IMainPageViewModel
import net.lantetix.phone.app.view.viewmodel.INaviWebViewModel
import net.lantetix.phone.helper.NaviWebHelper
import net.lantetix.phone.helper.SavePhotosHelper
import net.lantetix.phone.kotlin.extension.ifParamIsValid
import net.lantetix.phone.kotlin.extension.showDownloadedResult
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.analytics.ga4.helper.Ga4MainPageHelper
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.interfaces.TopInsetType
import net.lantetix.phone.widget.itemtouchhelper.OnStartDragListener
import textfield.AccessibilityFieldHolder

/**
 * Whoever builds an instance must pair target with the callback that will fire and with a matching
 * kind. For example, kind 15 with a Class makes construct allocate without a constructor, while
 * kind 7 makes handle use the native component proxy.
 */
class b_2(
    val target: Any
    , val kind: Int
) : HostCall, ListenerSet.Event<Any>, TrackSelectionDialogBuilder.DialogCallback, CacheWriter.ProgressListener, ProgressiveMediaExtractor.Factory, DecoderOutputBuffer.Owner<DecoderOutputBuffer>, TrackSelectionUtil.AdaptiveTrackSelectionFactory, VideoFrameReleaseHelper.DisplayHelper.Listener, AccessibilityViewCommand, AccessibilityManagerCompat.TouchExplorationStateChangeListener, Deferred.DeferredHandler<Any>, Continuation<Any?, Any?>, Transformer<Any, Any>, ObjectConstructor<Any?>, CastStateListener, CompletableOnSubscribe, AHBottomNavigation.OnTabSelectedListener, SavePhotosHelper.SavePhotosCallback, ActivityResultCallback<Any>, OnStartDragListener, NaviWebHelper.IReqResultEventListener, SwipeRefreshLayout.OnRefreshListener, EtDialogManager.IDlgClickListener2, OnApplyWindowInsetsListener, OnCompleteListener<Any?> {

    /**
     * Encodes the session event to a string with the shared encoder and returns its UTF-8 bytes,
     * so input must be a SessionEvent.
     */
    override fun apply(input: Any): Any {
        val event = input as SessionEvent
        val jsonData = SessionEvents.SESSION_EVENT_ENCODER.encode(event)
        return jsonData.toByteArray(Charsets.UTF_8)
    }

    /**
     * Gson object construction with two modes chosen by kind: 15 means target is a Class to
     * allocate, and any other kind means target is a no-argument Constructor.
     */
    override fun construct(): Any? {
        when (kind) {
            15 -> {
                val type = target as Class<*>
                try {
                    // The allocator does not run any constructor, so fields keep JVM defaults
                    // (null, 0, false) instead of their initializer values.
                    return UnsafeAllocator.INSTANCE.newInstance(type)
                } catch (e: Exception) {
                    // Any allocation failure is rethrown unchecked, with the type in the message
                    // and the original exception as cause.
                    throw RuntimeException("Unable to create instance of $type. Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e)
                }

            }
            else -> {
                val constructor = target as Constructor<*>
                try {
                    // The constructor must take no parameters, because newInstance is called with
                    // no arguments.
                    return constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e)
                } catch (e: InvocationTargetException) {
                    // Uses the exception's cause, so the error thrown inside the constructor body
                    // becomes the cause instead of the reflection wrapper.
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args",
                            e.cause)
                } catch (e: IllegalAccessException) {
                    // The helper builds the exception, and it is thrown here, so construct never
                    // returns normally on an access failure.
                    throw ReflectionHelper.createExceptionForUnexpectedIllegalAccess(e)
                }

            }
        }
    }

    /**
     * Ignores adaptive logic and builds a RandomTrackSelection from the definition's group, tracks
     * and type, with the factory's a field passed as the last argument.
     */
    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection {
        val factory = target as RandomTrackSelection.Factory
        return RandomTrackSelection(definition.group, definition.tracks, definition.type, factory.a)
    }

    /**
     * playerId is unused, and each call returns a new BundledExtractorsAdapter that wraps the same
     * extractors factory.
     */
    override fun createProgressiveMediaExtractor(playerId: PlayerId): ProgressiveMediaExtractor {
        val extractorsFactory = target as ExtractorsFactory
        return BundledExtractorsAdapter(extractorsFactory)
    }

    /**
     * Host call that shows a toast whose text is target and whose length is kind. It returns null
     * because there is no result value, and a RemoteException from the host propagates.
     */
    @Throws(RemoteException::class)
    override fun dispatch(host: Any): Any? {
        val msg = target as CharSequence
        val length = kind
        (host as IAppHost).showToast(msg, length)
        return null
    }

    /**
     * kind 7 hands the provider to the native component proxy. Any other kind hands it to the
     * remote config proxy, with target as the listener.
     */
    override fun handle(provider: Provider<Any>) {
        when (kind) {
            7 -> {
                CrashlyticsNativeComponentDeferredProxy.a(target as CrashlyticsNativeComponentDeferredProxy, provider)
            }
            else -> {
                RemoteConfigDeferredProxy.a(target as CrashlyticsRemoteConfigListener, provider)
            }
        }
    }

    /**
     * ListenerSet event that forwards the state's timeline to each listener, using kind as the
     * timeline change reason.
     */
    override fun invoke(listener: Any) {
        val state = target as SimpleBasePlayer.State
        val reason = kind
        (listener as Player.Listener).onTimelineChanged(state.timeline, reason)
    }

    /**
     * kind 21 ignores the result and only invalidates follow state. Any other kind updates the
     * coverage fragment from the returned data.
     */
    override fun onActivityResult(result: Any) {
        when (kind) {
            21 -> {
                val activity = target as FollowingProgramListActivity
                activity.getViewModel().invalidateFollowState()
            }
            else -> {
                val fragment = target as CoverageFragment
                val activityResult = result as ActivityResult
                val data = activityResult.data
                // A refresh happens only on RESULT_OK with non-null data. A missing extra becomes
                // an empty list, and an empty list is skipped, so no refresh is made with nothing.
                if (activityResult.resultCode == Activity.RESULT_OK && data != null) {
                    val updateMoodCountList: List<Parcelable> = data.getParcelableArrayListExtra<Parcelable>("net.lantetix.phone.UpdateMoodCountList") ?: emptyList()
                    if (updateMoodCountList.isNotEmpty()) {
                        fragment.getCoverageViewModel().refreshMoodCountList(updateMoodCountList)
                    }
                }
            }
        }
    }

    /**
     * Three modes by kind: 0 applies edge-to-edge layout to a BaseActivity, 1 adds a one-time
     * status bar view to Main, and any other kind reports system bar insets to a callback.
     */
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            0 -> {
                val activity = target as BaseActivity
                // getInsets returns, per side, the largest inset among the selected types. With
                // the IME included while the keyboard is shown, the bottom value becomes the
                // keyboard height.
                val cutoutFlag = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout() or (if (activity.supportIME) WindowInsetsCompat.Type.ime() else 0)
                val insets = windowInsets.getInsets(cutoutFlag)
                // When the insets equal the stored value, all layout work is skipped. Work runs
                // only when something changed, and the new value is stored first.
                if (activity.getWindowInsets().getValue() != insets) {
                    activity.getWindowInsets().setValue(insets)
                    // Activities that are not edge-to-edge only get the stored insets updated, and
                    // no views are changed.
                    if (activity.supportEdgeToEdge()) {
                        val topInset = activity.getTopInsetType()
                        if (topInset != TopInsetType.NONE) {
                            val topInseUsedInt = insets.top
                            // The top placeholder view is created only once, and never for
                            // TOOLBAR_TRANSPARENT. With that type, content stays visible behind
                            // the status bar.
                            if ((activity.getTopInsetView() == null) && (topInset != TopInsetType.TOOLBAR_TRANSPARENT)) {
                                activity.setTopInsetView(View(view.context).apply {
                                    this.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topInseUsedInt)
                                })
                                // Picks the status bar color by inset type. For example,
                                // TOOLBAR_MEMBER uses the alpha mask, while TOOLBAR and APPBAR
                                // fall back to the standard color.
                                val colorId = when (topInset) {
                                    TopInsetType.TOOLBAR_MEMBER -> R.color.status_bar_alpha_mask
                                    TopInsetType.TOOLBAR_FANS -> R.color.status_bar_fans
                                    else -> R.color.status_bar_standard
                                }
                                // A non-null statusBarColorOverride takes precedence over the
                                // resource color.
                                activity.setStatusBarColor(activity.statusBarColorOverride
                                        ?: ContextCompat.getColor(view.context, colorId))
                                (view as ViewGroup).addView(activity.getTopInsetView())
                            }
                            // Runs on every change, so an existing placeholder follows the new top
                            // inset. For example, a change from 63 to 0 px collapses it.
                            activity.getTopInsetView()?.let {
                                // Assumes the view has layout params. That holds for the view
                                // created above, but a view set elsewhere without params would
                                // throw here.
                                val params = it.layoutParams!!
                                params.height = topInseUsedInt
                                it.layoutParams = params
                            }
                            val topMargin = insets.top
                            // Toolbar types move the toolbar down with a top margin. APPBAR uses
                            // top padding instead, so the app bar's own area still covers the
                            // status bar region.
                            when (topInset) {
                                TopInsetType.TOOLBAR, TopInsetType.TOOLBAR_FANS, TopInsetType.TOOLBAR_MEMBER, TopInsetType.TOOLBAR_TRANSPARENT -> {
                                    activity.findViewById<Toolbar>(R.id.et_toolbar)?.let {
                                        val params = it.layoutParams as ViewGroup.MarginLayoutParams
                                        params.topMargin = topMargin
                                        it.layoutParams = params
                                    }
                                }
                                TopInsetType.APPBAR -> {
                                    activity.findViewById<AppBarLayout>(R.id.et_app_bar_layout)?.let {
                                        it.setPadding(it.paddingLeft, topMargin, it.paddingRight, it.paddingBottom)
                                    }
                                }
                                TopInsetType.NONE -> { }
                            }
                        }
                        // Only activities that do not handle the navigation bar themselves get a
                        // bottom bar view and a bottom margin on the content.
                        if (!activity.handleNavigationBar()) {
                            val btmInsetUsedInt = insets.bottom
                            val h = activity.window.decorView as ViewGroup
                            if (activity.getNavigationBarView() == null) {
                                val navigationBarView = View(h.context)
                                // The bar view is pinned to the bottom of the decor view, with a
                                // height equal to the current bottom inset.
                                navigationBarView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, btmInsetUsedInt, Gravity.BOTTOM)
                                h.addView(navigationBarView)
                                navigationBarView.visibility = if (activity.getNavigationBarVisible()) View.VISIBLE else View.GONE
                                activity.setNavigationBarView(navigationBarView)
                                // The color observer is registered only together with creating the
                                // view, so it is attached once and bound to the activity's
                                // lifecycle.
                                activity.getNavigationBarColor().observe(activity, k_2(BaseActivityLambda(activity, 1), 3))
                            }
                            // Resizes the bar on each change, so it tracks the bottom inset,
                            // including when the IME is counted.
                            activity.getNavigationBarView()?.let {
                                val params = it.layoutParams!!
                                params.height = btmInsetUsedInt
                                it.layoutParams = params
                            }
                            // Lifts the content above the bar by the same bottom inset. This
                            // requires the view's params to be MarginLayoutParams.
                            val vcp = view.layoutParams as ViewGroup.MarginLayoutParams
                            vcp.bottomMargin = insets.bottom
                            view.layoutParams = vcp
                        }
                    }
                }
                // Returns the insets unconsumed, so child views still receive them.
                return windowInsets
            }
            1 -> {
                val activity = target as Main
                // Removes itself first, so the status bar view is added only once, on the first
                // dispatch.
                ViewCompat.setOnApplyWindowInsetsListener(view, null)
                // The height is the larger of the status bar and cutout top insets. For example, a
                // 24 px bar with a 32 px cutout gives 32.
                val statusBarHeightInt = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.displayCutout()).top
                val statusBar = View(activity).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeightInt)
                    setBackgroundColor(activity.getColorById(R.color.status_bar_alpha_mask))
                }
                (view as ViewGroup).addView(statusBar)
                return windowInsets
            }
            else -> {
                // target is a four-argument function that receives the left, top, right and bottom
                // system bar insets in that order. Its return value is ignored.
                @Suppress("UNCHECKED_CAST")
                val callback = target as Function4<Any, Any, Any, Any, Any>
                val systemBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                callback(systemBarInsets.left, systemBarInsets.top, systemBarInsets.right, systemBarInsets.bottom)
                // Insets are passed on unchanged.
                return windowInsets
            }
        }
    }

    /**
     * Forwards the cast state to the manager's listener, and does nothing when no listener is set.
     */
    override fun onCastStateChanged(castState: Int) {
        val icon = (target as CastManager).castListener
        if (icon != null) {
            (icon as CastListener).onDeviceConnectivityChanged(castState)
        }
    }

    /**
     * The dialog and button index are ignored, and the positive click only triggers the fragment's
     * back handling.
     */
    override fun onClickPositive(dialog: DialogInterface, which: Int) {
        (target as HoroscopeScreenShotFragment).onChildActionBackPressed()
    }

    /**
     * kind 0 completes the intent, 1 sets the holder's result, 2 cancels a scheduled future, and
     * any other kind completes a coroutine deferred. All branches run whatever the task outcome,
     * except the last.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            0 -> {
                val intent = target as Intent
                IntentLauncher.completeIntent(intent)
            }
            // trySetResult leaves an already completed source unchanged instead of throwing.
            1 -> {
                (target as TaskCompletionHolder).taskCompletionSource.trySetResult(null)
            }
            // Passing false lets a run already in progress finish; only runs that have not started
            // are prevented.
            2 -> {
                (target as ScheduledFuture<*>).cancel(false)
            }
            else -> {
                // Bridges the Task to the deferred. The exception is checked first, then
                // cancellation, then the result. The result is read only on success, because
                // reading it from a failed or canceled task would throw.
                @Suppress("UNCHECKED_CAST")
                val cont = target as CompletableDeferred<Any?>
                val exception = task.exception
                if (exception == null) {
                    if (task.isCanceled) {
                        cont.cancel()
                    } else {
                        cont.complete(task.result)
                    }
                } else {
                    cont.completeExceptionally(exception)
                }
            }
        }
    }

    /**
     * Derives two nanosecond values from the refresh rate. At 60 Hz, k = 1e9 / 60, truncated to
     * 16,666,666, and l = 16,666,666 * 80 / 100 = 13,333,332 in integer arithmetic.
     */
    override fun onDefaultDisplayChanged(defaultDisplay: Display?) {
        val observer = target as VideoFrameReleaseHelper
        if (defaultDisplay != null) {
            observer.k = (1.0e9 / defaultDisplay.refreshRate).toLong()
            observer.l = observer.k * 80 / 100
        } else {
            // With no display, both fields become TIME_UNSET instead of keeping stale values.
            Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            observer.k = C.TIME_UNSET
            observer.l = C.TIME_UNSET
        }
    }

    /**
     * Percent is bytesCached * 100 / requestLength as a float. For example, 50 of 200 gives 25.0.
     * An unknown length (-1) or a zero length yields -1, which also avoids dividing by zero.
     */
    override fun onProgress(requestLength: Long, bytesCached: Long, newBytesCached: Long) {
        val manager = target as ProgressiveDownloader
        // When no listener is set, the progress is dropped.
        val listener = manager.f
        if (listener != null) {
            listener.onProgress(requestLength, bytesCached, if (requestLength != -1L && requestLength != 0L) bytesCached * 100f / requestLength else -1f)
        }
    }

    /**
     * Runs in order: prepares the fragment, stops the spinner at once, clears the entered comment,
     * hides the keyboard if the fragment has an activity, then reloads.
     */
    override fun onRefresh() {
        val fragment = target as EtCommentFragment
        fragment.prepareRefresh()
        fragment.getBinding().refreshLayout.isRefreshing = false
        fragment.getViewModel().clearEnterComment.call()
        val activity = fragment.getActivity()
        if (activity != null) {
            activity.hideSoftKeyboard()
        }
        fragment.reload()
    }

    /**
     * Updates one item with a payload for a partial rebind. kind 25 targets the channel adapter,
     * which may be null, and any other kind targets the fans news adapter.
     */
    override fun onReqResultEvent(event: INaviWebViewModel.ReqResultEvent) {
        when (kind) {
            25 -> {
                (target as ChannelFragment).channelAdapter?.notifyItemChanged(event.position, event.payload)
            }
            else -> {
                (target as FansNewsFragment).adapter.notifyItemChanged(event.position, event.payload)
            }
        }
    }

    /**
     * kind 20 reports to the pager activity's web page observable. Any other kind reports to the
     * task list view model, which may be null. Both first show the downloaded result.
     */
    override fun onSavePhotosResult(isSuccessful: Boolean) {
        when (kind) {
            20 -> {
                val activity = target as FansNewsPagerActivity
                activity.showDownloadedResult(isSuccessful)
                activity.webPageObservable.savePhotosResult(isSuccessful)
            }
            else -> {
                val activity = target as TaskListActivity
                activity.showDownloadedResult(isSuccessful)
                activity.getViewModel()?.setSavePhotoResult(isSuccessful)
            }
        }
    }

    /**
     * kind 19 drives the fans tabs, and any other kind drives the main page shortcuts. The fans
     * branch returns false when the menu list is null, the position is out of range, or the tab
     * type is neither "a" nor "e".
     */
    override fun onTabSelected(position: Int, wasSelected: Boolean): Boolean {
        when (kind) {
            19 -> {
                val activity = target as FansActivity
                @Suppress("UNCHECKED_CAST")
                val menuList = activity.getFansViewModel().getMenuList().value as List<MenuCampaignBean>?
                    ?: return false
                val tabModel = menuList.getOrNull(position) ?: return false
                // A reselect counts only when a fragment is already shown. On a first selection
                // with no fragments, the tab is loaded even if wasSelected is true.
                if (wasSelected && activity.supportFragmentManager.fragments.size > 0) {
                    if (tabModel.type == "a") {
                        (activity.mainPageViewModel.getValue() as IMainPageViewModel).scrollToTop()
                    }
                } else {
                    // The current menu is set before the type check, so it is updated even on the
                    // path that returns false.
                    activity.getFansViewModel().setCurrentMenu(position)
                    val targetFragment: Fragment = when (tabModel.type) {
                        "a" -> FansNewsFragment.newInstance(FansNewsFragment.EntryArgs(tabModel))
                        "e" -> FansWebViewFragment.newInstance(FansWebViewFragment.EntryArgs(tabModel.url, WebViewMode.TypeA(), isEmbedded = true))
                        else -> return false
                    }
                    val tabName = tabModel.title
                    activity.iActionBar.setTitle(tabName)
                    tabName.ifParamIsValid("shortcutTitle") { FansActivityLambda(activity, 7).invoke(it) }
                    // Replaces whatever is in the container. commit schedules the transaction
                    // rather than running it immediately.
                    val transaction = activity.supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.fragment_container, targetFragment)
                    transaction.commit()
                    activity.getFansViewModel().setActionBackIcon(false)
                }
                return true
            }
            else -> {
                val activity = target as MainPageActivity
                // Reselecting expands the toolbar with animation and scrolls to top. Otherwise the
                // position is mapped to a shortcut type.
                if (wasSelected) {
                    activity.getIToolbarBehavior().setExpanded(true, true)
                    activity.getViewModel().scrollToTop()
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val shortcutList = activity.getViewModel().getShortcutList().value as List<Int>?
                    if (shortcutList != null) {
                        // A position without a shortcut type leaves the page unchanged, but the
                        // method still returns true.
                        val type = shortcutList.getOrNull(position)
                        if (type != null) {
                            val path: String? = activity.shortcutHelper?.getItem(position)?.getTitle(activity)
                            // Type 2 also records the campaign list screen before the common
                            // footer event is sent.
                            if (type == 2) {
                                GATracker.setCurrentScreen(activity, activity.getString(R.string.ga_campaign_list))
                                (activity.state.getValue() as Ga4MainPageHelper).logScreenEventList(activity)
                            }
                            GATracker.easySend(activity.getString(R.string.ga_action_footer), path)
                            path.ifParamIsValid("shortcutTitle") { UiEventLambda(activity, position, 0).invoke(it) }
                            // A one-entry bundle flags the page as entered from a shortcut.
                            val bundle = Bundle(1)
                            bundle.putBoolean("net.lantetix.phone.EnterFromShortcut", true)
                            activity.getViewModel().enterPrimaryPage(type, bundle)
                        }
                    }
                }
                return true
            }
        }
    }

    /**
     * Acts only when the holder has a text view whose input type is 0. Enabling touch exploration
     * hides the target view from accessibility, and disabling it makes the view important again.
     */
    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        val holder = target as AccessibilityFieldHolder
        val contentView = holder.textView ?: return
        if (contentView.getInputType() != 0) return
        val importantForAccessibility = if (enabled) View.IMPORTANT_FOR_ACCESSIBILITY_NO else View.IMPORTANT_FOR_ACCESSIBILITY_YES
        ViewCompat.setImportantForAccessibility(holder.targetView, importantForAccessibility)
    }

    /**
     * kind is the track type being edited. Nothing changes when the player does not allow setting
     * track selection parameters.
     */
    override fun onTracksSelected(isDisabled: Boolean, overrides: Map<TrackGroup, TrackSelectionOverride>) {
        val player = target as Player
        val parametersBuilder = if (player.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) player.trackSelectionParameters.buildUpon() else return
        // Sets the disabled flag and removes that type's old overrides before adding new ones, so
        // earlier choices for the type do not survive.
        parametersBuilder.setTrackTypeDisabled(kind, isDisabled)
        parametersBuilder.clearOverridesOfType(kind)
        // Adds every override in the map. The map keys are not used, because each override carries
        // its own group.
        val trackFrom = overrides.values.iterator()
        while (trackFrom.hasNext()) {
            val selectedTrack = trackFrom.next()
            parametersBuilder.addOverride(selectedTrack)
        }
        player.trackSelectionParameters = parametersBuilder.build()
    }

    /**
     * Returns the drag handle's a() result as the command's handled flag; view and arguments are
     * ignored.
     */
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        return (target as BottomSheetDragHandleView).a()
    }

    /**
     * The buffer must be a DecoderOutput, or the cast throws before the adapter is reached.
     */
    override fun releaseOutputBuffer(outputBuffer: DecoderOutputBuffer) {
        (target as DecoderAdapter).releaseOutputBuffer(outputBuffer as DecoderOutput)
    }

    /**
     * Passes the holder to the activity's item touch helper to begin a drag.
     */
    override fun startDrag(viewHolder: RecyclerView.ViewHolder) {
        (target as WidgetSettingActivity).itemTouchHelper.startDrag(viewHolder)
    }

    override fun subscribe(emitter: CompletableEmitter) {
        @Suppress("UNCHECKED_CAST")
        val observers = target as Ref.ObjectRef<List<IExtraAdapterDataSource.InvalidationObserver>>

        // Notify observers from last to first.
        val size = observers.element.size
        // The list is read once through the ref. An empty list gives the empty range -1 downTo 0,
        // so completion follows at once.
        for (index in size - 1 downTo 0) {
            observers.element[index].onInvalidated()
        }
        // Completion is signalled only after every observer returns. An exception from an observer
        // leaves this call unreached.
        emitter.onComplete()
    }

    /**
     * kinds 9 to 12 delegate to static helpers, with target cast to the type each one takes. Any
     * other kind parses a registration response bundle.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            9 -> {
                return SessionReportingCoordinator.a(target as SessionReportingCoordinator, task)
            }
            10 -> {
                return Utils.a(target as CountDownLatch, task)
            }
            11 -> {
                return CrashlyticsWorker.a(target as Runnable, task)
            }
            12 -> {
                return CrashlyticsWorker.c(target as SuccessContinuation<*, *>, task)
            }
            else -> {
                // Reads the registration id from the response bundle, or maps its error to an IOException.
                val result = task.getResult(IOException::class.java) as Bundle?
                    ?: throw IOException("SERVICE_NOT_AVAILABLE")
                // Checks in order: registration_id, then unregistered, then error. A bundle with
                // only error "RST" throws INSTANCE_ID_RESET, any other error text is thrown as is,
                // and a bundle with none of the three keys throws SERVICE_NOT_AVAILABLE.
                var registrationId = result.getString("registration_id")
                if (registrationId == null) {
                    registrationId = result.getString("unregistered")
                    if (registrationId == null) {
                        val err = result.getString("error")
                        if ("RST" == err) {
                            throw IOException("INSTANCE_ID_RESET")
                        }
                        if (err != null) {
                            throw IOException(err)
                        }
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
                // Returns whichever value was found first, either the registration id or the
                // unregistered value.
                return registrationId
            }
        }
    }
}
