/*
 * Shows a list of feature tutorials loaded through a view model and opens the chosen one in a
 * video or text tutorial screen. onCreate inflates the layout, sets up the warning page and the
 * observer on sectionsResult, builds the divider decoration and the adapter, and then asks the
 * view model for the sections. Results come back through that observer, which fills the adapter
 * and switches the warning page between content, empty and error. Clicks travel from the adapter
 * through mainListEventListener, which starts the tutorial and logs analytics. onDestroy releases
 * the adapter and clears the warning page's button listener.
 */
package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.phone.R
import net.lantetix.phone.app.view.viewmodel.IFeatureTutorialViewModel
import net.lantetix.phone.app.view.viewmodel.SectionListResult
import net.lantetix.phone.app.view.viewmodel.impl.FeatureTutorialViewModel
import net.lantetix.phone.databinding.MainFeatureTutorialBinding
import net.lantetix.phone.kotlin.extension.setForegroundLayerInsets
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.analytics.ga4.helper.Ga4FeatureTutorialHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.widget.recyclerview.adapter.FeatureTutorialAdapter
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class FeatureTutorialActivity : BaseActivity() {

    companion object {
        private const val TAG = "FeatureTutorialActivity"
    }

    /**
     * The binding is created lazily on first use, which is setContentView in onCreate; every later
     * access returns that same instance.
     */
    private val bindingLazy = lazy { MainFeatureTutorialBinding.inflate(layoutInflater) }

    private val ga4HelperLazy = inject<Ga4FeatureTutorialHelper>()

    /**
     * Assigned in onCreate after the observer is registered but before getSectionList is first
     * called, so the first load is requested only once the adapter exists.
     */
    private lateinit var adapter: FeatureTutorialAdapter

    private val viewModelLazy: Lazy<IFeatureTutorialViewModel> = viewModel<FeatureTutorialViewModel>()

    private val mainListEventListener = object : IMainListEventListener {
        override fun onClick(clickEvent: MainListClickEvent) {
            if (clickEvent is MainListClickEvent.FeatureTutorialItem) {
                // A position with no item in the adapter is ignored, so no screen is started and
                // nothing is logged.
                val item = adapter.getItem(clickEvent.position) ?: return
                // Content type 1 is a video tutorial, anything else is a text tutorial
                val intent = if (item.contentType == 1) {
                    Intent(this@FeatureTutorialActivity, VideoTutorialActivity::class.java)
                } else {
                    Intent(this@FeatureTutorialActivity, TextTutorialActivity::class.java)
                }
                // The title is passed as a plain extra and the item's data string under a
                // package-qualified key.
                intent.putExtra("title", item.title)
                intent.putExtra("net.lantetix.phone.DataString", item.data)
                startActivityWithoutException(TAG, intent)
                // The legacy tracker gets the two resource strings joined with a hyphen as its
                // first argument and the tutorial title as its second.
                GATracker.easySend(
                    String.format(
                        "%s-%s",
                        resources.getString(R.string.ga_menu_type_h),
                        resources.getString(R.string.ga_action_tutorial)
                    ),
                    item.title
                )
                ga4HelperLazy.value.logEventFeatureTutorials(item.title)
            }
        }
    }

    /**
     * The exit animation is set after super.finish(), so this close slides out to the right.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fake_anim_300ms, R.anim.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(bindingLazy.value.root)
        overridePendingTransition(R.anim.slide_in_right, R.anim.fake_anim_300ms)
        bindingLazy.value.apply {
            // All three page styles are set before anything is shown, so later showEmpty and
            // showError calls find their text and button.
            warningPage.setPageStyle(PageStyle.Content(View.GONE))
            warningPage.setPageStyle(PageStyle.Empty(R.string.system_error))
            warningPage.setPageStyle(PageStyle.Error(R.string.something_error, R.string.dlg_btn_reload))
            warningPage.showContent()
            warningPage.buttonClickListener = object : WarningPageView.OnButtonClickListener {
                override fun onButtonClicked(pageStyle: Int) {
                    // The reload button runs the same request as the first load, and its result
                    // comes back through the observer below.
                    viewModelLazy.value.getSectionList()
                }
            }
            viewModelLazy.value.sectionsResult.observeNonNull(this@FeatureTutorialActivity) { result ->
                when (result) {
                    is SectionListResult.Success -> {
                        // A successful but empty list shows the empty page and leaves the
                        // adapter's old contents in place.
                        if (result.sections.isEmpty()) {
                            warningPage.showEmpty()
                        } else {
                            adapter.setList(result.sections)
                            warningPage.showContent()
                        }
                        // The progress bar is hidden in both the success and the error branch.
                        progressContainer.pagerProgressBar.visibility = View.GONE
                    }
                    is SectionListResult.Error -> {
                        // On error the list is cleared, so no stale rows remain under the error
                        // page.
                        adapter.setList(null)
                        progressContainer.pagerProgressBar.visibility = View.GONE
                        warningPage.showError()
                    }
                }
            }
        }

        initActionBar()
        iActionBar.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(resources.getString(R.string.generic_settings_feature_tutorials))
        }
        iToolbarBehavior.setScrolling(false)
        // Divider
        val dividerLeft = resources.getDimensionPixelSize(R.dimen.item_divider_left_padding)
        val etItemDecoration = EtItemDecoration()
        etItemDecoration.setItemSpacing(resources.getDimension(R.dimen.list_item_spacing))
        val divider = ContextCompat.getDrawable(this@FeatureTutorialActivity, R.drawable.bg_item_divider)
        divider?.setForegroundLayerInsets(dividerLeft)
        etItemDecoration.setDividerDrawable(divider)
        etItemDecoration.setDrawDividerCallback(object : EtItemDecoration.IDrawDividerCallback {
            // A divider is drawn under a row only when that row and the next laid-out row are both
            // content rows. For example, with content rows at 0 and 1 and a different type at 2,
            // the divider under 0 is drawn, but the one under 1 is skipped. A row whose next row
            // has no view holder, such as the last one, gets no divider either.
            override fun skipDraw(parent: RecyclerView, position: Int): Boolean {
                val holder = parent.findViewHolderForLayoutPosition(position)
                if (holder != null && holder.itemViewType == RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal) {
                    val nextHolder = parent.findViewHolderForLayoutPosition(position + 1)
                    if (nextHolder != null && nextHolder.itemViewType == RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal) {
                        return false
                    }
                }
                return true
            }
        })
        adapter = FeatureTutorialAdapter(EtImageLoader.with(this))
        adapter.mainListClickListener = mainListEventListener
        bindingLazy.value.tutorialRecyclerView.apply {
            addItemDecoration(etItemDecoration)
            layoutManager = LinearLayoutManager(this@FeatureTutorialActivity)
            adapter = this@FeatureTutorialActivity.adapter
        }

        // This starts the first load; the observer registered above gets the result.
        viewModelLazy.value.getSectionList()

        GATracker.setCurrentScreen(
            this,
            GaUtils.buildPath(
                resources.getString(R.string.ga_menu_type_h),
                resources.getString(R.string.ga_action_tutorial)
            )
        )
        ga4HelperLazy.value.logScreenFeatureTutorials(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter.release()
        // Clearing the listener removes the warning page's reference to this activity's view model
        // callback once the activity is destroyed.
        bindingLazy.value.warningPage.buttonClickListener = null
    }
}
