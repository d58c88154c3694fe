@file:JvmName("BenefitSectionRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.BenefitSectionBean
import net.lantetix.phone.app.model.data.bean.BenefitSectionItemBean

/**
 * The !! calls never throw, since every item getter has a default. For example, img "a.jpg" with
 * modify time 1700 becomes "a.jpg?1700", and a blank img stays as is.
 */
fun BenefitSectionItemRespVo.toItem(): BenefitSectionItemBean = BenefitSectionItemBean(
    id = id!!,
    title = title!!,
    // non-blank image URLs get the modify time appended as a cache buster
    img = img!!.takeIf { it.isBlank() } ?: "${img!!}?$modifyTimeSec",
    ehscoin = ehscoin!!,
    rewardCoins = rewardCoins!!,
    priceDiscount = priceDiscount!!,
    priceSelling = priceSelling!!,
    priceEvent = priceEvent!!,
    discountPercentage = discountPercentage!!,
    type = type!!,
    startTimeMillis = startTimeSec!!.secToMillis(),
    endTimeMillis = endTimeSec!!.secToMillis(),
    modifyTimeMillis = modifyTimeSec!!.secToMillis(),
    category = category!!
)

fun BenefitSectionInfoRespVo.toSection(): BenefitSectionBean = BenefitSectionBean(
    itemList = this.itemList!!.map(BenefitSectionItemRespVo::toItem),
    title = this.title!!,
    description = this.subtitle!!,
    moreText = this.showMoreTitle!!,
    moreUrl = this.showMoreLink!!
)

/**
 * Sections and their items keep the order of the response.
 */
fun BenefitSectionRespVo.toSections(): List<BenefitSectionBean> = info!!.map(BenefitSectionInfoRespVo::toSection)
