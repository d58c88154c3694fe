/*
 * Shows a terms or privacy page in a WebView and opens every link tapped inside it in a separate
 * WebViewActivity. The GA screen is reported before the page loads, and only when a non-blank
 * screen name is passed.
 */
package net.lantetix.phone.app.view.fragment.member

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.WebViewMode
import net.lantetix.phone.app.view.activity.WebViewActivity
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.utils.GATracker

/**
 * 服務條款／隱私權政策頁：以 WebView 顯示條款網址，條款內的連結另開網頁頁面。
 */
class ServiceTermFragment : Fragment() {

    /**
     * Read lazily on first use in onViewCreated; requireArguments throws if the fragment has no
     * arguments.
     */
    private val args: ServiceTermFragmentArgs by lazy { ServiceTermFragmentArgs.fromBundle(requireArguments()) }

    fun getLogTag(): String = "ServiceTermFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_wv_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        args.gaScreen?.takeIf { it.isNotBlank() }?.let { GATracker.setCurrentScreen(requireActivity(), it) }
        // If the layout lacks the WebView, nothing loads.
        view.findViewById<WebView>(R.id.et_wv)?.apply {
            webViewClient = object : WebViewClient() {
                // Returning true keeps the WebView on the terms page while the link opens
                // elsewhere. If the fragment is detached, it returns false and the WebView follows
                // the link itself.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    val activity = activity ?: return false
                    val bundle = WebViewActivity.BundleBuilder.with(request.url.toString(), WebViewMode.TypeA()).build()
                    startActivityWithoutException(getLogTag(), Intent(activity, WebViewActivity::class.java).putExtras(bundle))
                    return true
                }
            }
            // A direct loadUrl call does not pass through shouldOverrideUrlLoading, so the terms
            // page itself loads in place.
            loadUrl(args.url)
        }
    }
}
