/*
 * Converts a channel VO and its episodes to beans, parsing each episode's pubDate with the given
 * formatter. Getters already default nulls, so each !! holds.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.EpisodeBean
import net.lantetix.phone.app.model.data.bean.PodcastChannelBean
import net.lantetix.phone.module.EtDateTimeFormatter

private fun PodcastChannelRespVo.EpisodeRespVo.toEpisode(
  dateTimeFormatter: EtDateTimeFormatter
) = EpisodeBean(
    title = this.title!!,
    description = this.description!!,
    pubDate = dateTimeFormatter.parseDateTime(this.pubDate!!),
    url = this.url!!,
    guid = this.guid!!
)

internal fun PodcastChannelRespVo.toPodcastChannel(
  dateTimeFormatter: EtDateTimeFormatter
): PodcastChannelBean {
  // Only the first 30 episodes in list order are kept; a shorter list passes through whole, and an
  // empty one gives no episodes.
  val EPISODE_LIMIT = 30

  return PodcastChannelBean(
      title = this.title!!,
      description = this.description!!,
      picUrl = this.picUrl!!,
      episodeList = this.episodeList!!
          .take(EPISODE_LIMIT)
          .map { it.toEpisode(dateTimeFormatter) }
  )
}
