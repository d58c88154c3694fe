/*
 * Supplies ExoPlayer's notification manager with the title, subtitle, tap intent and large icon
 * for the current item. Title and subtitle come from the media controller's metadata. The tap
 * intent is a deep link built from news extras on the player's current item, falling back to the
 * session's activity when there are no extras. The icon is decoded off the main thread, and the
 * two fields keep it cached by URI across calls.
 */
package app.audio.mediasession

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.support.v4.media.session.MediaControllerCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.lantetix.phone.R
import net.lantetix.phone.module.audio.MediaNotificationManager
import net.lantetix.phone.utils.EtNewsTypeUtils

class NotificationDescriptionAdapter(
    internal val manager: MediaNotificationManager,
    private val controller: MediaControllerCompat
) : PlayerNotificationManager.MediaDescriptionAdapter {

    /**
     * URI of the latest icon request, checked again after the background decode so an outdated
     * load cannot overwrite a newer one.
     */
    private var lastIconUri: Uri? = null
    /**
     * Bitmap for lastIconUri once it is decoded; null while a load is pending or when decoding
     * produced nothing.
     */
    internal var cachedIcon: Bitmap? = null

    override fun createCurrentContentIntent(player: Player): PendingIntent? {
        // A missing current item, metadata or extras falls through to controller.sessionActivity.
        return player.currentMediaItem?.mediaMetadata?.extras?.let { newsInfo ->
            // Extras without a news id produce no content intent at all
            val intent = newsInfo.getString("net.lantetix.phone.NewsId")?.let {
                val newsId = it.toLongOrNull()

                // An unparsable or non-positive id still yields a PendingIntent, but it wraps an
                // empty Intent instead of a deep link.
                if (newsId == null || newsId <= 0) {
                    return@let Intent()
                } else {
                    // getLong gives 0 when the key is absent, and the value is narrowed to Short
                    // for the type check.
                    val newsType = newsInfo.getLong("net.lantetix.phone.NewsTypeLong")

                    return@let manager.context.run {
                        // The link is the scheme, "://", a host chosen by the lemon check, "/",
                        // and then the raw id string, so id "42" ends in "/42".
                        val deepLink = getString(R.string.et_scheme_lantetix) +
                            "://" +
                            getString(
                                if (EtNewsTypeUtils.isLemon(newsType.toShort())) R.string.deeplink_et_host_dalemon else R.string.deeplink_et_host_news) +
                            "/" +
                            it
                        Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)).apply {
                            flags = Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                        }
                    }
                }
            } ?: return null
            PendingIntent.getActivity(
                manager.context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } ?: controller.sessionActivity

    }

    override fun getCurrentContentText(player: Player): CharSequence? {
        return controller.metadata.description.subtitle
    }

    override fun getCurrentContentTitle(player: Player): CharSequence {
        return controller.metadata.description.title.toString()
    }

    override fun getCurrentLargeIcon(
        player: Player,
        callback: PlayerNotificationManager.BitmapCallback
    ): Bitmap? {
        val iconUri = controller.metadata.description.iconUri

        // The same URI with a ready bitmap is returned at once. Otherwise a load is started and
        // null is returned, and the bitmap arrives later through callback.
        if (lastIconUri == iconUri && cachedIcon != null) {
            return cachedIcon
        }

        lastIconUri = iconUri
        manager.scope.launch {
            // The cache is cleared so that a repeated call for the new URI cannot return the
            // previous URI's bitmap while the decode runs.
            cachedIcon = null
            val bitmap = withContext(Dispatchers.IO) {
                // A missing URI or path uses the bundled default image, and so does a missing
                // file. A null resolver or stream leaves bitmap null, so no callback fires.
                if (iconUri == null || iconUri.encodedPath == null) {
                    BitmapFactory.decodeResource(
                        manager.context.resources,
                        R.drawable.defaultofnews
                    )
                } else
                    try {
                        manager.context.contentResolver?.openInputStream(iconUri)
                            ?.use {
                                BitmapFactory.decodeStream(it)
                            }
                    } catch (e: FileNotFoundException) {
                        BitmapFactory.decodeResource(
                            manager.context.resources,
                            R.drawable.defaultofnews
                        )
                    }
            }
            // The result is dropped if a different URI was requested while decoding.
            if (lastIconUri != iconUri) return@launch
            cachedIcon = bitmap
            bitmap?.let { callback.onBitmap(it) }
        }
        return null
    }
}
