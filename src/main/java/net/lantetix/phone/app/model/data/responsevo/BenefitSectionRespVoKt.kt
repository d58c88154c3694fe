/*
 * Turns parsed benefit responses into beans: toSections maps each info entry through toSection,
 * which maps that entry's item list through toItem.
 */
@file:JvmName("BenefitSectionRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.BenefitSectionBean
import net.lantetix.phone.app.model.data.bean.BenefitSectionItemBean

/**
 * These !! assertions cannot throw, because every item getter substitutes a default. For example,
 * img "a.png" with modifyTimeSec 1700 becomes "a.png?1700", while a blank img is passed on
 * unchanged.
 */
fun BenefitSectionItemRespVo.toItem(): BenefitSectionItemBean = BenefitSectionItemBean(
    id!!,
    title!!,
    // non-blank image URLs get the modify time appended as a cache buster
    img = img!!.takeIf { it.isBlank() } ?: "${img!!}?$modifyTimeSec",
    ehscoin!!,
    rewardCoins!!,
    priceDiscount!!,
    priceSelling!!,
    priceEvent!!,
    discountPercentage!!,
    type!!,
    startTimeSec!!.secToMillis(),
    endTimeSec!!.secToMillis(),
    modifyTimeSec!!.secToMillis(),
    category!!
)

fun BenefitSectionInfoRespVo.toSection(): BenefitSectionBean = BenefitSectionBean(
    this.itemList!!.map(BenefitSectionItemRespVo::toItem),
    this.title!!,
    this.subtitle!!,
    this.showMoreTitle!!,
    this.showMoreLink!!
)

fun BenefitSectionRespVo.toSections(): List<BenefitSectionBean> = info!!.map(BenefitSectionInfoRespVo::toSection)
