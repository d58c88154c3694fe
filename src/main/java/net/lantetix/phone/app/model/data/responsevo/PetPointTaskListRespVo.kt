package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.PointTaskListBean
import net.lantetix.phone.utils.EtPointUtils

/**
 * @see PointTaskInfoBean
 */
fun PetPointTaskListRespVo.Info.toInfo() = PointTaskInfoBean(
    infoId = this.id!!,
    title = this.title!!,
    description = this.description!!,
    type = this.type!!,
    sort = this.sort!!,
    rewardPoints = this.rewards!!,
    startTimeMillis = this.startTimeSec.secToMillis(),
    endTimeMillis = this.endTimeSec.secToMillis(),
    actionUrl = this.actionUrl!!
)

/**
 * @see PointTaskListBean
 */
fun PetPointTaskListRespVo.toPointTaskList(): PointTaskListBean {
    // clientId and clientCallback are always empty here; a null infoList, activate or expireTime
    // throws.
    return PointTaskListBean(
        infoList = this.infoList!!
            .mapNotNull {
                // Matches against PET_ID_MAP's values, not its keys; a task whose id is absent
                // there is dropped.
                if (EtPointUtils.PET_ID_MAP.containsValue(it.id)) {
                    it.toInfo()
                } else {
                    // Tasks missing from PET_ID_MAP are skipped
                    null
                }
            },
        activate = this.activate!!,
        expireTime = this.expireTime!!,
        clientId = "",
        clientCallback = ""
    )
}
