package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.LorreFenListBean
import net.lantetix.phone.app.model.data.bean.ProgramBean
import net.lantetix.phone.app.model.data.bean.ProgramInfoBean
import net.lantetix.phone.app.model.data.bean.ProgramInterestBean

/**
 * Resource class 節目在很多地方被使用(個人化影像播放長、短影音節目清單以及節目資訊、追蹤影音清單)
 * 故做此來存放Api Model
 */
interface IVideoProgramApiModel {

    /**
     * 取得短影音 "個人化影音播放(短影音清單)" 使用的節目清單(全部節目)
     */
    fun getProgramList(): Flow<List<ProgramBean>>

    /**
     * 取得短影音 "個人化影音播放(短影音清單)" 使用的長影音感興趣的節目清單(興趣節目)
     */
    fun getInterestList(): Flow<List<ProgramInterestBean>>

    /**
     * 取得長短影音 "節目資訊" 畫面的資訊
     * @param programId : 節目ID
     */
    fun getProgramInfo(programId: Long): Flow<ProgramInfoBean>

    /**
     * 取得長影音 "追蹤節目影音清單" 畫面的影音清單
     * @param lastId : 最後一個節目影音
     * @param idList : 要請求的影音ID
     */
    fun getFollowingList(lastId: Long = 0, idList: List<Long>): Flow<LorreFenListBean>

}
