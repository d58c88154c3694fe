/*
 * Runs a single fragment container that shows one of four page types: video content list, live
 * content list, tag video list or live shorts. In onCreate, the entry arguments are read from the
 * intent extras and turned into a Page, which is set on the view model. The page observer then
 * builds the matching fragment and replaces the container with it, adding a back stack entry.
 * Orientation sensing is on only for the video list page; requestLandscape and configuration
 * changes pass orientation between the activity and the view model. Where tasks are supported,
 * task monitor events flow through the reward view model and back, and onDestroy releases them.
 */
package net.lantetix.phone.app.view.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import kotlinx.parcelize.Parcelize
import net.lantetix.module.player.orientation.OrientationManager
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.VideoContentListEntryBean
import net.lantetix.phone.app.model.state.LiveState
import net.lantetix.phone.app.view.fragment.LiveContentListFragment
import net.lantetix.phone.app.view.fragment.LiveShortsFragment
import net.lantetix.phone.app.view.fragment.TagVideoListFragment
import net.lantetix.phone.app.view.fragment.VideoContentListFragment
import net.lantetix.phone.app.view.viewmodel.IFontSizeScaleViewModel
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.IRewardViewModel
import net.lantetix.phone.app.view.viewmodel.IVideoFrameViewModel
import net.lantetix.phone.app.view.viewmodel.IVideoFrameViewModel.Page
import net.lantetix.phone.app.view.viewmodel.impl.FontSizeScaleViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoFrameViewModel
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.databinding.ActivityVideoFrameBinding
import net.lantetix.phone.helper.EtTaskRewardHelper
import net.lantetix.phone.kotlin.extension.applyEntryArgs
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.module.TaskMonitor
import net.lantetix.phone.module.analytics.dmp.DmpVideoItem
import net.lantetix.phone.module.analytics.ga4.Ga4LiveReferrer
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.widget.EtShowcaseView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.Objects

/**
 * Hosts the video, live, tag video list and live shorts pages in a single fragment container.
 */

