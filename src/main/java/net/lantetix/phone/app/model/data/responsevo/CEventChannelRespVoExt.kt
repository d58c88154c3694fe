/*
 * Converts a channel response into a CEventChannelBean by asserting each field non-null with !!. A
 * missing field in the response or in any of its tabs throws NullPointerException.
 */
@file:JvmName("CEventChannelRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.CEventChannelBean

fun CEventChannelRespVo.toCEventChannel(): CEventChannelBean {
    return CEventChannelBean(
        title = title!!,
        img = img!!,
        subtitle = subtitle!!,
        description = description!!,
        tabs = tabs!!.toCEventChannelTab()
    )
}

/**
 * Keeps the order of the tabs, and each focus becomes isFocus.
 */
private fun Collection<CEventChannelRespVo.Tab>.toCEventChannelTab(): List<CEventChannelBean.TabBean> {
    return map { CEventChannelBean.TabBean(title = it.title!!, url = it.url!!, isFocus = it.focus!!) }
}
