package net.lantetix.phone.common.etprovider.datastore.interfaces

import net.lantetix.phone.common.etprovider.preference.DataStoreReadWriteDelegate
import net.lantetix.phone.common.etprovider.preference.interfaces.IBasePrefDataStore

/**
 * 粉絲任務相關設定的介面
 */
interface IFansTasksPrefRepository : IBasePrefDataStore {
    /**
     * 含有新聞 id 的清單的 json string。
     *
     * 需要解析成清單才能單個取出 newsIdList
     */
    val newsIdListJsonStr: DataStoreReadWriteDelegate<String>
}
