/*
 * Opens a single widget channel screen from its intent extras. It reads the widget id, or shows a
 * toast and finishes when the id is missing. Otherwise it sets the title and launch type, attaches
 * a third-party ad web view and starts read-state fetching. The id picks a menu entry whose url
 * gives the ad location for an ExtraDataConfigBean. Ids 3 and 4 then get a
 * HoroscopeChannelFragment or TarotChannelFragment built from the same extras, unless one of that
 * type already fills the container. BundleBuilder writes the widget id and channel extras that
 * onCreate reads back under the same keys.
 */
package net.lantetix.phone.app.view.activity

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import net.lantetix.module.common.extensions.getParseStringId
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.utils.extensions.replaceContent
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.ExtraDataConfigBean
import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.app.model.data.bean.HoroscopeEntryBean
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.model.data.bean.isHoroscope
import net.lantetix.phone.app.model.data.bean.isTarot
import net.lantetix.phone.app.model.data.bean.isWeather
import net.lantetix.phone.app.model.data.bean.toHoroscopeEntry
import net.lantetix.phone.app.model.data.responsevo.HoroscopeEntryRespVo
import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.app.model.state.TarotType
import net.lantetix.phone.app.view.fragment.HoroscopeChannelFragment
import net.lantetix.phone.app.view.fragment.TarotChannelFragment
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MetadataViewModel
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.helper.MoodIconHelper
import net.lantetix.phone.module.web.DefaultThirdPartyAdLifecycleObserver
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.ThirdPartyAdTrackingUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 顯示各種 Widget 的 activity。
 *
 */
@StabilityInferred(parameters = 0)
class WidgetChannelActivity : BaseActivity() {

    /**
     * Passed to DefaultThirdPartyAdLifecycleObserver as its tag.
     */
    private val tag = "WidgetChannelActivity"
    /**
     * Non-null only when onCreate could create the third-party web view; onDestroy clears it after
     * removing it from the lifecycle.
     */
    private var thirdPartyAdObserver: DefaultThirdPartyAdLifecycleObserver? = null

    private val haveReadViewModel: IHaveReadViewModel by viewModel<HaveReadViewModel>()
    /**
     * Handed to haveReadViewModel.setFetcher together with this activity's lifecycle.
     */
    private val supportedTypes: List<Int> = listOf(0, 1)
    private val appData: IEtAppData by inject()

    override fun getMenuType(): String = "a"

    override fun handleNavigationBar(): Boolean {
        return true
    }

    /**
     * Uses the same container lookup as onCreate, which relies on it to avoid replacing an
     * existing channel fragment.
     */
    override fun findForegroundFragment(): Fragment? = supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    override fun initActionBar() {
        super.initActionBar()
        iActionBar.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
    }

    override fun getActionBarBackgroundMode(): Int = 4

    override fun onBackPressed() {
        // The default back handling runs only when checkChildFragmentBackPressed(false) returns
        // false.
        if (!super.checkChildFragmentBackPressed(false)) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_collapsingtoolbar)

        // Missing extras become an empty Bundle, so the id lookup below returns its default of 0
        // instead of failing.
        val extras: Bundle = intent.extras ?: Bundle.EMPTY
        val widgetId: Int = extras.getInt("net.lantetix.phone.WidgetId", 0)
        // 0 means no id was given, so the activity closes before any view model, ad view or
        // fragment is set up.
        if (widgetId == 0) {
            showToast("Unknown widget id!")
            finish()
            return
        }

        // The view model receives the whole extras bundle and supplies the launch type used for
        // the promotion check and both fragment builders.
        val viewModel: MetadataViewModel = getViewModel(parameters = { parametersOf(extras) })
        initActionBar() // init action bar before showing any other fragment.
        setTitle(getWidgetTitle(widgetId))
        launchType = viewModel.launchType
        iPromotion.checkExternalLaunch(launchType)

        // createThirdPartyWebView can return null, and then no web view is attached and
        // thirdPartyAdObserver stays null.
        ThirdPartyAdTrackingUtils.createThirdPartyWebView(this)?.let { webView ->
            webView.addToRootView(findViewById(android.R.id.content))
            webView.loadUrl("file:///android_asset/webview/Test3rdParty.html")
            thirdPartyAdObserver = DefaultThirdPartyAdLifecycleObserver(webView, tag)
                .also {
                    lifecycle.addObserver(it)
                }
        }

        MoodIconHelper.preloadAllMoodIcon(this)
        haveReadViewModel.setFetcher(lifecycle, supportedTypes)

        // widget ids: 1 weather, 3 horoscope, 4 tarot
        val menu: MenuCampaignBean? = when (widgetId) {
            // Takes the first menu entry of the matching kind; ids other than 1, 3 and 4, or a
            // menu list with no match, leave menu null.
            1 -> appData.menuList.firstOrNull { it.isWeather() }
            3 -> appData.menuList.firstOrNull { it.isHoroscope() }
            4 -> appData.menuList.firstOrNull { it.isTarot() }
            else -> null
        }
        // getParseStringId is called on a nullable url, so it still runs when no menu matched.
        val adLocId: String = menu?.url.getParseStringId()
        val dataConfig = ExtraDataConfigBean(adLocId).apply {
            // List ads stay on unless they are disabled for this activity's menu type "a".
            supportListAd = !EtAppController.isListAdDisabled(getMenuType())
            // Only the horoscope widget (id 3) marks the config as supporting horoscope; tarot
            // gets the same config with false.
            supportHoroscope = widgetId == 3
        }

