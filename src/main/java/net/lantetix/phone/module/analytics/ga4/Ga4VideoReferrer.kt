/*
 * Defines a closed set of values that each name one place a video was opened from, for analytics
 * arguments. Some variants are stateless objects and others are data classes carrying names, tabs
 * or a video type. Callers pick one variant and pass it on as a Ga4Args. Because every variant is
 * Parcelable, it can be put in a Bundle or Intent and restored as the same variant with equal
 * fields.
 */
package net.lantetix.phone.module.analytics.ga4

import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.parcelize.Parcelize

@Parcelize
@StabilityInferred(parameters = 1)
sealed class Ga4VideoReferrer : Ga4Args {
    @Parcelize
    @StabilityInferred(parameters = 0)
    data object VideoNews : Ga4VideoReferrer() {
        /**
         * Returns the bare variant name, such as "VideoNews", with no package or class prefix.
         * Each object below follows the same pattern, so any code keyed on these strings sees
         * plain names.
         */
        override fun toString(): String {
            return "VideoNews"
        }
    }

    @Parcelize
    @StabilityInferred(parameters = 0)
    data class VideoChannel(
        val channelName: String? = null
    ) : Ga4VideoReferrer()

    @Parcelize
    @StabilityInferred(parameters = 0)
    data object VideoFeatured : Ga4VideoReferrer() {
        override fun toString(): String {
            return "VideoFeatured"
        }
    }

    @Parcelize
    @StabilityInferred(parameters = 0)
    data object VideoFollowing : Ga4VideoReferrer() {
        override fun toString(): String {
            return "VideoFollowing"
        }
    }

    @Parcelize
    @StabilityInferred(parameters = 0)
    data class Coverage(val name: String) : Ga4VideoReferrer()

    @Parcelize
    @StabilityInferred(parameters = 0)
    data class EventVideo(
        val eventName: String,
        val tabName: String? = null,
        val videoType: Short
    ) : Ga4VideoReferrer()

    @Parcelize
    @StabilityInferred(parameters = 0)
    data class EventVideoChannel(
        val eventName: String,
        val tabName: String? = null,
        val channelName: String? = null
    ) : Ga4VideoReferrer()

    @Parcelize
    @StabilityInferred(parameters = 0)
    data class SubChannel(
        val channelName: String,
        val tabName: String
    ) : Ga4VideoReferrer()

    @Parcelize
    @StabilityInferred(parameters = 0)
    data class Channel(
        val channelName: String
    ) : Ga4VideoReferrer()

    @Parcelize
    @StabilityInferred(parameters = 0)
    data object LeaderboardVideoNews : Ga4VideoReferrer() {
        override fun toString(): String {
            return "LeaderboardVideoNews"
        }
    }

    @Parcelize
    @StabilityInferred(parameters = 0)
    data object NewsSearch : Ga4VideoReferrer() {
        override fun toString(): String {
            return "NewsSearch"
        }
    }

    @Parcelize
    @StabilityInferred(parameters = 0)
    data class Realtime(
        val videoType: Short
    ) : Ga4VideoReferrer()

    @Parcelize
    @StabilityInferred(parameters = 0)
    data class TagList(
        val tagName: String
    ) : Ga4VideoReferrer()

    @Parcelize
    @StabilityInferred(parameters = 0)
    data class TagSearch(
        val tag: String
    ) : Ga4VideoReferrer()

    @Parcelize
    @StabilityInferred(parameters = 0)
    data object WebRelatedVideo : Ga4VideoReferrer() {
        override fun toString(): String {
            return "WebRelatedVideo"
        }
    }

    @Parcelize
    @StabilityInferred(parameters = 0)
    data object LiveShorts : Ga4VideoReferrer() {
        override fun toString(): String {
            return "LiveShorts"
        }
    }

    @Parcelize
    @StabilityInferred(parameters = 0)
    data object Bookmark : Ga4VideoReferrer() {
        override fun toString(): String {
            return "Bookmark"
        }
    }

    @Parcelize
    @StabilityInferred(parameters = 0)
    data class NewsVideoProgramTag(
        val className: String
    ) : Ga4VideoReferrer()

    @Parcelize
    @StabilityInferred(parameters = 0)
    data object Comment : Ga4VideoReferrer() {
        override fun toString(): String {
            return "Comment"
        }
    }

    @Parcelize
    @StabilityInferred(parameters = 0)
    data object DeepLink : Ga4VideoReferrer() {
        override fun toString(): String {
            return "DeepLink"
        }
    }

    @Parcelize
    @StabilityInferred(parameters = 0)
    data class ProgramInfo(
        val name: String,
        val source: Ga4ProgramReferrer?
    ) : Ga4VideoReferrer()

    @Parcelize
    @StabilityInferred(parameters = 0)
    data class Push(
        val videoType: Short
    ) : Ga4VideoReferrer()
}
