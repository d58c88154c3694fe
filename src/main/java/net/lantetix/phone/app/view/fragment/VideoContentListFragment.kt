/*
 * Shows a Compose video list inside a view-binding layout and wires it to Koin view models built
 * from the entry stored in the fragment arguments. The entry's list style picks a paging screen or
 * a plain screen, and both screens share the frame, list, have-read and page-view hit models.
 * LiveData from the view models drives navigation, the adult reminder, loading, login and error
 * dialogs, toasts and ad page-view hits, and each observer is bound to the view lifecycle. When
 * ads are allowed, a third-party ad web view is added to the activity's content root, and its
 * observer reference is dropped again when the view is destroyed. Instances should come from
 * getInstance, because entryArgs and page read the arguments it fills.
 */
package net.lantetix.phone.app.view.fragment

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ViewCompositionStrategy
import kotlinx.parcelize.Parcelize
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.common.extensions.showToast
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.VideoContentListEntryBean
import net.lantetix.phone.app.model.data.bean.getListStyle
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.IVideoContentListViewModel
import net.lantetix.phone.app.view.viewmodel.ContentFrameUiEvent
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoContentListViewModel
import net.lantetix.phone.compose.theme.ComposeLanteTixTheme
import net.lantetix.phone.compose.ui.video.ListStyle
import net.lantetix.phone.compose.ui.video.VideoContentListScreen
import net.lantetix.phone.compose.ui.video.VideoContentListScreenWithPaging
import net.lantetix.phone.databinding.FragmentVideoContentListBinding
import net.lantetix.phone.helper.BookmarkRequestHelper
import net.lantetix.phone.helper.MoodIconHelper
import net.lantetix.phone.helper.keyboardStateFlow
import net.lantetix.phone.kotlin.extension.applyArgs
import net.lantetix.phone.kotlin.extension.requireArgs
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer
import net.lantetix.phone.module.web.DefaultThirdPartyAdLifecycleObserver
import net.lantetix.phone.common.constant.EtShowcaseAction
import net.lantetix.phone.utils.EtAdultUtils
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.ThirdPartyAdTrackingUtils
import net.lantetix.phone.widget.interfaces.IActionBar
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.IShowcase
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Fragment class to show video content list.
 */
class VideoContentListFragment : VideoContentListFragmentBase() {

    /**
     * Stored in the fragment arguments by applyArgs in getInstance and read back lazily through
     * requireArgs, so it must stay Parcelable.
     */
    @Parcelize
    data class EntryArgs(
        val videoContentListEntry: VideoContentListEntryBean,
        val ga4VideoReferrer: Ga4VideoReferrer? = null
    ) : Parcelable

