/*
 * Adapts a flow of vote responses into a Boolean flow. It collects the source through
 * VoteMoodCollector with the captured news id, mood index, user id and mood name.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean

// 投給心情吧
// 回傳值：儲存並累加快取後發出 true
class VoteMoodFlow(
    private val sourceFlow: Flow<MemberXResponseBean>,
    private val viewModel: NewsContentViewModel,
    private val newsId: Long,
    private val moodIndex: Short,
    private val userId: String,
    private val moodName: String
) : Flow<Boolean> {

    /**
     * Each collect re-runs the source with a new collector, so collecting twice repeats the cache
     * save and the count update.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        sourceFlow.collect(
            VoteMoodCollector(
                collector,
                viewModel,
                newsId,
                moodIndex,
                userId,
                moodName
            )
        )
    }
}
