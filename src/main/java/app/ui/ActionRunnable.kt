package app.ui

import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RelativeLayout
import com.airbnb.lottie.parser.moshi.JsonReader
import com.airbnb.lottie.utils.Utils
import java.io.InputStream
import net.lantetix.phone.app.view.fragment.BarcodeFragment
import net.lantetix.phone.app.view.fragment.EtCommentFragment
import net.lantetix.phone.app.view.fragment.LeaderboardFragment
import okio.Source

/**
 * Runs the action selected by [kind] on [target].
 */
class ActionRunnable(
    private val target: Any,
    private val kind: Int
) : Runnable {
    override fun run() {
        // Each kind casts target to its own type, so a mismatched target throws
        // ClassCastException; values 3 to 25 and above 28 reach the last branch.
        when (kind) {
            0 -> Utils.closeQuietly(target as JsonReader)
            1 -> Utils.closeQuietly(target as InputStream)
            2 -> Utils.closeQuietly(target as Source)
            26 -> (target as WebView).goBack()
            27 -> (target as BarcodeFragment).run {
                currentDialog?.dismiss()
                currentDialog = null
                // Scanning resumes only while the fragment is resumed; results are cleared either
                // way.
                if (isResumed) barcodeViewModel.resumeScan()
                clearResults()
            }
            28 -> (target as EtCommentFragment).run {
                commentFrameViewModel.focusEnterComment.call()
            }
            else -> (target as LeaderboardFragment).run {
                // With no binding or no root, nothing is changed.
                binding?.run {
                    leaderboardRoot?.run {
                        (layoutParams as RelativeLayout.LayoutParams).run {
                            width = ViewGroup.LayoutParams.MATCH_PARENT
                            height = ViewGroup.LayoutParams.MATCH_PARENT
                            // Setting the params back makes the view request a new layout;
                            // changing fields alone would not.
                            layoutParams = this@run
                        }
                    }
                }
            }
        }
    }
}
