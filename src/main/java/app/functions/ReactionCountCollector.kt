/*
 * Collects flow values and hands a count to function: comment counts in mode 0, reaction counts in
 * any other mode.
 */
package app.functions

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.ReactionCountListBean
import net.lantetix.phone.app.model.data.responsevo.FbCommentCountRespVo
import net.lantetix.phone.app.model.data.responsevo.getCommentCount

/**
 * 將留言數或心情數結果交給 function
 */
internal class ReactionCountCollector(
    private val function: (Any?) -> Unit,
    private val mode: Int
) : FlowCollector<Any?> {

    /**
     * Mode 0 casts the value to FbCommentCountRespVo and passes its comment count. Other modes
     * cast it to ReactionCountListBean and pass the pair of 0 and its list.
     */
    override suspend fun emit(value: Any?) {
        if (mode == 0) function((value as FbCommentCountRespVo).getCommentCount())
        else function(0 to (value as ReactionCountListBean).reactionCountList)
    }
}
