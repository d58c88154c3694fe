package net.lantetix.phone.common.etprovider.preference.interfaces

import net.lantetix.phone.common.etprovider.preference.DataStoreReadWriteDelegate

/**
 * 生日對話相關設定的介面
 */
interface IBirthdayDialogPrefRepository : IBasePrefDataStore {
    /**
     * 對話框暫停提醒期限。
     */
    val dialogExpireDateTimestamp: DataStoreReadWriteDelegate<Long>
}
