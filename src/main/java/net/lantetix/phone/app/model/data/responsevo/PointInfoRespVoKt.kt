/*
 * Builds a PointInfoBean from the VO and the member response, stamping it with the current time.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.PointInfoBean
import net.lantetix.phone.utils.DateTimeUtils

internal fun PointInfoRespVo.toPointInfo(
  resp: MemberXResponseBean
) =
    PointInfoBean(
    points!!,
    DateTimeUtils.getCurrentTimeInMillis(),
    ehsBoundInvalid!!,
    signInDays!!,
    resp
)
