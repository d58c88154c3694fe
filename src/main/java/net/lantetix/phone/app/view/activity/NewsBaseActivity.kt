/*
 * Base screen for news pages that ties a web footer bar, a mood selector list, a comment bubble
 * and a task-reward flow to the activity lifecycle. setupFooter must run before onResume, and
 * before the guest read count first emits, because webFooterBar and newsReadManager are lateinit
 * and those paths read them. When EtAppController reports task support, task completion goes from
 * taskMonitor to onStateCompleted, then to rewardViewModel.requestTaskRewards; its callback feeds
 * taskMonitor.setTaskRewarded, which leads to onStateRewarded showing taskRewardHelper. onDestroy
 * undoes the listeners, callback and helper that setupFooter and onCreate registered.
 */
package net.lantetix.phone.app.view.activity

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.view.viewmodel.IGuestNewsReadViewModel
import net.lantetix.phone.app.view.viewmodel.IRewardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.GuestNewsReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.helper.CommentBubbleController
import net.lantetix.phone.helper.EtTaskRewardHelper
import net.lantetix.phone.helper.MoodIconHelper
import net.lantetix.phone.helper.MoodSelectorHelper
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.module.NewsReadManager
import net.lantetix.phone.module.TaskMonitor
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.widget.BubbleView
import net.lantetix.phone.widget.WebFooterBar
import net.lantetix.phone.widget.interfaces.INewsReadManagerGetter
import net.lantetix.phone.widget.interfaces.IWebFooterBarController
import net.lantetix.phone.widget.recyclerview.controller.MoodListController
import net.lantetix.phone.widget.recyclerview.row.MoodItemRow
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

