/*
 * Hosts a SubcategoryFragment in a collapsing-toolbar layout, turning the launching intent's
 * extras into the fragment's arguments; the nested BundleBuilder writes the extras that onCreate
 * reads. When task support is on, onCreate wires a loop between the task monitor and the reward
 * view model. Completed tasks reported to onStateCompleted go to requestTaskRewards, and the view
 * model's onRewarded callback marks them rewarded in the monitor. Rewarded tasks then reach
 * onStateRewarded, which queues them in the reward helper and shows it. onDestroy undoes this
 * wiring when task support is on.
 */
package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.appbar.CollapsingToolbarLayout
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.state.LiveState
import net.lantetix.phone.app.view.fragment.SubcategoryFragment
import net.lantetix.phone.app.view.viewmodel.IRewardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.helper.EtTaskRewardHelper
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.module.TaskMonitor
import net.lantetix.phone.module.analytics.dmp.DmpVideoItem
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.widget.interfaces.IToolbarLayout
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SubcategoryActivity : BaseActivity(), IToolbarLayout, ITaskMonitor.IStateChangedListener {

    /**
     * 監控任務進度 view model instance
     */
    private val rewardViewModel: Lazy<IRewardViewModel> = viewModel<RewardViewModel>()

    /**
     * 任務監控instance
     */
    private val taskMonitor: Lazy<TaskMonitor> = inject { parametersOf(tag) }

    /**
     * 控制[IToolbarLayout] 用來控制[CollapsingToolbarLayout]的Title等
     */
    private lateinit var toolbarLayout: CollapsingToolbarLayout

    /**
     * Passed as the parameter when taskMonitor is first resolved; declaring it below taskMonitor
     * still works because the lazy inject only reads it on first access, after construction.
     */
    internal val tag = SubcategoryActivity::class.java.simpleName

    /**
     * Created only in onCreate when task support is on, so it stays null otherwise and every use
     * goes through a safe call.
     */
    private var taskRewardHelper: EtTaskRewardHelper? = null

    /**
     * Hands the collapsing toolbar to the caller's callback; the lateinit field throws if this
     * runs before onCreate assigns it.
     */
    override fun findCustomView(attachView: (CollapsingToolbarLayout) -> Unit) {
        attachView(toolbarLayout)
    }

    /**
     * Sets both the title drawn by the collapsing toolbar and the activity's own title.
     */
    override fun setTitle(appbarTitle: String) {
        toolbarLayout.title = appbarTitle
        title = appbarTitle
    }

    override fun handleNavigationBar(): Boolean = true

    /**
     * Adds up-navigation on top of the base action bar setup.
     */
    override fun initActionBar() {
        super.initActionBar()
        iActionBar.setDisplayHomeAsUpEnabled(true)
        iActionBar.setHomeButtonEnabled(true)
    }

    /**
     * Fills the intent through MainPageActivity's builder with 1 and the default channel id from
     * LiveState.getDefaultChannelId(false).
     */
    override fun setUpPrimaryPageExtras(intent: Intent) {
        MainPageActivity.EntryBuilder
                .with(1, LiveState.getDefaultChannelId(false))
                .into(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result for the share request code, including a cancelled one, marks the content as
        // shared.
        if (EtAppController.isEtTaskSupported() && requestCode == EtConst.REQUEST_CODE_TASK_SHARE) {
            taskMonitor.value.markContentShared(true)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun getActionBarBackgroundMode(): Int = 4

    /**
     * Transparent so that the content laid out under the status bar in onCreate shows through.
     */
    override fun getStatusBarColorResId(): Int {
        return android.R.color.transparent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clearing the translucent flag and requesting stable fullscreen layout lets content draw
        // behind the status bar.
        window.run {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        setContentView(R.layout.main_collapsingtoolbar)
        val coordinatorLayout = findViewById<CoordinatorLayout>(R.id.mainContent)
        // If the layout has no view with this id, findViewById returns null and this step is
        // skipped.
        coordinatorLayout?.fitsSystemWindows = false
        // Must run before initActionBar and before any setTitle or findCustomView call, all of
        // which need this field.
        toolbarLayout = findViewById(R.id.collapsing_toolbar)
        initActionBar()

        // With no extras, every lookup below falls back: null parcelables, 0 for the id, false for
        // showOnline and empty strings for the analytics names.
        val arguments = intent.extras ?: Bundle.EMPTY
        val subcategoryBean = arguments.getParcelable<SubcategoryBean>("net.lantetix.phone.SubcategoryBean")
        val dmpVideoItem = arguments.getParcelable<DmpVideoItem>("net.lantetix.phone.DmpVideoItem")
        val subId = arguments.getLong("net.lantetix.phone.SubId")
        val showOnline = arguments.getBoolean("net.lantetix.phone.ShowOnline", false)
        val gaScreenName = arguments.getString("net.lantetix.phone.GaScreenName", "")
        val ga4Args = arguments.getParcelable<Ga4VideoReferrer>("net.lantetix.phone.Ga4Args")
        val gaLabel = arguments.getString("net.lantetix.phone.GaLabel", "")

        val fragment: Fragment = SubcategoryFragment()
        // A passed bean wins; otherwise the fragment gets the id, which is 0 when the extra is
        // absent.
        val builder: SubcategoryFragment.BundleBuilder = if (subcategoryBean != null) {
            SubcategoryFragment.BundleBuilder.with(subcategoryBean)
        } else {
            SubcategoryFragment.BundleBuilder.with(subId)
        }
        builder.showOnline(showOnline)
                .setGa(gaScreenName, gaLabel)
                .setGa4(ga4Args)
        // The DMP item is added only when the intent carried one.
        dmpVideoItem?.let { builder.setDmpVideoItem(it) }
        fragment.arguments = builder.build()

        if (EtAppController.isEtTaskSupported()) {
            // Closes the reward loop: rewards the view model grants are recorded back into the
            // monitor for that task index.
            rewardViewModel.value.setOnRewardedCallback(object : IRewardViewModel.IRewardCallback {
                override fun onRewarded(taskIndex: Int, rewards: Int) {
                    taskMonitor.value.setTaskRewarded(taskIndex, rewards)
                }
            })

            taskRewardHelper = EtTaskRewardHelper(taskMonitor.value)
            taskRewardHelper?.createView(this)
            // Registered after the helper exists, so onStateRewarded finds a helper to show.
            taskMonitor.value.setStateChangedListener(this)
        }

        // Only the first creation adds the fragment.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            transaction.replace(R.id.fragmentContainer, fragment)
            // On recreation the fragment manager restores the existing fragment instead.
            transaction.commitAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EtAppController.isEtTaskSupported()) {
            // The callback is cleared before the monitor is released, so the view model no longer
            // calls into a released monitor.
            rewardViewModel.value.setOnRewardedCallback(null)
            taskRewardHelper?.destroyView()
            taskMonitor.value.release()
        }
    }

    /**
     * The results come back through the onRewarded callback set in onCreate.
     */
    override fun onStateCompleted(taskInfoList: List<ITaskMonitor.TaskCompletedInfo>) {
        rewardViewModel.value.requestTaskRewards(taskInfoList)
    }

    /**
     * Queues the task info first, then shows the helper tied to this activity's lifecycle.
     */
    override fun onStateRewarded(taskInfo: PointTaskInfoBean) {
        taskRewardHelper?.addTaskInfo(taskInfo)
        taskRewardHelper?.show(this, lifecycle)
    }

    /**
     * Fluent builder over one Bundle; the 5 passed to Bundle is only an initial capacity, and the
     * bundle grows if more keys are set.
     */
    class BundleBuilder private constructor(private val bundle: Bundle) {
        companion object {
            fun with(): BundleBuilder {
                return BundleBuilder(Bundle(5))
            }
        }

        fun setLaunchType(launchType: Int): BundleBuilder {
            bundle.putInt("key_launch_type", launchType)
            return this
        }

        fun setSubcategoryBean(bean: SubcategoryBean): BundleBuilder {
            bundle.putParcelable("net.lantetix.phone.SubcategoryBean", bean)
            return this
        }

        fun setSubcategoryId(id: Long): BundleBuilder {
            bundle.putLong("net.lantetix.phone.SubId", id)
            return this
        }

        // shows online count or article count
        fun showOnline(show: Boolean): BundleBuilder {
            bundle.putBoolean("net.lantetix.phone.ShowOnline", show)
            return this
        }

        fun setBackToPrevious(backToPrevious: Boolean): BundleBuilder {
            bundle.putBoolean("net.lantetix.phone.ActionBackToPrevious", backToPrevious)
            return this
        }

        fun setGa(screen: String, label: String): BundleBuilder {
            bundle.putString("net.lantetix.phone.GaScreenName", screen)
            bundle.putString("net.lantetix.phone.GaLabel", label)
            return this
        }

        fun setGa4(args: Ga4VideoReferrer): BundleBuilder {
            bundle.putParcelable("net.lantetix.phone.Ga4Args", args)
            return this
        }

        fun setDmpVideoItem(args: DmpVideoItem): BundleBuilder {
            bundle.putParcelable("net.lantetix.phone.DmpVideoItem", args)
            return this
        }

        /**
         * Returns the builder's own bundle, so setters called after build change the returned
         * bundle too.
         */
        fun build(): Bundle {
            return bundle
        }
    }
}
