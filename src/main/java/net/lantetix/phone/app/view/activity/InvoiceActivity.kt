/*
 * Hosts the invoice screen. On first creation it adds one invoice frame fragment whose arguments
 * are copied from the launching intent's extras, with defaults when an extra is missing. When a
 * permission request returns, it relays the result as a local broadcast instead of handling it
 * here. Up navigation leads to the primary page, using entry value 2.
 */
package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import net.lantetix.module.utils.extensions.addContent
import net.lantetix.phone.R
import net.lantetix.phone.app.view.fragment.invoice.InvoiceFrameFragment
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.helper.sendLocalBroadcast
import net.lantetix.phone.module.InvoiceManager

/**
 * Activity that hosts the invoice frame fragment
 */
class InvoiceActivity : BaseActivity() {
    /**
     * The home button is shown as an up arrow, and the title is a fixed string resource rather
     * than anything from the intent.
     */
    override fun initActionBar() {
        super.initActionBar()
        iActionBar.setDisplayHomeAsUpEnabled(true)
        iActionBar.setHomeButtonEnabled(true)
        iActionBar.setTitle(getString(R.string.default_title_type_n))
    }

    /**
     * Adds entry value 2 to the intent used for the primary page, so the primary page is opened at
     * that entry.
     */
    override fun setUpPrimaryPageExtras(intent: Intent) {
        MainPageActivity.EntryBuilder
            .with(2)
            .into(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            /**
             * Notify other fragments that Permissions result is back. see also [InvoiceFrameFragment]
             */
            EtConst.REQUEST_CODE_PERMISSIONS -> {
                // Only the broadcast is sent, so the request and result codes do not reach super
                // or any listener. The activity's hashCode() is passed along with it.
                sendLocalBroadcast(this, Intent("event_id_settings_permission"), hashCode())
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_invoice)
        initActionBar()
        initTabBar()

        // On first launch savedInstanceState is null, so contentFrame is null and the fragment is
        // added. After recreation the fragment manager restores the existing fragment, and adding
        // another would stack a duplicate in content_frame.
        val contentFrame = savedInstanceState?.run {
            supportFragmentManager.findFragmentById(R.id.content_frame)
        }
        if (contentFrame == null) {
            supportFragmentManager.addContent(
                R.id.content_frame,
                InvoiceFrameFragment().apply {
                    // An absent extra becomes an empty list, so the fragment never receives a null
                    // list.
                    val barcodeString: ArrayList<Parcelable> =
                        intent.getParcelableArrayListExtra("net.lantetix.phone.DataBean") ?: arrayListOf()

                    // The feature defaults to InvoiceManager.SCAN_CODE and the term defaults to 0
                    // when the intent does not carry them.
                    val invoiceFeature: Int = intent.getIntExtra(
                        "net.lantetix.phone.InvoiceFeature",
                        InvoiceManager.SCAN_CODE
                    )

                    val appIntoTerm = intent.getIntExtra(
                        "net.lantetix.phone.InvoiceTerm",
                        0
                    )

                    // The same keys as the intent extras are used, so the fragment reads the
                    // values under the names the caller wrote.
                    arguments = bundleOf(
                        "net.lantetix.phone.DataBean" to barcodeString,
                        "net.lantetix.phone.InvoiceFeature" to invoiceFeature,
                        "net.lantetix.phone.InvoiceTerm" to appIntoTerm
                    )
                }
            )
        }
    }
}
