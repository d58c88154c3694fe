/*
 * Keeps string literals for URLs, link schemes, header names and query parameter keys, plus
 * integer return codes. None of these values are computed. Each one goes unchanged into requests
 * or is compared against incoming links and responses, so editing a value changes what is sent or
 * matched. Several URL values are prefixes or templates that callers complete.
 */
package net.lantetix.phone.common.constant

internal object EtApiConst {
    //https, http
    const val SCHEME_HTTPS = "https"
    const val SCHEME_HTTP = "http"
    const val SCHEME_FILE = "file"

    const val API_URL_BLANK_PAGE = "about:blank"
    const val URL_FB_WEB_PAGE = "https://www.facebook.com/"
    /**
     * Ends in a slash so an id can be appended directly.
     */
    const val URL_FB_APP_PAGE = "fb://page/"
    // Widget
    const val URL_WIDGET_NEWS_LIST = "https://api.newsapp.example/app/v5.0/news_widget.json"
    const val URL_WIDGET_NEWS_LIST_JDEV = "https://beta-api.newsapp.example/jdev/api/news_widget.php7"

    const val URL_ET_CLOSE_PAGE = "newsapp://back"
    /**
     * This is a String, unlike the Int RETURN_CODE_SUCCESS below, so each one only matches a code
     * field of its own type.
     */
    const val API_RETURN_CODE_SUCCESS = "200"

    /** FB **/
    const val API_FB_GRAPH_API = "https://graph.facebook.com/"
    const val API_SUB_URL_FB_CLUB = "fb://profile"

    /* Scheme */
    const val SCHEME_INTENT = "intent"
    const val SCHEME_SHOW = "show"
    const val BETA_API_REQUEST_GET_API_LIST = "https://beta-api.newsapp.example/jdev/api/apilist/get_app_constant.php"
    /**
     * Filled by String.format with two strings joined by a dash, then latitude and longitude. For
     * example, zh, TW, 25.0 and 121.5 give language=zh-TW&latlng=25.000000,121.500000, since %f
     * prints six decimals and uses the default locale's decimal sign.
     */
    const val API_GOOGLE_GEO_URL = "https://maps.googleapis.com/maps/api/geocode/json?language=%s-%s&latlng=%f,%f"
    /**
     * Both are prefixes ending in id= that are completed by appending a package name; the first
     * uses the market scheme and the second a web link.
     */
    const val API_SUB_URL_GOOGLE_PLAY_MOBILE = "market://details?id="
    const val API_SUB_URL_GOOGLE_PLAY_WEB = "https://play.google.com/store/apps/details?id="


    const val SCHEME_GOOGLE_PLAY = "market"
    const val SCHEME_PHONE = "tel"

    /* Header */
    const val HTTP_HEADER_EXPIRES = "expires"
    const val HEADER_VALUE_REQUEST_TAG = "req_tag"
    /**
     * Extra named in intent-scheme links; its value is the URL to open in a browser when no app
     * handles the intent.
     */
    const val INTENT_FALLBACK_URL = "browser_fallback_url"

    const val ET_REQUEST_LOGIN = "login/request"
    const val SCHEME_NEWS = "news"

    const val QUERY_PARAM_APP_OS = "os"
    const val QUERY_PARAM_APP_VER = "ver"
    const val QUERY_PARAM_URL = "url"
    const val QUERY_PARAM_KIND = "kind"
    const val QUERY_PARAM_LAST_ID = "last_id"
    const val QUERY_PARAM_ID = "id"
    const val QUERY_PARAM_NEWS_ID = "news_id"
    const val QUERY_PARAM_ID_LIST = "id_list"
    const val QUERY_PARAM_PAGE = "page"
    const val QUERY_PARAM_PROGRAM_TYPE = "program_type"
    const val QUERY_PARAM_KEYWORD = "keyword"
    const val QUERY_PARAM_RR = "rr"
    const val QUERY_PARAM_SRC = "src"
    const val QUERY_PARAM_FIELDS = "fields"
    const val QUERY_PARAM_FB_ACCESS_TOKEN = "access_token"
    const val QUERY_PARAM_IDX = "idx"
    const val QUERY_PARAM_TYPE = "type"
    const val QUERY_PARAM_CATEGORY = "category"
    const val QUERY_PARAM_PART_ID = "part_id"
    const val QUERY_PARAM_TITLE = "title"
    const val QUERY_PARAM_SIZE = "size"
    const val QUERY_PARAM_V_ID = "v_id"
    const val QUERY_PARAM_VID = "vid"
    const val QUERY_PARAM_BID = "bid"
    const val QUERY_PARAM_BANNER_ID = "bannerid"
    const val QUERY_PARAM_APP_VERSION = "app_version"
    const val QUERY_PARAM_LABLE = "lable"
    const val QUERY_PARAM_NO_AD = "no_ad"
    const val QUERY_PARAM_DEV = "dev"
    const val QUERY_PARAM_NEWS_KIND = "newskind"
    const val QUERY_PARAM_VDO_ID = "vdoid"

    const val QUERY_PARAM_CN_CODE = "country_code"
    const val QUERY_PARAM_E_ID = "e_id"

    const val PLATFORM_ANDROID = 2

    /**
     * Primary Return Code
     */
    const val RETURN_CODE_SUCCESS = 0
    const val RETURN_CODE_FAIL = 1
    const val RETURN_CODE_ILLEGAL_ARGUMENTS = -1
    const val RETURN_CODE_INVALID_AUTHORIZATION = -2
    const val RETURN_CODE_INACTIVE_MEMBER = -3
}
