/*
 * Converts the two live-shorts payload kinds into beans: Media becomes a LiveShortMediaBean with
 * its second values passed through secToMillis, and Web becomes an ExtraNaviWebBean positioned by
 * subPosition.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.LiveShortMediaBean
import net.lantetix.phone.app.model.data.bean.NaviWebBean
import net.lantetix.phone.widget.recyclerview.adapter.ExtraNaviWebBean

/**
 * The !! checks cannot fail here, because each Media getter substitutes a default for null; the
 * last four bean arguments come from the caller.
 */
internal fun LiveShortsRespVo.Media.toMedia(
  pluginTitle: String,
  dataSrcUrl: String,
  canPlay: Boolean,
  subPosition: Int
) = LiveShortMediaBean(
  id!!,
  title!!,
  img!!,
  type!!,
  isAdult!!,
  dateSec!!.secToMillis(),
  shareLink!!,
  playTimeSec!!.secToMillis(),
  videoType!!,
  startTimeSec!!.secToMillis(),
  endTimeSec!!.secToMillis(),
  programId!!,
  programName!!,
  programImg!!,
  programType!!,
  canPlay,
  pluginTitle,
  subPosition,
  dataSrcUrl
)

internal fun LiveShortsRespVo.Web.toWeb(
  subPosition: Int
) = ExtraNaviWebBean(
  position = subPosition.toLong(),
  naviWeb = NaviWebBean(
    title!!,
    true,
    url!!
  )
)
