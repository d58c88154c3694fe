package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.OtpBean

/**
 * Creates a new instance of [OtpBean] by using this instance and [MemberXResponseBean].
 */
internal fun OtpRespVo.toOtp( // API must return proper value, otherwise crash by using non-null assertions (!!)
  resp: MemberXResponseBean
) =
    OtpBean(
    expireSec.secToMillis(),// convert from seconds to milliseconds
    retries!!,
    timeSec.secToMillis(),
    testCodeMap!!,
    testUrl!!,
    resp
)
