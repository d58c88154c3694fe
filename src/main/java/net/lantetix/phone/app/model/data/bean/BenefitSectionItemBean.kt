package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 数据模型 - 特权专区 & 推广专区的部件项目数据类。
 *
 * @property id 部件id。
 * @property img 图片连结。
 * @property title 标题
 * @property ehscoin 售价(以e币为单位)
 * @property rewardCoins 赚点(以e币为单位)
 * @property priceDiscount 特权价格
 * @property priceSelling 原价
 * @property priceEvent 活动价
 * @property discountPercentage 赚点(以百分比表达)
 * @property type 状态
 * @property startTime 活动开始时间
 * @property endTime 活动结束时间
 * @property modifyTime 最后更新时间
 * @property category 特权分类
 */
@Parcelize
data class BenefitSectionItemBean(
    val id: String,
    val title: String,
    val img: String,
    val ehscoin: Int,
    val rewardCoins: Int,
    val priceDiscount: Int,
    val priceSelling: Int,
    val priceEvent: Int,
    val discountPercentage: String,
    val type: Int,
    val startTime: Long,
    val endTime: Long,
    val modifyTime: Long,
    val category: String
) : Parcelable
