/*
 * Shows a web page in a WebViewFragment configured from intent extras. onCreate reads the display
 * mode first, since TypeC changes both the slide animations and the home icon. It then reads the
 * remaining extras with defaults, optionally reports a page view, and forwards everything into the
 * fragment's own builder. The isParentHit flag set there is what the IWebViewPvHook method returns
 * to fragments. The nested BundleBuilder writes the private keys onCreate reads, and finish plays
 * exit animations that mirror the entry ones.
 */
package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import net.lantetix.phone.R
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.model.state.WebViewMode
import net.lantetix.phone.app.view.fragment.web.IWebViewPvHook
import net.lantetix.phone.app.view.fragment.web.WebViewFragment
import net.lantetix.phone.module.analytics.ga4.Ga4Args
import net.lantetix.phone.module.analytics.ga4.Ga4WebPage

@StabilityInferred(parameters = 0)
class WebViewActivity : BaseActivity(), IWebViewPvHook {
    companion object {
        /**
         * The keys are private, so the nested BundleBuilder is the only way callers can write
         * them.
         */
        private const val EXTRA_URL = "net.lantetix.phone.Url"
        private const val EXTRA_WEB_VIEW_MODE = "net.lantetix.phone.WebviewMode"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_IS_FULL_GA_SCREEN = "net.lantetix.phone.IsFullGaScreen"
        private const val EXTRA_GA_SCREEN_NAME = "net.lantetix.phone.GaScreenName"
        private const val EXTRA_GA_LABEL = "net.lantetix.phone.GaLabel"
        private const val EXTRA_GA4_ARGS = "net.lantetix.phone.Ga4Args"
        private const val EXTRA_PARENT_ID = "net.lantetix.phone.ParentId"
        private const val EXTRA_ORI_AD_URL = "key_ori_ad_url"
        private const val EXTRA_PARENT_NEWS_KIND = "net.lantetix.phone.ParentNewsKind"
        private const val EXTRA_FB_WINDOW_LIMIT = "net.lantetix.phone.LimitFbWindow"
        private const val EXTRA_ET_MALL_PREFIX_URL = "net.lantetix.phone.EtMallPrefixUrl"
        private const val EXTRA_PAGE_NAME = "net.lantetix.phone.PvReqTag"
        private const val EXTRA_RELOAD_CONTENT_WHEN_SHOWN = "net.lantetix.phone.ReloadContentWhenShown"
        private const val EXTRA_DISABLE_COVER_AD = "net.lantetix.phone.DisableCoverAd"
        private const val EXTRA_IS_PARENT_HIT_PV = "net.lantetix.phone.IsParentHitPv"
        private const val EXTRA_ACTION_BACK_TO_PREV = "net.lantetix.phone.ActionBackToPrevious"
    }

    private val logTag = WebViewActivity::class.java.simpleName

    /**
     * Set once in onCreate from the mode and read again in finish to pick matching exit
     * animations.
     */
    private var typeCMode = false

