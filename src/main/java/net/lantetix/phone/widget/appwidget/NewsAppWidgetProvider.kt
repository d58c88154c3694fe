/*
 * Receives the news widget's broadcasts and turns them into view rebuilds, deep-link launches and
 * list refreshes. The system callbacks for update, enable, disable and delete, plus the click and
 * refresh actions handled in onReceive, hand layout building to NewsAppWidgetUtils.update in the
 * list state. A refresh also posts a delayed runnable on a main-looper handler that tells
 * AppWidgetManager the list data changed. pendingRefreshTasks keeps one such runnable per widget
 * id, so rapid refreshes collapse into a single notify. The shared timerHashMap in
 * NewsAppWidgetUtils holds per-widget elapsed-realtime stamps, which the auto-refresh path turns
 * into an interval report.
 */
package net.lantetix.phone.widget.appwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import androidx.core.net.toUri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import net.lantetix.module.common.extensions.millisToSec
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.R
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.analytics.ga4.helper.Ga4NewsAppWidgetHelper
import net.lantetix.phone.utils.EtIntent
import org.koin.core.component.KoinComponent

/**
 * Implementation of App Widget functionality.
 */
class NewsAppWidgetProvider : AppWidgetProvider(), KoinComponent {

    private val logTag = NewsAppWidgetProvider::class.java.simpleName

    /**
     * Maps a widget id to its last posted notify runnable, so a later refresh, deletion or disable
     * can cancel it before it runs.
     */
    private val pendingRefreshTasks: HashMap<Int, Runnable> = HashMap<Int, Runnable>()
    /**
     * Bound to the main looper, so posted runnables run on the main thread whichever thread posts
     * them.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * MainScope dispatches on the main thread, and launched work runs after the current callback
     * returns rather than inline.
     */
    private val scope: CoroutineScope = MainScope()
    /*
     * override method
     */
    override fun onEnabled(context: Context) {
        // Clears stored timer stamps when the first widget instance is added, so no interval is
        // measured from an earlier stamp.
        launchWidgetTask {
            NewsAppWidgetUtils.timerHashMap.clear()
        }
    }

    override fun onDisabled(context: Context) {
        launchWidgetTask {
            // Cancels every pending notify runnable before dropping the map, so no data-changed
            // call fires after the last widget is removed.
            pendingRefreshTasks.values.forEach { handler.removeCallbacks(it) }
            pendingRefreshTasks.clear()
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Rebuilds each requested widget in the list state; an empty id array does nothing.
        scope.launch {
            appWidgetIds.forEach { appWidgetId ->
                NewsAppWidgetUtils.update(context, appWidgetId, NewsAppWidgetUtils.STATE_NEWS_LIST)
            }
        }
    }

    override fun onRestored(context: Context?, oldWidgetIds: IntArray?, newWidgetIds: IntArray?) {
        super.onRestored(context, oldWidgetIds, newWidgetIds)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        Log.d(logTag, "[onDeleted] size: ${appWidgetIds.size}, appWidgetIds:${appWidgetIds.toList()}")
        // For each removed widget, this drops its timer stamp and cancels its pending notify
        // runnable. Ids with no entry are skipped by the safe calls.
        appWidgetIds.forEach {
            NewsAppWidgetUtils.timerHashMap.remove(it)
            pendingRefreshTasks[it]?.run {
                // clear local runnable
                handler.removeCallbacks(this)
            }
        }
    }

    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        Log.d(logTag, "[onAppWidgetOptionsChanged] appWidgetId $appWidgetId, $newOptions")

        // Read only for logging. Missing keys give 0 from getInt, and null options make the pair
        // null, so the log prints "null/null".
        val min = newOptions?.run {
            getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) to getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
        }

        Log.d(logTag, "[onAppWidgetOptionsChanged] appWidgetId $appWidgetId, min ${min?.first}/${min?.second}")

