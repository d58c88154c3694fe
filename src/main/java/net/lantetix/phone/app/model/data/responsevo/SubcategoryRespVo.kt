package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.SubcategoryBean

/**
 * 轉換為 [SubcategoryBean] 物件
 *
 * @receiver 服務向Api回來的子分類資料
 *
 * @return
 *  - [SubcategoryBean] 物件
 */
fun SubcategoryRespVo.toSubcategory() = SubcategoryBean(
    id = id!!,
    title = title!!,
    subtitle = subtitle!!,
    img = img!!,
    icon = icon!!,
    description = description!!,
    url = url!!,
    isFocus = isFocus!!,
    firstVideoImg = firstVideoImg!!,
    isFirstVideoAdult = isFirstVideoAdult!!,
    firstVideoUpdateTime = firstVideoUpdateTime!!,
    71,
    imageResId = imageResId!!,
    label = label!!,
    0L
)
