/*
 * Models one tracking event as a tree of mutable Serializable objects. Gson @SerializedName
 * annotations map their properties to snake_case JSON keys. The root holds a cookie id and session
 * id fixed at construction, an event type that defaults to page, and optional sections for user,
 * page, click, impression, GPS and cookie mapping, which callers fill to suit the event. The App
 * section is created with every event and reads device fields from android.os.Build at that
 * moment. Companion constants supply the string values for type, action, category and property
 * fields, and ItemUriHost builds and checks item paths.
 */
package net.lantetix.phone.app.model.data.requestvo

import android.os.Build
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 *  #### EventType
 *  impression | 被動曝光
 *  click      | 主動點擊
 *  page       | 瀏覽頁面
 */
class DmpReqVo(
    @SerializedName("cookie_id") private val cookieId: String,
    @SerializedName("session_id") private val sessionId: String
) : Serializable {
    /**
     * Holds one of the EVENT_TYPE constants; a new event counts as a page view until this is
     * reassigned.
     */
    @SerializedName("event_type")
    var eventType: String = EVENT_TYPE_PAGE
    @SerializedName("event_property")
    var eventProperty: String? = null
    /**
     * Of the sections, only app starts non-null, so every event carries device data while the rest
     * stay null until a caller sets them.
     */
    var app: App = App()
    var user: User? = null
    var page: Page? = null
    var click: Click? = null
    var impression: Impression? = null
    var gps: Gps? = null
    @SerializedName("cookie_mapping")
    var cookieMapping: CookieMapping? = null

    class App : Serializable {
        var type: String = "android"
        /**
         * The version is a fixed literal, not read from the installed package, so the reported
         * value changes only when this line is edited.
         */
        var version: String = "6.6.0"
        /**
         * The Build values are read when App is constructed, which happens inside the DmpReqVo
         * constructor.
         */
        var model: String? = Build.MODEL
        @SerializedName("os_version")
        var os: String? = Build.VERSION.RELEASE
        var brand: String? = Build.BRAND
        var product: String? = Build.PRODUCT
        @SerializedName("push_token")
        var pushToken: String? = null
        @SerializedName("device_id")
        var deviceId: String? = null
    }

    class User : Serializable{
        var id: String? = null
        var verified: Int? = null
        @SerializedName("pet_id")
        var petId: String? = null
    }

    /**
     * The page type is required at construction and takes the PAGE_TYPE values from the outer
     * companion.
     */
    class Page(var type: String) : Serializable {
        var title: String? = null
        var uri: String? = null
        var item: Item? = null
        var campaign: Campaign? = null
        var category: Category? = null
        @SerializedName("referrer_uri")
        var referrerUri: String? = null
        var search: Search? = null
        @SerializedName("dmp_label")
        var dmpLabel: String? = null

        class Item : Serializable{
            @SerializedName("id")
            var id: Long = 0
            @SerializedName("name")
            var name: String? = null
            @SerializedName("preview")
            var preview: Boolean? = null
            @SerializedName("tab")
            var tab: String? = null
            @SerializedName("keywords")
            var keywords: String? = null
            @SerializedName("list_name")
            var listName: String? = null
            @SerializedName("category_id_list")
            var categoryIdList: String? = null
            @SerializedName("video_type")
            var videoType: String? = null
            @SerializedName("publish_date")
            var publishDate: String? = null
        }

        /**
         * All four fields are positional and nullable; category and action take the CATEGORY_ and
         * ACTION_ constants below.
         */
        class Campaign(var name: String?,
                       var category: String?,
                       var action: String?,
                       var label: String?) : Serializable {
            companion object {
                const val CATEGORY_TAB = "tab"
                const val CATEGORY_VIDEO = "video"
                const val CATEGORY_PARTICIPANT = "participant"
                const val ACTION_VIEW = "view"
                const val ACTION_TRACKING = "tracking"
                const val ACTION_LEAVE = "leave"
            }
        }

        class Category : Serializable{
            @SerializedName("type")
            var type: String? = null
            var name: String? = null
            var id: String? = null
            @SerializedName("item_list")
            var itemList: String? = null
        }

        /**
         * As a data class, two Search values with the same query are equal.
         */
        data class Search(
            val query: String
        ) : Serializable
    }

    /**
     * The action is fixed at construction and is meant to be one of the ACTION_ constants in this
     * class's companion.
     */
    class Click(var action: String?) : Serializable {
        @SerializedName("page_uri")
        var pageUri: String? = null
        @SerializedName("comment_id")
        var commentId: String? = null
        @SerializedName("mood_id")
        var moodId: String? = null
        var saved: Saved? = null

        class Saved : Serializable{
            var type: String? = null
            /**
             * As with Item, an unset id is reported as 0.
             */
            var id: Long = 0
            var title: String? = null
            var category: String? = null

            companion object {
                const val TYPE_CANCEL = "cancel"
                const val TYPE_COLLECTED = "collected"
            }
        }

        companion object {
            const val CATEGORY_NEWS = "news"
            const val CATEGORY_VIDEO = "video"
            const val ACTION_ENTRY = "entry"
            const val ACTION_LEAVE = "leave"
            const val ACTION_MOOD = "mood"
            const val ACTION_REPLY = "reply"
            const val ACTION_COMMENT = "comment"
            const val ACTION_SAVED = "saved"
        }
    }

    class Impression : Serializable {
        var push: Push? = null

        class Push : Serializable {
            @SerializedName("id")
            var pushId: Long = 0
            /**
             * The property cannot be named interface because that is a Kotlin keyword, so the
             * annotation restores that JSON key.
             */
            @SerializedName("interface")
            var appInterface: String? = null
            var type: String? = null
            var action: String? = null
            var title: String? = null
            var category: String? = null
            var url: String? = null

            companion object {
                const val ACTION_CLICK = "click"

                @Deprecated("Deprecated in v5.5.7. No longer send view when receive push notification")
                const val ACTION_VIEW = "view"
            }
        }
    }

    class Gps : Serializable {
        /**
         * Both coordinates default to 0.0, so a Gps object attached without values reports the
         * point 0,0.
         */
        var lng: Double = 0.0
        var lat: Double = 0.0
    }

    class CookieMapping : Serializable {
        @SerializedName("et_token")
        var etToken: String? = null
    }

    companion object {
        const val EVENT_TYPE_CLICK = "click"
        const val EVENT_TYPE_IMPRESSION = "impression"
        const val EVENT_TYPE_PAGE = "page"
        /**
         * These are the values for eventProperty.
         */
        const val PROPERTY_LANTETIX = "lantetix"
        const val PROPERTY_ETSTAR = "etstar"
        const val PROPERTY_DALEMON = "dalemon"
        const val PROPERTY_ETSTARCN = "etstarcn"
        const val CATEGORY_TYPE_CHANNEL = "channel"
        const val CATEGORY_TYPE_TOPIC = "topic"
        const val CATEGORY_TYPE_PROGRAM = "program"
        const val CATEGORY_TYPE_LIST = "list"
        const val PAGE_TYPE_ITEM = "item"
        const val PAGE_TYPE_CATEGORY = "category"
        const val PAGE_TYPE_CAMPAIGN = "campaign"
        const val PAGE_TYPE_SEARCH = "search"
        const val PAGE_TYPE_SHORTCUT_NEWS = "news"
        const val PAGE_TYPE_SHORTCUT_VIDEO = "video"
        const val PAGE_TYPE_SHORTCUT_CAMPAIGN = "activity"
        const val PAGE_TYPE_SHORTCUT_MEMBER_CENTER = "member_center"
        @Deprecated("Deprecated since LanteTix v5.8.0")
        const val PAGE_TYPE_SHORTCUT_PET_MEMBER_CENTER = "pet_center"
    }

    /**
     * The outputUri is computed in the constructor, whether or not the identifier is valid, so
     * callers should check isValid first. For example, News(0) still yields "/item/news/0" but
     * isValid returns false.
     */
    sealed class ItemUriHost(val outputUri: String) {
        fun isValid(): Boolean {
            // Each branch returns false only for a non-positive numeric id or an empty string id;
            // any other value reaches the final return true.
            when (this) {
                is News -> if (identifier <= 0) return false
                is Video -> if (identifier <= 0) return false
                is Others -> if (identifier.isEmpty()) return false
            }
            return true
        }

        /**
         * The identifier is used unchanged as the output path, so it must already be a complete
         * path.
         */
        data class Others(val identifier: String) : ItemUriHost(identifier)
        data class News(val identifier: Long) : ItemUriHost("/item/news/$identifier")
        /**
         * The path orders the segments as videoType, programType, then identifier, so Video(42, 1,
         * 3) produces "/item/video/1/3/42".
         */
        data class Video(val identifier: Long, val videoType: Short, val programType: Int) :
            ItemUriHost("/item/video/$videoType/$programType/$identifier")
    }
}
