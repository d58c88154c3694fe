/*
 * Assembles tracking requests for user events (clicks, page views, push impressions) and hands
 * each one, with a short label, to `DmpApiModel.hitDmp`. Every event method except `parseDate`
 * first calls `buildRequest`, which stamps the shared client id, a rolling session id, the device
 * id and any push token, user, GPS and cookie data. The client id is loaded asynchronously during
 * construction. Requests built before that load finishes fall back to "0". Session id and last
 * request time are mutable state that each built request reads and renews.
 */
package net.lantetix.phone.common.etprovider

import android.content.Context
import android.location.LocationManager
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type
import java.time.ZoneId
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.model.repository.api.DmpApiModel
import net.lantetix.phone.app.view.service.cloudmessage.CMPrefManager
import net.lantetix.phone.module.EtDateTimeFormatter
import net.lantetix.phone.utils.CookieUtil
import net.lantetix.phone.utils.DateTimeUtils
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtNewsAdUtils
import net.lantetix.phone.utils.LocationUtil
import net.lantetix.phone.utils.datetime.DateTimeFormatPattern
import org.koin.core.annotation.Single
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

/**
 * Koin keeps one instance and exposes it as `IEtDmpClient`; `KoinComponent` is what lets the
 * `inject` and `get` calls below resolve dependencies.
 */
@Single(
    binds = [IEtDmpClient::class]
)
class EtDmpClientImpl(applicationContext: Context) : IEtDmpClient, KoinComponent {
    companion object {

        /**
         * Builds the page path for video events, e.g. id 42, videoType 1, programType 3 gives
         * "/item/video/1/3/42".
         */
        private fun buildVideoPath(id: Long, videoType: Short, programType: Int): String {
            return "/item/video/$videoType/$programType/$id"
        }

        /**
         * Builds the "saved" click shared by `sendNewsSaved` and `sendVideoSaved`; its type is
         * "collected" when the item was saved and "cancel" when it was removed.
         */
        private fun buildSavedClick(id: Long, category: String, title: String, saved: Boolean): DmpReqVo.Click {
            return DmpReqVo.Click("saved").apply {
                this.saved = DmpReqVo.Click.Saved().apply {
                    this.id = id
                    this.title = title
                    this.category = category
                    this.type = if (saved) "collected" else "cancel"
                }
            }
        }
    }

    private val context = applicationContext
    private val logTag = EtDmpClientImpl::class.java.simpleName
    /**
     * Lazy injection, so the preference and member objects are first resolved when `buildRequest`
     * touches them, not at construction.
     */
    private val preference: IEtPreference by inject()
    private val memberX: IEtMemberX by inject()
    private val apiModel = DmpApiModel(logTag)
    /**
     * Uses a fixed GMT+8 zone, so `parseDate` gives the same text whatever the device's own time
     * zone is.
     */
    private val dateTimeFormatter = EtDateTimeFormatter(
        formatPattern = DateTimeFormatPattern.DateTimePattern2,
        zoneId = ZoneId.of("GMT+8"),
    )
    /**
     * Starts empty and is filled by `loadAdvertisementId` on an io thread; `buildRequest` sends
     * "0" while it is still blank.
     */
    private var clientId: String = ""
    /**
     * An empty session id forces a new session on the first request, whatever `lastRequestTime`
     * holds.
     */
    private var sessionId: String = ""
    private var lastRequestTime: Long = 0L
    /**
     * Read once at construction; later changes in `EtAppController` are not picked up by this
     * instance.
     */
    private val dmpProperty = EtAppController.getDmpProperty()


    init {
        synchronized(this) {
            // Only subscribes and returns at once, so `clientId` may still be empty when the first
            // events are built.
            loadAdvertisementId()
            GsonBuilder()
                .disableHtmlEscaping()
                .registerTypeAdapter(String::class.java, EmptyCheckStringAdapter())
                .create()
        }
    }

    /**
     * Returns null instead of a JSON string for blank input, e.g. "" or "  " give null while "a"
     * gives the primitive "a".
     */
    class EmptyCheckStringAdapter : JsonSerializer<String> {
        override fun serialize(src: String, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
            return when {
                src.isBlank() -> null
                else -> JsonPrimitive(src)
            }
        }
    }

