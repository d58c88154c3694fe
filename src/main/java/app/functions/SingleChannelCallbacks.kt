package app.functions

import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.repository.repositories.impl.SingleChannelRepository

/**
 * caseIndex picks the handler: 0 and 2 expect a Throwable, and 1 or any other value expects a
 * nullable List<NewsItemBean>. Any other argument type throws ClassCastException.
 */
class SingleChannelCallbacks(private val repository: SingleChannelRepository, private val caseIndex: Int) :
    (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> handleCompositeJob(p1 as Throwable)
            1 -> syncExtraAdapterData(p1 as List<NewsItemBean>?)
            2 -> handleJobError(p1 as Throwable)
            else -> syncExtraAdapterData(p1 as List<NewsItemBean>?)
        }
        return Unit
    }

    fun handleCompositeJob(throwable: Throwable) {
        with(repository) { handleNewsResponse(null, throwable) }
    }

    /**
     * Extra adapter data is synced before the list is passed on.
     */
    fun syncExtraAdapterData(list: List<NewsItemBean>?) {
        with(repository) {
            syncExtraAdapterData()
            handleNewsResponse(list, null)
        }
    }

    fun handleJobError(throwable: Throwable) {
        with(repository) { handleNewsResponse(null, throwable) }
    }
}
