/*
 * Hosts the fans pages in one fragment container, swapping between a news list fragment and a web
 * view fragment as shortcut positions are selected. The fans view model drives the screen through
 * LiveData: the activity observes the back event, menu list, navigation and loading state, then
 * swaps fragments, updates the action bar and forwards loading to the main page view model. On
 * creation the entry arguments choose the first shortcut, saved state is restored and data is
 * requested. Entry arguments with finishActivity set close the activity, either directly or
 * through the view model's back event.
 */
package net.lantetix.phone.app.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.WebViewMode
import net.lantetix.phone.app.view.fragment.FansNewsFragment
import net.lantetix.phone.app.view.fragment.web.FansWebViewFragment
import net.lantetix.phone.app.view.viewmodel.IFansViewModel
import net.lantetix.phone.app.view.viewmodel.impl.FansViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MainPageViewModel
import net.lantetix.phone.common.menus.MainMenuDef
import net.lantetix.phone.databinding.ActivityFansBinding
import net.lantetix.phone.helper.MainPageShortcutHelper
import net.lantetix.phone.kotlin.extension.addCloseMenu
import net.lantetix.phone.kotlin.extension.applyEntryArgs
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.kotlin.extension.ifParamIsValid
import net.lantetix.phone.module.analytics.ga4.helper.Ga4FansHelper
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.WarningPageType
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.widget.interfaces.TopInsetType
import net.lantetix.phone.widget.player.video.helper.PlayerDialogHelper
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Activity hosting the fans pages.
 *
 */
class FansActivity : BaseActivity() {

    val tag = "FansActivity"

    /**
     * Entry arguments of this activity.
     *
     * @property shortcutPos Position of the initial page shortcut
     * @property finishActivity True to close this activity once these arguments are received;
     *                          false other-wise
     */
    @Parcelize
    data class EntryArgs(
        val shortcutPos: Int = -1,
        val finishActivity: Boolean = false
    ) : Parcelable

    /**
     * Resolved through Koin as FansViewModel but used only through the IFansViewModel interface.
     */
    internal val fansViewModel: IFansViewModel by viewModel<FansViewModel>()

    /**
     * Receives the loading state that notifyLoading forwards once its counter allows it.
     */
    val mainPageViewModel by viewModel<MainPageViewModel>()
    /**
     * Counts notifyLoading calls since the last forwarded loading state and is reset to 0 after
     * each forward.
     */
    val counter by lazy { AtomicInteger(0) }
    /**
     * Held as a Lazy itself rather than used as a delegate, so callers read ga4Helper.value to
     * create the helper on first use.
     */
    val ga4Helper = lazy { Ga4FansHelper() }
    /**
     * Lets a caller show a shortcut's page by position through onShortcutSelected.
     */
    val actionBackHandler: (Int) -> Unit = { position -> onShortcutSelected(position) }
    /**
     * Assigned at the start of onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var entryArgs: EntryArgs
    /**
     * Position of the page onShortcutSelected last showed; -1 until the first page is shown.
     */
    private var shownPosition = -1
    var mainPageShortcutHelper: MainPageShortcutHelper? = null
    lateinit var binding: ActivityFansBinding

    /**
     * Maps each fans menu id to its state drawable for the shortcut bar.
     */
    internal val shortcutIcons = mapOf(
        MainMenuDef.Id.fansShop to R.drawable.main_ic_fans_shortcut_shop_state,
        MainMenuDef.Id.fansVote to R.drawable.main_ic_fans_shortcut_vote_state,
        MainMenuDef.Id.fansNews to R.drawable.main_ic_fans_shortcut_news_state,
        MainMenuDef.Id.fansMember to R.drawable.main_ic_fans_shortcut_member_state
    )

    /*
     * override methods: BaseActivity
     * ------------------------------------------------------------------------------------------ */

    override fun getStatusBarColorResId() = R.color.status_bar_fans

    override val topInsetType: TopInsetType get() = TopInsetType.TOOLBAR_FANS

    override fun getActionBarBackgroundMode() = 5

    override fun handleHomeActionByBaseActivity() = false

    /**
     * Runs from onCreate after the content view is set, so iActionBar is ready when the title and
     * colours are applied.
     */
    override fun initActionBar() {
        super.initActionBar()

        // setup title
        val actionBar = iActionBar
        title = getString(R.string.fans_action_bar_title)

        // setup home up navigation
        actionBar.setDisplayHomeAsUpEnabled(false)
        actionBar.setTitleTextColor(R.color.fans_white)
    }

