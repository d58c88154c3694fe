/*
 * Builds a function object whose behaviour depends on which constructor made it. The constructor
 * taking the repository first re-runs addNews and ignores its input. The one taking the news item
 * first expects a member-service bookmark result, turns it into a news bookmark entity with the
 * returned favorite id, saves it through insertOrUpdateNews and maps the save result through
 * ResultMapper(11).
 */
package app.functions

import app.api.requests.ResultMapper
import net.lantetix.phone.app.model.data.bean.MemberXAddBookmarkBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.toNewsBookmarkEntity
import net.lantetix.phone.app.model.repository.repositories.impl.BookmarkRepository

internal class AddNewsBookmarkFunction : (Any?) -> Any? {

    /**
     * Picks the branch in invoke: 0 comes from the repository-first constructor and 1 from the
     * news-item-first constructor; no other value is ever set.
     */
    private val kind: Int

    private val newsItem: NewsItemBean

    private val newsId: Long

    private val bookmarkRepository: BookmarkRepository

    /** Stores the bookmark returned by the member service in the local database. */
    constructor(newsItem: NewsItemBean, newsId: Long, bookmarkRepository: BookmarkRepository) {
        kind = 1
        this.newsItem = newsItem
        this.newsId = newsId
        this.bookmarkRepository = bookmarkRepository
    }

    /** Adds the news bookmark again after an error. */
    constructor(bookmarkRepository: BookmarkRepository, newsItem: NewsItemBean, newsId: Long) {
        kind = 0
        this.bookmarkRepository = bookmarkRepository
        this.newsItem = newsItem
        this.newsId = newsId
    }

    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> bookmarkRepository.addNews(newsItem, newsId)
            else -> {
                // The cast throws when input is null or any other type, so this variant may only
                // be handed a MemberXAddBookmarkBean.
                val bean = input as MemberXAddBookmarkBean
                val entity = newsItem.toNewsBookmarkEntity(bean.favoriteId, newsId)
                val single = bookmarkRepository.model.insertOrUpdateNews(entity)
                single.map(ResultMapper(11))
            }
        }
    }
}
