/*
 * Declares suspend calls to write, read, mark as shown and clear one daily login reward record.
 */
package net.lantetix.phone.common.etprovider.preference.interfaces

import net.lantetix.phone.app.model.data.bean.RewardRecordBean

interface IRewardPrefRepository : IBasePrefDataStore {

    suspend fun writeDailyLoginRewardRecord(rewardRecordBean: RewardRecordBean)

    /**
     * The result is nullable, so callers must handle a null record before using it.
     */
    suspend fun readDailyLoginRewardRecord(): RewardRecordBean?

    suspend fun markDailyLoginRewardRecordAsShown()

    suspend fun clearDailyLoginRewardRecord()
}
