package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.TabMenuBean
import net.lantetix.phone.app.model.data.bean.TarotEntryBean
import net.lantetix.phone.app.model.data.bean.TarotResultBean

/**
 * 星座週運
 */
interface ITarotApiModel {
    /**
     * 取得星座週運 tab 資料
     */
    fun getTabMenuBean(): Single<TabMenuBean>

    /**
     * 進入星座週運首頁
     */
    fun getEntry(): Single<TarotEntryBean>

    /**
     * 進入星座週運問題
     */
    fun getQuestion(url: String): Single<MutableList<String>>

    /**
     * 星座週運結果
     */
    fun getResult(url: String): Single<MutableList<TarotResultBean>>
}
