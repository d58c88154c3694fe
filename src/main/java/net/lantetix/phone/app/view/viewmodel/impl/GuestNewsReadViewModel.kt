/*
 * Tracks news reads by a guest, meaning no member is logged in, within the current task period.
 * That period starts at the last task expiry time from the member point task model. On creation,
 * when news reading is supported, it deletes older guest read records first and then posts the
 * remaining count to readCount. The delete runs first so the count leaves out stale rows. read()
 * does nothing unless isActivated is true. Otherwise it hands the news id and kind to
 * GuestNewsReadCountLambda. DAO failures are swallowed: cleanup is skipped and the count falls
 * back to 0.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.lantetix.phone.app.view.viewmodel.IGuestNewsReadViewModel
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.database.EtDataBase
import net.lantetix.phone.database.dao.GuestNewsReadDao
import net.lantetix.phone.app.model.repository.models.IMemberPointTaskModel
import net.lantetix.phone.utils.DateTimeUtils
import net.lantetix.phone.utils.EtAppController
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@KoinViewModel
class GuestNewsReadViewModel : ViewModel(), IGuestNewsReadViewModel, KoinComponent {

    private val tag: String = "GuestNewsReadViewModel"

    private val etMemberX: IEtMemberX by inject()
    internal val database: EtDataBase by inject()
    internal val guestNewsReadDao: GuestNewsReadDao by inject()

    private val memberPointTaskModel: IMemberPointTaskModel by inject()
    override val readCount: MutableLiveData<Int> = MutableLiveData()

    @MainThread
    override fun isActivated(): Boolean = EtAppController.isNewsReadSupported() && !etMemberX.isLogin()

    init {
        if (EtAppController.isNewsReadSupported()) {
            // 刪除過期資料
            viewModelScope.launch {
                deleteExpiredGuestNewsRead()
                // Runs only after the delete has finished in the same coroutine, so the count uses
                // the same expiry boundary.
                readCount.postValue(getReadCount())
            }
        }
    }

    @MainThread
    fun getLastTasksExpiredTime(): Long {
        // The boundary is rebuilt from the configured hour and minute on every call, so delete and
        // count each compute it separately.
        return memberPointTaskModel.tasksExpiredHourTime.let {
            DateTimeUtils.getLastExpiredTime(it.hour, it.minute)
        }
    }

    internal suspend fun deleteExpiredGuestNewsRead() {
        try {
            guestNewsReadDao.deleteTimestampBefore(getLastTasksExpiredTime())
        } catch (e: Exception) {
            // a failed cleanup is ignored
        }
    }

    internal suspend fun getReadCount(): Int {
        return try {
            guestNewsReadDao.getCountAfterTimestamp(getLastTasksExpiredTime())
        } catch (e: Exception) {
            e.toString()
            // On failure readCount shows 0 rather than failing the init coroutine.
            0
        }
    }

    @MainThread
    override fun read(newsId: Long, kind: Short) {
        if (!isActivated()) {
            return
        }

        // Stops at 50 reads in the period and records a news item only once in it.
        viewModelScope.launch(block = GuestNewsReadCountLambda(this, newsId, kind))
    }

    companion object {
    }
}
