package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.LiveShortMediaBean
import net.lantetix.phone.app.model.data.bean.NaviWebBean
import net.lantetix.phone.widget.recyclerview.adapter.ExtraNaviWebBean

/**
 * Every field has a non-null default getter, so these assertions never throw and only narrow the
 * types. Absent times become 0 before conversion to milliseconds.
 */
internal fun LiveShortsRespVo.Media.toMedia(
  pluginTitle: String,
  dataSrcUrl: String,
  canPlay: Boolean,
  subPosition: Int
) = LiveShortMediaBean(
  id = id!!,
  title = title!!,
  img = img!!,
  type = type!!,
  isAdult = isAdult!!,
  dateMillis = dateSec!!.secToMillis(),
  shareLink = shareLink!!,
  playTimeMillis = playTimeSec!!.secToMillis(),
  videoType = videoType!!,
  startTimeMillis = startTimeSec!!.secToMillis(),
  endTimeMillis = endTimeSec!!.secToMillis(),
  programId = programId!!,
  programName = programName!!,
  programImg = programImg!!,
  programType = programType!!,
  canPlay = canPlay,
  pluginTitle = pluginTitle,
  subPosition = subPosition,
  dataSrcUrl = dataSrcUrl
)

/**
 * The title and url getters fall back to empty strings, so a Web payload with no fields still
 * builds a bean at the given position.
 */
internal fun LiveShortsRespVo.Web.toWeb(
  subPosition: Int
) = ExtraNaviWebBean(
  position = subPosition,
  naviWeb = NaviWebBean(
    title = title!!,
    isTitleVisibleWhenDisabled = true,
    url = url!!
  )
)
