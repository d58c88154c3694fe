/*
 * Describes where a live view was opened from, as a Parcelable analytics argument that a screen
 * can receive through its arguments.
 */
package net.lantetix.phone.module.analytics.ga4

import kotlinx.parcelize.Parcelize

@Parcelize
sealed class Ga4LiveReferrer : Ga4Args {
    @Parcelize
    data object DeepLink : Ga4LiveReferrer()

    /**
     * Push and Realtime both keep the source's video type as a Short.
     */
    @Parcelize
    data class Push(val videoType: Short) : Ga4LiveReferrer()

    @Parcelize
    data object Live : Ga4LiveReferrer()

    /**
     * Wraps a video referrer, which may be null.
     */
    @Parcelize
    data class VideoContentList(
        val referrer: Ga4VideoReferrer?
    ) : Ga4LiveReferrer()

    @Parcelize
    data class Realtime(val videoType: Short) : Ga4LiveReferrer()
}
