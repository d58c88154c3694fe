/*
 * Hosts a web view that shows the redeem-items page for the user's points, with the address taken
 * from app data resolved through Koin. onCreate sets the layout and the action bar, turns off
 * toolbar scrolling, then attaches a WebViewFragment whose arguments are built before it is added.
 * Analytics for the page travel with the fragment arguments as GA, GA4 and PV request settings.
 */
package net.lantetix.phone.app.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import net.lantetix.phone.R
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.model.state.WebViewMode
import net.lantetix.phone.app.view.fragment.web.IWebViewPvHook
import net.lantetix.phone.app.view.fragment.web.WebViewFragment
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.module.analytics.ga4.Ga4WebPage
import org.koin.android.ext.android.getKoinScope

@StabilityInferred(parameters = 0)
class EtMyPointsActivity : BaseActivity(), IWebViewPvHook {

    val logTag: String = "EtMyPointsActivity"

    companion object {

        fun newIntent(context: Context): Intent {
            return Intent(context, EtMyPointsActivity::class.java)
        }
    }

    override fun initActionBar() {
        super.initActionBar()
        iActionBar.setDisplayHomeAsUpEnabled(true)
        iActionBar.setHomeButtonEnabled(true)
        iActionBar.setTitle(getString(R.string.point_items_list))
    }

    /**
     * Returning false makes onCreate skip its own member-page hit.
     */
    override fun isParentHit(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_et_my_points)
        initActionBar()
        // Safe call: if no toolbar behavior is set, scrolling is left unchanged.
        iToolbarBehavior?.setScrolling(false)

        val fragment = WebViewFragment().apply {
            // Inside apply, this is the fragment, so the qualified receiver resolves IEtAppData
            // from the activity's Koin scope.
            val appData = this@EtMyPointsActivity.getKoinScope().get<IEtAppData>()
            // Mode TypeB, with the web page title and cover ad disabled; the content reloads each
            // time the fragment is shown, and page views are tagged "hit_member_page".
            val args = WebViewFragment.BundleBuilder
                .with(appData.apiList.apiRedeemItemsUrl, WebViewMode.TypeB)
                .setDisableWebTitle(true)
                .setDisableCoverAd(true)
                .setReloadContentWhenShown(true)
                .setGa(false, this@EtMyPointsActivity.getString(R.string.ga_link), "")
                .setGa4(Ga4WebPage.Link)
                .setPvReqTag("hit_member_page")
                .build()
            arguments = args
        }

        // replace, not add, so re-running onCreate swaps in a fresh fragment instead of stacking a
        // second one in the container.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
        if (isParentHit()) {
            HitPvApiModel(logTag).hitMemberPage()
        }
    }
}
