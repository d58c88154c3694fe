/*
 * Declares hit calls, one per screen or action, for audio, news, video, member, shortcut, car and
 * fans pages. Every call returns Unit, so callers get no result back through the return value.
 */
package net.lantetix.phone.app.model.repository.api

interface IHitPvApiModel {
    fun hitAudioFloatingButton()
    fun hitAudioEntryButton()
    fun hitAudioMale()
    fun hitAudioFemale()

    fun hitNewsList()
    fun hitListAd(url: String)
    /**
     * bid and bannerId may be null, but label is required.
     */
    fun hitVideoAdTrack(bid: String?, bannerId: String?, label: String)
    /**
     * newsKind, subcategoryId, title, launchType and the nullable m2Title describe the opened
     * article. hitLemonContent and hitFansNewsContent take the same parameter list.
     */
    fun hitNewsContent(
        newsId: Long,
        newsKind: Int,
        subcategoryId: Int,
        title: String,
        launchType: Int,
        m2Title: String?
    )

    fun hitLeaderboard()
    fun hitMemberPage()
    fun hitPetMemberPage()
    fun hitInvitation()
    fun hitShortcutCategoryRec()
    fun hitShortcutCategoryFocus()
    fun hitPluginMixList()
    fun hitPluginMix()
    fun hitVideoProgramList()
    fun hitVideoFeaturedList()
    fun hitVideoContent(videoId: Long)
    fun hitVideoContent2(videoId: Long)
    fun hitVideoPlay(vid: Long, type: Int)
    fun hitVideoComment()
    fun hitVideoTrack(videoId: Long, label: String)
    fun hitVideoFollowingList()
    fun hitTaskList()
    fun hitLemonContent(
        newsId: Long,
        newsKind: Int,
        subcategoryId: Int,
        title: String,
        launchType: Int,
        m2Title: String?
    )

    fun hitFbCommentBoard(newsId: Long)
    fun hitEtCommentBoard(newsId: Long)
    fun hitByReqTag(reqTag: String)

    fun hitLiveVideo()

    fun hitBoBuTingList()

    fun hitCarNewsList()
    /**
     * newsKind is a nullable Int here, unlike the non-null newsKind of hitNewsContent.
     */
    fun hitCarNewsContent(newsId: Long, newsKind: Int?)
    fun hitCarConnection()

    fun hitFansNewsList()
    fun hitFansNewsContent(
        newsId: Long,
        newsKind: Int,
        subcategoryId: Int,
        title: String,
        launchType: Int,
        m2Title: String?
    )
    fun hitFansEtCommentBoard(newsId: Long)
}
