/*
 * Shows a single news item by copying the launch extras into a NewsContentFragment that fills the
 * single content frame, and adds voice-news and font-size menu items. onCreate reads every extra
 * and falls back to a default when one is missing. It observes voiceSourceExist so that the menu
 * is rebuilt, and the voice item appears only once that value is true. The nested BundleBuilder
 * writes extras under the same keys that onCreate reads, and its construction must start from
 * with(). Entering slides in from the right and finish() slides out to the right.
 */
package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import net.lantetix.phone.R
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.view.fragment.web.NewsContentFragment
import net.lantetix.phone.app.view.viewmodel.IVoiceNewsViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VoiceNewsViewModel
import net.lantetix.phone.kotlin.extension.addFontSizeMenu
import net.lantetix.phone.kotlin.extension.addVoiceNewsMenu
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.analytics.ga4.Ga4Args
import net.lantetix.phone.module.analytics.ga4.Ga4NewsPage
import net.lantetix.phone.module.analytics.ga4.helper.Ga4NewsPageHelper
import net.lantetix.phone.utils.GATracker
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 內頁的 Activity，即是單一新聞頁
 */
class NewsContentActivity : NewsBaseActivity() {
    /**
     * Passed to startActivityWithoutException when the font settings screen is opened.
     */
    internal val logTag = "NewsContentActivity"
    private var m1Title = ""
    /**
     * Stays 0L until onCreate reads the extra, so getCurrentNewsId returns 0L before that point.
     */
    private var newsId = 0L
    /**
     * Overwritten in onCreate, where a missing extra gives 0 rather than this initial 1.
     */
    private var newsType: Short = 1
    private var subMenuId = 0L
    /**
     * Read later by setUpPrimaryPageExtras to decide whether the main-page entry is added.
     */
    private var isFromSearch = false

    private val ga4NewsPageHelper by lazy { Ga4NewsPageHelper() }
    /**
     * Koin resolves this lazily, and the ViewModel is scoped to this activity.
     */
    private val viewModel: IVoiceNewsViewModel by viewModel<VoiceNewsViewModel>()
    /**
     * Resolved from Koin only when the voice menu item is first tapped.
     */
    private val hitPvApiModel by lazy {
        get<IHitPvApiModel>()
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish() so that the exit animation replaces the default transition.
        overridePendingTransition(R.anim.fake_anim_300ms, R.anim.slide_out_right)
    }

