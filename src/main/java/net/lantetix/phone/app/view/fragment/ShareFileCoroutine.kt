/*
 * A suspending entry point that delegates to the fragment's shareFile.
 */
package net.lantetix.phone.app.view.fragment

class ShareFileCoroutine(private val fragment: HoroscopeScreenShotFragment) {

    suspend operator fun invoke() {
        fragment.shareFile()
    }
}
