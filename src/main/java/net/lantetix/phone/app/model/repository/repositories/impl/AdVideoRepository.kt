/*
 * Forwards ad video requests to the ad API model and records each video ad info in app data as it
 * flows past. The API model is injected with this repository's log tag as its parameter, while app
 * data takes no parameters. Both are resolved lazily on first use.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.AdVideoInfoBean
import net.lantetix.phone.app.model.data.responsevo.AdVideoRespVo
import net.lantetix.phone.app.model.repository.api.IAdApiModel
import net.lantetix.phone.app.model.repository.repositories.IAdVideoRepository
import net.lantetix.phone.common.etprovider.IEtAppData
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Koin creates a new instance on each request, bound as IAdVideoRepository, and the log tag must
 * be supplied as an injection parameter.
 */
@Factory([IAdVideoRepository::class])
class AdVideoRepository(@InjectedParam logTag: String) :
    BaseRepository(logTag = logTag),
    IAdVideoRepository {
    private val appData: IEtAppData by inject()
    private val adApiModel: IAdApiModel by inject { parametersOf(logTag) }
    /**
     * The flow is returned unchanged, so its errors and cancellation come straight from the API
     * model.
     */
    override fun requestAdVideo(url: String): Flow<AdVideoRespVo> {
        return adApiModel.requestVideoAdFlow(url)
    }

    override fun requestAdVideoInfo(): Flow<AdVideoInfoBean> {
        // stores each received info in the app data before passing it on
        return adApiModel.videoAdInfoFlow.map {
            // Overwrites any earlier value, so app data holds the most recently emitted info.
            appData.adVideoInfo = it
            it
        }
    }
}
