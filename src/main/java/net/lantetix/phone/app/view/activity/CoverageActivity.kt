/*
 * Shows one CoverageFragment for a CoverageBean taken from the launching intent, and replaces it
 * when a new intent carries a bean with a different url. onCreate or onNewIntent puts the bean in
 * the coverage field. showCoverageFragment then uses it, and onPostResume calls that method so the
 * fragment transaction runs only while the activity is not paused. onCreate also attaches a
 * third-party ad web view through a lifecycle observer, which onDestroy removes. The nested
 * BundleBuilder puts together extras under the bean key this activity reads.
 */
package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.CoverageBean
import net.lantetix.phone.app.model.data.responsevo.CoverageRespVo
import net.lantetix.phone.app.model.data.responsevo.toCoverage
import net.lantetix.phone.app.view.fragment.CoverageFragment
import net.lantetix.phone.app.view.viewmodel.IMetadataViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MetadataViewModel
import net.lantetix.phone.helper.MoodIconHelper
import net.lantetix.phone.module.analytics.ga4.Ga4Args
import net.lantetix.phone.module.web.DefaultThirdPartyAdLifecycleObserver
import net.lantetix.phone.utils.ThirdPartyAdTrackingUtils
import net.lantetix.phone.widget.etview.impl.EtThirdPartyWebView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

//專題
@StabilityInferred(parameters = 0)
class CoverageActivity : BaseActivity() {

    /**
     * Bean waiting to be shown. It stays null after a recreation that already has a fragment, and
     * is set back to null once shown.
     */
    private var coverage: CoverageBean? = null
    /**
     * The view model gets the intent extras as its parameter, so its titles, launch type and GA4
     * args come from the launching intent.
     */
    private val metadataViewModel: IMetadataViewModel by viewModel<MetadataViewModel> {
        parametersOf(intent.extras)
    }
    private var adLifecycleObserver: DefaultThirdPartyAdLifecycleObserver? = null
    private val logTag = CoverageActivity::class.java.simpleName

    override fun initActionBar() {
        super.initActionBar()
        iActionBar.setDisplayHomeAsUpEnabled(true)
        iActionBar.setHomeButtonEnabled(true)
    }

    override fun handleNavigationBar(): Boolean = true

    fun showCoverageFragment() {
        val coverage = coverage
        // While the activity is paused this returns and keeps coverage set, so the next
        // onPostResume tries again.
        if (isActivityPaused || coverage == null) return
        // Cleared before the fragment is built, so later resumes don't replace the fragment with
        // the same bean again.
        this.coverage = null
        val bundle = CoverageFragment.BundleBuilder.with(coverage, 4)
            .setM1Title(metadataViewModel.m1Title)
            .setM2Title(metadataViewModel.m2Title)
            .setLaunchType(metadataViewModel.launchType)
            .also {
                // GA4 args go into the bundle only when the view model has them; otherwise the key
                // is left out.
                metadataViewModel.ga4Args?.let { ga4 -> it.setGa4(ga4) }
            }
            .build()
        val fragment: Fragment = CoverageFragment()
        fragment.arguments = bundle
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        // replace removes any fragment already in the container, so only one coverage fragment is
        // shown at a time.
        transaction.replace(R.id.fragmentContainer, fragment)
        transaction.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_collapsingtoolbar)
        initActionBar()
        // After recreation the fragment manager restores the earlier fragment, so the bean is read
        // only when the container is empty.
        if (supportFragmentManager.findFragmentById(R.id.fragmentContainer) == null) {
            // If the extras or the key are missing, this falls back to a bean converted from an
            // empty CoverageRespVo, so coverage is non-null here.
            coverage = (intent.extras ?: Bundle.EMPTY)
                .getParcelable<CoverageBean>("net.lantetix.phone.CoverageBean") ?: CoverageRespVo().toCoverage()
            iActionBar.setTitle(coverage?.title)
        }
        // When createThirdPartyWebView returns null, no web view or observer is set up.
        ThirdPartyAdTrackingUtils.createThirdPartyWebView(context = this)?.also { webView: EtThirdPartyWebView ->
            webView.addToRootView(findViewById(android.R.id.content))
            webView.loadUrl("file:///android_asset/webview/Test3rdParty.html")
            DefaultThirdPartyAdLifecycleObserver(webView, logTag).also {
                adLifecycleObserver = it
                lifecycle.addObserver(it)
            }
        }
        MoodIconHelper.preloadAllMoodIcon(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the observer added in onCreate and drops the reference to it.
        adLifecycleObserver?.also {
            lifecycle.removeObserver(it)
            adLifecycleObserver = null
        }
    }

    override fun onNewIntent(intent: Intent) {
        // The bean already shown is read from the activity's current intent, with the same
        // empty-response fallback, to compare against the incoming one.
        val coverage = (this.intent.extras)
            ?.getParcelable<CoverageBean>("net.lantetix.phone.CoverageBean") ?: CoverageRespVo().toCoverage()
        super.onNewIntent(intent)

        //check if new coverage's url is different then previous's and check again proper fragment
        val newCoverage: CoverageBean? = (intent.extras)
            ?.getParcelable("net.lantetix.phone.CoverageBean")
        if (newCoverage != null) {
            // With a current url "a" and a new url "b", the new bean is stored and shown. With the
            // same url nothing changes.
            if (coverage.url != newCoverage.url) {
                this.coverage = newCoverage
                showCoverageFragment()
            }
        }
    }

    override fun onPostResume() {
        super.onPostResume()
        // Runs after every resume, so a bean left waiting during a pause is shown now.
        showCoverageFragment()
    }

    override fun setUpPrimaryPageExtras(intent: Intent) {
        val entryBuilder = MainPageActivity.EntryBuilder.with(0)
        entryBuilder.into(intent)
    }

    /**
     * Each setter writes one key and returns the same builder for chaining. build hands back that
     * bundle itself, not a copy.
     */
    @StabilityInferred(parameters = 0)
    class BundleBuilder private constructor(private val bundle: Bundle) {
        companion object {
            fun with(coverageBean: CoverageBean): BundleBuilder {
                // The 7 only sets the starting size; the bundle still grows if more keys are
                // added.
                val outState = Bundle(7)
                outState.putParcelable("net.lantetix.phone.CoverageBean", coverageBean)
                return BundleBuilder(outState)
            }
        }

        fun setActionBackToPrevious(backToPrevious: Boolean): BundleBuilder {
            bundle.putBoolean("net.lantetix.phone.ActionBackToPrevious", backToPrevious)
            return this
        }

        fun setM1Title(m1Title: String): BundleBuilder {
            bundle.putString("m1_title", m1Title)
            return this
        }

        fun setM2Title(m2Title: String): BundleBuilder {
            bundle.putString("m2_title", m2Title)
            return this
        }

        fun setGa4(args: Ga4Args): BundleBuilder {
            bundle.putParcelable("net.lantetix.phone.Ga4Args", args)
            return this
        }

        fun build(): Bundle {
            return bundle
        }
    }
}
