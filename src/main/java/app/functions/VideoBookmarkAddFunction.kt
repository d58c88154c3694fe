/*
 * Adds a video bookmark in one of two ways, picked by which public constructor was used. Kind 0
 * takes the add-bookmark result, builds an entity from its favoriteId and the member, then maps
 * the local insert-or-update result. Kind 1 ignores its input and calls repository.addVideo
 * directly.
 */
package app.functions

import app.api.requests.ResultMapper

import net.lantetix.phone.app.model.data.bean.MemberXAddBookmarkBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.toEntity
import net.lantetix.phone.app.model.repository.repositories.impl.BookmarkRepository

class VideoBookmarkAddFunction private constructor(private val kind: Int, private val repository: BookmarkRepository, private val video: VideoBean, private val memberId: Long) :
    (Any) -> Any? {

    /**
     * Argument order alone picks the mode: putting the video first selects kind 0, and putting the
     * repository first, as below, selects kind 1.
     */
    constructor(video: VideoBean, memberId: Long, repository: BookmarkRepository) : this(0, repository, video, memberId)

    constructor(repository: BookmarkRepository, video: VideoBean, memberId: Long) : this(1, repository, video, memberId)

    override fun invoke(p1: Any): Any? {
        return when (kind) {
            0 -> {
                val bean = p1 as MemberXAddBookmarkBean
                val entity = video.toEntity(bean.favoriteId, memberId)
                repository.model.insertOrUpdateVideo(entity).map(FunctionAdapter2<Any>(ResultMapper(10), 10))
            }
            else -> {
                repository.addVideo(video, memberId)
            }
        }
    }
}