    /**
     * Each call builds a fresh request, but it also rolls the session state forward. Calling it
     * without then sending still counts as activity for the 30 minute session window.
     */
    private fun buildRequest(eventProperty: String?, page: DmpReqVo.Page?): DmpReqVo {
        val clientId = this.clientId.takeIf { it.isNotBlank() } ?: "0"
        val currentTimeInMillis = DateTimeUtils.getCurrentTimeInMillis()
        // Session id: epoch seconds normalized to ten digits, renewed after 30 minutes without requests
        if (sessionId.isEmpty() || currentTimeInMillis - lastRequestTime > 30.toDuration(DurationUnit.MINUTES).inWholeMilliseconds) {
            // Example: 1_700_000_000_123 ms becomes 1_700_000_000 seconds, already ten digits, so
            // it is used unchanged.
            var timeValue = currentTimeInMillis / 1000
            // Values of eleven or more digits keep their low ten digits, e.g. 12_345_678_901
            // becomes 2_345_678_901.
            if (timeValue >= 10000000000L) {
                timeValue %= 10000000000
            }
            // Shorter values are scaled up by ten until they reach ten digits, e.g. 123_456_789
            // becomes 1_234_567_890.
            while (timeValue < 1000000000L) {
                timeValue *= 10
            }
            sessionId = timeValue.toString()
        }
        // Updated on every request, so the 30 minute gap is measured from the latest request, not
        // from the start of the session.
        lastRequestTime = currentTimeInMillis
        return DmpReqVo(clientId, sessionId).apply {
            this.eventProperty = eventProperty
            this.page = page
            this.app.deviceId = EtNewsAdUtils.encryptDeviceId(context)
            // The registration id is sent only while push notifications are switched on in
            // preferences.
            if (preference.push().pushNotification) {
                this.app.pushToken = CMPrefManager.getRegistrationId()
            }
            memberX.let {
                // A user block is added only for a logged-in member; `verified` is filled only
                // when member info is available.
                if (it.isLogin()) {
                    this.user = DmpReqVo.User().apply {
                        this.id = it.member.userId
                        it.getMemberInfo()?.let { memberInfo ->
                            this.verified = memberInfo.level
                        }
                    }
                }
            }
            (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?)?.let { locationManager ->
                LocationUtil.getLatLng(locationManager)?.also { latLng ->
                    this.gps = DmpReqVo.Gps().apply {
                        // No GPS block is assigned when the location service is missing or
                        // `LocationUtil` returns no coordinate.
                        lat = latLng.latitude
                        lng = latLng.longitude
                    }
                }
            }
            (CookieUtil.getCookie() ?: "").let { et_token ->
                if (et_token.isNotEmpty()) {
                    // A null cookie is treated as empty, and an empty one adds no cookie mapping.
                    this.cookieMapping = DmpReqVo.CookieMapping().apply {
                        etToken = et_token
                    }
                }
            }
        }
    }

    /**
     * Maps the flag to the literal "dalemon" when true and to the app's configured property
     * otherwise.
     */
    private fun resolveProperty(dalemon: Boolean): String {
        return when (dalemon) {
            true -> "dalemon"
            else -> dmpProperty
        }
    }

