/*
 * Builds the RemoteViews for a news widget and pushes them to AppWidgetManager. update picks one
 * of two layouts by state. The list state wires a service-backed list with an item-click template
 * and a see-all button. Any other state shows an error page whose reload button broadcasts a
 * refresh back to NewsAppWidgetProvider. Each click target is a broadcast PendingIntent to the
 * provider, so the provider's onReceive decides what to launch. The object also holds
 * timerHashMap, which the provider reads and clears.
 */
package net.lantetix.phone.widget.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import androidx.annotation.IntDef
import androidx.core.net.toUri
import net.lantetix.module.common.interfaces.IEtBasePreference
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.utils.EtIntent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object NewsAppWidgetUtils : KoinComponent {

    const val STATE_ERROR = 1
    const val STATE_NEWS_LIST = 2

    /**
     * Injected lazily through Koin. developPref reads it during object initialization, so Koin
     * must be started before this object is first used.
     */
    private val preference: IEtPreference by inject()

    val developPref: IEtBasePreference.IDevelopPref = preference.develop()

    /**
     * Source-only constraint for lint on state values. update itself accepts any Int and treats
     * anything other than STATE_NEWS_LIST as the error page.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(STATE_ERROR, STATE_NEWS_LIST)
    annotation class WidgetUiState
    // launch time

    val timerHashMap = HashMap<Int, Long>()

    private fun bindSeeAllClick(rv: RemoteViews, context: Context, appWidgetId: Int) {
        // bind see all.
        rv.setViewVisibility(R.id.see_all, View.VISIBLE)
        // Builds the see-all broadcast with a fixed news deep link and the see-all flag, so the
        // provider both opens the link and logs the analytics event.
        val seeAllIntent = Intent(context, NewsAppWidgetProvider::class.java)
            .apply {
                val deepLink =
                    "${context.getString(R.string.et_scheme_lantetix)}://${context.getString(R.string.deeplink_et_host_news)}"

                action = EtIntent.ACTION_CLICK_WIDGET
                putExtra(NewsAppWidgetProvider.KEY_URL_DEEP_LINK, deepLink)
                putExtra(NewsAppWidgetProvider.KEY_IS_SEE_ALL, true)
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            }
        // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent, and
        // IMMUTABLE keeps the host from changing them.
        val newsDetailPendingIntent = PendingIntent.getBroadcast(
            context,
            seeAllIntent.hashCode(),
            seeAllIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE // API level 31 need to declare IMMUTABLE flag.
        )
        rv.setOnClickPendingIntent(R.id.see_all, newsDetailPendingIntent)
    }

    fun update(context: Context, appWidgetId: Int, state: Int) {
        AppWidgetManager.getInstance(context)?.run {
            when (state) {
                STATE_NEWS_LIST -> {
                    val widgetIntent = Intent(context, NewsWidgetService::class.java).apply {
                        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                        // Encodes the intent as its own data URI. Extras are ignored when intents
                        // are compared for equality, so without this every widget id would resolve
                        // to the same adapter intent.
                        data = toUri(Intent.URI_INTENT_SCHEME).toUri()
                    }

                    val rv = RemoteViews(context.packageName, R.layout.app_widget_news_list).apply {
                        setRemoteAdapter(R.id.list_view, widgetIntent)
                        // The progress bar shows while the adapter has no items.
                        setEmptyView(R.id.list_view, R.id.progress_bar)
                        // When isAtLeastVersionS holds, the template must be mutable so each row's
                        // fill-in intent can add its extras, such as the deep link. Otherwise
                        // FLAG_UPDATE_CURRENT alone is used.
                        val listDeepLinkFlag = if (EtEnvironment.isAtLeastVersionS) {
                            PendingIntent.FLAG_MUTABLE
                        } else {
                            PendingIntent.FLAG_UPDATE_CURRENT
                        }

                        val clickDeepLinkIntent = Intent(context, NewsAppWidgetProvider::class.java)
                            .apply {
                                action = EtIntent.ACTION_CLICK_WIDGET
                                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                            }
                        // Each row's fill-in intent is merged into this template, and the merged
                        // broadcast reaches the provider as ACTION_CLICK_WIDGET with this widget's
                        // id.
                        setPendingIntentTemplate(
                            R.id.list_view,
                            PendingIntent.getBroadcast(
                                context,
                                clickDeepLinkIntent.hashCode(),
                                clickDeepLinkIntent,
                                listDeepLinkFlag or PendingIntent.FLAG_UPDATE_CURRENT
                            )
                        )
                    }
                    // See-all is bound in both layouts, so both must contain R.id.see_all.
                    bindSeeAllClick(rv, context, appWidgetId)
                    updateAppWidget(appWidgetId, rv)
                }
                else -> {

                    // The reload button sends ACTION_REFRESH_WIDGET without the auto-refresh
                    // extra. The provider then rebuilds in the list state and skips interval
                    // logging.
                    RemoteViews(context.packageName, R.layout.app_widget_news_error_page).apply {
                        val refreshIntent = Intent(context, NewsAppWidgetProvider::class.java)
                            .apply {
                                action = EtIntent.ACTION_REFRESH_WIDGET
                                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                            }

                        val newsDetailPendingIntent = PendingIntent.getBroadcast(
                            context,
                            refreshIntent.hashCode(),
                            refreshIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE // API level 31 need to declare IMMUTABLE flag.
                        )
                        setOnClickPendingIntent(R.id.reload_btn, newsDetailPendingIntent)

                        bindSeeAllClick(this, context, appWidgetId)
                    }
                        .also {
                            // Pushes the error layout, replacing whatever this widget showed
                            // before.
                            updateAppWidget(appWidgetId, it)
                        }
                }
            }
        }
    }
}
