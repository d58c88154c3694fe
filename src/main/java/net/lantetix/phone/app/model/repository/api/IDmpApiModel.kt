package net.lantetix.phone.app.model.repository.api

import net.lantetix.phone.app.model.data.requestvo.DmpReqVo

/**
 * Returns nothing, so the caller gets no result or error from a hit.
 */
interface IDmpApiModel {
    /**
     * 打點DMP
     *
     * @param reqVo dmp資料
     * @param dmpTag dmp tag
     */
    fun hitDmp(reqVo: DmpReqVo, dmpTag: String)
}
