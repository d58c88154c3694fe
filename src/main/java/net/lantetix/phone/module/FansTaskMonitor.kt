/*
 * Tracks read news for the fans task by passing each call to the injected task model. Marking is
 * skipped for logged-out members. updateHaveReadTask fires only when the model's markNewsRead
 * returns true.
 */
package net.lantetix.phone.module

import net.lantetix.phone.app.model.repository.models.IFansTaskModel
import net.lantetix.phone.common.etprovider.IEtMemberX
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 粉絲文章監控任務
 *
 * @param logTag 用於 debug 顯示的名稱
 */
@Factory(
    binds = [
        IFansTaskMonitor::class
    ]
)
class FansTaskMonitor(
    @InjectedParam logTag: String,
) : IFansTaskMonitor, KoinComponent {
    /**
     * Optional listener, called on the thread that called markNewsRead after a mark succeeds. When
     * null, no notification is sent.
     */
    override var updateHaveReadTask: (() -> Unit)? = null

    private val memberLazy: Lazy<IEtMemberX> = inject()
    private val taskModelLazy: Lazy<IFansTaskModel> = inject()

    override fun getNewsReadCount(): Int {
        return taskModelLazy.value.getNewsReadCount()
    }

    override fun isNewsRead(id: Long): Boolean {
        return taskModelLazy.value.isNewsRead(id)
    }

    override fun markNewsRead(newsId: Long) {
        if (!memberLazy.value.isLogin()) {
            return
        }
        if (taskModelLazy.value.markNewsRead(newsId)) {
            updateHaveReadTask?.invoke()
        }
    }
}
