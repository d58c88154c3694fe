/*
 * Converts a parsed banner list into beans one by one, keeping their order; an empty list yields
 * an empty list.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.LeaderboardBannerBean
import net.lantetix.phone.app.model.data.bean.toLeaderboardBanner

internal fun List<LeaderboardBannerRespVo>.toLeaderboardBannerList(): List<LeaderboardBannerBean> {
  return map { it.toLeaderboardBanner() }
}
