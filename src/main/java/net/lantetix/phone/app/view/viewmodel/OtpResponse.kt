/*
 * Wraps an OtpBean and tags whether it answers the first request or a resend.
 */
package net.lantetix.phone.app.view.viewmodel

import net.lantetix.phone.app.model.data.bean.OtpBean

sealed class OtpResponse(val bean: OtpBean) {
    class FirstResponse(bean: OtpBean) : OtpResponse(bean)
    class ResendResponse(bean: OtpBean) : OtpResponse(bean)
}