@StabilityInferred(parameters = 0)
abstract class NewsBaseActivity : BaseActivity(), EtTaskRewardHelper.IEtTaskRewardHelper,
    INewsReadManagerGetter, ITaskMonitor.IStateChangedListener, IWebFooterBarController {

    private val logTag = NewsBaseActivity::class.java.simpleName

    // UI
    private lateinit var webFooterBar: WebFooterBar
    private var commentIconView: View? = null
    @JvmField
    var moodListView: RecyclerView? = null
    private var commentBubbleView: BubbleView? = null

    // DATA
    private lateinit var newsReadManager: NewsReadManager
    private val etMember: IEtMemberX by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val guestNewsReadViewModel: IGuestNewsReadViewModel by viewModel<GuestNewsReadViewModel>()
    private val taskMonitor: TaskMonitor by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED) { parametersOf(logTag) }
    override var taskRewardHelper: EtTaskRewardHelper? = null
    private val rewardViewModel: IRewardViewModel by viewModel<RewardViewModel>()
    /**
     * Built lazily on first use; the cast throws ClassCastException if the factory returns any
     * other type.
     */
    private val moodListController: MoodListController by lazy { ComponentFactory(this, 1).invoke() as MoodListController }
    private var moodSelectorHelper: MoodSelectorHelper? = null
    /**
     * A plain list, so the same listener can be added twice, and remove drops only its first
     * occurrence.
     */
    internal val moodItemClickListeners = ArrayList<IMoodIconClickListener>()
    private val commentBubbleController: CommentBubbleController by lazy { CommentBubbleController(lifecycle) }

    abstract fun getCurrentNewsId(): Long

    fun setupFooter() {
        // setup footer bar
        webFooterBar = findViewById(R.id.web_footer_bar)
        // Needs webFooterBar assigned on the line above, since the manager takes its countdown
        // animation.
        newsReadManager = NewsReadManager(webFooterBar.countDownAnimation, taskMonitor)
        refreshFooterButtons()

        // track comment icon layout changes
        commentIconView = findViewById<View>(R.id.et_footer_btn_comment_icon)?.also {
            it.addOnLayoutChangeListener(layoutChangeListener)
        }

        // Makes the navigation bar color follow the footer's background.
        navigationBarColor.value = webFooterBar.backgroundColor
    }

    fun refreshFooterButtons() {
        webFooterBar.setCountDownVisible(newsReadManager.supportCountdown())
        webFooterBar.setButtonVisible(R.id.et_footer_btn_missing_coin, guestNewsReadViewModel.isActivated())
    }

    override fun getNewsReadManager(): NewsReadManager = newsReadManager

    override fun showCommentBubbleIfNeeded() {
        if (commentBubbleController.canShow()) {
            commentBubbleController.apply {
                bubbleView = getCommentBubbleView()
                show()
            }
        }
    }

    override fun hideCommentBuuble() {
        commentBubbleController.hide()
    }

    /**
     * The view is looked up once and cached. The triangle center uses measuredWidth, so for a
     * width of 200 it sits at 100, but it is 0 if the bubble has not been measured yet.
     */
    fun getCommentBubbleView(): BubbleView =
        commentBubbleView ?: findViewById<BubbleView>(R.id.comment_bubble_view).also {
            it.setText(getString(R.string.footer_comment_bubble_text))
            it.setTriangleCenterX(it.measuredWidth / 2f)
            this.commentBubbleView = it
        }

    override fun runEnterAnimationForMoodList() {
        // Enter and exit share one helper, created on first use with its shadow set up. If
        // moodListView is null, no helper is made and no animation runs.
        val helper = moodSelectorHelper ?: moodListView?.let {
            MoodSelectorHelper(it).apply {
                setupMoodListShadow()
                moodSelectorHelper = this
            }
        }
        helper?.startEnterAnimation()
    }

    override fun runExitAnimationForMoodList() {
        val helper = moodSelectorHelper ?: moodListView?.let {
            MoodSelectorHelper(it).apply {
                setupMoodListShadow()
                moodSelectorHelper = this
            }
        }
        helper?.startExitAnimation()
    }

    override fun addMoodItemClickListener(listener: IMoodIconClickListener) {
        moodItemClickListeners.add(listener)
    }

    override fun removeMoodItemClickListener(listener: IMoodIconClickListener) {
        moodItemClickListeners.remove(listener)
    }

    public override fun setMoodSelectorRowList(list: List<MoodItemRow>) {
        moodListController.dataList = list
    }

    /**
     * Runs the exit animation only while the list is visible.
     */
    fun exitMoodListIfNeeded() {
        moodListView?.let {
            if (it.visibility == View.VISIBLE) {
                runExitAnimationForMoodList()
            }
        }
    }

    override fun onBackPressed() {
        // Default back handling is skipped only when tasks are supported and showNextItem reports
        // that it showed something.
        if (!EtAppController.isEtTaskSupported() || !EtTaskRewardHelper.showNextItem(window)) {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        refreshFooterButtons()
        // Resumes with the news id current at each resume, so the subclass's getCurrentNewsId must
        // be ready by then.
        newsReadManager.resume(getCurrentNewsId())
    }

    override fun onPause() {
        super.onPause()
        newsReadManager.pause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (EtAppController.isEtTaskSupported()) {
            // The helper exists only when tasks are supported; every other use reaches it through
            // a null-safe call.
            EtTaskRewardHelper(taskMonitor).apply {
                createView(this@NewsBaseActivity)
                taskRewardHelper = this
            }

            rewardViewModel.apply {
                setOnRewardedCallback(object : IRewardViewModel.IRewardCallback {
                    override fun onRewarded(taskIndex: Int, rewards: Int) {
                        // notify task completion
                        taskMonitor.setTaskRewarded(taskIndex, rewards)
                    }
                })
            }
            // Registered after the reward callback, so rewards requested from state changes can
            // already be routed back.
            taskMonitor.setStateChangedListener(this)
        }

        // preload mood icons
        val moodIconSize = resources.getDimensionPixelSize(R.dimen.footer_icon_size)
        MoodIconHelper.preloadAllMoodIcon(this, moodIconSize)

        // guest mode
        guestNewsReadViewModel.readCount.observe(this) {
            if (it != null) {
                webFooterBar.setGuestCoinCount(it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        commentIconView?.removeOnLayoutChangeListener(layoutChangeListener)
        newsReadManager.release()
        // Uses the same condition as onCreate, so it releases only what onCreate created.
        if (EtAppController.isEtTaskSupported()) {
            taskRewardHelper?.destroyView()
            taskRewardHelper = null
            rewardViewModel.setOnRewardedCallback(null)
            taskMonitor.release()
        }
    }

    override fun onStateCompleted(taskInfoList: List<ITaskMonitor.TaskCompletedInfo>) {
        rewardViewModel.requestTaskRewards(taskInfoList)
    }

    override fun onStateRewarded(taskInfo: PointTaskInfoBean) {
        // Each rewarded task is queued into the helper, and the helper is shown again for this
        // lifecycle.
        taskRewardHelper?.apply {
            this.addTaskInfo(taskInfo)
            this.show(this@NewsBaseActivity, lifecycle)
        }
    }

    /**
     * Places the mood list just right of the comment icon, lifted by the bubble top margin. For
     * left 40 and right 88, iconSize is 48, so x becomes the icon's x plus 48 and y becomes the
     * icon's y minus the margin.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener { v, left, _, right, _, _, _, _, _ ->
        v.also {
            val iconSize = right - left
            val moodBoxY = it.y - resources.getDimensionPixelSize(R.dimen.comment_bubble_top_margin)
            moodListView?.apply {
                x = it.x + iconSize
                y = moodBoxY
            }
        }
    }

}