    /**
     * Registered in a property initializer so registration happens while the fragment is being
     * created, as the Activity Result API requires. The view model rechecks login state whatever
     * the result is.
     */
    private val loginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Update data when user has logged in.
            videoContentListViewModel.checkLoginState()
        }
    /**
     * The bookmark helper gets the first claim on the request code, and the base handling runs
     * only if the helper declines it. Login state is rechecked in every case.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val handled = bookmarkRequestHelper.handleRequestCode(requestCode, data)
        if (!handled) {
            super.onActivityResult(requestCode, resultCode, data)
        }

        videoContentListViewModel.checkLoginState()
    }

    /**
     * Lazy, so the arguments are read on first use and not at construction. It assumes getInstance
     * has already stored the EntryArgs.
     */
    val entryArgs: EntryArgs by lazy { requireArgs<EntryArgs>() }
    @JvmField val logTag = VideoContentListFragment::class.java.simpleName
    /**
     * Falls back to false when there are no arguments, and getBoolean also returns false when the
     * key is absent. The key must match the one written in getInstance.
     */
    val page by lazy { arguments?.getBoolean("net.lantetix.phone.IsFirstPage") ?: false }

    /**
     * Koin builds this fragment-scoped model from the entry and referrer, so its first access also
     * reads the arguments. haveReadViewModel, in contrast, is shared across the activity.
     */
    val videoContentListViewModel: IVideoContentListViewModel by viewModel<VideoContentListViewModel> {
        parametersOf(entryArgs.videoContentListEntry, entryArgs.ga4VideoReferrer)
    }
    val haveReadViewModel: IHaveReadViewModel by activityViewModel<HaveReadViewModel>()
    /**
     * Lazy, so the helper and its callback exist only once bookmarking or result handling first
     * touches them. Both bookmark and follow results then update this list's view model.
     */
    private val bookmarkRequestHelper: BookmarkRequestHelper by lazy {
        BookmarkRequestHelper().apply {
            reqCallback = BookmarkRequestCallback(videoContentListViewModel, videoContentListViewModel)
        }
    }
    /**
     * Injected with the log tag as a parameter. The same instance feeds the screens and the ad
     * page-view hits.
     */
    val hitPvApiModel: IHitPvApiModel by inject { parametersOf(logTag) }

    private var actionBar: IActionBar? = null
    private var showcase: IShowcase? = null
    /**
     * Kept so the dialog can be dismissed when the activity starts finishing or when the view is
     * destroyed.
     */
    @JvmField var adultRemindDialog: AlertDialog? = null

    /**
     * Set only while an ad web view has been created for the current view.
     */
    private var thirdPartyAdObserver: DefaultThirdPartyAdLifecycleObserver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Preloads the mood icons at the toolbar icon size before any list view is built.
        MoodIconHelper.preloadAllMoodIcon(
            requireActivity(),
            resources.getDimensionPixelSize(R.dimen.video_page_toolbar_icon_size)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentVideoContentListBinding.inflate(inflater)
        // Disposes the composition together with the view tree lifecycle, so the Compose content
        // does not outlive the fragment's view.
        binding.content.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        // The keyboard state is created once per view and passed to whichever screen is chosen.
        val keyboardState = keyboardStateFlow(logTag, requireActivity(), binding.root)
        when (entryArgs.videoContentListEntry.getListStyle()) {
            ListStyle.Paging -> {
                // Requested outside setContent, so recomposition reuses this flow instead of
                // requesting paging data again.
                val videoContentActionFlow = videoContentListViewModel.requestPagingData()
                binding.content.setContent {
                    ComposeLanteTixTheme {
                        VideoContentListScreenWithPaging(
                            videoContentActionFlow,
                            videoFrameViewModel,
                            videoContentListViewModel,
                            haveReadViewModel,
                            hitPvApiModel,
                            keyboardState
                        )
                    }
                }
            }
            ListStyle.Normal -> {
                binding.content.setContent {
                    ComposeLanteTixTheme {
                        VideoContentListScreen(
                            videoFrameViewModel,
                            videoContentListViewModel,
                            haveReadViewModel,
                            hitPvApiModel,
                            keyboardState
                        )
                    }
                }
            }
        }

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cleared on fragment destroy rather than view destroy, so the data survives view
        // recreation while the fragment stays alive.
        if (entryArgs.videoContentListEntry.removeDataWhenLeave) {
            videoContentListViewModel.removeOldData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The dialogs belong to this view, so they are released and dismissed with it. The field
        // is nulled so no stale dialog reference remains.
        dialogHelper?.release()
        adultRemindDialog?.dismiss()
        adultRemindDialog = null

        // Drops the ad observer reference so the next view can attach its own.
        thirdPartyAdObserver?.let {
            lifecycle.removeObserver(it)
            thirdPartyAdObserver = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-evaluated on every resume, for example after returning from another activity.
        videoContentListViewModel.refreshAdultTipsState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? IActivityListenerGetter)?.run {
            actionBar = iActionBar
            showcase = iShowcase
        }

        videoFrameViewModel.run {
            // Each orientation change updates the list model and triggers the player showcase with
            // the new value.
            isLandscape.observeNonNull(viewLifecycleOwner) {
                videoContentListViewModel.setLandscape(it)
                showcase?.performShowcase(EtShowcaseAction.SCPlayerAction(it))
            }
            activityStartFinishing.observe(viewLifecycleOwner) {
                // Closes the reminder as soon as the activity starts finishing, before the view is
                // torn down.
                adultRemindDialog?.dismiss()
            }
        }

        videoContentListViewModel.apply {
            pageAction.observeNonNull(viewLifecycleOwner) {
                // Back goes through the action bar and Finish closes the activity, while any other
                // action is ignored here.
                when (it) {
                    IVideoContentListViewModel.PageAction.Back -> actionBar?.onBackPressed()
                    IVideoContentListViewModel.PageAction.Finish -> activity?.finish()
                    else -> {}
                }
            }

            showAdultRemindDialog.observe(viewLifecycleOwner) {
                // Qualified with the fragment so the call reaches its private method and not the
                // view model's member of the same name.
                this@VideoContentListFragment.showAdultRemindDialog()
            }

            frameUiEvent.observeNonNull(viewLifecycleOwner) {
                // dialogHelper may be null, in which case the dialog events are dropped; only the
                // login page and toast events work without it.
                when (it) {
                    is ContentFrameUiEvent.LoadingDialog -> dialogHelper?.showLoadingDialog(
                        lifecycle,
                        it.isShow
                    )
                    is ContentFrameUiEvent.LoginDialog -> dialogHelper?.showLoginDialog(
                        lifecycle,
                        this@VideoContentListFragment,
                        it.reqCode,
                        it.returnBundle
                    )
                    is ContentFrameUiEvent.LoginPage -> context?.run {
                        val loginIntent = EtIntent.createMemberLaunchIntent(this, 0)
                        // The result returns to loginLauncher, which rechecks login state.
                        loginLauncher.launch(loginIntent)
                    }
                    is ContentFrameUiEvent.ErrorDialog -> dialogHelper?.showErrorDialog(
                        lifecycle,
                        it.msg
                    )
                    is ContentFrameUiEvent.Toast -> context?.showToast(it.msg)
                }
            }

            hitAdBean.observeNonNull(viewLifecycleOwner) {
                // Each ad bean is wrapped in a one-element list for the tracking call.
                ThirdPartyAdTrackingUtils.hitListAdPv(activity, hitPvApiModel, listOf(it))
            }
        }

        // The ad web view is created only when neither the app-wide switch nor this entry disables
        // content ads.
        if (!EtAppController.isVideoContentAdDisabled() && !entryArgs.videoContentListEntry.isAdDisabled) {
            with(requireActivity()) {
                ThirdPartyAdTrackingUtils.createThirdPartyWebView(this)?.also { webView ->
                    webView.addToRootView(findViewById(android.R.id.content))
                    webView.loadUrl("file:///android_asset/webview/Test3rdParty.html")
                    thirdPartyAdObserver = DefaultThirdPartyAdLifecycleObserver(
                        webView,
                        logTag ?: "VideoContentListFragment"
                    ).also {
                        // Registered on the view lifecycle, so it receives events only while this
                        // view exists.
                        viewLifecycleOwner.lifecycle.addObserver(it)
                    }
                }
            }
        }
    }

    private fun showAdultRemindDialog() {
        // A fragment that is no longer attached to an activity skips the dialog.
        val activity = activity ?: return
        // Both dialog buttons go through AdultRemindDialogListener, which marks adult tips as
        // skipped on the list view model.
        adultRemindDialog = EtAdultUtils.createAdultRemindDialog(
            activity,
            AdultRemindDialogListener(this)
        ).also {
            it.show()
        }
    }

    companion object {
        fun getInstance(
            entry: VideoContentListEntryBean,
            ga4VideoReferrer: Ga4VideoReferrer?,
            isFirstPage: Boolean
        ): VideoContentListFragment {
            // applyArgs stores EntryArgs in the arguments, and the first-page flag is then added
            // to that same bundle under the key that page reads.
            val fragment = VideoContentListFragment().applyArgs(EntryArgs(entry, ga4VideoReferrer))
            fragment.arguments?.putBoolean("net.lantetix.phone.IsFirstPage", isFirstPage)
            return fragment
        }
    }
}
