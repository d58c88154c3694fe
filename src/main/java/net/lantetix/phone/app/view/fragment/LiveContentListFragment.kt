/*
 * Hosts a Compose live-content list screen inside a fragment view, wiring a live-list view model
 * (built by Koin from the parcelled entry arguments) to the inherited frame view model, a
 * keyboard-state flow and an activity-result launcher. The view model's LiveData events drive
 * dialogs, toasts, back navigation and an adult-content reminder, all observed on the view
 * lifecycle so they are re-attached whenever the view is recreated. Follow-program results from
 * the bookmark helper come back into the same view model through BookmarkRequestCallback, and
 * either button of the adult reminder marks the tips as temporarily skipped.
 */
package net.lantetix.phone.app.view.fragment

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.Observer

import kotlinx.coroutines.flow.Flow
import kotlinx.parcelize.Parcelize

import net.lantetix.module.common.extensions.showToast
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.VideoContentListEntryBean
import net.lantetix.phone.app.view.viewmodel.ContentFrameUiEvent
import net.lantetix.phone.app.view.viewmodel.ILiveContentListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LiveContentListViewModel
import net.lantetix.phone.compose.theme.ComposeLanteTixTheme
import net.lantetix.phone.compose.ui.video.LiveContentListScreen
import net.lantetix.phone.databinding.FragmentLiveContentListBinding
import net.lantetix.phone.helper.BookmarkRequestHelper
import net.lantetix.phone.helper.KeyboardHeightProvider
import net.lantetix.phone.helper.keyboardStateFlow
import net.lantetix.phone.kotlin.extension.applyArgs
import net.lantetix.phone.kotlin.extension.requireArgs
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.analytics.ga4.Ga4LiveReferrer
import net.lantetix.phone.utils.EtAdultUtils
import net.lantetix.phone.utils.EtNewsAdUtils
import net.lantetix.phone.widget.interfaces.IActionBar
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LiveContentListFragment : VideoContentListFragmentBase() {

    companion object {
        /**
         * Arguments are stored through applyArgs here and read back lazily by requireArgs, so
         * instances must be built through this factory for entryArgs to resolve.
         */
        fun getInstance(entryArgs: EntryArgs): LiveContentListFragment {
            return LiveContentListFragment().applyArgs(entryArgs)
        }
    }

    /**
     * Passed to keyboardStateFlow as its log tag.
     */
    private val logTag = LiveContentListFragment::class.java.simpleName

    /**
     * Unset fields fall back to launchType 0, isIntoChatroom false and no GA4 referrer.
     */
    @Parcelize
    data class EntryArgs(
        val videoContentListEntry: VideoContentListEntryBean,
        val launchType: Int = 0,
        val isIntoChatroom: Boolean = false,
        val ga4LiveReferrer: Ga4LiveReferrer? = null,
    ) : Parcelable {
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results the bookmark helper claims stop here; any other request code falls through to
        // the default handling.
        if (!bookmarkHelper.handleRequestCode(requestCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    val entryArgs: EntryArgs by lazy { requireArgs<EntryArgs>() }

    /**
     * Kept so a newer reminder or view destruction can dismiss the dialog already on screen.
     */
    internal var adultRemindDialog: AlertDialog? = null

    @SuppressLint("VisibleForTests")
    @JvmField val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        bookmarkHelper.handleRequestCode(result.resultCode, result.data)
    }

    /**
     * Lazy, so it is built on first use. Its request results come back through resultLauncher.
     */
    private val bookmarkHelper: BookmarkRequestHelper by lazy {
        BookmarkRequestHelper().apply {
            reqCallback = BookmarkRequestCallback(liveContentListViewModel)
        }
    }

    /**
     * Reads entryArgs when the view model is first resolved, so the fragment's arguments must
     * already be set by then.
     */
    val liveContentListViewModel: ILiveContentListViewModel by viewModel<LiveContentListViewModel> {
        parametersOf(entryArgs.videoContentListEntry, entryArgs.ga4LiveReferrer)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EtNewsAdUtils.run {
            // The device id is computed only while it is still blank, so later fragments reuse the
            // stored value.
            if (encryptDeviceId.isBlank()) {
                encryptDeviceId(context = requireContext())
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentLiveContentListBinding.inflate(inflater).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to the
            // fragment itself, so a recreated view starts a fresh composition.
            content.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // Built for each new view against its root, so the flow follows the current view
            // hierarchy.
            val keyboardStateFlow: Flow<KeyboardHeightProvider.KeyboardState> =
                keyboardStateFlow(logTag, requireActivity(), root)
            content.setContent {
                ComposeLanteTixTheme {
                    LiveContentListScreen(
                        videoFrameViewModel,
                        liveContentListViewModel,
                        resultLauncher,
                        keyboardStateFlow,
                    )
                }
            }
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The inherited dialog helper may be null; release is skipped in that case.
        dialogHelper?.release()
        // Clearing the reference after dismissing stops the destroyed view's dialog from being
        // dismissed again later.
        adultRemindDialog?.dismiss()
        adultRemindDialog = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the adult tips state is re-read after returning from another
        // screen.
        liveContentListViewModel.refreshAdultTipsState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val iActionBar: IActionBar? = (activity as? IActivityListenerGetter)?.iActionBar
        // Null orientation values are dropped, so the list view model only ever receives a
        // definite landscape flag.
        videoFrameViewModel.isLandscape.observe(viewLifecycleOwner) {
            it?.let {
                liveContentListViewModel.setLandscape(it)
            }
        }
        with(liveContentListViewModel) {
            // Back events are forwarded only when the host activity supplies an action bar
            // listener; otherwise they are ignored.
            onBackPressed.observe(viewLifecycleOwner, Observer { iActionBar?.onBackPressed() })
            // handle frame UI events
            frameUiEvent.observe(
                viewLifecycleOwner,
                Observer { event ->
                    when (event) {
                        is ContentFrameUiEvent.LoadingDialog ->
                            dialogHelper?.showLoadingDialog(lifecycle, event.isShow)
                        is ContentFrameUiEvent.LoginDialog ->
                            dialogHelper?.showLoginDialog(lifecycle, fragment = this@LiveContentListFragment, reqCode = event.reqCode, data = event.returnBundle)
                        is ContentFrameUiEvent.ErrorDialog ->
                            dialogHelper?.showErrorDialog(lifecycle, event.msg)
                        is ContentFrameUiEvent.Toast ->
                            context?.showToast(event.msg)
                        else -> {
                        }
                    }
                },
            )
            // The activity is read at event time because the fragment may already be detached when
            // the event arrives.
            showAdultRemindDialog.observe(viewLifecycleOwner, Observer {
                val originActivity = activity // 拿到原始 Activity
                if (originActivity == null) {
                    // 檢查 activity 是否存在.
                    return@Observer
                } else {
                    // Any earlier reminder is dismissed first, so at most one adult dialog is
                    // held.
                    adultRemindDialog?.dismiss()
                    // The stored dialog is the one shown, so onDestroyView can later dismiss
                    // exactly this instance.
                    adultRemindDialog = EtAdultUtils.createAdultRemindDialog(
                        originActivity,
                        AdultRemindDialogClickListener(fragment = this@LiveContentListFragment),
                    ).also { it.show() }
                }
            })
        }
    }

    /**
     * Of the four callbacks, only a program follow result reaches the view model; news, video and
     * subcategory results are accepted and ignored.
     */
    class BookmarkRequestCallback(
        private val model: ILiveContentListViewModel,
    ) : BookmarkRequestHelper.IRequestCallback {

        override fun followProgram(isFollowed: Boolean, programId: Long, favoritedId: Long) {
            // The helper's favoritedId is passed on as the view model's favoriteId.
            model.setProgramFollowing(
                isFollowing = isFollowed,
                programId = programId,
                favoriteId = favoritedId,
            )
        }

        override fun bookmarkNews(isBookmarked: Boolean) {}

        override fun bookmarkVideo(video: VideoBean, isBookmarked: Boolean) {}

        override fun followSubcategory(isFollowed: Boolean) {}
    }

    /**
     * Holds the fragment so a button press can reach its view model.
     */
    internal class AdultRemindDialogClickListener(private val fragment: LiveContentListFragment) : EtDialogManager.IDlgClickListener {
        override fun onClickPositive(dialog: DialogInterface, which: Int) {
            // The positive button only sets the temporary skip, with no other effect.
            fragment.liveContentListViewModel.setTemporarilySkipAdultTips()
        }

        /**
         * The negative button has the same effect as the positive one, so any choice hides the
         * tips for now.
         */
        override fun onClickNegative(dialog: DialogInterface, which: Int) {
            fragment.liveContentListViewModel.setTemporarilySkipAdultTips()
        }
    }
}