    /*
     * override methods: AppCompatActivity
     * ------------------------------------------------------------------------------------------ */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The slide-in here pairs with the slide-out applied in finish.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.fake_anim_250ms)
        // read entry arguments from the current intent
        entryArgs = intent.extras.getEntryArgs()
        // setup layout
        binding = ActivityFansBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        // Observers are tied to this activity's lifecycle, so events reach them only while it is
        // started.
        fansViewModel.apply {
            // handle ActionBack LiveData
            actionBackEvent.observe(this@FansActivity) {
                // Whether this finishes at once or first checks the web page depends on
                // enableBackPressed.
                tryCloseFans()
            }
            // handle showActionBackIcon LiveData
            showActionBackIcon.observe(this@FansActivity) { FansActivityLambda(this@FansActivity, 1)(it) }
            // handle showNavigationBar LiveData
            showNavigationBar.observe(this@FansActivity) { FansActivityLambda(this@FansActivity, 2)(it) }
            // handle MenuList LiveData
            menuList.observe(this@FansActivity) { FansActivityLambda(this@FansActivity, 3)(it) }
            // handle NavigateMenu LiveData
            navigateMenu.observe(this@FansActivity) {
                // Both navigation and loading changes count toward notifyLoading's counter, so one
                // navigation plus one loading change makes the count of 2 that forwards the state.
                notifyLoading()
                FansActivityLambda(this@FansActivity, 4)(it)
                // Selecting the item the bar already shows reports no change, so its page is
                // shown here.
                if (it != shownPosition) onShortcutSelected(it)
            }
            // handle IsLoading LiveData
            isLoading.observe(this@FansActivity) {
                FansActivityLambda(this@FansActivity, 5)(it)
                notifyLoading()
            }
        }
        // setup warning page
        binding.warningPage.apply {
            warningPageType = WarningPageType.FANS
            setUiMode(2)
            setPageStyle(PageStyle.Content(8))
            setPageStyle(PageStyle.Error(R.string.something_error, R.string.dlg_btn_reload))
            // register warning page reload button be pressed listener
            buttonClickListener = object : WarningPageView.OnButtonClickListener {
                override fun onButtonClicked(pageStyle: Int) {
                    // Reloading repeats the same data request that onCreate makes.
                    fansViewModel.requestData()
                }
            }
        }
        // register Menu creation for close button
        addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menu.addCloseMenu(R.drawable.main_ic_menu_fans_close)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.et_action_fans_page_close -> {
                        // Disabling back press before firing the event sends tryCloseFans down the
                        // web page check, so the membership enrollment page is asked to return
                        // home instead of closing.
                        fansViewModel.setEnableBackPressed(false)
                        fansViewModel.actionBackEvent.call()
                        true
                    }
                    else -> false
                }
            }
        })
        // setup action bar
        initActionBar()
        // setup default menu
        fansViewModel.setCurrentMenu(entryArgs.shortcutPos)
        // restore view states
        fansViewModel.onRestoreState(savedInstanceState)
        // fetch data if need
        fansViewModel.requestData()

        // check if use to close fans
        val receivedEntryArgs: EntryArgs = entryArgs
        // A missing back-to-previous extra counts as true, so the activity finishes directly;
        // false routes the close through the view model's back event.
        if (receivedEntryArgs.finishActivity) {
            if (intent.getBooleanExtra("net.lantetix.phone.ActionBackToPrevious", true)) {
                finish()
            } else {
                fansViewModel.actionBackEvent.call()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // read entry arguments from the activity's intent
        entryArgs = getIntent().extras.getEntryArgs()
        // update by the new intent
        val receivedEntryArgs: EntryArgs = intent.extras.getEntryArgs()
        // check if use to close fans
        if (receivedEntryArgs.finishActivity) {
            if (getIntent().getBooleanExtra(
                    "net.lantetix.phone.ActionBackToPrevious",
                    true
                )
            ) {
                finish()
            } else {
                fansViewModel.actionBackEvent.call()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The block waits until the activity is resumed again, so the traffic warning dialog
        // appears on return, and only if the flag is still set then.
        lifecycleScope.launchWhenResumed {
            if (fansViewModel.isShowTrafficMonitorDialog) {
                PlayerDialogHelper(this@FansActivity).showWifiWarnDialog(null)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        fansViewModel.onSaveState(outState)
    }

    /**
     * Applies the slide-out on every finish, whichever path calls it.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.fake_anim_250ms,
            R.anim.slide_out_to_bottom
        )
    }

    /*
     * other methods
     * ------------------------------------------------------------------------------------------ */

    private fun tryCloseFans() {
        // Only an explicit true finishes at once; false or a null value goes to the web page
        // check.
        if (fansViewModel.enableBackPressed.value == true) {
            finish()
        } else {
            // Closing is not allowed here, so the current page address is read first. Any page
            // other than the membership enrollment one is simply closed, as is a page with no web
            // view (a news list).
            val webView = (supportFragmentManager.findFragmentById(R.id.fragment_container) as? FansWebViewFragment)?.mainView
                ?: return finish()
            // The callback gets the result as a JSON string, so the quoted address still passes
            // the contains check, and a null result leads to finish.
            webView.evaluateJavascript("javascript:window.location.href") { value ->
                if (value?.contains("channel/membership/request_enrollment") != true) {
                    finish()
                } else {
                    // While the page is still loading nothing happens and the activity stays open.
                    if (fansViewModel.pageFinished) {
                        // Back press is enabled again only after returnhome() completes, so the
                        // next back event finishes the activity.
                        webView.evaluateJavascript("returnhome()") {
                            fansViewModel.setEnableBackPressed(true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Each call adds to the counter and starts a coroutine that runs once the activity is resumed.
     * The state is forwarded only when the count is 2 or 3. For example, navigation (count 1)
     * followed by isLoading false (count 2) forwards false and resets the count, so later
     * coroutines see 0 and forward nothing. A single call leaves the count at 1 and forwards
     * nothing.
     */
    private fun notifyLoading() {
        counter.incrementAndGet()
        this@FansActivity.lifecycleScope.launchWhenResumed {
            if (fansViewModel.isLoading.value == false) {
                if (counter.get() in 2..3) {
                    mainPageViewModel.isLoadingAsync.value = false
                    counter.set(0)
                }
            } else if (fansViewModel.isLoading.value == true) {
                if (counter.get() in 2..3) {
                    mainPageViewModel.isLoadingAsync.value = true
                    counter.set(0)
                }
            }
        }
    }

    /**
     * Shows the page of the shortcut at [position]: type "a" is a news list, type "e" a web page,
     * and any other type keeps the current page.
     */
    private fun onShortcutSelected(position: Int) {
        // A null menu list or an out-of-range position leaves the current page and state
        // untouched.
        val tabModel = fansViewModel.menuList.value?.getOrNull(position) ?: return
        // The position is recorded before the type check, so a shortcut of any other type is still
        // marked as current while the old page stays.
        fansViewModel.setCurrentMenu(position)
        shownPosition = position
        val targetFragment: Fragment = when (tabModel.type) {
            "a" -> FansNewsFragment.newInstance(FansNewsFragment.EntryArgs(tabModel))
            "e" -> FansWebViewFragment.newInstance(
                FansWebViewFragment.EntryArgs(tabModel.url, WebViewMode.TypeA(), isFromFansMainPage = true)
            )
            else -> return
        }
        val tabName = tabModel.title
        iActionBar.setTitle(tabName)
        tabName.ifParamIsValid("shortcutTitle") { FansActivityLambda(this, 7).invoke(it) }
        // Replacing the container's fragment keeps exactly one page shown; commit schedules the
        // transaction rather than running it at once.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, targetFragment)
            .commit()
        // Each newly shown page starts without the back icon.
        fansViewModel.setActionBackIcon(false)
    }

    companion object {

        /**
         * The default arguments use shortcut position -1 and do not close the activity.
         */
        fun newIntent(context: Context, entryArgs: EntryArgs = EntryArgs()): Intent {
            return Intent(context, FansActivity::class.java).applyEntryArgs(entryArgs)
        }

        /**
         * Finishes the calling activity, then starts this one with CLEAR_TOP and finishActivity
         * set, so the finishActivity check in onCreate or onNewIntent closes the fans screen as
         * well.
         */
        fun closeFans(activity: Activity, logTag: String) {
            val intent = newIntent(activity, EntryArgs(finishActivity = true))
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("key_update_intent", false)
            activity.finish()
            activity.startActivityWithoutException(logTag, intent)
        }
    }
}
