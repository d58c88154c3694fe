/*
 * Shows a web page in a panel that slides up over a host activity's root view and slides back down
 * when closed, returning the user to the screen underneath. show() builds the panel on first use,
 * loads or reloads the target URL, slides the container in from the bottom and then fades in the
 * space view. dismiss() reverses this with a fade and then a slide. The shown flag and the two
 * animators are shared state: both methods return early while either slide animator runs. A back
 * press closes a child popup window before the panel itself. Instances come only from
 * Builder.with.
 */
package net.lantetix.phone.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.ProgressBar

import net.lantetix.phone.R
import net.lantetix.phone.kotlin.extension.enableZoom
import net.lantetix.phone.module.web.EtWebViewClient
import net.lantetix.phone.module.web.UriChromeClient

/**
 * The web view which support replace main thread show, let user can back origin main thread easy.
 */
@SuppressLint("StaticFiledLeak")
class PopupWeb private constructor(private val activity: Activity, private val rootView: ViewGroup) {

    /**
     * Inflated on the first show() and kept in rootView afterwards; until then it and the other
     * view fields stay null.
     */
    private var container: ViewGroup? = null

    private var webView: WebView? = null
    private var chromeClient: UriChromeClient? = null
    private var spaceView: View? = null
    private var progressBar: ProgressBar? = null

    /**
     * Set true at the start of show() and false at the start of dismiss(), before any animation
     * runs, so it reflects the requested state rather than what is on screen.
     */
    private var shown = false

    /**
     * Read by show(), where null is loaded as an empty string.
     */
    private var targetUrl: String? = null

    private var showAnimator: ValueAnimator? = null
    private var hideAnimator: ValueAnimator? = null

    private var dismissListener: IDismissListener? = null

