/*
 * Holds one episode's text fields, a Long pubDate, url and guid, compared by value.
 */
package net.lantetix.phone.app.model.data.bean

data class EpisodeBean(val title: String,
                       val description: String,
                       val pubDate: Long,
                       val url: String,
                       val guid: String
)
