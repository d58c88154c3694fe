/*
 * Chrome client that drives an optional progress bar from page-load progress and answers web
 * file-upload requests with a system chooser limited to images. Either file-chooser callback is
 * stored before the chooser activity starts. The hosting code later passes the picked URIs to
 * setUploadMessageResult, which delivers them to whichever callback is waiting and clears both.
 */
package net.lantetix.phone.widget

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import net.lantetix.phone.R
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException

open class EtWebChromeClientBase(activity: Activity) : EtChromeClient(activity) {

    internal var progressBar: ProgressBar? = null
    private var uploadMessage: ValueCallback<Uri>? = null
    private var uploadMessageAboveL: ValueCallback<Array<Uri>>? = null

    /**
     * Checks whether an upload message already exists.
     *
     * @return true if an upload message already exists; false if doesn't exist yet.
     */
    val isUploadMessageAfterL: Boolean
        get() = uploadMessageAboveL != null

    val activity: Activity?
        get() = activityRef.get()

    fun setProgressBar(progressBar: ProgressBar?) {
        this.progressBar = progressBar
    }

    /**
     * Shows the bar while progress is below 100 and hides it at 100. With no bar set, it returns
     * at once.
     */
    override fun onProgressChanged(view: WebView, progress: Int) {
        val progressBar = progressBar ?: return
        if (progress < 100 && progressBar.visibility != View.VISIBLE) {
            progressBar.visibility = View.VISIBLE
        }
        progressBar.progress = progress
        if (progress == 100) {
            progressBar.visibility = View.GONE
        }
    }

    override fun onShowFileChooser(
        webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ): Boolean {

        uploadMessageAboveL = filePathCallback
        openImageChooser()
        return true
    }

    override fun openFileChooser(
        valueCallback: ValueCallback<Uri>, acceptType: String?, capture: String?
    ) {
        uploadMessage = valueCallback
        openImageChooser()
    }

    /**
     * The array-form callback takes precedence when both are set. The single-URI callback gets
     * only the first element, or null for an empty array. Both are cleared afterward, so a second
     * call returns false.
     */
    fun setUploadMessageResult(results: Array<Uri>): Boolean {
        val handled = if (uploadMessageAboveL != null) {
            uploadMessageAboveL?.onReceiveValue(results)
            true
        } else if (uploadMessage != null) {
            val result = results.firstOrNull()
            uploadMessage?.onReceiveValue(result)
            true
        } else {
            false
        }
        uploadMessage = null
        uploadMessageAboveL = null
        return handled
    }

    /**
     * Starts the chooser activity without letting a start failure escape.
     */
    open fun startImageChooserActivity(intent: Intent, requestCode: Int) {
        // Returns without starting anything when the activity is gone or finishing, so the stored
        // callback stays pending until setUploadMessageResult runs.
        val activity = this.activity ?: return
        if (activity.isFinishing) return

        val tag = javaClass.simpleName

        activity.startActivityForResultWithoutException(tag, intent, requestCode)
    }

    /**
     * Open file chooser through implicit intent.
     */
    private fun openImageChooser() {
        val activity = this.activity ?: return
        if (activity.isFinishing) return

        // The openable category combined with an image MIME type limits the chooser to images that
        // can be opened as a stream.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "image/*"
        val fileChooserTitle = activity.resources.getString(R.string.wv_file_chooser_title)
        val chooser = Intent.createChooser(intent, fileChooserTitle)
        startImageChooserActivity(chooser, 4105)
    }
}