        val nextFragment: Fragment? = when (widgetId) {
            3 -> {
                val currentFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
                // When a HoroscopeChannelFragment already fills the container, for example after
                // fragments are restored on recreation, no new one is built.
                if (currentFragment is HoroscopeChannelFragment) {
                    null
                } else {
                    // Missing extras fall back to an entry made from an empty
                    // HoroscopeEntryRespVo, an empty daily list and HoroscopeStatus.Error.
                    HoroscopeChannelFragment().apply {
                        arguments = HoroscopeChannelFragment.BundleBuilder.with(
                            extras.getParcelable("net.lantetix.phone.HoroscopeEntryBean") ?: HoroscopeEntryRespVo().toHoroscopeEntry(),
                            extras.getParcelableArrayList("net.lantetix.phone.DailyHoroscopeListBean") ?: arrayListOf(),
                            extras.getParcelable("net.lantetix.phone.HoroscopeStatus") ?: HoroscopeStatus.Error,
                            dataConfig
                        ).setLaunchType(launchType)
                            .setAdEnable(!EtAppController.isWidgetAdDisabled())
                            .build()
                    }
                }
            }
            4 -> {
                val currentFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
                if (currentFragment is TarotChannelFragment) {
                    null
                } else {
                    // Without a TarotType extra the fragment starts as TarotType.Unselected;
                    // widget ads are switched by isWidgetAdDisabled, apart from the list-ad flag
                    // in dataConfig.
                    TarotChannelFragment().apply {
                        arguments = TarotChannelFragment.BundleBuilder.with(
                            extras.getParcelable("net.lantetix.phone.TarotType") ?: TarotType.Unselected,
                            dataConfig
                        ).setLaunchType(launchType)
                            .setAdEnable(!EtAppController.isWidgetAdDisabled())
                            .build()
                    }
                }
            }
            else -> null
        }
        // Null means either a fragment of the right type is kept or the id has no fragment (1 or
        // 5, for example), so the container is left as it is.
        nextFragment?.apply {
            supportFragmentManager.replaceContent(R.id.fragmentContainer, nextFragment)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the observer added in onCreate and drops the reference.
        thirdPartyAdObserver?.let {
            lifecycle.removeObserver(it)
            thirdPartyAdObserver = null
        }
    }

    // widget ids: 1 weather, 3 horoscope, 4 tarot, 5 horoscope screenshot
    fun getWidgetTitle(widgetId: Int): String = when (widgetId) {
        // Id 1 and unknown ids get an empty title.
        1 -> ""
        3 -> getString(R.string.horoscope)
        4 -> getString(R.string.tarot)
        5 -> getString(R.string.widget_horoscope_screenshot_button)
        else -> ""
    }

    /**
     * Lets callers change the title later with the same id-to-title mapping that onCreate uses.
     */
    fun setActionBarTitle(widgetId: Int) {
        setTitle(getWidgetTitle(widgetId))
    }

    /**
     * Each factory sets the widget id for its channel plus that channel's data, setLaunchType may
     * add the launch type, and build hands back the bundle.
     */
    @StabilityInferred(parameters = 0)
    class BundleBuilder private constructor(private val bundle: Bundle) {

        companion object {

            fun withHoroscope(
                entryBean: HoroscopeEntryBean,
                listBean: ArrayList<HoroscopeBean>,
                horoscopeStatus: HoroscopeStatus
            ): BundleBuilder = BundleBuilder(
                Bundle(5)
                    .apply {
                        // Id 3 routes onCreate to the horoscope fragment, which reads back the
                        // three keys below.
                        putInt("net.lantetix.phone.WidgetId", 3)
                        putParcelable("net.lantetix.phone.HoroscopeEntryBean", entryBean)
                        putParcelableArrayList("net.lantetix.phone.DailyHoroscopeListBean", listBean)
                        putParcelable("net.lantetix.phone.HoroscopeStatus", horoscopeStatus)
                    }
            )

            fun withTarot(
                tarotType: TarotType
            ): BundleBuilder = BundleBuilder(
                Bundle(2)
                    .apply {
                        // Id 4 routes onCreate to the tarot fragment.
                        putInt("net.lantetix.phone.WidgetId", 4)
                        putParcelable("net.lantetix.phone.TarotType", tarotType)
                    }
            )
        }

        fun setLaunchType(launchType: Int): BundleBuilder {
            bundle.putInt("key_launch_type", launchType)
            return this
        }

        /**
         * Returns the builder's own bundle rather than a copy, so later builder calls would still
         * change it.
         */
        fun build(): Bundle = bundle
    }
}
