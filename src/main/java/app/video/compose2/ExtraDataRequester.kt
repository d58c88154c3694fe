/*
 * Wraps model.requestExtraData as a suspend block that takes a CoroutineScope, which it ignores.
 */
package app.video.compose2

import kotlinx.coroutines.CoroutineScope
import net.lantetix.phone.app.view.viewmodel.IVideoContentListViewModel

class ExtraDataRequester(
    val model: IVideoContentListViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = model.requestExtraData()
}
