/*
 * Exposes the member-center page's data by passing each read straight to one of four API models,
 * with no caching, merging or error handling of its own. Each API model is resolved lazily through
 * Koin on first use and receives this repository's logTag as its parameter. Getters return a new
 * stream per read: coroutine Flows for the shortcut, campaign and benefit sections, and RxJava
 * Singles for point info, redeem count, real-time and point-list data.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.BenefitSectionBean
import net.lantetix.phone.app.model.data.bean.MemberCenterCampaignBean
import net.lantetix.phone.app.model.data.bean.MemberRealTimeBean
import net.lantetix.phone.app.model.data.bean.PointInfoBean
import net.lantetix.phone.app.model.data.bean.PointStoreSectionBean
import net.lantetix.phone.app.model.data.bean.RedeemCountBean
import net.lantetix.phone.app.model.repository.api.IMemberCenterApiModel
import net.lantetix.phone.app.model.repository.api.IMemberXPointApiModel
import net.lantetix.phone.app.model.repository.api.IPointItemApiModel
import net.lantetix.phone.app.model.repository.api.IRealTimeApiModel
import net.lantetix.phone.app.model.repository.repositories.IMemberCenterRepository
import net.lantetix.phone.widget.recyclerview.viewholder.CampaignCellListBean
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Registered as a Koin factory, so each request builds a new instance bound to the logTag supplied
 * at injection time.
 */
@Factory(binds = [IMemberCenterRepository::class])
class MemberCenterRepository(@InjectedParam val logTag: String) : IMemberCenterRepository, KoinComponent  {

    private val memberXPointApi: IMemberXPointApiModel by inject { parametersOf(logTag) }
    private val pointItemApi: IPointItemApiModel by inject { parametersOf(logTag) }
    private val memberCenterApi: IMemberCenterApiModel by inject { parametersOf(logTag) }
    private val realTimeApi: IRealTimeApiModel by inject { parametersOf(logTag) }


    /**
     * This is a getter, not a stored value: every read calls the API again, so two readers get two
     * separate requests.
     */
    override val shortcutButtons: Flow<List<CampaignCellListBean>>
        get() = memberCenterApi.getShortcutButtons()

    override val campaignSection: Flow<MemberCenterCampaignBean>
        get() = memberCenterApi.getCampaignSection()

    override val memberPointInfo: Single<PointInfoBean>
        get() = memberXPointApi.pointInfo

    override val memberRedeemItemCount: Single<RedeemCountBean>
        get() = memberXPointApi.getRedeemItemCount()

    override val memberRealTime: Single<List<MemberRealTimeBean>>
        get() = realTimeApi.getMemberRealTime()

    override val benefitStoreSection: Flow<List<BenefitSectionBean>>
        get() = pointItemApi.getBenefitSection()

    override val pointItemsList: Single<PointStoreSectionBean>
        get() = pointItemApi.getPointItemList()
}
