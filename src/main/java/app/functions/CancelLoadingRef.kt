/*
 * Runs one cancel or reload call on a repository picked by caseId when invoked as a no-argument
 * function. The receiver must be the repository type that matches caseId, or the cast throws
 * ClassCastException.
 */
package app.functions

/**
 * 依 caseId 呼叫對應 repository 的取消載入／重新載入方法
 */
internal class CancelLoadingRef(
    private val receiver: Any,
    private val caseId: Int
) : () -> Unit {
    /**
     * Ids 0 to 6 map to fixed repository types, and any other id, such as 7 or -1, falls through
     * to the TarotRepository cast. Ids 3 and 4 both take a MainPageRepository, but 3 calls
     * reloadMenu and 4 calls cancelAll.
     */
    private fun dispatchCancel() = when (caseId) {
        0 -> (receiver as net.lantetix.phone.app.model.repository.repositories.impl.ChannelRepository).cancelLoading()
        1 -> (receiver as net.lantetix.phone.app.model.repository.repositories.impl.FansNewsRepository).cancelLoading()
        2 -> (receiver as net.lantetix.phone.app.model.repository.repositories.impl.HoroscopeChannelRepository).cancelLoading()
        3 -> (receiver as net.lantetix.phone.app.model.repository.repositories.impl.MainPageRepository).reloadMenu()
        4 -> (receiver as net.lantetix.phone.app.model.repository.repositories.impl.MainPageRepository).cancelAll()
        5 -> (receiver as net.lantetix.phone.app.model.repository.repositories.impl.RecNewsDbRepository).cancelLoading()
        6 -> (receiver as net.lantetix.phone.app.model.repository.repositories.impl.SingleChannelRepository).cancelLoading()
        else -> (receiver as net.lantetix.phone.app.model.repository.repositories.impl.TarotRepository).cancelLoading()
    }

    override fun invoke() {
        dispatchCancel()
    }
}
