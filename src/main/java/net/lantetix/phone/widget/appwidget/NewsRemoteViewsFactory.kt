/*
 * Supplies the rows for a news app widget's list. On each data set change it blocks while it
 * fetches the news list from the repository. It then hands the result to a ready-state or
 * loading-state lambda and re-arms a one-shot alarm that broadcasts a refresh to
 * NewsAppWidgetProvider three minutes later. getCount and getViewAt read newsItems. Each row loads
 * its image synchronously, falls back to a default drawable on failure, and carries a deep-link
 * fill-in intent. onDestroy cancels the pending alarm, clears newsItems and removes the stored
 * state for this widget id.
 */
package net.lantetix.phone.widget.appwidget

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import app.widget.coroutines.SetWidgetStateLoadingLambda
import app.widget.coroutines.SetWidgetStateReadyLambda

import androidx.core.content.ContextCompat
import androidx.core.content.getSystemService
import androidx.core.graphics.drawable.toBitmap

import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.resource.gif.GifDrawable

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.runBlocking

import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.repository.repositories.IAppWidgetRepository
import net.lantetix.phone.common.etprovider.preference.interfaces.INewsWidgetPrefRepository
import net.lantetix.phone.module.EtDateTimeFormatter
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.EtNewsTypeUtils
import net.lantetix.phone.utils.datetime.DateTimeFormatPattern

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

