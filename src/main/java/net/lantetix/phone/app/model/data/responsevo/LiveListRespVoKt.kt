/*
 * Turns a parsed live-list response into a LiveListBean, copying the return code and mapping each
 * live entry to a LiveBean.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.getRatio
import net.lantetix.module.common.extensions.isHorizontalOrDefault
import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.LiveBean
import net.lantetix.phone.app.model.data.bean.LiveListBean

internal fun LiveListRespVo.toLiveList(): LiveListBean {
  // The !! checks throw NullPointerException if the return code, the entry list or any required
  // entry field is null.
  val returnCode = returnCode!!
  val list = liveInfos!!.map {
    val ratioPair = it.imgAspectRatio.getRatio()
    // Blank tags are dropped, so ["news", " "] becomes ["news"]; the last argument is always 0.
    LiveBean(
      it.title!!,
      it.description!!,
      it.id!!,
      it.vid!!,
      it.url!!,
      it.share!!,
      it.image!!,
      it.readyTimeSec.secToMillis(),
      it.startTimeSec.secToMillis(),
      it.endTimeSec.secToMillis(),
      it.type!!,
      it.isAdult!!,
      it.typeName!!,
      it.tags!!.filter { tag -> tag.isNotBlank() },
      it.imgDirection.isHorizontalOrDefault(),
      it.programType!!,
      ratioPair.first,
      ratioPair.second,
      0
    )
  }
  return LiveListBean(
    returnCode,
    list
  )
}
