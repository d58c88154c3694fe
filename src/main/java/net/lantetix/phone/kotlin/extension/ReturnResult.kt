package net.lantetix.phone.kotlin.extension

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.app.model.data.bean.VideoBean

// 有三種可能的返回值:
// 1. 影片，
// 2. 位置: play video 時，進到 RelatedVideo 去播放其他影片的功能，
// 主畫面List要懂這個功能，知道現在播放哪一則集數。
// 3. ID: 與記錄離開 Player前進到哪個「集數」相關，
// 主畫面List 依據這個ID 判斷該去刷新哪一個 VideoProgram。
sealed class ReturnResult {
    data class Video(val video: VideoBean): ReturnResult()
    data class Position(val position: Int): ReturnResult()
    /**
     * Only ProgramInfo is Parcelable, so it alone can be written into a Bundle or Intent extra.
     */
    @Parcelize
    data class ProgramInfo(val programId: Long, val favoritedId:Long): ReturnResult(), Parcelable
}
