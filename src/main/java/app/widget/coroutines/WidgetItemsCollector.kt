/*
 * On each emission from the widget state flow, preloads the image of every news item, publishes
 * the items plus one trailing entry to the factory, and starts its one-time timer.
 */
package app.widget.coroutines

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.responsevo.NewsRespVo
import net.lantetix.phone.app.model.data.responsevo.toNewsItem
import net.lantetix.phone.widget.appwidget.NewsRemoteViewsFactory

class WidgetItemsCollector(private val factory: NewsRemoteViewsFactory, private val items: List<NewsItemBean>) :
    FlowCollector<Unit?> {
    override suspend fun emit(value: Unit?) {
        for (item in items) {
            // Each image is fetched at the widget item size and center-cropped; the memory cache
            // stays on but the disk cache is off.
            factory.imageLoader.load(item.image)
                .apply(
                    RequestOptions()
                        .override(factory.imageWidth, factory.imageHeight).centerCrop()
                        .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE)
                )
                .preload()
        }
        // The items are copied before the entry is appended, so the caller's list is left
        // unchanged; for example, three items give four entries.
        val newsItems = items.toMutableList().apply {
            add(NewsRespVo().toNewsItem())
        }
        factory.newsItems = newsItems
        factory.setupOneTimeTimer()
    }
}
