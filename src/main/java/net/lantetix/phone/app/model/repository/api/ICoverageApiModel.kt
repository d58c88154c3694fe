package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.NewsItemBean

/**
 * Returns the topic items as a list of NewsItemBean.
 */
interface ICoverageApiModel {
    /**
     * 取得專題資料
     *
     * @param url
     * 專題 api 路徑
     * @return 專題 list
     */
    fun getCoverage(url: String): Single<List<NewsItemBean>>
}