    /**
     * Fades the space view to transparent over 75 ms, then slides the container down by the root
     * view's height over 200 ms and hides it with GONE. Does nothing when not shown or while a
     * slide animation runs. The listener is notified at once, before either animation has
     * finished.
     */
    fun dismiss() {
        if (!shown) {
            return
        }

        if (showAnimator?.isRunning == true) {
            return
        }

        if (hideAnimator?.isRunning == true) {
            return
        }

        shown = false

        hideAnimator?.cancel()

        // Translation runs from 0 to rootView.height, e.g. 0 to 1920 on a 1920-pixel-tall root,
        // moving the panel down by the full height of the root view.
        hideAnimator =
            createAnimator(0f, rootView.height.toFloat(), ANIMATION_SLIDE_OUT_DURATION).apply {
                this.addListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator?) {
                            // do nothing
                        }

                        // GONE takes the offscreen panel out of layout and touch handling; show()
                        // makes it VISIBLE again when its slide starts.
                        override fun onAnimationEnd(animation: Animator?) {
                            container?.visibility = View.GONE
                        }

                        override fun onAnimationCancel(animation: Animator?) {
                            // do nothing
                        }

                        override fun onAnimationStart(animation: Animator?) {
                            // do nothing
                        }
                    }
                )
            }

        animateAlpha(
            visible = false,
            listener = object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // show() may have set shown back to true during the fade, because the new hide
                    // animator is not running yet; in that case the slide-out is skipped.
                    if (!shown) {
                        hideAnimator?.start()
                    }
                }
            }
        )

        dismissListener?.onDismiss()
    }

    fun isShown(): Boolean {
        return shown
    }

    /**
     * Returns false only when the panel is not shown, leaving the back press to the caller.
     * Otherwise it consumes the press: it closes a popup window opened by the page if one is
     * added, or else dismisses the panel.
     */
    fun onBackPressed(): Boolean {
        if (!shown) return false

        chromeClient?.takeIf { it.isPopViewAdded }?.run {
            closePopWebView()
        } ?: dismiss()

        return true
    }

    fun setUrl(url: String?) {
        targetUrl = url
    }

    /**
     * Opens the panel with the target URL. Ignored when already shown, while either slide
     * animation runs, or when the activity is finishing.
     */
    fun show() {
        // Prevent PopupWeb show once,
        // but current activity has finished case.
        if (activity.isFinishing) {
            return
        }

        if (shown) {
            return
        }

        if (showAnimator?.isRunning == true) {
            return
        }

        if (hideAnimator?.isRunning == true) {
            return
        }

        val url = targetUrl.orEmpty()

        shown = true

        // First show only: inflate the layout, wire the web clients and settings, and attach the
        // container to rootView; later calls reuse all of it.
        if (container == null) {
            container =
                (LayoutInflater.from(activity).inflate(R.layout.popup_web, null, false) as ViewGroup)
            container?.setOnTouchListener(PopupTouchListener())

            webView = container?.findViewById(R.id.webview)
            spaceView = container?.findViewById(R.id.space_view)
            spaceView?.setOnClickListener {
                dismiss()
            }
            progressBar = container?.findViewById(R.id.progress_bar)

            // Handed to the chrome client below; the client set on webView further down has the
            // same progress-bar handling.
            val loginWebViewClient = object : EtWebViewClient(activity) {
                override fun onPageFinished(view: WebView?, url: String?) {
                    setLoadingProgress(false)
                    super.onPageFinished(view, url)
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    setLoadingProgress(true)
                    super.onPageStarted(view, url, favicon)
                }
            }

            chromeClient = object : UriChromeClient(activity, container, loginWebViewClient) {
                override fun closePopWebView() {
                    setLoadingProgress(false)
                    super.closePopWebView()
                }
            }

            chromeClient?.run {
                // Passes the number of children the freshly inflated layout has at this point.
                setPopWebViewLayoutOrder(container?.childCount ?: 0)

                webView?.webChromeClient = this
            }

            webView?.webViewClient = object : EtWebViewClient(activity) {
                override fun onPageFinished(view: WebView?, url: String?) {
                    setLoadingProgress(false)
                    super.onPageFinished(view, url)
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    setLoadingProgress(true)
                    super.onPageStarted(view, url, favicon)
                }
            }

            webView?.settings?.run {
                domStorageEnabled = true
                @SuppressLint("SetJavaScriptEnabled")
                javaScriptEnabled = true
                // Multiple-window support lets the page open child windows through the chrome
                // client, and onBackPressed() closes such a window first.
                setSupportMultipleWindows(true)
                enableZoom()
            }

            // CookieManager is process-wide, so accepting cookies here applies beyond this web
            // view; third-party cookies are enabled for this web view only.
            CookieManager.getInstance()?.run {
                setAcceptCookie(true)
                setAcceptThirdPartyCookies(webView, true)
            }

            rootView.addView(container)
        }

        // Reloads when the view already shows the same URL, so reopening the panel refreshes the
        // page instead of reusing the old one.
        if (url != webView?.url) {
            webView?.loadUrl(url)
        } else {
            webView?.reload()
        }

        showAnimator?.cancel()

        // Slides from rootView.height down to a translation of 0 over 250 ms. The container
        // becomes VISIBLE as the slide starts, and the space view fades in over 150 ms once it
        // ends.
        showAnimator = createAnimator(
            rootView.height.toFloat(),
            0f,
            ANIMATION_SLIDE_IN_DURATION
        ).apply {
            this.addListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        animateAlpha(visible = true, listener = null)
                    }

                    override fun onAnimationStart(animation: Animator) {
                        container?.visibility = View.VISIBLE
                    }
                }
            )
        }

        showAnimator?.start()
    }

    /**
     * Writes the progress bar's visibility only when it differs from the current value; GONE hides
     * the bar without reserving space.
     */
    private fun setLoadingProgress(show: Boolean) {
        val newVisibility = if (show) View.VISIBLE else View.GONE

        with(progressBar) {
            if (this == null || newVisibility != visibility) {
                progressBar?.visibility = newVisibility
            }
        }
    }

    /**
     * Builds but does not start an animator that writes each animated value to the container's
     * translationY; callers attach listeners and start it themselves.
     */
    private fun createAnimator(from: Float, to: Float, duration: Long): ValueAnimator {
        return ValueAnimator.ofFloat(from, to).apply {
            this.duration = duration
            this.addUpdateListener {
                val value = it.animatedValue as Float

                container?.translationY = value
            }
        }
    }

    /**
     * Fades the space view to alpha 1 over 150 ms, or to 0 over 75 ms. ViewPropertyAnimator keeps
     * the last listener set on it, so passing null clears the listener left by a previous
     * dismiss().
     */
    private fun animateAlpha(visible: Boolean, listener: Animator.AnimatorListener?) {
        val targetAlpha = if (visible) 1f else 0f

        val duration = if (visible) {
            ANIMATION_SLIDE_IN_ALPHA_DURATION
        } else {
            ANIMATION_SLIDE_OUT_ALPHA_DURATION
        }

        spaceView?.animate()
            ?.alpha(targetAlpha)
            ?.setDuration(duration)
            ?.setListener(listener)
            ?.start()
    }

    companion object {
        const val ANIMATION_SLIDE_IN_DURATION = 250L
        const val ANIMATION_SLIDE_OUT_DURATION = 200L

        const val ANIMATION_SLIDE_IN_ALPHA_DURATION = 150L
        const val ANIMATION_SLIDE_OUT_ALPHA_DURATION = 75L
    }

    /**
     * The only way to obtain a PopupWeb, since the constructor is private. with() creates the
     * instance and the setters write straight into it, so build() returns that same object.
     */
    class Builder(private val popupWeb: PopupWeb) {
        fun setUrl(url: String?): Builder {
            popupWeb.targetUrl = url

            return this
        }

        fun setDismissListener(listener: IDismissListener?): Builder {
            popupWeb.dismissListener = listener

            return this
        }

        fun build(): PopupWeb {
            return popupWeb
        }

        companion object {
            fun with(activity: Activity, rootView: ViewGroup): Builder {
                return Builder(
                    PopupWeb(
                        activity,
                        rootView
                    )
                )
            }
        }
    }

    /**
     * Called from dismiss() as soon as closing begins.
     */
    interface IDismissListener {
        fun onDismiss()
    }
}
