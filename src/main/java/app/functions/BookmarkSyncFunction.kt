/*
 * Runs one step of bookmark syncing, picked by caseId, as a Function1 for use in Rx chains. Cases
 * 0 and 1 turn downloaded news or video bookmark beans into entities and store them locally. Cases
 * 2 and 3 upload local news or video entities. Through flatMap, the upload result then goes to a
 * new instance with case 5 or 6, which deletes all local news or video data. An empty upload list
 * skips the network and yields an empty MemberXBaseRespVo.
 */
package app.functions

import io.reactivex.Single
import io.reactivex.SingleSource
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsListBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoListBean
import net.lantetix.phone.app.model.data.bean.toEntity
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.model.repository.repositories.impl.BookmarkRepository
import net.lantetix.phone.database.entity.NewsBookmarkEntity
import net.lantetix.phone.database.entity.VideoBookmarkEntity

/**
 * The input p1 is cast differently in each case, so its type must match caseId or a
 * ClassCastException is thrown.
 */
class BookmarkSyncFunction(private val repository: BookmarkRepository, private val caseId: Int) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (caseId) {
            0 -> {
                return repository.model.insertOrUpdateNewsList((p1 as MemberXBookmarkNewsListBean).data.map { it.toEntity() })
            }
            1 -> {
                return repository.model.insertOrUpdateVideoList((p1 as MemberXBookmarkVideoListBean).data.map { it.toEntity() })
            }
            2 -> {
                val bookmarks = p1 as List<NewsBookmarkEntity>
                return if (bookmarks.isEmpty()) {
                    Single.just(MemberXBaseRespVo())
                } else {
                    repository.apiModel.uploadNewsList(bookmarks).flatMap(
                        FunctionAdapter2<SingleSource<Any>>(BookmarkSyncFunction(repository, 5), 11)
                    )
                }
            }
            3 -> {
                val bookmarks = p1 as List<VideoBookmarkEntity>
                return if (bookmarks.isEmpty()) {
                    Single.just(MemberXBaseRespVo())
                } else {
                    repository.apiModel.uploadVideoList(bookmarks).flatMap(
                        FunctionAdapter2<SingleSource<Any>>(BookmarkSyncFunction(repository, 6), 14)
                    )
                }
            }
            4 -> {
                repository.logTag
                return MemberXBaseInfoRespVo<Any>()
            }
            5 -> {
                return repository.model.deleteAllLocalNewsData(true)
            }
            else -> {
                // Reached for caseId 6 and for any value not matched above.
                return repository.model.deleteAllLocalVideoData(true)
            }
        }
    }
}
