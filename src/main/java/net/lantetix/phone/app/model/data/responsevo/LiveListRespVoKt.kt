package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.getRatio
import net.lantetix.module.common.extensions.isHorizontalOrDefault
import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.LiveBean
import net.lantetix.phone.app.model.data.bean.LiveListBean

internal fun LiveListRespVo.toLiveList(): LiveListBean {
  // Throws NullPointerException when the response has no return code, before any item is mapped.
  val returnCode = returnCode!!
  // A null live-info list throws. An empty list gives a LiveListBean with no items.
  val list = liveInfos!!.map {
    val ratioPair = it.imgAspectRatio.getRatio()
    // Any null field in an entry throws and aborts the whole list. Blank tags are dropped. The
    // last three arguments are passed by position.
    LiveBean(
      title = it.title!!,
      description = it.description!!,
      id = it.id!!,
      vid = it.vid!!,
      shortLink = it.url!!,
      shareLink = it.share!!,
      image = it.image!!,
      readyTimeMillis = it.readyTimeSec.secToMillis(),
      liveTimeMillis = it.startTimeSec.secToMillis(),
      liveEndTimeMillis = it.endTimeSec.secToMillis(),
      type = it.type!!,
      isAdult = it.isAdult!!,
      typeName = it.typeName!!,
      tags = it.tags!!.filter { tag -> tag.isNotBlank() },
      isHorizontal = it.imgDirection.isHorizontalOrDefault(),
      programType = it.programType!!,
      ratioPair.first,
      ratioPair.second,
      0
    )
  }
  return LiveListBean(
    returnCode = returnCode,
    list = list
  )
}
