/*
 * Wraps the toAd extension of PrimaryAdRespVo as a Function1, and exposes one shared instance as a
 * static field so that Java callers can reuse it.
 */
package app.api.requests

import kotlin.jvm.functions.Function1
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.responsevo.PrimaryAdRespVo
import net.lantetix.phone.app.model.data.responsevo.toAd

class PrimaryAdMapper: Function1<PrimaryAdRespVo, AdBean> {

    companion object {
        @JvmField
        val instance: Function1<PrimaryAdRespVo, AdBean> = PrimaryAdMapper()
    }

    override fun invoke(vo: PrimaryAdRespVo): AdBean = vo.toAd()
}
