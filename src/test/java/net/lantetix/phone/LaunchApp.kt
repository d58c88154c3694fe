package net.lantetix.phone

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import java.io.File
import java.time.Duration
import net.lantetix.phone.app.view.activity.FavoriteChannelActivity
import net.lantetix.phone.app.view.activity.MemberLoginActivity
import net.lantetix.phone.app.view.activity.ProgramInfoActivity
import net.lantetix.phone.module.analytics.ga4.Ga4ProgramReferrer
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.widget.etview.impl.EtToggleView
import newsapi.standin.NewsApiStandIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The start command (not a test: Surefire's default includes don't match it):
 *   mvn -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false [-Dstandin=off] [-Dreturning=true]
 * Starts the news API stand-in and gives the device a network with internet (or, with -Dstandin=off, leaves the
 * device offline and points the app at a loopback port where nothing listens),
 * launches the manifest's MAIN/LAUNCHER activity under Robolectric, answers the permission requests as a user who
 * allows them, lets the launch flow run (the splash's two seconds pass) and follows it from screen to screen,
 * printing each screen's visible texts and saving a PNG of each under app/target/screens/.
 * With -Dreturning=true it first runs a first launch (screens first-N.png), which leaves the stored state as a first
 * run leaves it, then launches again as a returning user (screen-N.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchApp {
    @Test
    fun launch() {
        val offline = System.getProperty("standin") == "off"
        if (System.getProperty("returning") == "true") {
            println("=== first launch")
            walk(offline) { activity, n -> show(activity, "first-$n") }
            println("=== returning user's launch")
        }
        walk(offline) { activity, n -> show(activity, "screen-$n") }
        NewsApiStandIn.stop()
    }

    companion object {
        /** Device ready (stand-in started and the app pointed at it, network, permissions); returns the launcher intent. */
        fun device(offline: Boolean = false): Intent {
            val base = if (offline) NewsApiStandIn.unusedBaseUrl() else NewsApiStandIn.start()
            System.setProperty(NewsApiStandIn.PROPERTY, base)
            val app = RuntimeEnvironment.getApplication()
            if (!offline) online(app)
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
            return app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        }

        /**
         * The walk from the launcher as a user who skips login: starts each screen the previous one opens (or, where
         * none opens, taps 「略過」 or goes back, as from the channel picker that a member without subscriptions is
         * shown), up to the main page; returns the last screen reached.
         * With [login] (account to password) the user logs in where the login screen asks instead.
         */
        fun walk(offline: Boolean = false, login: Pair<String, String>? = null, each: (Activity, Int) -> Unit = { _, _ -> }): Activity {
            val app = RuntimeEnvironment.getApplication()
            var intent: Intent? = device(offline)
            // a new launch: activities started before it are not its screens
            while (shadowOf(app).nextStartedActivity != null) continue
            var activity: Activity? = null
            var n = 0
            while (intent != null && n < 4) {
                val dialogBefore = ShadowDialog.getLatestDialog()
                val current = start(intent)
                activity = current
                each(current, ++n)
                if (current is net.lantetix.phone.app.view.activity.MainPageActivity) break
                // the screen opens the next one, or offers 「略過」 or a dialog, or is the channel picker, which waits for
                // the member (a loaded machine takes its time)
                intent = null
                waitFor {
                    intent = shadowOf(current).nextStartedActivity ?: shadowOf(app).nextStartedActivity
                    intent != null || skipButton(current) != null
                        || ShadowDialog.getLatestDialog()?.takeIf { it !== dialogBefore }?.isShowing == true
                        || current is FavoriteChannelActivity
                }
                if (intent == null && !current.isFinishing) {
                    val skipping = skipButton(current) != null || current is FavoriteChannelActivity
                    if (login != null && current is MemberLoginActivity) logIn(current, login) else skipOrBack(current)
                    waitFor(if (skipping) 30 else 3) { intent = shadowOf(current).nextStartedActivity ?: shadowOf(app).nextStartedActivity; intent != null }
                }
            }
            return activity!!
        }

        /** A member types account and password into the login screen and taps 「會員登入」; waits until it closes. */
        fun logIn(activity: Activity, login: Pair<String, String>) {
            activity.findViewById<TextView>(R.id.account_edit_text).text = login.first
            activity.findViewById<TextView>(R.id.password_edit_text).text = login.second
            activity.findViewById<View>(R.id.login_btn).performClick()
            for (i in 0 until 30) if (!activity.isFinishing) settle(1)
        }

        /** The user taps the toolbar's action item [id] (its view in the action menu); false where none is shown. */
        fun tapMenuItem(activity: Activity, id: Int): Boolean {
            fun find(v: View): View? = (v as? androidx.appcompat.view.menu.ActionMenuItemView)?.takeIf { it.itemData.itemId == id && it.isShown }
                ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            return find(activity.window.decorView)?.performClick() == true
        }

        /** The device's network has internet (Robolectric's default network has no capabilities: offline to the app). */
        fun online(app: android.app.Application) {
            val cm = app.getSystemService(ConnectivityManager::class.java)
            val caps = ShadowNetworkCapabilities.newInstance()
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        }

        /** Starts an activity from an intent as the system would (an implicit one through the manifest's filters) and lets it run until it is settled. */
        fun start(intent: Intent): Activity {
            val app = RuntimeEnvironment.getApplication()
            intent.component ?: intent.setClassName(app, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<out Activity>
            val controller = Robolectric.buildActivity(cls, intent).setup()
            settle(8)
            return controller.get().also { tapThroughGuide(it) }
        }

        /** Launches the app on a ready device and opens the widget page as the main menu's invoice entry does; returns that page. */
        fun widgetPage(): Activity {
            start(device())
            val page = Robolectric.buildActivity(Activity::class.java).setup().get()
            page.startActivity(EtIntent.createWidgetIntent(page, 2, null, page.getString(R.string.ga_widget_invoice), 0))
            return start(shadowOf(page).nextStartedActivity)
        }

        /** A user taps through the first-run guide laid over the screen (EtShowcaseView) until it is gone. */
        fun tapThroughGuide(activity: Activity) {
            repeat(10) {
                val guide = activity.findViewById<View>(R.id.et_showcase_view) ?: return
                for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                    guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
                }
                settle(1)
            }
        }

        /** The member follows the program on its page, opened as the video list's program overlay opens it. */
        fun followProgram(main: Activity, programId: Long, programName: String) {
            main.startActivity(ProgramInfoActivity.newIntent(main,
                ProgramInfoActivity.EntryArgs(programId = programId, programName = programName, ga4Referrer = Ga4ProgramReferrer.VideoContentList)))
            val program = start(shadowOf(main).nextStartedActivity)
            val follow = program.findViewById<EtToggleView>(R.id.subscription_check_box_with_text)
            assertTrue(waitFor(60) { follow.visibility == View.VISIBLE })
            follow.performClick()
            assertTrue(waitFor(60) { follow.isToggled })
            program.finish()
            settle(2)
        }

        /** The first WebView under [v], or null. */
        fun webView(v: View): WebView? = v as? WebView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

        /** The page's web content asks for a member login, as its lantetix://login/request link does. */
        fun requestLogin(page: WebView) = shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, object : WebResourceRequest {
            override fun getUrl() = Uri.parse("lantetix://login/request")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })

        /** A user who doesn't log in now: taps 「略過」 (skip) where the screen offers it, else presses back (which calls the activity's onBackPressed). */
        fun skipOrBack(activity: Activity) {
            @Suppress("DEPRECATION")
            skipButton(activity)?.performClick() ?: activity.onBackPressed()
        }

        private fun skipButton(activity: Activity): View? {
            fun find(v: View): View? = if (v.visibility == View.VISIBLE && (v as? TextView)?.text?.toString() == "略過") v
                else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            return find(activity.window.decorView)
        }

        /** Lets the main looper and the app's background threads run for about [seconds] seconds. */
        fun settle(seconds: Int) {
            repeat(seconds * 10) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
        }

        /** Lets the app run, a second at a time, until [done] holds or [seconds] have passed; returns whether it holds. */
        fun waitFor(seconds: Int = 90, done: () -> Boolean): Boolean {
            repeat(seconds) { if (done()) return true; settle(1) }
            return done()
        }

        /** A user taps the visible text [text] under [root] (its nearest clickable view); false when there is none. */
        fun tap(root: View, text: String): Boolean {
            fun find(v: View): View? = if (v.visibility != View.VISIBLE) null else if ((v as? TextView)?.text?.toString() == text) v
                else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            var v = find(root)
            while (v != null && !v.isClickable) v = v.parent as? View
            return v?.performClick() ?: false
        }

        fun texts(root: View): List<String> = buildList {
            fun visit(v: View) {
                if (v.visibility != View.VISIBLE) return
                (v as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }?.let { add(it) }
                if (v is ViewGroup) for (i in 0 until v.childCount) visit(v.getChildAt(i))
            }
            visit(root)
        }

        fun show(activity: Activity, name: String) {
            println("=== screen: ${activity.javaClass.name}")
            texts(activity.window.decorView).forEach { println("  $it") }
            val dialog: Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            dialog?.window?.decorView?.let { d -> println("  --- dialog:"); texts(d).forEach { println("    $it") } }
            val view = activity.window.decorView
            val bmp = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bmp))
            dialog?.window?.decorView?.let { d -> if (d.width > 0) Canvas(bmp).apply { translate((bmp.width - d.width) / 2f, (bmp.height - d.height) / 2f); d.draw(this) } }
            val dir = File(System.getProperty("screens.out", "target/screens")).apply { mkdirs() }
            val file = File(dir, "$name.png")
            file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  screenshot: ${file.absolutePath}")
        }
    }
}
