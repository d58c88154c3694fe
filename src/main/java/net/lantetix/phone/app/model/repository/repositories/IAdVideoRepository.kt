package net.lantetix.phone.app.model.repository.repositories

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.AdVideoInfoBean
import net.lantetix.phone.app.model.data.responsevo.AdVideoRespVo

/**
 * 廣告影片相關 Repository
 * */
internal interface IAdVideoRepository {

    /**
     * 取得廣告影片 response data
     * */
    fun requestAdVideo(url: String): Flow<AdVideoRespVo>

    /**
     * 取得廣告影片資料
     * */
    fun requestAdVideoInfo(): Flow<AdVideoInfoBean>
}
