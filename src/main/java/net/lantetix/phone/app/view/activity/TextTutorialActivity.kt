/*
 * Shows an HTML string passed in the intent inside a WebView, titled from the intent's "title"
 * extra. The back key steps through page history before leaving. A progress bar hides when each
 * page finishes loading. Window creation that fails is passed to WebViewUtils.handleBlankTarget.
 * The activity's pause, resume and destroy calls are forwarded to the web view.
 */
package net.lantetix.phone.app.view.activity

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import net.lantetix.phone.app.model.state.WebViewMode
import net.lantetix.phone.databinding.MainTextTutorialBinding
import net.lantetix.phone.kotlin.extension.enableZoom
import net.lantetix.phone.module.web.EtWebViewClient
import net.lantetix.phone.module.web.UriChromeClient
import net.lantetix.phone.module.web.UriChromeClientCallback
import net.lantetix.phone.utils.WebViewUtils

/**
 * Webview extension. Base on design of type [WebViewMode.TypeB].
 *
 */
class TextTutorialActivity : BaseActivity() {

	/**
	 * Used as the log tag when a blank target is ignored.
	 */
	internal val className = "TextTutorialActivity"
	/**
	 * The same mode drives the multiple-window setting and the blank-target handling, so the two
	 * stay consistent.
	 */
	private val webViewMode = WebViewMode.TypeB

	private lateinit var binding: MainTextTutorialBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = MainTextTutorialBinding.inflate(layoutInflater)
		setContentView(binding.root)

		initActionBar()
		iActionBar.setDisplayHomeAsUpEnabled(true)
		iActionBar.setTitle(intent.getStringExtra("title"))

		// A missing extra loads an empty document rather than failing on null.
		val dataString = intent.getStringExtra("net.lantetix.phone.DataString") ?: ""
		with(binding.webview) {
			// Step back through the page history on back press.
			setOnKeyListener { _, keyCode, event ->
				if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN && canGoBack()) {
					goBack()
					true
				} else {
					// Returning false leaves the key unconsumed, so back falls through to default
					// handling once there is no history left.
					false
				}
			}

			webViewClient = object : EtWebViewClient(this@TextTutorialActivity) {

				override fun onPageFinished(view: WebView?, url: String?) {
					super.onPageFinished(view, url)
					// Runs on every finished page, including history navigations, so the bar stays
					// hidden after the first load.
					binding.pagerProgressBar.pagerProgressBar.visibility = View.GONE
				}
			}

			with(settings) {
				domStorageEnabled = true
				javaScriptEnabled = true
				setSupportMultipleWindows(webViewMode.getMultipleWindow())

				// Enable zoom for single page presented on WebView.
				enableZoom()
			}

			webChromeClient = UriChromeClient(this@TextTutorialActivity, this).apply {
				setUriChromeClientCallback(object : UriChromeClientCallback {
					// Handle blank target for particular case.
					override fun failedToCreateWindow(url: String?) {
						// A null URL gives nothing to hand over, so it is ignored.
						url ?: return
						WebViewUtils.handleBlankTarget(
							view = this@with,
							url = url,
							mode = webViewMode,
							isFans = false,
							blankAction = {
								Log.v(className, "Detect System Blank target, ignore this url: $url")
							}
						)
					}
				})
			}

			// No base URL is given, so the content is loaded as UTF-8 HTML without a page origin.
			loadDataWithBaseURL(null, dataString, "text/html", "UTF-8", null)
		}
	}

	override fun onDestroy() {
		// The web view is destroyed before the activity finishes its own teardown.
		binding.webview.destroy()
		super.onDestroy()
	}

	override fun onPause() {
		super.onPause()
		// Pausing after super and resuming before super nests the web view's active period inside
		// the activity's.
		binding.webview.onPause()
	}

	override fun onResume() {
		binding.webview.onResume()
		super.onResume()
	}
}