    override fun getCurrentNewsId(): Long = newsId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_in_right, R.anim.fake_anim_300ms)
        setContentView(R.layout.main_news_content_single)
        initActionBar()
        // iActionBar is used only after initActionBar() has set it up.
        iActionBar.setDisplayHomeAsUpEnabled(true)
        setupFooter()
        val intent = intent
        // With no extras at all, an empty Bundle makes each read below return its default.
        val bundle = intent.extras ?: Bundle()
        // Nullable, and forwarded to the fragment only when it is present.
        val ga4 = bundle.getParcelable<Ga4NewsPage>("net.lantetix.phone.Ga4Args")
        newsType = bundle.getShort("net.lantetix.phone.NewsType", 0)
        val title = bundle.getString("title", "")
        isFromSearch = bundle.getBoolean("key_is_from_search", false)
        m1Title = bundle.getString("m1_title", "")
        val m2Title = bundle.getString("m2_title", "")
        newsId = bundle.getLong("net.lantetix.phone.Id", 0L)
        subMenuId = bundle.getLong("net.lantetix.phone.SubMenuId", 0L)
        val ga = bundle.getString("net.lantetix.phone.GaScreenName", "")
        val dmpReferrerUri = bundle.getString("net.lantetix.phone.DmpReferrerUri", "")
        // Optional, and likewise forwarded only when it is non-null.
        val actionBackToCustomizedParentBundle = bundle
                .getBundle("key_action_back_to_customized_parent_bundle")
        iPromotion.checkExternalLaunch(launchType)
        viewModel.voiceSourceExist.observe(this, Observer {
            // Forces onCreateOptionsMenu to run again so the voice item follows the current value.
            invalidateOptionsMenu()
        })
        // launchType comes from the base activity, not from these extras.
        val bundleBuilder = NewsContentFragment.BundleBuilder
                .with(newsId, newsType)
                .setTitle(title)
                .setM1Title(m1Title)
                .setM2Title(m2Title)
                .setSubMenuId(subMenuId)
                .setFromSearch(isFromSearch)
                .setGa(ga)
                .setLaunchType(launchType)
                .setDmpReferrerUri(dmpReferrerUri)
        if (ga4 != null) {
            bundleBuilder.setGa4(ga4)
        }
        if (actionBackToCustomizedParentBundle != null) {
            bundleBuilder.setActionBackToCustomizedParentBundle(actionBackToCustomizedParentBundle)
        }
        val fragment = NewsContentFragment()
        fragment.arguments = bundleBuilder.build()
        val fragmentManager = supportFragmentManager
        val beginTransaction = fragmentManager.beginTransaction()
        // Runs on every onCreate, including after recreation, so the fragment is always rebuilt
        // from the intent extras.
        beginTransaction.replace(R.id.news_content_single_frame, fragment)
        beginTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        beginTransaction.commit()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // A null or false value leaves out the voice item, but the font-size item is always added.
        if (viewModel.voiceSourceExist.value == true) {
            menu.addVoiceNewsMenu(this)
        }
        menu.addFontSizeMenu(this)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.et_action_voice_news -> {
                // Starts single-news voice playback through the ViewModel, then records the audio
                // entry tap.
                viewModel.setVoiceNewsEvent(IVoiceNewsViewModel.VoiceNewsEvent.SingleNews)
                hitPvApiModel.hitAudioEntryButton()
            }
            R.id.et_action_font_size -> {
                GATracker.easySend(getString(R.string.ga_menu_font_size))
                ga4NewsPageHelper.logEventFontSize()
                val intent = Intent(this,
                        FontSettingsActivity::class.java)
                startActivityWithoutException(logTag, intent)
            }
            else -> {
                // Items not handled here return the base result, while handled ones fall through
                // to true.
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        exitMoodListIfNeeded()
    }

    override fun setUpPrimaryPageExtras(intent: Intent) {
        if (!isFromSearch) {
            // Only launches that did not come from search get the main-page entry with 0, and
            // search launches leave the intent unchanged.
            MainPageActivity.EntryBuilder.with(0)
                    .into(intent)
        }
    }

    /**
     * Each setter writes into the same Bundle and returns this builder. build() returns that
     * Bundle itself, so setters called after build() still change it. ActionBackToPrevious and
     * key_launch_type are written here but are not read by onCreate.
     */
    class BundleBuilder private constructor(private val bundle: Bundle) {

        fun build(): Bundle {
            return bundle
        }

        fun setActionBackToCustomizedParentBundle(backBundle: Bundle): BundleBuilder {
            bundle.putBundle("key_action_back_to_customized_parent_bundle",
                    backBundle)
            return this
        }

        fun setActionBackToPrevious(backToPrevious: Boolean): BundleBuilder {
            this.bundle.putBoolean("net.lantetix.phone.ActionBackToPrevious", backToPrevious)
            return this
        }

        /**
         * A null uri is stored as null, and onCreate's getString(key, "") then yields "".
         */
        fun setDmpReferrerUri(uri: String?): BundleBuilder {
            this.bundle.putString("net.lantetix.phone.DmpReferrerUri", uri)
            return this
        }

        fun setFromSearch(isFromSearch: Boolean): BundleBuilder {
            this.bundle.putBoolean("key_is_from_search", isFromSearch)
            return this
        }

        fun setGa(screen: String): BundleBuilder {
            this.bundle.putString("net.lantetix.phone.GaScreenName", screen)
            return this
        }

        fun setGa4(args: Ga4Args): BundleBuilder {
            this.bundle.putParcelable("net.lantetix.phone.Ga4Args", args)
            return this
        }

        fun setLaunchType(launchType: Int): BundleBuilder {
            this.bundle.putInt("key_launch_type", launchType)
            return this
        }

        fun setM1Title(m1Title: String): BundleBuilder {
            this.bundle.putString("m1_title", m1Title)
            return this
        }

        fun setM2Title(m2Title: String): BundleBuilder {
            this.bundle.putString("m2_title", m2Title)
            return this
        }

        fun setSubMenuId(subMenuId: Long): BundleBuilder {
            this.bundle.putLong("net.lantetix.phone.SubMenuId", subMenuId)
            return this
        }

        fun setTitle(title: String): BundleBuilder {
            this.bundle.putString("title", title)
            return this
        }

        companion object {

            /**
             * For example, with(42L, 1) stores Id=42 and NewsType=1, and every setter adds onto
             * that Bundle.
             */
            fun with(newsId: Long, newsType: Short): BundleBuilder {
                // 16 is only an initial capacity hint, and the Bundle still grows past it.
                val bundle = Bundle(16)
                bundle.putLong("net.lantetix.phone.Id", newsId)
                bundle.putShort("net.lantetix.phone.NewsType", newsType)
                return BundleBuilder(bundle)
            }
        }
    }

}
