package net.lantetix.phone.app.model.repository.repositories

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import io.reactivex.Single
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.SubChannelBean
import net.lantetix.phone.app.model.datasource.IExtraAdapterDataSource
import net.lantetix.phone.database.entity.ListNewsEntity
import net.lantetix.phone.module.paging.PagedListing

/**
 * 負責所有需要透過 [PagedListing] 生成頁面的 Repository 所需的共用操作
 */
interface IPagedNewsRepositoryBase : IExtraAdapterDataSource {

    /**
     * By default the nextSession getter below returns null and its setter discards the value, so a
     * repository that keeps a session must override both accessors.
     */
    val subChannels: LiveData<List<SubChannelBean>>

    // 預設不保存 session
    var nextSession: String?
        get() = null
        set(session) {}

    /**
     * 使用給定的 [session] 作為參數，建立該頁面 List 所需的相關監聽及資料定義聚合 [PagedListing]，包含：
     * - 該頁面每次讀取分頁資料的方法
     * - 根據分頁資料組合而成的 [LiveData] 格式 [PagedList]
     * - 該頁面搜尋新聞需要監聽的事件
     *
     * @param session 下次讀取時所需要使用的 session
     * @return 定義完畢的 [PagedListing]
     */
    fun requestNewsList(session: String?): PagedListing<IAdapterData>

    /**
     * 試圖從該頁面使用預先儲存在 Db 的資料庫來初始化資料
     *
     * @param chsType 下次讀取時所需要使用的 chsType
     * @param subMenuId 下次讀取時所需要使用的 subMenuId
     */
    fun requestListFromDb(
        chsType: Int,
        subMenuId: Long,
        listId: Long
    ): Single<List<ListNewsEntity>>

    /**
     * The position is emitted through a Single, not returned directly.
     */
    fun requestNewsPosition(id: Long, type: Short): Single<Int>

    fun deleteAllWithSingle(): Single<Int>

    fun release()

    /**
     * As a data class, DbArgs derives equality and copy from all three fields. subMenuId alone is
     * var, so changing it after creation also changes equals and hashCode.
     */
    @StabilityInferred(parameters = 0)
    data class DbArgs(
        val chsType: Int,
        var subMenuId: Long,
        val listId: Long
    )
}
