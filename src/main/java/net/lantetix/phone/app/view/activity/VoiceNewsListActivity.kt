/*
 * Shows a tabbed, pull-to-refresh list of voice news items backed by a view model. onCreate builds
 * the views, wires the listeners, subscribes to the view model's tab and news LiveData, and then
 * asks for the tabs. When the tabs arrive they are added and the first news request is made. After
 * that, tab selection, pull-to-refresh and the warning page's retry button each request the list
 * again. Both streams share the loading indicator, the refresh spinner and the warning page.
 */
package net.lantetix.phone.app.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.tabs.TabLayout

import net.lantetix.phone.R
import net.lantetix.phone.app.view.viewmodel.IVoiceNewsListViewModel
import net.lantetix.phone.app.view.viewmodel.VoiceState
import net.lantetix.phone.app.view.viewmodel.impl.VoiceNewsListViewModel
import net.lantetix.phone.databinding.ActivityVoiceNewsListBinding
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.widget.recyclerview.controller.VoiceNewsListController

import org.koin.androidx.viewmodel.ext.android.viewModel

class VoiceNewsListActivity : BaseActivity() {
    /**
     * Declared as the interface, but Koin supplies a VoiceNewsListViewModel scoped to this
     * activity.
     */
    private val viewModel: IVoiceNewsListViewModel by viewModel<VoiceNewsListViewModel>()

    private lateinit var binding: ActivityVoiceNewsListBinding
    private lateinit var voiceListController: VoiceNewsListController

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, VoiceNewsListActivity::class.java)
        }
    }

    override fun initActionBar() {
        super.initActionBar()
        getIActionBar().run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setTitle(getString(R.string.voice_news))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityVoiceNewsListBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        initActionBar()
        // Must run before setupViewModel, because it creates voiceListController, which
        // handleNewsItemList writes to.
        setupRecyclerView()
        setupWarningPage()
        setupTabList()
        setupViewModel()

        viewModel.requestTabList()
    }

    /**
     * Adds one action item that reuses the et_action_delete id and the system delete icon.
     * Returning true makes the menu show.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.add(
            /* groupId = */ 0,
            /* itemId = */
            R.id.et_action_delete,
            /* order = */
            0,
            /* title = */
            resources.getString(R.string.voice_news_alarm)
        )?.run {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setIcon(android.R.drawable.ic_delete)
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.et_action_delete -> {
                val intent = VoiceNewsAlarmActivity.newIntent(this)
                startActivity(intent)
                true
            }
            else -> {
                // Any other item, including the home/up button enabled in initActionBar, is left
                // to the base class.
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Any state that is not Loading stops the swipe spinner, so a refresh ends on success, empty,
     * error or an unrecognised state. Empty and Error both lead to the same error page. A null or
     * unknown state changes nothing else.
     */
    private fun handleNewsItemList(state: VoiceState?) {
        val isLoading = state is VoiceState.Loading
        if (!isLoading) {
            binding.refreshLayout.isRefreshing = false
        }

        when {
            isLoading -> {
                getILoadingProgress().show()
            }
            state is VoiceState.NewsList.Success -> {
                getILoadingProgress().hide()
                voiceListController.dataList = state.list
                showListView(true)
                binding.warningPage.showContent()
            }
            state is VoiceState.NewsList.Empty || state is VoiceState.NewsList.Error -> {
                getILoadingProgress().hide()
                binding.warningPage.showError()
            }
            else -> {
            }
        }
    }

    private fun handleTabList(state: VoiceState?) {
        when {
            state is VoiceState.Loading -> {
                getILoadingProgress().show()
            }
            // One tab is added per string, and then the spacing is adjusted. Success does not hide
            // the loading indicator; it stays up until a news state hides it.
            state is VoiceState.TabList.Success -> {
                state.list.forEach {
                    val tab = binding.tabLayout.newTab().setText(it)
                    binding.tabLayout.addTab(tab)
                }
                setupTabsUI()
                binding.tabLayout.isVisible = true

                // Passes false so the indicator is not shown again while it is already up from the
                // tab request.
                requestNewsList(false)
            }
            // Hides the tabs, the list and the voice controls, leaving only the error page. Its
            // retry button requests the news list, not the tabs.
            state is VoiceState.TabList.Error -> {
                getILoadingProgress().hide()
                binding.tabLayout.isVisible = false
                showListView(false)
                binding.warningPage.showError()
            }
        }
    }

    private fun setupRecyclerView() {
        voiceListController = VoiceNewsListController()

        binding.list.layoutManager = LinearLayoutManager(binding.list.context)
        binding.list.adapter = voiceListController.adapter

        binding.refreshLayout.setOnRefreshListener { requestNewsList() }
    }

    private fun setupTabList() {
        binding.tabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                // Only a change of selection reloads, because reselecting the current tab does
                // nothing.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    requestNewsList()
                }
            }
        )
    }

    /**
     * Restyles the strip that the code takes as the TabLayout's first child. The strip gets
     * common_m5 padding on both sides, each tab gets zero padding, and every tab except the last
     * gets a common_m2 end margin. For example, with three tabs only indices 0 and 1 get the
     * margin, so the gaps fall only between tabs. Tabs must already be added for childCount to
     * include them.
     */
    private fun setupTabsUI() {
        with(binding.tabLayout) {
            val tabStartMargin = this@VoiceNewsListActivity.resources.getDimensionPixelSize(R.dimen.common_m5)
            val tabRightEndMargin = this@VoiceNewsListActivity.resources.getDimensionPixelSize(R.dimen.common_m2)
            val childLayout = (this.getChildAt(0) as ViewGroup).also {
                it.setPadding(
                    /* left = */ tabStartMargin,
                    /* top = */ it.paddingTop,
                    /* right = */ tabStartMargin,
                    /* bottom = */ it.paddingBottom
                )
            }
            (0 until childLayout.childCount).forEach { index ->
                val tab = childLayout.getChildAt(index)

                tab.setPadding(
                    /* left = */ 0,
                    /* top = */ 0,
                    /* right = */ 0,
                    /* bottom = */ 0
                )

                // Works like continue: the last tab keeps its existing margin.
                if (index == childLayout.childCount - 1) return@forEach

                (tab.layoutParams as LinearLayout.LayoutParams).let {
                    it.marginEnd = tabRightEndMargin
                    // Assigns the params back so the view picks up the changed margin.
                    tab.layoutParams = it
                }
            }

            requestLayout()
        }
    }

    private fun setupViewModel() {
        with(viewModel) {
            tabList.observe(this@VoiceNewsListActivity) { handleTabList(it) }
            voiceNewsItemList.observe(this@VoiceNewsListActivity) { handleNewsItemList(it) }
        }
    }

    private fun setupWarningPage() {
        binding.warningPage.apply {
            // Only button id 0 retries the news request; other ids are ignored.
            buttonClickListener = object : WarningPageView.OnButtonClickListener {
                    override fun onButtonClicked(buttonId: Int) {
                        when (buttonId) {
                            0 -> {
                                requestNewsList()
                            }
                        }
                    }
                }

            setPageStyle(PageStyle.Content(8))
            showContent()
        }
    }

    private fun showListView(show: Boolean) {
        binding.list.isVisible = show
        // The voice controls are shown and hidden together with the list.
        binding.voiceController.root.isVisible = show
    }

    /**
     * Every news request passes the same fixed id, whichever tab is selected. showLoading defaults
     * to true.
     */
    private fun requestNewsList(showLoading: Boolean = true) {
        viewModel.requestNewsList(55L, showLoading)
    }
}
