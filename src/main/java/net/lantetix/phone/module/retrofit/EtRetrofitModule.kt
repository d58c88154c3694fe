/*
 * Builds the app's shared networking stack once and keeps it in lateinit fields: an OkHttpClient
 * with error, invalid-URL and cookie interceptors, plus pinned TLS when the bundled keystore
 * loads; a Gson with custom deserializers; and a Retrofit that combines both with several
 * converters and call adapter factories. getInstance fills okHttpClient, gson and retrofit, so it
 * must run before getGson, getPetInstance or getConnectionCountString, which read them. The two
 * Koin providers take IEtRetrofitApi as a parameter so that Koin creates it first. Calling
 * getInstance again replaces all three fields.
 */
package net.lantetix.phone.module.retrofit

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.responsevo.ChatMsgRespVo
import net.lantetix.phone.app.model.data.responsevo.LiveShortsRespVo
import net.lantetix.phone.app.model.data.responsevo.NewsPluginsRespVo
import net.lantetix.phone.app.model.deserializer.ChatMsgDeserializer
import net.lantetix.phone.app.model.deserializer.PluginItemDeserializer
import net.lantetix.phone.app.model.deserializer.PluginLiveShortDeserializer
import net.lantetix.phone.module.INetworkMonitor
import net.lantetix.phone.module.retrofit.api.ICommentRetrofitApi
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import net.lantetix.phone.module.retrofit.api.IPetRetrofitApi
import net.lantetix.phone.module.retrofit.security.PubKeyManager
import net.lantetix.phone.utils.DebugTools
import okhttp3.OkHttpClient
import org.koin.core.annotation.Module
import org.koin.core.annotation.Single
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
object EtRetrofitModule : KoinComponent {

    /**
     * Log tag for failures here, such as the SSL setup error.
     */
    const val TAG = "EtRetrofitApi"

    /**
     * Applied to the built client's dispatcher, raising OkHttp's default of 5 concurrent calls per
     * host to 10. Further calls to that host wait in the queue counted by
     * getConnectionCountString.
     */
    const val MAX_REQUESTS_PER_HOST = 10

    /**
     * [OkHttpClient]
     */
    lateinit var okHttpClient: OkHttpClient

    /**
     * [Retrofit] built by [getInstance], shared by the other API interfaces.
     */
    lateinit var retrofit: Retrofit

    /**
     * [Gson] with the app's deserializers, built by [getInstance].
     */
    lateinit var gson: Gson

    /**
     * Request tag
     */
    const val REQ_TAG_WEATHER = "weather"
    const val REQ_TAG_WEATHER_CHANNEL = "weather_channel"
    const val REQ_TAG_GEO_CODE = "geo_code"
    const val REQ_TAG_LIVE_LIST = "live_list"
    const val REQ_TAG_IS_LIVE = "is_live"
    const val REQ_TAG_REAL_TIME = "real_time"
    const val REQ_TAG_MENU = "menu"
    const val REQ_TAG_SUB_MENU = "sub_menu"
    const val REQ_TAG_NEWS_FOCUS = "news_focus"
    const val REQ_TAG_NEWS_FOCUS_SUB_CHANNEL = "news_focus_sub_channel"
    const val REQ_TAG_NEWS_CONTENT = "news_content"
    const val REQ_TAG_REC_NEWS = "rec_news"
    const val REQ_TAG_FANS_MENU = "fans_menu"
    const val REQ_TAG_FANS_SUB_MENU = "fans_sub_menu"
    const val REQ_TAG_TAB_MESSAGE = "tab_message"
    const val REQ_TAG_GET_PUSH_CHANNELS = "get_push_channels"
    const val REQ_TAG_GET_BLINKFEED_NEWS = "get_blinkfeed_news"
    const val REQ_TAG_AD_COVER = "ad_cover"
    const val REQ_TAG_AD_LIST = "ad_list"
    const val REQ_TAG_SEARCH_POPULAR = "search_popular"
    const val REQ_TAG_SEARCH_NEWS = "search_news"
    const val REQ_TAG_SEARCH_VIDEOS = "search_videos"
    const val REQ_TAG_SEARCH_VIDEOS_BY_TAG = "search_videos_by_tag"
    const val REQ_TAG_RELATED_VIDEOS = "search_related_videos"
    const val REQ_TAG_RELATED_AUTOCOMPLETE = "search_autocomplete"
    const val REQ_TAG_APP_CONFIG = "config"
    const val REQ_TAG_COVERAGE = "coverage"
    const val REQ_TAG_GET_CEVENT_CHANNEL = "get_cevent_channel"
    const val REQ_TAG_GET_CEVENT_SUB_CHANNEL_LIST = "get_cevent_sub_channel_list"
    const val REQ_TAG_GET_CEVENT_TAB_LIST = "get_cevent_tab_list"
    const val REQ_TAG_GET_PINBOARD_MSGS = "pinboard_msgs"
    const val REQ_TAG_FEATURE_TUTORIALS = "feature_tutorials"
    const val REQ_TAG_GET_BOBUTING_009 = "bobuting_009"
    const val REQ_TAG_GET_BOBUTING_005 = "bobuting_005"
    const val REQ_TAG_GET_BOBUTING_003 = "bobuting_003"
    const val REQ_TAG_HOLA_THUMBNAIL_INFO = "hola_thumb_info"
    const val REQ_TAG_GET_API_LIST = "get_api_list"
    const val REQ_TAG_DMP = "dmp"
    const val REQ_TAG_GET_COMMON_001 = "get_common_001"
    const val REQ_TAG_GET_INVOICE_RESOURCES = "get_invoice_resources"
    const val REQ_TAG_GET_INVOICE_INFO = "get_invoice_info"