    /**
     * The advertisement id must parse to a positive Long. For example, "123" becomes client id
     * "123", while "abc", "0" or "-5" end in the error branch and set "0". It runs on the io
     * scheduler, so `clientId` is written from that thread.
     */
    private fun loadAdvertisementId() {
        get<IEtAppData>().advertisementId
            .flatMap { strId ->
                strId.toLongOrNull()?.let {
                    if (it > 0) {
                        io.reactivex.Single.just(it)
                    } else {
                        io.reactivex.Single.error(IllegalArgumentException())
                    }
                } ?: io.reactivex.Single.error(IllegalArgumentException())
            }
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onSuccess = {
                    clientId = it.toString()
                },
                onError = {
                    clientId = "0"
                }
            )
    }

    /**
     * Formats epoch milliseconds with the GMT+8 formatter built above.
     */
    override fun parseDate(timeInMilliSecs: Long): String {
        return dateTimeFormatter.format(timeInMilliSecs)
    }

    /**
     * The event type comes from the caller; the property is always the configured one, never
     * "dalemon".
     */
    override fun sendCampaign(eventType: String, campaign: DmpReqVo.Page.Campaign) {
        buildRequest(dmpProperty, DmpReqVo.Page("campaign").apply {
            this.campaign = campaign
        }).also {
            it.eventType = eventType
        }.let {
            apiModel.hitDmp(it, "campaign")
        }
    }

    /**
     * The uri is "/category/<name>", e.g. "sports" gives "/category/sports", and null when the
     * name is null or blank; no event type is set here.
     */
    override fun sendCategory(category: DmpReqVo.Page.Category) {
        buildRequest(resolveProperty(false), DmpReqVo.Page("category").apply {
            this.category = category
            this.uri =
                when {
                    category.name.isNullOrBlank() -> null
                    else -> "/category/${category.name}"
                }
        }).let {
            apiModel.hitDmp(it, "category")
        }
    }

    /**
     * Entry and leave are bare click events with no page, differing only in click name and label.
     */
    override fun sendEntry() {
        buildRequest(dmpProperty, null).apply {
            this.eventType = "click"
            this.click = DmpReqVo.Click("entry")
        }.let {
            apiModel.hitDmp(it, "entry")
        }
    }

    override fun sendItem(
        eventType: String,
        isDalemon: Boolean,
        title: String?,
        itemUri: DmpReqVo.ItemUriHost,
        referrerUri: String?,
        item: DmpReqVo.Page.Item,
        dmpLabel: String?
    ) {
        // The item uri is kept only when `isValid()` passes; referrer and label are assigned only
        // when non-empty or non-blank respectively.
        buildRequest(resolveProperty(isDalemon), DmpReqVo.Page("item").apply {
            this.title = title
            this.item = item
            this.uri = itemUri.takeIf { it.isValid() }?.outputUri
            if (!referrerUri.isNullOrEmpty()) {
                this.referrerUri = referrerUri
            }
            if (!dmpLabel.isNullOrBlank()) {
                this.dmpLabel = dmpLabel
            }
        }).also {
            it.eventType = eventType
        }.let {
            apiModel.hitDmp(it, "item")
        }
    }

    override fun sendLeave() {
        buildRequest(dmpProperty, null).apply {
            this.eventType = "click"
            this.click = DmpReqVo.Click("leave")
        }.let {
            apiModel.hitDmp(it, "leave")
        }
    }

    /**
     * Unlike `sendItem`, the uri is passed through as given, without validation.
     */
    override fun sendLinkItem(isDalemon: Boolean, title: String?, uri: String?, item: DmpReqVo.Page.Item) {
        buildRequest(resolveProperty(isDalemon), DmpReqVo.Page("item").apply {
            this.title = title
            this.uri = uri
            this.item = item
        }).let {
            apiModel.hitDmp(it, "item")
        }
    }

    /**
     * News clicks point at "/item/news/<id>", e.g. id 42 gives "/item/news/42".
     */
    override fun sendNewsCommentClicked(isDalemon: Boolean, id: Long) {
        buildRequest(resolveProperty(isDalemon), null).apply {
            this.eventType = "click"
            this.click = DmpReqVo.Click("comment").apply {
                this.pageUri = "/item/news/${id}"
            }
        }.let {
            apiModel.hitDmp(it, "clicked_comment")
        }
    }

    override fun sendNewsMoodClicked(isDalemon: Boolean, id: Long, emojiId: String) {
        buildRequest(resolveProperty(isDalemon), null).apply {
            this.eventType = "click"
            this.click = DmpReqVo.Click("mood").apply {
                this.pageUri = "/item/news/${id}"
                this.moodId = emojiId
            }
        }.let {
            apiModel.hitDmp(it, "clicked_mood")
        }
    }

    override fun sendNewsReplyClicked(isDalemon: Boolean, id: Long, commentId: String) {
        buildRequest(resolveProperty(isDalemon), null).apply {
            this.eventType = "click"
            this.click = DmpReqVo.Click("reply").apply {
                this.pageUri = "/item/news/${id}"
                this.commentId = commentId
            }
        }.let {
            apiModel.hitDmp(it, "clicked_reply")
        }
    }

    /**
     * Saving and unsaving share the "saved_news" label; only the click type tells them apart.
     */
    override fun sendNewsSaved(isDalemon: Boolean, isSaved: Boolean, id: Long, title: String) {
        buildRequest(resolveProperty(isDalemon), null).apply {
            this.eventType = "click"
            this.click = buildSavedClick(id, "news", title, isSaved)
        }.let {
            apiModel.hitDmp(it, "saved_news")
        }
    }

    /**
     * The request-level property is null here; the configured property goes into the push block's
     * `appInterface` instead.
     */
    override fun sendPush(pushAction: String, pushId: Long, title: String, type: String, url: String) {
        buildRequest(null, null).apply {
            this.eventType = "impression"
            this.impression = DmpReqVo.Impression().apply {
                this.push = DmpReqVo.Impression.Push().apply {
                    this.action = pushAction
                    this.appInterface = dmpProperty
                    this.pushId = pushId
                    this.title = title
                    this.type = type
                    this.url = url
                }
            }
        }.let {
            // The label carries the action, e.g. action "open" gives "push_open".
            apiModel.hitDmp(it, "push_$pushAction")
        }
    }

    /**
     * Recorded as a "page" event rather than a click.
     */
    override fun sendSearch(query: String) {
        buildRequest(dmpProperty, DmpReqVo.Page("search").apply {
            this.search = DmpReqVo.Page.Search(query)
        }).apply {
            this.eventType = "page"
        }.let {
            apiModel.hitDmp(it, "search")
        }
    }

    override fun sendShortcut(shortcutIndex: Int, title: String) {
        // Only indices 0, 1, 2 and 4 are mapped; 3 and any other index send nothing.
        when (shortcutIndex) {
            0 -> "news"
            1 -> "video"
            2 -> "activity"
            4 -> "member_center"
            else -> null
        }?.let {
            buildRequest(resolveProperty(false), DmpReqVo.Page(it).apply {
                this.title = title
            }).apply {
                this.eventType = "click"
            }.let {
                apiModel.hitDmp(it, "shortcut")
            }
        }
    }

    /**
     * The event name is both the page name and the label. Only the "title" key of `properties` is
     * read, and a missing key gives a null title.
     */
    override fun update(event: String, properties: Map<String, String>) {
        buildRequest(resolveProperty(false), DmpReqVo.Page(event).apply {
            this.title = properties["title"]
        }).apply {
            this.eventType = "click"
        }.let {
            apiModel.hitDmp(it, event)
        }
    }

    /**
     * Video click events use the configured property directly and take no dalemon flag.
     */
    override fun sendVideoCommentClicked(id: Long, videoType: Short, programType: Int) {
        buildRequest(dmpProperty, null).apply {
            this.eventType = "click"
            this.click = DmpReqVo.Click("comment").apply {
                this.pageUri = buildVideoPath(id, videoType, programType)
            }
        }.let {
            apiModel.hitDmp(it, "clicked_comment")
        }
    }

    /**
     * Unlike `sendItem`, this always uses the configured property. A blank referrer or label
     * becomes null through `takeIf`, and the label sent is "videoitem".
     */
    override fun sendVideoItem(
        eventType: String,
        title: String?,
        itemUri: DmpReqVo.ItemUriHost,
        referrerUri: String?,
        item: DmpReqVo.Page.Item,
        dmpLabel: String?
    ) {
        buildRequest(dmpProperty, DmpReqVo.Page("video").apply {
            this.title = title
            this.item = item
            this.uri = itemUri.takeIf { it.isValid() }?.outputUri
            this.referrerUri = referrerUri.takeIf { !it.isNullOrBlank() }
            this.dmpLabel = dmpLabel.takeIf { !it.isNullOrBlank() }
        }).also {
            it.eventType = eventType
        }.let {
            apiModel.hitDmp(it, "videoitem")
        }
    }

    override fun sendVideoMoodClicked(id: Long, emojiId: String, videoType: Short, programType: Int) {
        buildRequest(dmpProperty, null).apply {
            this.eventType = "click"
            this.click = DmpReqVo.Click("mood").apply {
                this.pageUri = buildVideoPath(id, videoType, programType)
                this.moodId = emojiId
            }
        }.let {
            apiModel.hitDmp(it, "clicked_mood")
        }
    }

    override fun sendVideoReplyClicked(id: Long, commentId: String, videoType: Short, programType: Int) {
        buildRequest(dmpProperty, null).apply {
            this.eventType = "click"
            this.click = DmpReqVo.Click("reply").apply {
                this.pageUri = buildVideoPath(id, videoType, programType)
                this.commentId = commentId
            }
        }.let {
            apiModel.hitDmp(it, "clicked_reply")
        }
    }

    /**
     * Unlike the other video events, this one honours the dalemon flag through `resolveProperty`.
     */
    override fun sendVideoSaved(isDalemon: Boolean, isSaved: Boolean, id: Long, title: String) {
        buildRequest(resolveProperty(isDalemon), null).apply {
            this.eventType = "click"
            this.click = buildSavedClick(id, "video", title, isSaved)
        }.let {
            apiModel.hitDmp(it, "saved_video")
        }
    }
}
