/*
 * Holds one news item's identifiers, title, links, timestamps, flags and optional audio sources as
 * a Serializable data class.
 */
package net.lantetix.phone.app.model.data.bean

import java.io.Serializable

/**
 * Only the six audio properties are nullable read-only vals; the other ten are non-null and
 * reassignable.
 */
data class NewsContentBean(
        var id: Long,
        var title: String,
        var url: String,
        var picture: String,
        var fbFeedId: String,
        var date: Long,
        var isVideo: Boolean,
        var isAdult: Boolean,
        var newskind: Int,
        var subcategoryId: Int,
        val audioMaleSource: String?,
        val audioFemaleSource: String?,
        val audioMaleSource2: String?,
        val audioFemaleSource2: String?,
        val audioAdTitle: String?,
        val audioAdSource: String?
) : Serializable
