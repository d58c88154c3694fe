/*
 * Maps each podcast episode to one media entity under the given parent id.
 */
@file:JvmName("PodcastChannelBeanKt")

package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.database.entity.AutoMediaEntity

fun PodcastChannelBean.toAutoMediaEntityList(parentId: String): List<AutoMediaEntity> =
  this.episodeList.map {
    // The episode url is passed in four argument positions.
    AutoMediaEntity(-100, it.guid, it.title, this.picUrl, it.pubDate, it.url, it.url, this.title, "", "", it.url, it.url, parentId)
  }
