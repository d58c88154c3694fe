package net.lantetix.phone.app.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.WebViewMode
import net.lantetix.phone.app.view.fragment.web.FansWebViewFragment
import net.lantetix.phone.app.view.fragment.web.IWebViewPvHook
import net.lantetix.phone.app.view.viewmodel.IFansViewModel
import net.lantetix.phone.app.view.viewmodel.impl.FansViewModel
import net.lantetix.phone.databinding.MainAppbarBinding
import net.lantetix.phone.kotlin.extension.addCloseMenu
import net.lantetix.phone.kotlin.extension.applyEntryArgs
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.module.analytics.ga4.Ga4FansWebPage
import net.lantetix.phone.widget.interfaces.TopInsetType
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shows one FansWebViewFragment in the main container, and uses the WebViewMode from EntryArgs to
 * pick the enter and exit animations, the up arrow and what the close menu item does.
 */
class FansWebViewActivity : BaseActivity(), IWebViewPvHook {
    private val viewModel: IFansViewModel by viewModel<FansViewModel>()

    private var showHomeAsUp = false
    private lateinit var entryArgs: EntryArgs

    private val logTag = "FansWebViewActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = MainAppbarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // EntryArgs are read from the launch extras first; the two putExtra calls then copy the
        // launch type and the back-to-previous flag into this activity's intent under fixed keys,
        // so any code that reads those keys from the intent gets the values from EntryArgs.
        entryArgs = intent.extras.getEntryArgs()
        intent.putExtra("key_launch_type", entryArgs.launchType)
        intent.putExtra("net.lantetix.phone.ActionBackToPrevious", entryArgs.actionBackToPrevious)
        // Runs before the iActionBar calls further down, and sets the title text colour through
        // the override below.
        initActionBar()

        // Only TypeC slides in from the bottom with no up arrow; every other mode slides in from
        // the right and shows the up arrow. finish() reads the same flag, so the exit animation
        // matches the entry.
        showHomeAsUp = entryArgs.webViewMode != WebViewMode.TypeC
        if (showHomeAsUp) {
            overridePendingTransition(R.anim.slide_in_right, R.anim.fake_anim_300ms)
        } else {
            overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.fake_anim_250ms)
        }

        iToolbarBehavior.setScrolling(false)
        iActionBar.setDisplayHomeAsUpEnabled(showHomeAsUp)
        addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menu.addCloseMenu(R.drawable.main_ic_menu_fans_close)
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    return when (menuItem.itemId) {
                        // There are three close cases. TypeC just finishes. A sub page finishes
                        // with RESULT_OK and a ClosePage extra set to true, which tells the caller
                        // to close as well. Any other mode hands off to FansActivity.closeFans
                        // with this activity's log tag. Returning true marks the item as handled,
                        // and false leaves other item IDs to other handlers.
                        R.id.et_action_fans_page_close -> {
                            val webViewMode = entryArgs.webViewMode
                            if (webViewMode == WebViewMode.TypeC) {
                                finish()
                            } else if (webViewMode.isSubPage()) {
                                val resultData = Intent().apply {
                                    putExtra("net.lantetix.phone.ClosePage", true)
                                }
                                setResult(Activity.RESULT_OK, resultData)

                                finish()
                            } else {
                                FansActivity.closeFans(this@FansWebViewActivity, logTag)
                            }
                            true
                        }
                        else -> {
                            false
                        }
                    }
                }
            }
        )

        iPromotion.checkExternalLaunch(entryArgs.launchType)
        // The GA4 args are always Link, and the third positional argument is always false,
        // whatever the caller passed.
        val fragment = FansWebViewFragment.newInstance(
            FansWebViewFragment.EntryArgs(
                url = entryArgs.url,
                webViewMode = entryArgs.webViewMode,
                false,
                launchType = entryArgs.launchType,
                limitFbWindow = entryArgs.limitFbWindow,
                ga4Args = Ga4FansWebPage.Link
            )
        )
        // This runs on every onCreate, recreation included, so replace swaps out any restored
        // fragment in main_container for a new instance.
        supportFragmentManager.beginTransaction().apply {
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            replace(R.id.main_container, fragment)
        }.commit()

        // Each back event from the view model goes through onKeyDown with a null KeyEvent, so it
        // follows the same path as a real back key press.
        viewModel.actionBackEvent
            .observe(this) {
                onKeyDown(KeyEvent.KEYCODE_BACK, null)
            }
    }

    override fun findForegroundFragment(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.main_container)

    /**
     * The transition is set after super.finish(). For example, TypeC plays fake_anim_250ms on the
     * incoming screen and slide_out_to_bottom on this one.
     */
    override fun finish() {
        super.finish()
        if (showHomeAsUp) {
            overridePendingTransition(R.anim.fake_anim_300ms, R.anim.slide_out_right)
        } else {
            overridePendingTransition(R.anim.fake_anim_250ms, R.anim.slide_out_to_bottom)
        }
    }

    override fun getStatusBarColorResId() = R.color.status_bar_fans

    override val topInsetType: TopInsetType get() = TopInsetType.TOOLBAR_FANS
    override fun getActionBarBackgroundMode() = 5

    override fun initActionBar() {
        super.initActionBar()
        iActionBar.setTitleTextColor(R.color.fans_white)
    }

    override fun handleHomeActionByBaseActivity() = false

    override fun isParentHit() = false

    /**
     * EntryArgs is Parcelable so it can travel in the intent through applyEntryArgs and come back
     * through getEntryArgs. If only a URL is given, it opens as TypeA(), with launch type 0, FB
     * window limiting off and back-to-previous on.
     */
    @Parcelize
    data class EntryArgs(
        val url: String,
        val webViewMode: WebViewMode = WebViewMode.TypeA(),
        val launchType: Int = 0,
        val limitFbWindow: Boolean = false,
        val actionBackToPrevious: Boolean = true,
    ) : Parcelable

    companion object {
        fun newIntent(context: Context, entryArgs: EntryArgs): Intent {
            val intent = Intent(context, FansWebViewActivity::class.java)
            return intent.applyEntryArgs(entryArgs)
        }
        fun newNaviWebIntent(
            context: Context,
            url: String,
            isNavi: Boolean,
            isSubPage: Boolean,
        ): Intent {
            // isSubPage only has an effect when isNavi is true. For example, isNavi=false with
            // isSubPage=true still gives TypeC, so the close item just finishes without returning
            // a result.
            val mode = if (isNavi) WebViewMode.TypeA(isSubPage) else WebViewMode.TypeC
            val args = EntryArgs(url, webViewMode = mode)
            return Companion.newIntent(context, args)
        }
    }
}
