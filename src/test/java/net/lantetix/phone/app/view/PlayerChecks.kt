package net.lantetix.phone.app.view

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.time.Duration
import org.robolectric.Robolectric
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.android.exoplayer2.Player
import net.lantetix.phone.LaunchApp
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** What the video tests look at on the player page: its Compose texts and the media item its player was given. */
object PlayerChecks {

    /** The semantics nodes of every Compose view under [root]. */
    fun nodes(root: View): List<SemanticsNode> = buildList {
        fun visit(n: SemanticsNode) {
            add(n)
            n.children.forEach { visit(it) }
        }
        fun walk(v: View) {
            (v as? RootForTest)?.semanticsOwner?.unmergedRootSemanticsNode?.let { visit(it) }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
    }

    fun texts(activity: Activity): List<String> =
        nodes(activity.window.decorView).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** The user taps the Compose text [text] (its nearest clickable node); false where none is shown. */
    fun tapText(activity: Activity, text: String): Boolean {
        var n = nodes(activity.window.decorView).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        while (n != null && SemanticsActions.OnClick !in n.config) n = n.parent
        return n?.config?.get(SemanticsActions.OnClick)?.action?.invoke() ?: false
    }

    /**
     * The URI of the media item of the player set to play on [activity]'s screen (each player is found through the
     * TextureView it draws on), or null.
     */
    fun playing(activity: Activity): String? =
        players(activity).firstOrNull { it.playWhenReady && it.currentMediaItem != null }?.currentMediaItem?.localConfiguration?.uri?.toString()

    private fun players(activity: Activity): List<Player> {
        val players = mutableListOf<Player>()
        fun visit(v: View) {
            (v as? TextureView)?.surfaceTextureListener?.let { l ->
                l.javaClass.declaredFields.firstOrNull { it.name == "this\$0" }?.apply { isAccessible = true }?.get(l)
                    ?.let { (it as? Player)?.let(players::add) }
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) visit(v.getChildAt(i))
        }
        visit(activity.window.decorView)
        return players
    }

    /**
     * Watches [activity] in small steps until its player has been given a media item whose URI holds [uri] and [title]
     * is shown (the player can't decode under Robolectric: after its retries the page shows its error overlay, so
     * both are caught while they are up); prints both.
     */
    fun waitPlaying(activity: Activity, uri: String, title: String) {
        var seen: String? = null
        var titleSeen = false
        for (i in 0 until 900) {
            frame(activity)
            playing(activity)?.takeIf { uri in it }?.let { seen = it }
            if (title in texts(activity)) titleSeen = true
            if (seen != null && titleSeen) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        println("player: $seen 「$title」")
        if (seen == null || !titleSeen) println("shown: ${texts(activity)}; players: ${players(activity).map { it.currentMediaItem?.localConfiguration?.uri }}; " +
            "${(activity as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager?.fragments?.map { it.javaClass.simpleName }} ${LaunchApp.texts(activity.window.decorView)}")
        assertTrue("no player was given $uri", seen != null)
        assertTrue("「$title」 not shown", titleSeen)
    }

    /**
     * Draws [activity]'s window once, as the display does on each frame. Robolectric draws no frame, and a Compose view
     * that was never drawn ignores invalidate(): a change that needs only a new layout (the pager's pages once its list
     * arrives) would never be laid out.
     */
    fun frame(activity: Activity) {
        val root = activity.window.decorView
        if (root.width == 0 || root.height == 0) return
        val screen = screen?.takeIf { it.width == root.width && it.height == root.height }
            ?: Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { screen = it }
        root.draw(Canvas(screen))
    }

    private var screen: Bitmap? = null

    /** The user swipes the player's pager to the page at [index]. */
    fun swipeTo(activity: Activity, index: Int) {
        val pager = nodes(activity.window.decorView).first { SemanticsActions.ScrollToIndex in it.config }
        pager.config[SemanticsActions.ScrollToIndex].action!!(index)
    }

    /** The user taps the list row showing [title] on [list]; returns the page it opens, just started. */
    fun tapVideo(list: Activity, title: String): Activity {
        fun find(v: View): View? = if (v.visibility == View.VISIBLE && (v as? TextView)?.text?.toString() == title) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Robolectric keeps one queue of started activities for the whole app: what earlier screens started is dropped
        while (shadowOf(list).nextStartedActivity != null) Unit
        var row: View? = find(list.window.decorView)
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        assertTrue("no row 「$title」 to tap", row!!.performClick())
        LaunchApp.settle(1)
        val next = shadowOf(list).nextStartedActivity
        assertTrue("the tap on 「$title」 opened nothing", next != null)
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<out Activity>, next).setup().get()
    }
}
