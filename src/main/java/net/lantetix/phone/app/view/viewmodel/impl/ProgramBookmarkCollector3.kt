/*
 * Applies one result value according to variant: follow and unfollow results update a program row
 * and post bookmark state on FollowingProgramListViewModel, and any other variant caches the news
 * kind and sends a page view hit through AudioPvManager.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import java.util.Objects

import kotlinx.coroutines.flow.FlowCollector

import net.lantetix.phone.app.model.data.bean.MemberXBookmarkProgramBean
import net.lantetix.phone.app.model.data.bean.NewsContentBean
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.module.audio.AudioPvManager

import org.koin.core.component.KoinComponent

/**
 * Shared collector: variant 0 handles a followed program, variant 1 an unfollowed one,
 * any other variant reports a news content page view for audio playback.
 */
class ProgramBookmarkCollector3(
    private val owner: KoinComponent,
    private val id: Long,
    private val variant: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (variant) {
            0 -> {
                // The casts require owner and value to match the variant; for example variant 0
                // with a MemberXBaseRespVo value throws ClassCastException.
                val bean = value as MemberXBookmarkProgramBean
                val model = owner as FollowingProgramListViewModel
                Objects.toString(bean)
                val favoriteId = bean.favoriteId
                // The row gets the new favoriteId and followed flag before the followed state is
                // posted.
                model.updateProgramRow(id, favoriteId, true)
                model.postBookmarkState(id, true, null)
            }
            1 -> {
                val vo = value as MemberXBaseRespVo
                val model = owner as FollowingProgramListViewModel
                Objects.toString(vo)
                // An unfollowed row is given favoriteId 0L and a false flag before the unfollowed
                // state is posted.
                model.updateProgramRow(id, 0L, false)
                model.postBookmarkState(id, false, null)
            }
            else -> {
                val bean = value as NewsContentBean
                val manager = owner as AudioPvManager
                // The news kind is cached for this id first, and the page view hit is then sent
                // with that same kind.
                manager.newsKindCache.addData(id, bean.newskind)
                manager.hitPvApiModel.hitCarNewsContent(id, bean.newskind)
            }
        }
    }
}
