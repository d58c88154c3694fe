package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.MemberRealTimeBean
import net.lantetix.phone.app.model.data.bean.RealTimeBean

/**
 * 對即時排行榜資訊資料進行操作的Model
 */
interface IRealTimeApiModel {

    /**
     *  取得即時動態(會員動態)
     */
    fun getMemberRealTime(): Single<List<MemberRealTimeBean>>

    /**
     *  取得即時動態(新聞排行)
     */
    fun getNewsRealTime(): Single<List<RealTimeBean>>


}