    /**
     * Activity 內所有 fragment 都共用這個 flag
     *
     */
    private var isParentHit = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_appbar)

        initActionBar()

        // With no extras, an empty Bundle is used, so every read below takes its default and the
        // mode becomes TypeB.
        val bundle = intent.extras ?: Bundle()
        val mode = bundle.getParcelable<WebViewMode>(EXTRA_WEB_VIEW_MODE) ?: WebViewMode.TypeB
        typeCMode = mode == WebViewMode.TypeC

        // Entry animation: TypeC slides up from the bottom and other modes slide in from the
        // right; the second resource applies to the activity being left.
        overridePendingTransition(
            if (typeCMode) R.anim.slide_in_from_bottom else R.anim.slide_in_right,
            if (typeCMode) R.anim.fake_anim_250ms else R.anim.fake_anim_300ms
        )

        val webViewUrl = bundle.getString(EXTRA_URL, "")
        val webViewTitle = bundle.getString(EXTRA_TITLE, "")
        val isFullGaScreen = bundle.getBoolean(EXTRA_IS_FULL_GA_SCREEN, false)
        // Declared var because an empty screen name is replaced with the ga_link string below.
        var gaScreenName = bundle.getString(EXTRA_GA_SCREEN_NAME, "")
        val gaLabel = bundle.getString(EXTRA_GA_LABEL, "")
        val ga4Args: Ga4Args? = bundle.getParcelable(EXTRA_GA4_ARGS)
        val parentId = bundle.getLong(EXTRA_PARENT_ID, 0)
        val parentKind = bundle.getInt(EXTRA_PARENT_NEWS_KIND, 0)
        // Kept nullable, unlike the other strings, so the original ad URL is forwarded only when
        // present.
        val oriAdUrl: String? = bundle.getString(EXTRA_ORI_AD_URL)
        val pvReqTag = bundle.getString(EXTRA_PAGE_NAME, "")
        val fbWindowLimit = bundle.getBoolean(EXTRA_FB_WINDOW_LIMIT, false)
        val mallPrefixUrl = bundle.getString(EXTRA_ET_MALL_PREFIX_URL, "")
        val reloadContentWhenShown = bundle.getBoolean(EXTRA_RELOAD_CONTENT_WHEN_SHOWN, false)
        val disableCoverAd = bundle.getBoolean(EXTRA_DISABLE_COVER_AD, false)
        // Defaults to the field's initial false; once set, every fragment reads it through
        // isParentHit().
        isParentHit = bundle.getBoolean(EXTRA_IS_PARENT_HIT_PV, isParentHit)

        // The page view is hit only on a fresh start, so recreation with a saved state, as after
        // rotation, does not report it again.
        if (isParentHit && savedInstanceState == null) HitPvApiModel(logTag).hitByReqTag(reqTag = pvReqTag)

        if (TextUtils.isEmpty(gaScreenName)) {
            gaScreenName = getString(R.string.ga_link)
        }

        iToolbarBehavior.setScrolling(false)
        iActionBar.setTitle(webViewTitle)

        // TypeC 模式改用關閉鈕
        with(iActionBar) {
            setDisplayHomeAsUpEnabled(true)
            if (typeCMode) setCustomHomeIndicatorResId(R.drawable.main_ic_menu_dark_close)
        }

        // launchType comes from the base activity and is also passed on to the fragment below.
        iPromotion.checkExternalLaunch(launchType)

        // Every value read above is copied into the fragment's arguments, so the fragment receives
        // the same defaults whenever the caller left an extra out.
        val builder = WebViewFragment.BundleBuilder.with(webViewUrl, mode)
            .setTitle(webViewTitle)
            .setGa(isFullGaScreen, gaScreenName, gaLabel)
            .setParentInfo(parentId, parentKind)
            .limitFbWindow(fbWindowLimit)
            .setLaunchType(launchType)
            .setPvReqTag(pvReqTag)
            .setEtMallPrefixUrl(mallPrefixUrl)
            .setReloadContentWhenShown(reloadContentWhenShown)
            .setDisableCoverAd(disableCoverAd)
        oriAdUrl?.let { builder.setOriginalAdUrl(it) }

        // When the caller supplied no GA4 arguments, Ga4WebPage.Link is sent instead.
        builder.setGa4(ga4Args ?: Ga4WebPage.Link)

        val fragment = WebViewFragment().apply {
            arguments = builder.build()
        }

        // On recreation the fragment manager restores the previous fragment in main_container, so
        // the new one is committed only on a fresh start; otherwise it would replace the restored
        // fragment and start over.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            replace(R.id.main_container, fragment)
        }.commit()
    }

    /**
     * Implements IWebViewPvHook by exposing the flag read from EXTRA_IS_PARENT_HIT_PV, so all
     * hosted fragments see the same value.
     */
    override fun isParentHit(): Boolean {
        return isParentHit
    }

    /**
     * The transition is set right after super.finish() so it applies to this closing. TypeC slides
     * out to the bottom and other modes slide out to the right, reversing onCreate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            if (typeCMode) R.anim.fake_anim_250ms else R.anim.fake_anim_300ms,
            if (typeCMode) R.anim.slide_out_to_bottom else R.anim.slide_out_right
        )
    }

    override fun setUpPrimaryPageExtras(intent: Intent) {
        // Writes the main page entry extras, built with entry value 2, into the given intent.
        MainPageActivity.EntryBuilder.with(2).into(intent)
    }

    /**
     * Reports the fragment in main_container, the slot that onCreate fills.
     */
    override fun findForegroundFragment(): Fragment? {
        return supportFragmentManager.findFragmentById(R.id.main_container)
    }

    @StabilityInferred(parameters = 0)
    class BundleBuilder private constructor(private val bundle: Bundle) {
        companion object {
            @JvmStatic
            fun with(url: String, webViewMode: WebViewMode = WebViewMode.TypeB): BundleBuilder {
                return BundleBuilder(
                    Bundle(12).apply {
                        putString(EXTRA_URL, url)
                        putParcelable(EXTRA_WEB_VIEW_MODE, webViewMode)
                    }
                )
            }
        }

        fun setTitle(title: String): BundleBuilder {
            bundle.putString(EXTRA_TITLE, title)
            return this
        }

        /**
         * Screen and label are stored as given; onCreate later replaces an empty screen with the
         * ga_link string.
         */
        fun setGa(isFullGaScreen: Boolean, screen: String, label: String): BundleBuilder {
            bundle.putBoolean(EXTRA_IS_FULL_GA_SCREEN, isFullGaScreen)
            bundle.putString(EXTRA_GA_SCREEN_NAME, screen)
            bundle.putString(EXTRA_GA_LABEL, label)
            return this
        }

        /**
         * GA4 renew 事件參數
         */
        fun setGa4(info: Ga4Args): BundleBuilder {
            bundle.putParcelable(EXTRA_GA4_ARGS, info)
            return this
        }

        fun setParentInfo(id: Long, newsKind: Int): BundleBuilder {
            bundle.putLong(EXTRA_PARENT_ID, id)
            bundle.putInt(EXTRA_PARENT_NEWS_KIND, newsKind)
            return this
        }

        /**
         * Optional: onCreate forwards an original ad URL only when this key was set.
         */
        fun setOriginalAdUrl(url: String): BundleBuilder {
            bundle.putString(EXTRA_ORI_AD_URL, url)
            return this
        }

        fun setDisableCoverAd(disable: Boolean): BundleBuilder {
            bundle.putBoolean(EXTRA_DISABLE_COVER_AD, disable)
            return this
        }

        fun limitFbWindow(enable: Boolean): BundleBuilder {
            bundle.putBoolean(EXTRA_FB_WINDOW_LIMIT, enable)
            return this
        }

        fun setEtMallPrefixUrl(etMallPrefixUrl: String): BundleBuilder {
            bundle.putString(EXTRA_ET_MALL_PREFIX_URL, etMallPrefixUrl)
            return this
        }

        fun setPvReqTag(pvReqTag: String): BundleBuilder {
            bundle.putString(EXTRA_PAGE_NAME, pvReqTag)
            return this
        }

        // 顯示時重新讀取網頁內容
        fun setReloadContentWhenShown(reload: Boolean): BundleBuilder {
            bundle.putBoolean(EXTRA_RELOAD_CONTENT_WHEN_SHOWN, reload)
            return this
        }

        /**
         * Read in onCreate into isParentHit; true there also triggers the page-view hit on a fresh
         * start.
         */
        fun setIsParentHitPv(isParentHitPv: Boolean): BundleBuilder {
            bundle.putBoolean(EXTRA_IS_PARENT_HIT_PV, isParentHitPv)
            return this
        }

        fun setActionBackToPrevious(backToPrevious: Boolean): BundleBuilder {
            bundle.putBoolean(EXTRA_ACTION_BACK_TO_PREV, backToPrevious)
            return this
        }

        /**
         * Uses the literal key_launch_type, the same key that VideoNewsActivity's builder writes.
         */
        fun setLaunchType(launchType: Int): BundleBuilder {
            bundle.putInt("key_launch_type", launchType)
            return this
        }

        /**
         * Returns the live bundle, not a copy. Each setter overwrites its key, so a repeated call
         * keeps only the last value.
         */
        fun build(): Bundle {
            return bundle
        }
    }
}
