/*
 * Maps a TarotEntryRespVo into TarotEntryBean field by field, copying each value unchanged.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.app.model.data.responsevo.TarotEntryRespVo

/**
 * Each !! throws NullPointerException at the first null field, so the response must carry all nine
 * values.
 */
fun TarotEntryRespVo.toTarotEntry(): TarotEntryBean = TarotEntryBean(
    dataSource = dataSource!!,
    linkUrl = linkUrl!!,
    linkIcon = linkIcon!!,
    loveResultUrl = loveResultUrl!!,
    relationshipResultUrl = relationshipResultUrl!!,
    careerResultUrl = careerResultUrl!!,
    loveQuestionUrl = loveQuestionUrl!!,
    relationshipQuestionUrl = relationshipQuestionUrl!!,
    careerQuestionUrl = careerQuestionUrl!!
)
