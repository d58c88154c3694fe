package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterBenefitShopBean

/**
 * 数据模型 - 特权专区 & 推广专区的数据类。
 *
 * @property itemList 部件项目。
 * @property title 区域标题
 * @property subtitle 区域副标题。
 * @property showMoreTitle 查看更多标题。
 * @property showMoreLink 查看更多的地址。
 */
@Parcelize
data class BenefitSectionBean(
    val itemList: List<BenefitSectionItemBean>,
    val title: String,
    val subtitle: String,
    val showMoreTitle: String,
    val showMoreLink: String
) : Parcelable

/** 判断是否显示该区域。只要标题有字且项目有内容就显示。 */
fun BenefitSectionBean.showSection(): Boolean = title.isNotBlank() && itemList.isNotEmpty()

/** 判断是否显示全部选项。只要标题有字且地址有内容就显示。 */
fun BenefitSectionBean.showSeeAll(): Boolean = showMoreTitle.isNotBlank() && showMoreLink.isNotEmpty()

/**
 * 将特权专区的部件项目转成ItemInfoBean，供清单显示使用。
 *
 * @param position 在RecyclerView中的位置，需用long型态。
 * @return 清单所需的部件信息。
 */
fun BenefitSectionItemBean.toItemInfo(position: Long): MemberCenterBenefitShopBean.ItemInfoBean =
    MemberCenterBenefitShopBean.ItemInfoBean(position, id, title, img, ehscoin, rewardCoins,
        priceDiscount, priceSelling, priceEvent, discountPercentage, startTime, endTime,
        modifyTime, type, category)