class VideoFrameActivity() :
    BaseActivity(),
    ITaskMonitor.IStateChangedListener {

    /**
     * Passed as the injection parameter when the TaskMonitor is created, so the monitor is built
     * with this tag.
     */
    internal val logTag = "VideoFrameActivity"

    private val viewModel: IVideoFrameViewModel by viewModel<VideoFrameViewModel>()
    private val haveReadViewModel: IHaveReadViewModel by viewModel<HaveReadViewModel>()
    private val fontSizeScaleViewModel: IFontSizeScaleViewModel by viewModel<FontSizeScaleViewModel>()
    private val rewardViewModel: IRewardViewModel by viewModel<RewardViewModel>()
    /**
     * Lazily injected, so the monitor is created only on first access; every access below is
     * behind isEtTaskSupported.
     */
    private val taskMonitor by inject<TaskMonitor> { parametersOf(logTag) }

    private lateinit var binding: ActivityVideoFrameBinding
    /**
     * Created only when tasks are supported; set back to null in onDestroy, so every use goes
     * through a null check.
     */
    private var taskRewardHelper: EtTaskRewardHelper? = null

    /**
     * Stays null when the intent carries no entry arguments; in that case no page is pushed and
     * the container stays empty.
     */
    private var entryArgs: EntryArgs? = null
    private var orientationManager: OrientationManager? = null
    /**
     * A private copy of the last configuration seen, which onConfigurationChanged diffs against;
     * it is first set in onCreate.
     */
    private lateinit var currentConfig: Configuration

    /**
     * Only the live shorts and tag list entries defer to the base class; the content list entries
     * and a null entryArgs return false.
     */
    override fun supportEdgeToEdge(): Boolean {
        return when (entryArgs) {
            is EntryArgs.LiveShorts, is EntryArgs.TagVideoList -> super.supportEdgeToEdge()
            else -> false
        }
    }

    /**
     * Same split as supportEdgeToEdge: the content list entries and null get a transparent status
     * bar.
     */
    override fun getStatusBarColorResId(): Int {
        return when (entryArgs) {
            is EntryArgs.LiveShorts, is EntryArgs.TagVideoList -> super.getStatusBarColorResId()
            else -> android.R.color.transparent
        }
    }

    override fun handleNavigationBar(): Boolean {
        return true
    }

    override fun setupNavigationBarContrastEnforced(isContrastEnforced: Boolean) {
        // For the two content list entries the argument is ignored and false is always passed, so
        // the call at the end of onCreate with true has effect only for tag list and live shorts.
        if (entryArgs is EntryArgs.LiveContentList || entryArgs is EntryArgs.VideoContentList) {
            // do not enforce navigation bar contrast
            super.setupNavigationBarContrastEnforced(false)
        } else {
            super.setupNavigationBarContrastEnforced(isContrastEnforced)
        }
    }

    override fun initActionBar() {
        super.initActionBar()

        // Shows the up affordance; onCreate calls this again for tag list entries.
        iActionBar.setDisplayHomeAsUpEnabled(true)
        iActionBar.setHomeButtonEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so that the entry-dependent overrides above already see the
        // entry type if they are called during base class creation.
        entryArgs = intent.extras.getEntryArgs()
        super.onCreate(savedInstanceState)

        binding = ActivityVideoFrameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Registered once here and unregistered in onDestroy; the page observer only enables or
        // disables it.
        orientationManager = OrientationManager(this).also { it.register() }
        currentConfig = Configuration(resources.configuration)

        // Runs for every new page value, so each page pushed through the view model becomes its
        // own back stack entry stacked on the previous page.
        viewModel.page.observe(this) { page ->
            page?.apply {
                // Setting false triggers the requestLandscape observer below, which asks for
                // portrait, so a landscape request left by the previous page does not carry over.
                viewModel.requestLandscape.value = false
                // Only the video content list page turns orientation sensing on; the other three
                // page types disable it.
                val isPortrait = page is Page.VideoContentList
                if (isPortrait) {
                    orientationManager?.enable()
                } else {
                    orientationManager?.disable()
                }
                val fragment = when (this) {
                    is Page.VideoContentList -> {
                        VideoContentListFragment.getInstance(
                            videoContentListEntry,
                            ga4VideoReferrer,
                            isFirstPage
                        )
                    }
                    is Page.TagVideoList -> {
                        TagVideoListFragment.getInstance(TagVideoListFragment.EntryArgs(tag))
                    }
                    is Page.LiveContentList -> {
                        LiveContentListFragment.getInstance(
                            LiveContentListFragment.EntryArgs(
                                videoContentListEntry,
                                launchType,
                                isIntoChatroom,
                                ga4LiveReferrer
                            )
                        )
                    }
                    is Page.LiveShorts -> {
                        LiveShortsFragment.getInstance(LiveShortsFragment.EntryArgs(title, dataSrcUrl))
                    }
                }
                with(supportFragmentManager.beginTransaction()) {
                    // Enter slides in from the right, exit uses the placeholder animation, pop
                    // enter has none (0) and pop exit slides out to the right.
                    setCustomAnimations(
                        R.anim.slide_in_right,
                        R.anim.fake_anim_300ms,
                        0,
                        R.anim.slide_out_right
                    )
                    replace(binding.fragmentContainer.id, fragment)
                    // The first page is also added to the back stack, which is why onBackPressed
                    // treats a count of 1 as the last page.
                    addToBackStack(null)
                    commit()
                }
            }
        }

        // A null value is ignored; true requests landscape and false requests portrait.
        viewModel.requestLandscape.observe(this) {
            it?.apply {
                orientationManager?.requestChangeScreen(
                    if (this) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                )
            }
        }

        fontSizeScaleViewModel.getFontSizeScale()

        setupNavigationBarContrastEnforced(true)

        // Restored with a back stack: drop the restored page, the entry page is pushed again below
        if (savedInstanceState != null && supportFragmentManager.backStackEntryCount > 0) {
            Objects.toString(supportFragmentManager.findFragmentById(R.id.fragment_container))
            supportFragmentManager.popBackStack()
        }

        val args = entryArgs
        if (args != null) {
            // Each entry type maps one to one to a Page; a video content list opened from here is
            // always marked as the first page.
            val launchPage = when (args) {
                is EntryArgs.VideoContentList -> {
                    args.let {
                        Page.VideoContentList(
                            videoContentListEntry = it.videoContentListEntry,
                            ga4VideoReferrer = it.ga4VideoReferrer,
                            dmpVideoItem = it.dmpVideoItem,
                            isFirstPage = true
                        )
                    }
                }
                is EntryArgs.LiveContentList -> {
                    args.let {
                        Page.LiveContentList(
                            videoContentListEntry = it.videoContentListEntry,
                            launchType = it.launchType,
                            isIntoChatroom = it.isIntoChatroom,
                            ga4LiveReferrer = it.ga4LiveReferrer,
                            dmpVideoItem = it.dmpVideoItem
                        )
                    }
                }
                is EntryArgs.TagVideoList -> {
                    Page.TagVideoList(tag = args.tag)
                }
                is EntryArgs.LiveShorts -> {
                    args.let {
                        Page.LiveShorts(title = it.title, dataSrcUrl = it.dataSrcUrl)
                    }
                }
            }

            // LiveData delivers this to the page observer once the activity reaches the started
            // state, so the first fragment is committed then, after the back stack handling above.
            viewModel.page.value = launchPage

            when (args) {
                is EntryArgs.VideoContentList -> {
                    args.videoContentListEntry.focusVideo?.apply {
                        // Mark the focus video as read on first entry
                        if (type.toInt() != 1) {
                            haveReadViewModel.saveHaveRead(2, id)
                        }
                    }
                }
                is EntryArgs.TagVideoList -> {
                    // Called again so the tag list page gets the home-as-up setup after its entry
                    // is known.
                    initActionBar()
                }
                else -> {
                }
            }
        }

        if (EtAppController.isEtTaskSupported()) {
            // Rewards granted by the view model are recorded on the task monitor, which can then
            // report them back through onStateRewarded.
            rewardViewModel.setOnRewardedCallback(object : IRewardViewModel.IRewardCallback {
                override fun onRewarded(taskIndex: Int, rewards: Int) {
                    this@VideoFrameActivity.taskMonitor.setTaskRewarded(
                        taskIndex,
                        rewards
                    )
                }
            })

            taskMonitor.let {
                taskRewardHelper = EtTaskRewardHelper(it)
                taskRewardHelper!!.createView(this)
                // Makes this activity receive onStateCompleted and onStateRewarded.
                it.stateChangedListener = this
            }
        }
    }

    override fun onBackPressed() {
        val showcaseView: EtShowcaseView? = window.findViewById<View>(R.id.et_showcase_view) as? EtShowcaseView
        // Order matters: an open showcase consumes back first, then the foreground child fragment,
        // and only then the back stack.
        when {
            showcaseView != null -> {
                showcaseView.showNextItem()
            }
            checkChildFragmentBackPressed(false) -> {
                // handled by the child fragment
            }
            else -> {
                when {
                    // With one entry or none, popping would leave an empty container, so the
                    // activity leaves instead: a launchType of 1 goes to onActionBackPressed and
                    // any other value finishes.
                    supportFragmentManager.backStackEntryCount <= 1 -> {
                        when (launchType) {
                            1 -> onActionBackPressed()
                            else -> finish()
                        }
                    }
                    else -> {
                        super.onBackPressed()
                    }
                }
            }
        }
    }

    override fun onStateCompleted(taskInfoList: List<ITaskMonitor.TaskCompletedInfo>) {
        // Completed tasks are sent for rewards; granted rewards come back through the callback set
        // in onCreate.
        rewardViewModel.requestTaskRewards(taskInfoList)
    }

    override fun onStateRewarded(taskInfo: PointTaskInfoBean) {
        // Does nothing when tasks are unsupported, because the helper was never created.
        taskRewardHelper?.run {
            addTaskInfo(taskInfo)
            show(this@VideoFrameActivity, lifecycle)
        }
    }

    override fun setUpPrimaryPageExtras(intent: Intent) {
        // The default channel depends on whether this was a live entry; every other entry type
        // uses the non-live default.
        val isLive = entryArgs is EntryArgs.LiveContentList
        val channelId = LiveState.getDefaultChannelId(isLive)
        MainPageActivity.EntryBuilder.with(1, channelId).into(intent)
    }

    override fun supportAudioPlayer(): Boolean {
        // The audio player is supported for tag list, live shorts and null entries, but not for
        // the two content list pages.
        return entryArgs !is EntryArgs.VideoContentList && entryArgs !is EntryArgs.LiveContentList
    }

    private fun checkOnActivityResult(
        requestCode: Int,
        @Suppress("UNUSED_PARAMETER") resultCode: Int,
        @Suppress("UNUSED_PARAMETER") data: Intent?
    ) {
        // Only the share request code matters here, and only when tasks are supported; the result
        // code and data are ignored, so returning from a share counts as shared.
        if (requestCode == EtConst.REQUEST_CODE_TASK_SHARE && EtAppController.isEtTaskSupported()) {
            taskMonitor.markContentShared(true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The share check runs before the base class handles the result.
        checkOnActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Teardown runs after super.onDestroy, in roughly the reverse order of the setup in
        // onCreate.
        orientationManager?.unregister()
        if (EtAppController.isEtTaskSupported()) {
            taskRewardHelper?.destroyView()
            taskRewardHelper = null
            rewardViewModel.setOnRewardedCallback(null)
            taskMonitor.release()
        }
    }

    override fun findForegroundFragment(): Fragment? {
        // The foreground fragment is whichever page was most recently committed to the container.
        return supportFragmentManager.findFragmentById(R.id.fragment_container)
    }

    override fun finish() {
        // The view model is told before the base finish runs, and this also covers the finish
        // calls from onBackPressed.
        viewModel.notifyActivityStartFinishing()
        super.finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // diff returns a bit mask of changed fields; for example, rotating from portrait to
        // landscape sets the CONFIG_ORIENTATION bit, so isLandscape becomes true.
        val diff = newConfig.diff(currentConfig)
        if ((diff and ActivityInfo.CONFIG_ORIENTATION) != 0) {
            viewModel.isLandscape.value = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        }
        // Stored as a copy so later diffs compare against the values as they were here.
        currentConfig = Configuration(newConfig)
    }

    @Parcelize
    sealed class EntryArgs : Parcelable {
        data class VideoContentList(
            val videoContentListEntry: VideoContentListEntryBean,
            val ga4VideoReferrer: Ga4VideoReferrer? = null,
            val dmpVideoItem: DmpVideoItem
        ) : EntryArgs()

        data class LiveContentList(
            val videoContentListEntry: VideoContentListEntryBean,
            val launchType: Int = 0,
            val isIntoChatroom: Boolean = false,
            val ga4LiveReferrer: Ga4LiveReferrer? = null,
            val dmpVideoItem: DmpVideoItem
        ) : EntryArgs()

        data class TagVideoList(
            val tag: String
        ) : EntryArgs()

        data class LiveShorts(
            val title: String,
            val dataSrcUrl: String
        ) : EntryArgs()
    }

    companion object {
        fun newIntent(context: Context, entryArgs: EntryArgs): Intent {
            // applyEntryArgs is the writing counterpart of the getEntryArgs call in onCreate.
            return Intent(context, VideoFrameActivity::class.java)
                .applyEntryArgs(entryArgs)
        }

        fun Intent.setBackToPrevious(backToPrevious: Boolean): Intent =
            this.putExtra("net.lantetix.phone.ActionBackToPrevious", backToPrevious)

        /**
         * Writes the launch type under its own extra key as an Int.
         */
        fun Intent.setLaunchType(launchType: Int): Intent =
            this.putExtra("key_launch_type", launchType)
    }
}
