/*
 * Declares the member center data contract. Point info, real-time member items, point store items
 * and redeem count come as RxJava Singles, while the campaign, shortcut and benefit sections come
 * as Flows, so callers consume the two groups differently.
 */
package net.lantetix.phone.app.model.repository.repositories

import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.BenefitSectionBean
import net.lantetix.phone.app.model.data.bean.MemberCenterCampaignBean
import net.lantetix.phone.app.model.data.bean.MemberRealTimeBean
import net.lantetix.phone.app.model.data.bean.PointInfoBean
import net.lantetix.phone.app.model.data.bean.PointStoreSectionBean
import net.lantetix.phone.app.model.data.bean.RedeemCountBean
import net.lantetix.phone.widget.recyclerview.viewholder.CampaignCellListBean

interface IMemberCenterRepository {
    val memberPointInfo: Single<PointInfoBean>
    val memberRealTime: Single<List<MemberRealTimeBean>>
    val pointItemsList: Single<PointStoreSectionBean>
    val memberRedeemItemCount: Single<RedeemCountBean>
    /**
     * A Flow may emit more than once, unlike the Singles above, which deliver one value or an
     * error.
     */
    val campaignSection: Flow<MemberCenterCampaignBean>
    val shortcutButtons: Flow<List<CampaignCellListBean>>
    val benefitStoreSection: Flow<List<BenefitSectionBean>>
}
