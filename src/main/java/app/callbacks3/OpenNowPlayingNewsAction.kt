package app.callbacks3

import android.content.Intent
import android.support.v4.media.MediaMetadataCompat
import androidx.activity.ComponentActivity
import app.background.tasks.NewsOpenCallback
import net.lantetix.phone.app.view.activity.NewsContentActivity
import net.lantetix.phone.utils.AudioPlayerWrapper

class OpenNowPlayingNewsAction(
    private val player: AudioPlayerWrapper,
    private val activity: ComponentActivity,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val nowPlayingMetadata = player.audioServiceConnection.nowPlaying.value
        // With nothing playing there is no news item to open.
        if (nowPlayingMetadata == null) {
            player.logTag
            return
        }

        val bundle = nowPlayingMetadata.bundle
        // A missing or non-numeric id becomes 0. The Long type narrows through Int to Short, so
        // 65537 becomes 1.
        val newsId = bundle?.getString("net.lantetix.phone.NewsId")?.toLongOrNull() ?: 0L
        val newsType: Short = bundle?.getLong("net.lantetix.phone.NewsTypeLong")?.toInt()?.toShort() ?: 0

        // A non-positive id or a zero type aborts, so no intent is built from incomplete metadata.
        if (newsId <= 0 || newsType == 0.toShort()) {
            player.logTag
            return
        }

        val intent = Intent(activity, NewsContentActivity::class.java).apply {
            putExtras(
                NewsContentActivity.BundleBuilder.with(newsId, newsType)
                    .setTitle(nowPlayingMetadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE) ?: "")
                    .build(),
            )
        }

        // The intent goes to the collapse call through NewsOpenCallback rather than being started
        // here.
        player.collapseFloatingAudioController(
            NewsOpenCallback(12, activity, player, intent),
        )
    }
}
