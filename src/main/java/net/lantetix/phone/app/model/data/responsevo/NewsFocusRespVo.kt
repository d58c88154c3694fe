/*
 * Turns a Gson-parsed response holding news, subchannels, videos and video subchannels into a
 * NewsFocusBean. Each JSON key fills a private nullable backing field, and a public property reads
 * that field with a fallback: an empty string or list, 0, false, -1 or 1. As a result, no shown
 * getter returns null, even though the types are declared nullable. toNewsFocus and toVideoList
 * rely on this, so their !! assertions hold when keys are missing from the JSON.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

import net.lantetix.phone.app.model.data.bean.NewsFocusBean
import net.lantetix.phone.app.model.data.bean.VideoBean

class NewsFocusRespVo : BaseRespVo() {

    /**
     * Gson writes this backing field by reflection, while code goes through the setter. Assigning
     * null through the setter makes the getter return an empty list again.
     */
    @SerializedName("news")
    private var newsValue: List<NewsRespVo>? = null
    var news: List<NewsRespVo>?
        get() = newsValue.orEmpty()
        set(value) {
            newsValue = value
        }

    @SerializedName("subchannels")
    private var subChannelsValue: List<SubChannelRespVo>? = null
    var subChannels: List<SubChannelRespVo>?
        get() = subChannelsValue.orEmpty()
        set(value) {
            subChannelsValue = value
        }

    @SerializedName("videos")
    private var videosValue: List<VideoRespVo>? = null
    /**
     * Has no setter, so only deserialization fills the backing field; an absent "videos" key reads
     * as an empty list.
     */
    val videos: List<VideoRespVo>?
        get() = videosValue.orEmpty()

    @SerializedName("vdo_subchannels")
    private var vdoSubChannelsValue: List<SubChannelRespVo>? = null
    val vdoSubChannels: List<SubChannelRespVo>?
        get() = vdoSubChannelsValue.orEmpty()

    /**
     * One element of the "videos" array, using the same pattern of a backing field plus a
     * defaulting getter for each key.
     */
    class VideoRespVo {

        @SerializedName("id")
        private var idValue: Long? = null
        val id: Long?
            get() = idValue ?: 0L

        @SerializedName("title")
        private var titleValue: String? = null
        val title: String?
            get() = titleValue.orEmpty()

        @SerializedName("img")
        private var imgValue: String? = null
        val img: String?
            get() = imgValue.orEmpty()

        @SerializedName("url")
        private var urlValue: String? = null
        val url: String?
            get() = urlValue.orEmpty()

        @SerializedName("play_url")
        private var playUrlValue: String? = null
        val playUrl: String?
            get() = playUrlValue.orEmpty()

        @SerializedName("type")
        private var typeValue: Short? = null
        // Defaults differ per field: a missing "type" reads as 0, a missing "video_type" as -1 and
        // a missing "program_type" as 1. Code that tests these values sees those numbers, not
        // null, for absent keys.
        val type: Short?
            get() = typeValue ?: 0

        @SerializedName("raw")
        private var rawValue: String? = null
        @Deprecated("6.1.0, no longer use", ReplaceWith("field.orEmpty()"))
        val raw: String?
            get() = rawValue.orEmpty()

        @SerializedName("tags")
        private var tagsValue: List<String>? = null
        val tags: List<String>?
            get() = tagsValue.orEmpty()

        // The "on_line" key is stored under the name dateSec; the Long is passed through unchanged
        // and reads as 0 when absent.
        @SerializedName("on_line")
        private var dateSecValue: Long? = null
        val dateSec: Long?
            get() = dateSecValue ?: 0L

        @SerializedName("adult")
        private var isAdultValue: Boolean? = null
        val isAdult: Boolean?
            get() = isAdultValue ?: false

        @SerializedName("share_link")
        private var shareLinkValue: String? = null
        val shareLink: String?
            get() = shareLinkValue.orEmpty()

        @SerializedName("play_time")
        private var playTimeSecValue: Long? = null
        val playTimeSec: Long?
            get() = playTimeSecValue ?: 0L

        @SerializedName("video_type")
        private var videoTypeValue: Short? = null
        val videoType: Short?
            get() = videoTypeValue ?: -1

        @SerializedName("program_id")
        private var programIdValue: Long? = null
        var programId: Long?
            get() = programIdValue ?: 0L
            set(value) {
                programIdValue = value
            }

        @SerializedName("program_name")
        private var programNameValue: String? = null
        var programName: String?
            get() = programNameValue.orEmpty()
            set(value) {
                programNameValue = value
            }

        @SerializedName("program_img")
        private var programImgValue: String? = null
        var programImg: String?
            get() = programImgValue.orEmpty()
            set(value) {
                programImgValue = value
            }

        @SerializedName("program_type")
        private var programTypeValue: Int? = null
        var programType: Int?
            get() = programTypeValue ?: 1
            set(value) {
                programTypeValue = value
            }

        @SerializedName("img_direction")
        private var imgDirectionValue: String? = null
        var imgDirection: String?
            get() = imgDirectionValue.orEmpty()
            set(value) {
                imgDirectionValue = value
            }

        @SerializedName("img_aspect_ratio")
        private var imgAspectRatioValue: String? = null
        var imgAspectRatio: String?
            get() = imgAspectRatioValue.orEmpty()
            set(value) {
                imgAspectRatioValue = value
            }
    }
}

/**
 * The four lists are converted independently and passed to the bean constructor in positional
 * order: news, subchannels, videos, video subchannels. Because each getter substitutes an empty
 * list, a response with only "news" still yields empty lists for the other three.
 */
fun NewsFocusRespVo.toNewsFocus(): NewsFocusBean {
    return NewsFocusBean(
            news!!.toNewsItemList(),
            subChannels!!.toSubChannelList(),
            videos!!.toVideoList(),
            vdoSubChannels!!.toSubChannelList())
}

// Positions passed to toVideo are 1-based
fun Iterable<NewsFocusRespVo.VideoRespVo>.toVideoList(): List<VideoBean> {
    // mapIndexed supplies a 0-based index, so a three-item list passes positions 1, 2 and 3.
    return mapIndexed { index, focusVideo ->
        FrBoBuTing005RespVo().apply {
            id = focusVideo.id!!
            title = focusVideo.title!!
            img = focusVideo.img!!
            url = focusVideo.url!!
            playUrl = focusVideo.playUrl!!
            type = focusVideo.type!!
            raw = focusVideo.raw!!
            isAdult = focusVideo.isAdult!!
            dateSec = focusVideo.dateSec!!
            shareLink = focusVideo.shareLink!!
            playTimeSec = focusVideo.playTimeSec!!
            videoType = focusVideo.videoType!!
            // Blank tags are dropped, so ["a", " ", ""] becomes ["a"]; the other fields are copied
            // without filtering.
            tags = focusVideo.tags!!.filter(String::isNotBlank)
            programId = focusVideo.programId!!
            programName = focusVideo.programName!!
            programImg = focusVideo.programImg!!
            programType = focusVideo.programType!!
            imgDirection = focusVideo.imgDirection!!
            imgAspectRatio = focusVideo.imgAspectRatio!!
        }.toVideo(index + 1)
    }
}
