/*
 * Adapts a point item into the member center shop's item info, tagged with its list position.
 */
@file:JvmName("PointItemBeanKt")

package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterPointShopBean

/**
 * endTime, modifyTime and category are not carried over.
 */
fun PointItemBean.toItemInfo(position: Long): MemberCenterPointShopBean.ItemInfoBean =
  MemberCenterPointShopBean.ItemInfoBean(
      position,
      id,
      title,
      img,
      quantity,
      originPoint,
      startTime,
      redeemPoint
  )
