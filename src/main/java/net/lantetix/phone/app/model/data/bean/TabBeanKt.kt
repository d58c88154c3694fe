/*
 * Adds TabBean helpers: a listType and pluginsUrl check, and a copy into SingleChannelBean.
 */
package net.lantetix.phone.app.model.data.bean

fun TabBean.isApiV5(): Boolean {
    // False only when listType is 0 and pluginsUrl is not empty.
    return listType != 0 || pluginsUrl.isEmpty()
}

fun TabBean.toSingleChannel(): SingleChannelBean {
    return SingleChannelBean(id, title, url, coverAdCode, coverAdTime, pluginsUrl)
}
