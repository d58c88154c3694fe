/*
 * Reacts to each vote response by saving the vote id in the view model's mood cache, then updating
 * the voted mood count, and finally emitting true downstream. The response content itself is never
 * read.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean

class VoteMoodCollector(
    private val collector: FlowCollector<Boolean>,
    private val viewModel: NewsContentViewModel,
    private val newsId: Long,
    private val moodIndex: Short,
    private val userId: String,
    private val moodName: String
) : FlowCollector<MemberXResponseBean> {

    override suspend fun emit(value: MemberXResponseBean) {
        // 將 Mood 的 id 存起來
        val newsMoodCachedModel = viewModel.newsMoodCachedModel
        newsMoodCachedModel.saveId(newsId, moodIndex, userId)

        // 更新新聞心情的數字
        viewModel.updateVotedMoodCount(newsId, moodIndex, userId, moodName)

        // True is sent only after both updates return; if either throws, nothing is emitted.
        collector.emit(true)
    }
}
