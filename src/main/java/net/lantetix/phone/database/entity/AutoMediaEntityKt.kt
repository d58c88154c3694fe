/*
 * Converts a stored row into the app's episode and news beans.
 */
@file:JvmName("AutoMediaEntityKt")

package net.lantetix.phone.database.entity

import net.lantetix.phone.app.model.data.bean.EpisodeBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean

fun AutoMediaEntity.toEpisodeBean(): EpisodeBean {
    // Falls back to the female source when the male one is empty or whitespace.
    return EpisodeBean(title, "", publishTime, audioMaleSource.takeIf { it.isNotBlank() } ?: audioFemaleSource, id)
}

fun AutoMediaEntity.toNewsItem(): NewsItemBean {
    // id must parse as a Long, or toLong throws.
    return NewsItemBean(
        type.toShort(), id.toLong(), title, "", img, false, false, publishTime, "",
        emptyList(), null, 0, 0, audioMaleSource, audioFemaleSource,
        audioMaleSource2, audioFemaleSource2, audioAdSource, audioAdTitle
    )
}
