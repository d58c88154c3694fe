/*
 * Connects a MediaBrowserCompat to an AudioService instance built by Robolectric, browses the root
 * and the focus folder, and opens the second focus item's icon URI through the ContentResolver.
 * The bind is wired by hand: the service's binder is registered for the browser's bind Intent, so
 * connect() reaches this instance. The image is decoded on a separate thread while the test thread
 * polls for that thread to end.
 */
package net.lantetix.phone.module.audio

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.support.v4.media.MediaBrowserCompat
import androidx.media.MediaBrowserServiceCompat
import net.lantetix.phone.LaunchApp
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A voice-news item that Android Auto browses carries its artwork as a content URI of the app's AutoImageContentProvider,
 * which Android Auto opens through the ContentResolver (from its own thread) and gets the image.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AutoImageContentProviderTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
        stopKoin()
    }

    @Test
    fun aBrowsedItemsIconOpensAsItsImage() {
        val app = RuntimeEnvironment.getApplication()
        LaunchApp.device()
        val service = Robolectric.buildService(AudioService::class.java).create().get()
        val bind = Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(ComponentName(app, AudioService::class.java))
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.component, service.onBind(bind))
        val browser = MediaBrowserCompat(app, bind.component!!, MediaBrowserCompat.ConnectionCallback(), null).apply { connect() }
        LaunchApp.waitFor(30) { browser.isConnected }

        // Android Auto shows the root's folders, then the user opens 焦點
        AudioServiceAutoTest.children(browser, "/")
        // Index 1 skips the folder's first entry, the play-all item.
        val icon = AudioServiceAutoTest.children(browser, "/focus")!![1].description.iconUri!!
        // The scheme and authority must name the app's provider; the path is not checked.
        assertEquals("content://net.lantetix.phone", "${icon.scheme}://${icon.authority}")
        var art: Bitmap? = null
        // art stays null if decoding yields no bitmap, which the final assertion catches.
        val reader = Thread { art = app.contentResolver.openInputStream(icon)!!.use { BitmapFactory.decodeStream(it) } }.apply { start() }
        // Polls, with a limit of 40, until the reader thread has ended, before art is checked.
        LaunchApp.waitFor(40) { !reader.isAlive }
        assertNotNull(art)
    }
}
