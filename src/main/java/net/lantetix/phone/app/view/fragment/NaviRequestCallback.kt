/*
 * Passes NaviView requests back to the pager fragment. Both member requests call
 * checkLoginAndGetTempCode, with true only when login is asked for, and photo saves go to the
 * fragment's download helper.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.widget.NaviView

class NaviRequestCallback(private val fragment: ChannelPagerFragment) : NaviView.RequestCallback {

    override fun requestMemberInfo() {
        fragment.checkLoginAndGetTempCode(false)
    }

    override fun requestMemberLoginAndTempCode() {
        fragment.checkLoginAndGetTempCode(true)
    }

    override fun saveToPhotos(fileName: String?, mimeType: String?, fileUrl: String?) {
        // Nothing happens when savePhotosHelper is null; the outcome is reported to the fragment's
        // savePhotosCallback.
        fragment.savePhotosHelper?.downloadToDownloads(
            fileName,
            mimeType,
            fileUrl,
            fragment.savePhotosCallback
        )
    }
}