    /**
     * Koin registers the returned service proxy under ICommentRetrofitApi as well as
     * IEtRetrofitApi, so both resolve to one instance.
     */
    @Single(binds = [ICommentRetrofitApi::class])
    fun getInstance(
        applicationContext: Context
    ): IEtRetrofitApi {
        val networkMonitorLazy = inject<INetworkMonitor>()
        // Kept outside the try so the same PubKeyManager can be handed to OkHttp together with the
        // socket factory, which needs both.
        var trustManager: PubKeyManager? = null
        val sslSocketFactory = try {
            val trustManagers = arrayOf<TrustManager>(
                PubKeyManager(applicationContext.assets.open("client_android.bks"), "KEYSTORE_PASSWORD_PLACEHOLDER")
                    .also { trustManager = it }
            )
            // Null key managers mean no client certificate is offered. Server trust comes only
            // from the PubKeyManager, and the default SecureRandom is used.
            SSLContext.getInstance("TLS")
                .apply { init(null, trustManagers, null) }
                .socketFactory
        } catch (e: Exception) {
            // A missing asset or unreadable keystore lands here, and the client is then built
            // without the custom socket factory.
            EtLog.e(TAG, "getSslSocketFactory: ", e)
            null
        }

        // Application interceptors run in the order added: ErrorInterceptor wraps
        // InvalidUrlInterceptor, which wraps CookieInterceptor, so exceptions thrown by the inner
        // two propagate through ErrorInterceptor.
        okHttpClient = OkHttpClient.Builder()
            .addInterceptor(ErrorInterceptor(networkMonitorLazy.value))
            .addInterceptor(InvalidUrlInterceptor())
            .addInterceptor(CookieInterceptor())
            .retryOnConnectionFailure(true)
            .apply {
                // Without the keystore the client keeps the platform's default TLS setup.
                val pinnedTrustManager = trustManager
                // Both are checked because trustManager is set as soon as the keystore loads, even
                // if creating the SSLContext fails afterwards.
                if (sslSocketFactory != null && pinnedTrustManager != null) {
                    sslSocketFactory(sslSocketFactory, pinnedTrustManager)
                }
            }
            .readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .apply {
                DebugTools.shouldEnableDebugTools()
            }
            .build()
            .apply {
                // 請求數量，設為 10
                dispatcher.maxRequestsPerHost = MAX_REQUESTS_PER_HOST
            }

        // Gson
        gson = GsonBuilder()
            .registerTypeAdapter(NewsPluginsRespVo.Item::class.java, PluginItemDeserializer())
            .registerTypeAdapter(LiveShortsRespVo::class.java, PluginLiveShortDeserializer())
            .registerTypeAdapter(ChatMsgRespVo::class.java, ChatMsgDeserializer())
            .create()
        // EtGsonUtils receives this same Gson instance, so its parsing uses the deserializers
        // registered above.
        EtGsonUtils.setGson(gson)

        // Retrofit
        retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("news.api.base") ?: ET_RETROFIT_BASE_DOMAIN)
            .client(okHttpClient)
            .addConverterFactory(JsonConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(EtRetrofitCallAdapterFactory.getInstance())
            .addCallAdapterFactory(EtRetrofitCallRxAdapterFactory.create())
            .addCallAdapterFactory(EtRetrofitFlowFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        // Retrofit asks call adapter factories in the order added, so the custom ones claim their
        // return types before RxJava2CallAdapterFactory, and JsonConverterFactory is asked before
        // Gson. The base URL comes from the news.api.base system property when set, else
        // ET_RETROFIT_BASE_DOMAIN.
        return retrofit.create(IEtRetrofitApi::class.java)
    }

    /**
     * The [Gson] that [IEtRetrofitApi] parses with.
     */
    @Single
    fun getGson(etRetrofitApi: IEtRetrofitApi): Gson = gson

    /**
     * The pet partner API on the same [Retrofit] as [IEtRetrofitApi].
     */
    @Single
    fun getPetInstance(etRetrofitApi: IEtRetrofitApi): IPetRetrofitApi {
        // Creates the proxy from the retrofit field that getInstance set, so it shares that
        // client, converters and adapters.
        return retrofit.create(IPetRetrofitApi::class.java)
    }

    /**
     * Et retrofit base domain
     *
     */
    const val ET_RETROFIT_BASE_DOMAIN = "https://www.newsportal.example/"

    /**
     * 取得 OkHttpClient 目前的 Request 連線狀況
     *
     * @return [String] `[running] + [_] + [queue]`
     */
    fun getConnectionCountString(): String {
        val dispatcher = okHttpClient.dispatcher
        val runningCallsCount = dispatcher.runningCallsCount()
        val queuedCallsCount = dispatcher.queuedCallsCount()
        // With 3 calls running and 2 waiting, this returns "3_2".
        return "${runningCallsCount}_$queuedCallsCount"
    }
}
