package net.lantetix.phone.app.model.data.bean

/**
 * Podcast Channel
 * */
data class PodcastChannelBean(
    val title: String,
    val description: String,
    val picUrl: String,
    val episodeList: List<EpisodeBean>
)
