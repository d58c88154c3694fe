/*
 * Hosts a ServiceTermFragment for showing a terms or privacy page. newIntent packs the flags, URL,
 * optional screen name and page-view tag into extras. onCreate reads them back, builds the
 * fragment's arguments from them, and fires a page-view hit when a tag is present.
 */
package net.lantetix.phone.app.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import net.lantetix.phone.R
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.view.fragment.member.ServiceTermFragment
import net.lantetix.phone.app.view.fragment.member.ServiceTermFragmentArgs

class ServiceTermActivity : BaseActivity() {
    private val logTag: String = "ServiceTermActivity"

    companion object {

        // PUBLIC STATIC INTERFACE

        @JvmStatic
        fun newIntent(
            context: Context,
            isPrivacyPolicy: Boolean,
            isFromSettings: Boolean,
            url: String,
            gaScreen: String? = null,
            pvReqTag: String
        ): Intent {
            // The extra keys here must match the strings read in onCreate, or the values silently
            // fall back to their defaults. gaScreen may be null and is stored as a null extra.
            return Intent(context, ServiceTermActivity::class.java).apply {
                this.putExtras(
                    bundleOf(
                        "net.lantetix.phone.IsPrivacyPolicy" to isPrivacyPolicy,
                        "net.lantetix.phone.IsFromSettings" to isFromSettings,
                        "net.lantetix.phone.Url" to url,
                        "net.lantetix.phone.GaScreenName" to gaScreen,
                        "net.lantetix.phone.PvReqTag" to pvReqTag
                    )
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.main_simple)

        // With no extras at all, both flags become false, url becomes an empty string, and
        // gaScreenName becomes null.
        val isPrivacyPolicy = intent.extras?.getBoolean("net.lantetix.phone.IsPrivacyPolicy") ?: false
        val isFromSettings = intent.extras?.getBoolean("net.lantetix.phone.IsFromSettings") ?: false
        val url = intent.extras?.getString("net.lantetix.phone.Url") ?: ""
        val gaScreenName = intent.extras?.getString("net.lantetix.phone.GaScreenName")

        // initActionBar runs before iActionBar is used, so the up button can be enabled on it.
        initActionBar()
        iActionBar.setDisplayHomeAsUpEnabled(true)
        iActionBar.setHomeButtonEnabled(true)

        //pass IsPrivacyPolicy to ServiceTermFragment
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = ServiceTermFragment().apply {
            // The three required values go into the builder's constructor, while the screen name
            // is set separately because it may be null.
            arguments = ServiceTermFragmentArgs.Builder(isPrivacyPolicy, isFromSettings, url)
                .setGaScreen(gaScreenName)
                .build()
                .toBundle()
        }

        // savedInstanceState is not checked, so each onCreate, recreation included, creates a new
        // fragment and replace swaps it in for whatever the container holds.
        transaction.replace(R.id.fragment_container, fragment)
        transaction.commit()

        // The hit is sent only when a PvReqTag string exists, and HitPvApiModel is given this
        // activity's logTag.
        intent
            .extras
            ?.getString("net.lantetix.phone.PvReqTag")
            ?.let { HitPvApiModel(logTag).hitByReqTag(it) }
    }
}
