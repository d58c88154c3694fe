/*
 * Builds players that each wrap a new ExoPlayer, and keeps every player's hash code in a list
 * until release drops it. All these players share one bandwidth meter, which is created the first
 * time it is needed and then kept for later players.
 */
package net.lantetix.module.player

import android.content.Context

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter

import net.lantetix.module.player.cast.ICastManager

/**
 * Factory used to create new ExoPlayer instances.
 *
 */
object EtPlayerFactory {

    /**
     * Stays null until getDefaultBandwidthMeter first runs, then holds the single meter reused for
     * every player.
     */
    private var bandwidthMeter: DefaultBandwidthMeter? = null

    private val playerHashes = arrayListOf<Int>()

    fun newInstance(context: Context, castManager: ICastManager? = null): IEtPlayer {
        val internalPlayer: ExoPlayer = EtPlayer.createExoPlayer(
                context,
                getDefaultBandwidthMeter(context)
        )
        val player = EtPlayer(
                context,
                castManager = castManager,
                exoPlayer = internalPlayer
        )
        val playerHash = player.hashCode()
        if (!playerHashes.contains(playerHash)) {
            playerHashes.add(playerHash)
        }
        return player
    }

    fun dumpLog() {
    }

    /**
     * The first call builds the meter from its context; later calls return that same meter and
     * ignore the context passed in.
     */
    fun getDefaultBandwidthMeter(context: Context): DefaultBandwidthMeter {
        if (bandwidthMeter == null) {
            bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
        }
        return bandwidthMeter!!
    }

    /**
     * Only removes the player's hash from the list; nothing in this method acts on the player
     * itself.
     */
    fun release(player: IEtPlayer) {
        val playerHash = player.hashCode()
        if (playerHashes.contains(playerHash)) {
            playerHashes.remove(playerHash)
        }
    }
}
