/*
 * Collects cover ads for a list of requests and returns the first one, in list order, that has an
 * image or a link. Each response is also cached by ad type. Query checks and marks are forwarded
 * to adCoverModel, with ad2Interval as the query interval.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import i3.ConstantSupplier
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.responsevo.PrimaryAdRespVo
import net.lantetix.phone.app.model.data.responsevo.toAd
import net.lantetix.phone.app.model.repository.api.IAdApiModel
import net.lantetix.phone.app.model.repository.models.IAdCoverModel
import net.lantetix.phone.app.model.repository.repositories.ICoverAdRepository
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@Factory(binds = [ICoverAdRepository::class])
class CoverAdRepository(
    @InjectedParam logTag: String
) : BaseRepository(logTag),
    ICoverAdRepository {
    /**
     * This is only passed to needQueryAd and is not used elsewhere here.
     */
    override var ad2Interval: Long = 0
    private val adApiModel: IAdApiModel by inject { parametersOf(logTag) }
    private val adCoverModel: IAdCoverModel by inject { parametersOf(logTag) }

    private val coverAdsByType = HashMap<Int, AdBean>()

    override fun getCoverAdByType(adType: Int) = coverAdsByType[adType]

    /**
     * The chain starts from an empty ad, and each request is zipped on. The current ad is kept
     * unless it has neither an image nor a link. For requests A (empty) and B (with image), the
     * result is B. If every ad is empty, the filter emits nothing, and toSingle errors with
     * NoSuchElementException.
     */
    override fun getCoverAd(requests: List<ICoverAdRepository.AdRequest>): Single<AdBean> {
        var adResp = Single.just(PrimaryAdRespVo().toAd())
        requests.forEach {
            val previous = adResp
            adResp = previous
                .zipWith(
                    ConstantSupplier.wrapSingle(11, adApiModel.rx().getCoverAdRx(it.adType, it.url)),
                    BiFunction { current: AdBean, next: AdBean ->
                        coverAdsByType[next.adType] = next
                        if (current.imageUrlList.firstOrNull().isNullOrBlank() && current.linkUrl.isBlank()) next else current
                    })
                // a failed request keeps the ad collected so far
                .onErrorResumeNext { _: Throwable -> previous }
        }

        return adResp.filter { !((it.imageUrlList.firstOrNull().isNullOrBlank()) && (it.linkUrl.isBlank())) }
            .toSingle()
    }

    override fun needQueryAd(adType: Int, adUrl: String) =
        adCoverModel.needQueryAd(adType, adUrl, ad2Interval)

    override fun markAd(adType: Int, adUrl: String) = adCoverModel.markAd(adType, adUrl)

    override fun resetAd(adType: Int) = adCoverModel.resetAd(adType)
}
