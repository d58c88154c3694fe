/*
 * Inflates the launcher screen through its generated binding under the app theme, and checks that
 * the bound views and the bg id exist.
 */
package net.lantetix.phone.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import net.lantetix.phone.R
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The screens' layouts hold every view their binding classes bind. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScreenLayoutsTest {
    /**
     * The AppTheme wrapper lets theme attributes in the layouts resolve.
     */
    private val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    @Test
    fun launcherScreenInflatesThroughItsBinding() {
        val launcher = MainBinding.inflate(inflater, FrameLayout(inflater.context))
        assertNotNull(launcher.bg)
        assertNotNull(launcher.fg)
        // Looks bg up by id in the inflated tree, not through the binding's field.
        assertNotNull(launcher.root.findViewById(R.id.bg))
    }
}
