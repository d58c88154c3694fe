package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.app.model.data.responsevo.TarotResultRespVo

/**
 * 心理測驗結果
 */
@Parcelize
data class TarotResultBean(
    /**
     * 標題
     */
    val title: String,

    /**
     * 簡介
     */
    val summary: String,


    /**
     * 圖片網址
     */
    val img: String
) : Parcelable

/** 轉成 TarotResultBean */
internal fun TarotResultRespVo.toTarotResult() = TarotResultBean(
    title = this.title!!,
    summary = this.summary!!,
    img = this.img!!
)