// TODO: 加註Koin annotation
class NewsRemoteViewsFactory(
    val context: Context,
    intent: Intent?
) : RemoteViewsService.RemoteViewsFactory, KoinComponent {

    /**
     * Passed to the repository as its Koin injection parameter.
     */
    val logTag = "NewsRemoteViewsFactory"

    internal val repository by inject<IAppWidgetRepository> { parametersOf(logTag) }

    internal val newsWidgetPrefRepository by inject<INewsWidgetPrefRepository>()
    /**
     * Backing list for getCount and getViewAt; while it is empty the widget shows no rows.
     */
    var newsItems = emptyList<NewsItemBean>()

    private val dateTimeFormatter = EtDateTimeFormatter(DateTimeFormatPattern.DateTimePattern1)

    internal val imageLoader = EtImageLoader.with(context)
    /**
     * Pixel sizes that are also used to rasterize the default drawable below.
     */
    internal val imageWidth = context.resources.getDimensionPixelSize(R.dimen.app_widget_news_item_image_width)
    internal val imageHeight = context.resources.getDimensionPixelSize(R.dimen.app_widget_news_item_image_height)

    /**
     * Built on first use; stays null if the drawable resource cannot be resolved.
     */
    private val defaultImage: Bitmap? by lazy {
        ContextCompat.getDrawable(context, R.drawable.main_bg_default_image)?.toBitmap(imageWidth, imageHeight)
    }

    /**
     * The endpoint is chosen in order: the "news.api.base" system property with the widget path
     * appended wins, and otherwise the devJdevApiList preference picks between two fixed
     * endpoints.
     */
    internal val apiUrl = System.getProperty("news.api.base")?.let { it + "app/v5.0/news_widget.json" } ?: if (NewsAppWidgetUtils.developPref.devJdevApiList) {
        "https://beta-api.news.example/jdev/api/news_widget.php7"
    } else {
        "https://api.news.example/app/v5.0/news_widget.json"
    }

    /**
     * Falls back to INVALID_APPWIDGET_ID when the intent is null or has no widget id extra.
     */
    val appWidgetId = (intent?.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        ?: AppWidgetManager.INVALID_APPWIDGET_ID)

    private val alarmManager: AlarmManager? = context.getSystemService<AlarmManager>()
    /**
     * This must stay below appWidgetId, which is read here during initialization. Using the widget
     * id as the request code keeps one PendingIntent per widget, and FLAG_UPDATE_CURRENT refreshes
     * its extras.
     */
    private val refreshIntent = Intent(EtIntent.ACTION_REFRESH_WIDGET).run {
        component = ComponentName(context, NewsAppWidgetProvider::class.java)
        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        putExtra("net.lantetix.phone.WidgetAutoRefresh", true)

        PendingIntent.getBroadcast(
            context,
            appWidgetId,
            this,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    override fun onCreate() {
        //Do nothing
    }

    override fun onDataSetChanged() {
        // Runs synchronously so the list state is settled before the host queries getCount.
        runBlocking {
            // Load the widget news list, then schedule the next auto refresh
            val newsList = repository.requestAppWidgetNewsList(apiUrl).catch { }.firstOrNull()
            if (newsList.isNullOrEmpty()) {
                handleNewsListErrorOrEmpty()
            } else {
                handleNewsListSuccess(newsList)
            }
            // The alarm is re-armed on success and on failure alike, so a failed load is retried
            // after three minutes.
            setupOneTimeTimer()
        }
    }

    override fun onDestroy() {
        // Cancelling with the same PendingIntent stops the pending auto refresh for this widget.
        alarmManager?.cancel(refreshIntent)

        newsItems = emptyList()

        // Collected on the main scope without waiting, because onDestroy cannot suspend.
        newsWidgetPrefRepository.removeNewsWidgetState(appWidgetId)
            .launchIn(MainScope())
    }

    fun handleNewsListErrorOrEmpty() {
        runBlocking {
            SetWidgetStateLoadingLambda(this@NewsRemoteViewsFactory)(this)
        }
    }

    fun handleNewsListSuccess(list: List<NewsItemBean>) {
        runBlocking {
            SetWidgetStateReadyLambda(this@NewsRemoteViewsFactory, list)(this)
        }
    }

    // Schedules a single refresh broadcast three minutes from now
    internal fun setupOneTimeTimer() {
        // Without an AlarmManager no auto refresh is scheduled.
        val manager = alarmManager ?: return
        // Clears any earlier alarm for this widget, so only one stays pending.
        manager.cancel(refreshIntent)
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Records the scheduling time per widget id in the shared timer map.
        NewsAppWidgetUtils.timerHashMap[appWidgetId] = elapsedRealtime
        // ELAPSED_REALTIME does not wake the device. For example, at 1,000,000 ms since boot the
        // alarm is due at 1,180,000 ms.
        manager.set(AlarmManager.ELAPSED_REALTIME, elapsedRealtime + 180000L, refreshIntent)
    }

    override fun getCount(): Int {
        // The count includes the footer row.
        return newsItems.size
    }

    override fun getViewAt(position: Int): RemoteViews? {
        val lastIndex = newsItems.lastIndex

        // The last position is always the footer. With 5 items, positions 0 to 3 are news rows and
        // 4 is the footer; an empty list has lastIndex -1 and never matches.
        if (position == lastIndex) {
            return RemoteViews(context.packageName, R.layout.app_widget_news_item_footer)
        }

        // A position out of range returns null, and the host then shows the loading view.
        val item = newsItems.getOrNull(position) ?: return null

        val views = RemoteViews(context.packageName, R.layout.app_widget_news_item)

        val timeAgo = dateTimeFormatter.formatTimeAgoInThreeDays(item.date)
        val videoVisibility = if (item.isVideo) View.VISIBLE else View.GONE
        val imageUrl = item.image

        try {
            // Blocks this thread until the image loads; any load failure throws into the catch
            // below.
            val drawable = imageLoader.load(imageUrl)
                .submit().get()

            // Animated GIF and WebP images show only their first frame. Any other drawable is cast
            // to BitmapDrawable, and a failed cast also lands in the catch.
            when (drawable) {
                is GifDrawable -> views.setImageViewBitmap(R.id.image, drawable.firstFrame)
                is WebpDrawable -> views.setImageViewBitmap(R.id.image, drawable.firstFrame)
                else -> views.setImageViewBitmap(R.id.image, (drawable as BitmapDrawable).bitmap)
            }
        } catch (exception: Exception) {
            val defaultBitmap = defaultImage
            // The fallback sets a background colour and the default image resource.
            views.setInt(R.id.image, "setBackgroundResource", R.color.main_list_item_image_background_light)
            views.setImageViewResource(R.id.image, R.drawable.main_bg_default_image)
        }

        views.setTextViewText(R.id.title, item.title)
        views.setTextViewText(R.id.date_time, timeAgo)
        views.setViewVisibility(R.id.video_icon, videoVisibility)

        val bundle = Bundle().apply {
            // Items of the "lemon" type get their own deep-link host.
            val host = if (EtNewsTypeUtils.isLemon(item.type)) {
                context.getString(net.lantetix.phone.R.string.deeplink_et_host_dalemon)
            } else context.getString(net.lantetix.phone.R.string.deeplink_et_host_news)

            val deepLinkUrl = "${context.getString(net.lantetix.phone.R.string.et_scheme_lantetix)}://" +
                    "$host/${item.id}"
            putString("key_url_deep_link", deepLinkUrl)
        }

        // Merged into the list's click template, so each row opens its own deep link.
        val clickIntent = Intent().apply { putExtras(bundle) }
        views.setOnClickFillInIntent(R.id.news_item_view, clickIntent)

        return views
    }

    override fun getLoadingView(): RemoteViews? {
        return RemoteViews(context.packageName, R.layout.app_widget_news_item_loading)
    }

    override fun getViewTypeCount(): Int {
        // The item layout and the footer layout.
        return 2
    }

    override fun getItemId(position: Int): Long {
        // With hasStableIds true, ids follow the row position, not the news item.
        return position.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    companion object
}
