/*
 * Declares video channel category data: a nullable subcategory list, follow and unfollow calls,
 * bookmark status updates, a top bar item and the full category list.
 */
package net.lantetix.phone.app.model.repository.repositories

import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkSubcategoryBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoChannelCategoryBean
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo

interface IVideoChannelCategoryRepository {

    val subcategoryList: List<SubcategoryBean>?

    fun followSubcategory(bean: SubcategoryBean): Single<MemberXBookmarkSubcategoryBean>

    /**
     * Unfollow works by favorite id, while follow takes the whole bean.
     */
    fun unfollowSubcategory(favoriteId: Long): Single<MemberXBaseRespVo>

    /**
     * The resulting Flow lists nullable beans, so callers must handle null entries.
     */
    fun updateBookmarkStatus(list: List<VideoChannelCategoryBean>) : Flow<List<VideoChannelCategoryBean?>>

    val topBarItem: Single<VideoChannelCategoryBean?>

    val videoChannelCategoryList: Single<List<VideoChannelCategoryBean>>
}