        val max = newOptions?.run {
            getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH) to getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)
        }
        Log.d(logTag, "[onAppWidgetOptionsChanged] appWidgetId $appWidgetId, max ${max?.first}/${max?.second}")
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.run {
            // A missing id extra falls back to INVALID_APPWIDGET_ID, which is passed unchanged to
            // update and to the notify call.
            val appWidgetId = getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)

            Log.d(logTag, "[onReceive]  appWidgetId:$appWidgetId action:$action, $intent")

            when (action) {
                EtIntent.ACTION_CLICK_WIDGET -> {
                    // the event sent from listItem.
                    getStringExtra(KEY_URL_DEEP_LINK)?.let {

                        val referrer = context?.getString(R.string.deeplink_referrer_news_widget)
                        val param = "?referrer=${referrer}"
                        val targetUrl = it + param
                        if (targetUrl.isNotBlank()) {
                            val uri = targetUrl.toUri()
                            Intent(Intent.ACTION_VIEW, uri)
                                // It is needed since AppWidget is not {@link android.app.Activity}
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .run {
                                    context?.startActivityWithoutException(logTag, this)
                                }
                        }
                        // The see-all analytics event fires only when the intent carries
                        // KEY_IS_SEE_ALL set to true, which bindSeeAllClick sets. Intents without
                        // it default to false.
                        if (getBooleanExtra(KEY_IS_SEE_ALL, false)) {
                            Ga4NewsAppWidgetHelper().logEventSeeAllClicked()
                        }
                    }
                }
                EtIntent.ACTION_REFRESH_WIDGET -> {
                    // the event sent from reload_btn.

                    if (this.getBooleanExtra("net.lantetix.phone.WidgetAutoRefresh", false)) {

                        // auto refresh logic.
                        NewsAppWidgetUtils.timerHashMap[appWidgetId]?.apply {
                            // Converts the time since the stored stamp to seconds, then splits it
                            // into minutes and remaining seconds; for example, 905 s reads "15
                            // minute 5 seconds". This runs only when a stamp exists for this id.
                            val durationSec = (SystemClock.elapsedRealtime() - this).millisToSec()
                            // Adds the battery capacity percent to the report; if the service is
                            // unavailable, the message shows null.
                            val bm = context?.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager
                            val batteryLevel = bm?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                            // Reported as a non-fatal log by wrapping the message in a fresh
                            // Exception.
                            EtNonFatalLog.log76_NewsWidgetRefresheInterval(
                                Exception(
                                    "widgetId: $appWidgetId Interval: ${durationSec / 60} minute ${durationSec % 60} seconds, battery level: $batteryLevel"
                                )
                            )
                        }
                    }

                    // Rebuilds the widget first, then schedules the data notify. With a null
                    // context, neither step happens.
                    context?.run {
                        NewsAppWidgetUtils.update(context, appWidgetId, NewsAppWidgetUtils.STATE_NEWS_LIST)
                        Runnable {
                            AppWidgetManager.getInstance(context)
                                .notifyAppWidgetViewDataChanged(appWidgetId, R.id.list_view)
                        }
                            .also {
                                // Cancels the previous runnable for this id, so refreshes within
                                // 500 ms produce one notify. For example, refreshes at 0 and 300
                                // ms give a single notify at 800 ms.
                                pendingRefreshTasks[appWidgetId]?.run {
                                    handler.removeCallbacks(this)
                                }
                                pendingRefreshTasks[appWidgetId] = it
                                handler.postDelayed(it, 500L)
                            }
                    }
                }
            }
        }
        // The base dispatch runs after the custom actions, so standard widget broadcasts still
        // reach the overridden callbacks.
        super.onReceive(context, intent)
    }

    /**
     * Runs [task] in the widget's main scope.
     */
    private fun launchWidgetTask(task: () -> Unit) {
        // Because launch defers, the task runs after the calling callback has returned.
        scope.launch {
            task()
        }
    }

    companion object {
        /**
         * Extra keys shared with NewsAppWidgetUtils, which puts them on the click intents read in
         * onReceive.
         */
        const val KEY_URL_DEEP_LINK = "key_url_deep_link"
        const val KEY_IS_SEE_ALL = "key_is_see_all"
    }
}
