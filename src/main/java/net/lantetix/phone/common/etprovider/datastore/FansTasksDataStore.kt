package net.lantetix.phone.common.etprovider.datastore

/**
 * 粉絲任務相關設定 DataStore<Preferences> 的資料類別
 */
data class FansTasksDataStore(
    /**
     * 含有新聞 id 的清單的 json string。
     *
     * 需要解析成清單才能單個取出 newsIdList
     */
    val newsIdListJsonStr: String
)
