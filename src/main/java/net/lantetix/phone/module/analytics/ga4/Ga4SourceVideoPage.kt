/*
 * Defines a closed set of source cases, each carrying a label in name. Data objects have fixed
 * labels, while data classes build their label from a caller-supplied program name, tag or event
 * name. Because the class is sealed, a when over its cases can be exhaustive.
 */
package net.lantetix.phone.module.analytics.ga4

sealed class Ga4SourceVideoPage(
    val name: String
) {

    data object NewsVideoList : Ga4SourceVideoPage("新聞影音列表")

    data object Bookmark : Ga4SourceVideoPage("影音收藏")

    data object Comment : Ga4SourceVideoPage("影音留言頁")

    data object WebRelatedVideo : Ga4SourceVideoPage("新聞內頁")

    data object Push : Ga4SourceVideoPage("推播")

    data object Deeplink : Ga4SourceVideoPage("Deeplink")

    data object Realtime : Ga4SourceVideoPage("快訊")

    data object VideoFeatured : Ga4SourceVideoPage("精選影音")

    data object VideoFollowing : Ga4SourceVideoPage("追蹤中列表")

    /**
     * Equality compares only programName, so two instances for the same program are equal.
     */
    data class VideoFollowingProgram(val programName: String) :
        Ga4SourceVideoPage("追蹤中/${programName}節目")

    data class VideoFollowingAllProgram(val programName: String) :
        Ga4SourceVideoPage("追蹤中/全部/${programName}節目")

    data object LeaderboardVideoList : Ga4SourceVideoPage("熱影榜")

    data object LiveList : Ga4SourceVideoPage("直播表")

    data class Program(val programName: String) :
        Ga4SourceVideoPage("${programName}節目")

    data object LiveShorts : Ga4SourceVideoPage("多則綜合影音")

    data object NewsSearch : Ga4SourceVideoPage("影音搜尋")

    data class TagSearch(val tag: String) : Ga4SourceVideoPage("${tag}標籤")

    /**
     * The label is eventName unchanged, so it can match another case's label.
     */
    data class EventVideo(val eventName: String) : Ga4SourceVideoPage(eventName)
}
