@file:JvmName("RealTimeRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import android.graphics.Color

import net.lantetix.phone.app.model.data.bean.RealTimeBean

fun RealTimeRespVo.toRealTime(): RealTimeBean {
    // If either color fails to parse, fall back to black text; the background stays white unless it was parsed
    var labelBgColor = Color.WHITE
    val labelFontColor = try {
        val parsedFontColor = Color.parseColor(fontColor)
        // The background is parsed only after the font color succeeds, so a bad font color leaves
        // the background white even if it is valid.
        labelBgColor = Color.parseColor(backgroundColor)
        parsedFontColor
    } catch (ignore: Exception) {
        Color.BLACK
    }

    return RealTimeBean(
        type!!,
        title!!,
        labelBgColor,
        labelFontColor,
        id!!,
        url!!,
        pics!!,
        isAdult!!
    )
}
