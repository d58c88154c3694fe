package net.lantetix.phone.app.model.data.bean

import net.lantetix.module.common.extensions.toIntOrElse

/**
 * Each of year, month and day gets 0 as its toIntOrElse fallback.
 */
fun MemberXInfoBean.toBirthday(): BirthdayBean {
    return BirthdayBean(
        year.toIntOrElse(0),
        month.toIntOrElse(0),
        day.toIntOrElse(0)
    )
}
