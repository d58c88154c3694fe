/*
 * Constants for voice news playback: play-time limits in milliseconds, tone codes and speed
 * multipliers, each group with a default.
 */
package net.lantetix.phone.common.constant

import kotlin.time.DurationUnit
import kotlin.time.toDuration

object VoiceNewsConst {

    /**
     * -1 marks no limit, apart from every real length, and it is also the default.
     */
    val PLAY_TIME_NO_LIMIT: Long = -1L
    val PLAY_TIME_DEFAULT = PLAY_TIME_NO_LIMIT
    /**
     * 30 minutes gives 1,800,000 ms; the 60 and 90 minute values work the same way (3,600,000 and
     * 5,400,000).
     */
    val PLAY_TIME_30_MINUTES: Long = 30.toDuration(DurationUnit.MINUTES).inWholeMilliseconds
    val PLAY_TIME_60_MINUTES: Long = 60.toDuration(DurationUnit.MINUTES).inWholeMilliseconds
    val PLAY_TIME_90_MINUTES: Long = 90.toDuration(DurationUnit.MINUTES).inWholeMilliseconds

    const val PLAY_COUNT = 0

    /**
     * -1 marks no tone chosen, apart from the tone codes 0 to 3; the default is AUDIO_TONE_FEMALE
     * (1).
     */
    const val AUDIO_TONE_UNSET = -1
    const val AUDIO_TONE_MALE = 0
    const val AUDIO_TONE_FEMALE = 1
    const val AUDIO_TONE_MALE_2 = 2
    const val AUDIO_TONE_FEMALE_2 = 3
    const val AUDIO_TONE_DEFAULT = AUDIO_TONE_FEMALE

    const val PLAYBACK_SPEED_SLOWEST = 0.6f
    const val PLAYBACK_SPEED_SLOW = 0.7f
    const val PLAYBACK_SPEED_NORMAL = 1f
    const val PLAYBACK_SPEED_FAST = 1.25f
    const val PLAYBACK_SPEED_FASTEST = 1.5f
    const val PLAYBACK_SPEED_DEFAULT = PLAYBACK_SPEED_NORMAL
}
