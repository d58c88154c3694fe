/*
 * Stores the combined system bar and display cutout insets on the fragment, then repads the given
 * view from them.
 */
package net.lantetix.phone.app.view.fragment

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsCompat.Type

class VideoContentInsetsListener(
    private val fragment: VideoContentListFragmentBase,
    private val view: View
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // The insets are saved before updateContentViewPadding reads them, and are returned
        // unconsumed so child views still receive them.
        fragment.contentInsets = insets.getInsets(
            Type.systemBars() or
                    Type.displayCutout()
        )
        fragment.updateContentViewPadding(view)
        return insets
    }
}
