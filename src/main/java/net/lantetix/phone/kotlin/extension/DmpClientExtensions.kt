/*
 * Builds an analytics page item from a news bean, or returns null when there is no usable bean.
 * DmpUtil derives the category list and the tab from the bean's kind fields, launchType and
 * m2Title.
 */
package net.lantetix.phone.kotlin.extension

import net.lantetix.phone.app.model.data.bean.NewsContentBean
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.module.analytics.dmp.DmpUtil

fun IEtDmpClient.getDmpPageItem(contentBean: NewsContentBean?, launchType: Int, m2Title: String?, listName: String?, title: String? = null): DmpReqVo.Page.Item? {
    // A missing bean or an id of 0 gives no item at all.
    if (contentBean == null || contentBean.id == 0L) {
        return null
    }
    val item = DmpReqVo.Page.Item()
    item.id = contentBean.id
    // An explicit title takes precedence over the bean's own title.
    item.name = title ?: contentBean.title
    item.categoryIdList = DmpUtil.getCategoryIdList(contentBean.newskind, contentBean.subcategoryId, m2Title)
    item.publishDate = parseDate(contentBean.date)
    item.tab = DmpUtil.getItemTab(launchType, m2Title)
    // A blank list name such as "  " is stored as null, not as text.
    item.listName = if (listName.isNullOrBlank()){
        null
    } else {
        listName
    }
    return item
}
