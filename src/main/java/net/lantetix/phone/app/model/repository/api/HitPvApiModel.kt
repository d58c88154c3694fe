/*
 * Sends one-way hit requests: each public method takes a URL from appData.apiList, or from the
 * caller, may append query parameters through EtApiUtils.appendQueryParams, and hands the URL and
 * a request tag to sendRequest. sendRequest queues the request through retrofitApi.getVoidRequest
 * with an EmptyRetrofitCallback, so no caller receives a result. The only state is the two
 * injected dependencies, and none of the hit methods depends on another having run first. The
 * news, lemon and fans content hits share buildParams for their query parameters.
 */
package net.lantetix.phone.app.model.repository.api

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import net.lantetix.phone.BuildConfig
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.module.analytics.dmp.DmpUtil
import net.lantetix.phone.module.retrofit.EmptyRetrofitCallback
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import net.lantetix.phone.utils.EtApiUtils
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject

/**
 * Koin builds a new instance on each lookup and binds it to IHitPvApiModel; the caller supplies
 * logTag as a parameter at lookup time and it is passed on to BaseApiModel.
 */
@Factory(binds = [IHitPvApiModel::class])
class HitPvApiModel(
    @InjectedParam logTag: String
) : BaseApiModel(logTag), IHitPvApiModel {
    /**
     * Each hit method passes one of these request tags to sendRequest, where the tag goes both to
     * getVoidRequest and to setRequestTag; hitByReqTag matches on them as well.
     */
    companion object {
        const val REQ_TAG_BOBUTING_LIST = "hit_bobuting_list"
        const val REQ_TAG_BOBUTING_CONTENT = "hit_bobuting_content"
        const val REQ_TAG_BOBUTING_CONTENT2 = "hit_bobuting_content2"
        const val REQ_TAG_NEWS_LIST = "hit_news_list"
        const val REQ_TAG_NEWS_CONTENT = "hit_news_content"
        const val REQ_TAG_LEMON_CONTENT = "hit_lemon_content"
        const val REQ_TAG_LIVE_VIDEO = "hit_live_video"
        const val REQ_TAG_MEMBER_PAGE = "hit_member_page"
        const val REQ_TAG_PET_MEMBER_PAGE = "hit_pet_member_page"
        const val REQ_TAG_TASK_LIST = "hit_task_list"
        const val REQ_TAG_INVITATION = "hit_invitation"
        const val REQ_TAG_LEADERBOARD = "hit_leaderboard"
        const val REQ_TAG_LIST_AD = "hit_list_ad"
        const val REQ_TAG_AUDIO_FEMALE = "hit_audio_female"
        const val REQ_TAG_AUDIO_MALE = "hit_audio_male"
        const val REQ_TAG_ET_COMMENT = "hit_et_comment"
        const val REQ_TAG_FANS_ET_COMMENT = "hit_fans_et_comment"
        const val REQ_TAG_FB_COMMENT = "hit_fb_comment"
        const val REQ_TAG_PLUGIN_MIX = "hit_plugin_mix"
        const val REQ_TAG_PLUGIN_MIX_LIST = "hit_plugin_mix_list"
        const val REQ_TAG_AUDIO_ENTRY_BUTTON = "hit_audio_entry_button"
        const val REQ_TAG_AUDIO_FLOATING_BUTTON = "hit_audio_floating_button"
        const val REQ_TAG_FANS_NEWS_LIST = "hit_fans_news_list"
        const val REQ_TAG_FANS_NEWS_CONTENT = "hit_fans_news_content"
        const val REQ_TAG_FOCUS_SHORTCUT_CATEGORY_FOCUS = "hit_shortcut_category_focus"
        const val REQ_TAG_FOCUS_SHORTCUT_CATEGORY_REC = "hit_shortcut_category_rec"
        const val REQ_TAG_VIDEO_COMMENT = "hit_video_comment"
        const val REQ_TAG_VIDEO_FEATURED_LIST = "hit_video_featured_list"
        const val REQ_TAG_VIDEO_FOLLOWING_LIST = "hit_video_following_list"
        const val REQ_TAG_VIDEO_PROGRAM_LIST = "hit_video_program_list"
        const val REQ_TAG_VIDEO_PROGRESS = "hit_video_progress"
        const val REQ_TAG_VIDEO_AD_TRACK = "hit_video_ad_track"
        const val REQ_TAG_CAR_NEWS_LIST = "hit_car_news_list"
        const val REQ_TAG_CAR_NEWS_CONTENT = "hit_car_news_content"
        const val REQ_TAG_CAR_CONNECTION = "hit_car_connection"
        const val REQ_TAG_VIDEO_PLAY = "hit_video_play"

        /**
         * Builds the shared query parameters for content hits. itemTab and categories fall back to
         * empty strings when DmpUtil returns null, so with both null and newsId 123 the url value
         * is the fixed prefix followed by "///123". A null title is written as the text null, so
         * title becomes "/null" in that case.
         */
        fun buildParams(
            newsId: Long, newsKind: Int, subCatId: Int, title: String?, launchType: Int, m2Title: String?
        ): HashMap<String, String> {
            val itemTab = DmpUtil.getItemTab(launchType, m2Title).orEmpty()
            val categories = DmpUtil.getCategoryIdList(newsKind, subCatId, m2Title).orEmpty()
            val dmp = "新聞雲app/$itemTab/$categories/$newsId"
            return hashMapOf(
                "news_id" to newsId.toString(),
                "newskind" to newsKind.toString(),
                "os" to "android",
                "ver" to BuildConfig.APP_VERSION_CODE.toString(),
                "dev" to "online",
                "url" to dmp,
                "title" to "$itemTab/$title"
            )
        }
    }

    /**
     * Resolved lazily from Koin on first use, like appData below.
     */
    private val retrofitApi: IEtRetrofitApi by inject()

    private val appData: IEtAppData by inject()

    /**
     * A null URL, for example an entry missing from apiList, returns here and nothing is sent.
     */
    private fun sendRequest(url: String?, reqTag: String) {
        val urlFinal = url ?: return

        retrofitApi.getVoidRequest(reqTag, urlFinal)
            .setLogTag(etLog.tag)
            .setRequestTag(reqTag)
            .enqueue(EmptyRetrofitCallback())
    }

    override fun hitBoBuTingList() {
        appData.apiList.apiHitBobutingList.let { sendRequest(it, REQ_TAG_BOBUTING_LIST) }
    }

    /**
     * Only REQ_TAG_MEMBER_PAGE is matched; any other tag falls through the when and sends nothing.
     */
    override fun hitByReqTag(reqTag: String) {
        when (reqTag) {
            REQ_TAG_MEMBER_PAGE -> hitMemberPage()
        }
    }

    override fun hitNewsList() {
        appData.apiList.apiHitNewsList.let { sendRequest(it, REQ_TAG_NEWS_LIST) }
    }

    override fun hitLemonContent(
        newsId: Long, newsKind: Int, subcategoryId: Int, title: String, launchType: Int, m2Title: String?
    ) {
        // The title is non-null here, so unlike a direct call to buildParams it cannot become the
        // text null.
        val params = buildParams(newsId, newsKind, subcategoryId, title, launchType, m2Title)
        val url = EtApiUtils.appendQueryParams(appData.apiList.apiHitLemonContent, params)
        sendRequest(url, REQ_TAG_LEMON_CONTENT)
    }

    override fun hitLiveVideo() {
        // The current time in milliseconds goes in as rr, so calls made in different milliseconds
        // produce different URLs.
        val params = hashMapOf("rr" to System.currentTimeMillis().toString())
        val url = EtApiUtils.appendQueryParams(appData.apiList.apiHitLiveVideo, params)
        sendRequest(url, REQ_TAG_LIVE_VIDEO)
    }

    override fun hitMemberPage() {
        appData.apiList.apiHitMemberPage.let { sendRequest(it, REQ_TAG_MEMBER_PAGE) }
    }

    /**
     * The pet member pages count on the member page hit, under their own request tag.
     */
    override fun hitPetMemberPage() {
        appData.apiList.apiHitMemberPage.let { sendRequest(it, REQ_TAG_PET_MEMBER_PAGE) }
    }

    override fun hitNewsContent(
        newsId: Long, newsKind: Int, subcategoryId: Int, title: String, launchType: Int, m2Title: String?
    ) {
        val params = buildParams(newsId, newsKind, subcategoryId, title, launchType, m2Title)
        val url = EtApiUtils.appendQueryParams(appData.apiList.apiHitNewsContent, params)
        sendRequest(url, REQ_TAG_NEWS_CONTENT)
    }

    override fun hitTaskList() {
        sendRequest(appData.apiList.apiHitTaskList, REQ_TAG_TASK_LIST)
    }

    override fun hitInvitation() {
        sendRequest(appData.apiList.apiHitInvitation, REQ_TAG_INVITATION)
    }

    override fun hitLeaderboard() {
        sendRequest(appData.apiList.apiHitLeaderboard, REQ_TAG_LEADERBOARD)
    }

    /**
     * The caller's URL is sent unchanged with no added parameters.
     */
    override fun hitListAd(url: String) {
        sendRequest(url, REQ_TAG_LIST_AD)
    }

    override fun hitAudioFemale() {
        sendRequest(appData.apiList.apiHitAudioFemale, REQ_TAG_AUDIO_FEMALE)
    }

    override fun hitAudioMale() {
        sendRequest(appData.apiList.apiHitAudioMale, REQ_TAG_AUDIO_MALE)
    }

    override fun hitEtCommentBoard(newsId: Long) {
        // Only news_id is appended; the three comment-board hits differ just in base URL and tag.
        val params = hashMapOf("news_id" to "$newsId")
        val api = EtApiUtils.appendQueryParams(appData.apiList.apiHitEtComment, params)
        sendRequest(api, REQ_TAG_ET_COMMENT)
    }

    override fun hitFansEtCommentBoard(newsId: Long) {
        val params = hashMapOf("news_id" to "$newsId")
        val api = EtApiUtils.appendQueryParams(appData.apiList.apiHitFansEtComment, params)
        sendRequest(api, REQ_TAG_FANS_ET_COMMENT)
    }

    override fun hitFbCommentBoard(newsId: Long) {
        val params = hashMapOf("news_id" to "$newsId")
        val api = EtApiUtils.appendQueryParams(appData.apiList.apiHitFbComment, params)
        sendRequest(api, REQ_TAG_FB_COMMENT)
    }

    override fun hitPluginMix() {
        sendRequest(appData.apiList.apiHitPluginMix, REQ_TAG_PLUGIN_MIX)
    }

    override fun hitPluginMixList() {
        sendRequest(appData.apiList.apiHitPluginMixList, REQ_TAG_PLUGIN_MIX_LIST)
    }

    override fun hitAudioEntryButton() {
        sendRequest(appData.apiList.apiHitNaviAudio, REQ_TAG_AUDIO_ENTRY_BUTTON)
    }

    override fun hitAudioFloatingButton() {
        sendRequest(appData.apiList.apiHitFabAudio, REQ_TAG_AUDIO_FLOATING_BUTTON)
    }

    override fun hitFansNewsList() {
        sendRequest(appData.apiList.apiHitFansNewsList, REQ_TAG_FANS_NEWS_LIST)
    }

    override fun hitFansNewsContent(
        newsId: Long, newsKind: Int, subcategoryId: Int, title: String, launchType: Int, m2Title: String?
    ) {
        // Same parameters as hitNewsContent, but sent to the fans news content endpoint under its
        // own tag.
        val params = buildParams(newsId, newsKind, subcategoryId, title, launchType, m2Title)
        val api = EtApiUtils.appendQueryParams(appData.apiList.apiHitFansNewsContent, params)
        sendRequest(api, REQ_TAG_FANS_NEWS_CONTENT)
    }

    override fun hitShortcutCategoryFocus() {
        // The focus and rec shortcut hits read the apiHit5Circles entries but use the
        // REQ_TAG_FOCUS_SHORTCUT_CATEGORY tags.
        val apiUrl = appData.apiList.apiHit5CirclesFocus
        sendRequest(apiUrl, REQ_TAG_FOCUS_SHORTCUT_CATEGORY_FOCUS)
    }

    override fun hitShortcutCategoryRec() {
        val apiUrl = appData.apiList.apiHit5CirclesRec
        sendRequest(apiUrl, REQ_TAG_FOCUS_SHORTCUT_CATEGORY_REC)
    }

    override fun hitVideoComment() {
        appData.apiList.apiHitVideoComment.let { sendRequest(it, REQ_TAG_VIDEO_COMMENT) }
    }

    override fun hitVideoFeaturedList() {
        appData.apiList.apiHitVideoEditors.let { sendRequest(it, REQ_TAG_VIDEO_FEATURED_LIST) }
    }

    override fun hitVideoFollowingList() {
        appData.apiList.apiHitVideoFollowing.let { sendRequest(it, REQ_TAG_VIDEO_FOLLOWING_LIST) }
    }

    override fun hitVideoProgramList() {
        appData.apiList.apiHitVideoProgram.let { sendRequest(it, REQ_TAG_VIDEO_PROGRAM_LIST) }
    }

    override fun hitVideoTrack(videoId: Long, label: String) {
        // The key lable is kept as spelled, so the server receives that parameter name.
        val params = hashMapOf("vdoid" to "$videoId", "lable" to label)
        val url = EtApiUtils.appendQueryParams(appData.apiList.apiHitVideoTrack, params)
        sendRequest(url, REQ_TAG_VIDEO_PROGRESS)
    }

    override fun hitVideoAdTrack(bid: String?, bannerId: String?, label: String) {
        // If either ID is null, empty or whitespace only, the method returns before any URL is
        // built.
        if (bid.isNullOrBlank() || bannerId.isNullOrBlank()) return
        val params = hashMapOf(
            "bid" to bid,
            "bannerid" to bannerId,
            "lable" to label
        )
        val url = EtApiUtils.appendQueryParams(appData.apiList.apiHitAdVideoTrack, params)
        try {
            // URLDecoder.decode turns percent escapes in the assembled URL back into characters
            // and turns '+' into a space before sending. UTF-8 is a charset every Java runtime
            // must support, so the catch only guards the checked exception that the decode(String,
            // String) signature declares.
            sendRequest(URLDecoder.decode(url, "UTF-8"), REQ_TAG_VIDEO_AD_TRACK)
        } catch (ignore: UnsupportedEncodingException) {
        }
    }

    override fun hitCarConnection() {
        sendRequest(appData.apiList.apiHitCarConnection, REQ_TAG_CAR_CONNECTION)
    }

    override fun hitCarNewsList() {
        sendRequest(appData.apiList.apiHitCarNewsList, REQ_TAG_CAR_NEWS_LIST)
    }

    override fun hitCarNewsContent(newsId: Long, newsKind: Int?) {
        val params = hashMapOf("news_id" to "$newsId")
        // newskind is added only when newsKind is non-null; otherwise the URL carries news_id
        // alone.
        newsKind?.let { params["newskind"] = "$it" }
        val finalUrl = EtApiUtils.appendQueryParams(appData.apiList.apiHitCarNewsContent, params)
        sendRequest(finalUrl, REQ_TAG_CAR_NEWS_CONTENT)
    }

    /**
     * The video ID is sent as news_id, and the request is tagged REQ_TAG_BOBUTING_CONTENT.
     */
    override fun hitVideoContent(videoId: Long) {
        val params = hashMapOf("news_id" to "$videoId")
        sendRequest(
            EtApiUtils.appendQueryParams(appData.apiList.apiHitVideoContent, params),
            REQ_TAG_BOBUTING_CONTENT
        )
    }

    /**
     * Same shape as hitVideoContent, but with the apiHitVideoContent2 base URL and the
     * REQ_TAG_BOBUTING_CONTENT2 tag.
     */
    override fun hitVideoContent2(videoId: Long) {
        val params = hashMapOf("news_id" to "$videoId")
        sendRequest(
            EtApiUtils.appendQueryParams(appData.apiList.apiHitVideoContent2, params),
            REQ_TAG_BOBUTING_CONTENT2
        )
    }

    override fun hitVideoPlay(vid: Long, type: Int) {
        // vid and type come from the caller, while src is always the fixed string "3".
        val params = hashMapOf(
            "vid" to "$vid",
            "type" to "$type",
            "src" to "3"
        )
        val url = EtApiUtils.appendQueryParams(appData.apiList.apiHitVideoPlay, params)
        sendRequest(url, REQ_TAG_VIDEO_PLAY)
    }
}
