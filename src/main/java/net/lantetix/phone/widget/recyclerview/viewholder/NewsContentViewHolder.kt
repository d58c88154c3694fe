/*
 * Binds news items to a NewsContentView that serves as the holder's item view. The owner sets the
 * listener, the observable and the extra info before binding. onPreBind takes the listener and the
 * bean, and onBind registers the view with the shared observable and pushes the data. onUnbind
 * undoes each step. The neighbouring news entries are set separately through onBindAdjacentNews.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import androidx.appcompat.app.AppCompatActivity
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.WebContentExtraInfoBean
import net.lantetix.phone.common.adapterdata.isNews
import net.lantetix.phone.widget.NewsContentView
import net.lantetix.phone.widget.WebContentViewBase
import net.lantetix.phone.widget.interfaces.IWebContentListener

class NewsContentViewHolder(
    itemView: NewsContentView
) : EtRecyclerViewHolder(itemView) {

    companion object {
        fun create(
            activity: AppCompatActivity,
            uiStyle: NewsContentView.UiStyle = NewsContentView.UiStyle.Normal
        ): NewsContentViewHolder {
            return NewsContentViewHolder(NewsContentView(activity, uiStyle))
        }
    }

    /**
     * Keeps the constructor's NewsContentView type, so the view-specific calls need no cast.
     */
    private val contentView: NewsContentView = itemView

    private var newsItem: NewsItemBean? = null

    var webPageObservable: WebContentViewBase.WebPageObservable? = null
    var webContentListener: IWebContentListener? = null
    var extraInfoBean: WebContentExtraInfoBean? = null

    override fun onBind() {
        // Each bind adds this view as an observer, and onUnbind removes it again, so the view
        // observes the page only while bound.
        webPageObservable?.addObserver(contentView)
        newsItem?.let { newsItem: NewsItemBean ->
            contentView.setData(bindingAdapterPosition, newsItem, extraInfoBean)
        }
    }

    /**
     * Called by the owner apart from onBind. Passing null for either side passes null straight to
     * the view.
     */
    fun onBindAdjacentNews(previousNews: NewsContentView.AdjacentNews?, nextNews: NewsContentView.AdjacentNews?) {
        contentView.setPreviousNews(previousNews)
        contentView.setNextNews(nextNews)
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        // The listener is copied to the view here, so it has to be set on the holder before
        // onPreBind runs.
        contentView.webContentListener = webContentListener
        if (data?.isNews() == true) {
            newsItem = data.getBean() as NewsItemBean
        }
    }

    override fun onUnbind() {
        super.onUnbind()

        webPageObservable?.deleteObserver(contentView)
        contentView.clearData()
        contentView.webContentListener = null
        newsItem = null
    }
}
