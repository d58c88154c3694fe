package net.lantetix.phone.app.model.data.bean

/**
 * 是否顯示此Section
 *
 * @return true=顯示
 */
fun PointStoreSectionBean.showSection(): Boolean = title.isNotBlank() && infoList.isNotEmpty()
