package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.NewsContentBean

/**
 * Each !! throws NullPointerException when that field is null, so one missing required field fails
 * the whole conversion. Audio fields may stay null.
 */
fun NewsContentRespVo.toNewsContent() = NewsContentBean(
        id!!,
        title!!,
        url!!,
        picture!!,
        fbFeedId!!,
        dateSec.secToMillis(),
        isVideo!!,
        isAdult!!,
        newskind!!,
        subcategoryId!!,
        audio?.maleSource,
        audio?.femaleSource,
        // Secondary sources fall back to the primary ones when missing or empty
        audio?.maleSource2?.takeIf { it.isNotEmpty() } ?: audio?.maleSource,
        audio?.femaleSource2?.takeIf { it.isNotEmpty() } ?: audio?.femaleSource,
        audio?.adTitle,
        audio?.adSource
)
