/*
 * Builds the app's one Retrofit API object. An OkHttpClient uses a TLS socket factory backed by
 * PubKeyManager, which is loaded from a keystore in the assets. It also adds two interceptors,
 * retry on connection failure, 30-second timeouts and a per-host limit of 10. A Gson with custom
 * deserializers is shared with EtGsonUtils, and Retrofit is built with converters and call
 * adapters in a set order. getInstance creates the object lazily under the class lock. The client
 * is also kept in a static field that getConnectionCountString reads, so createApi must have run
 * first.
 */
package net.lantetix.phone.module.retrofit;

import android.content.Context;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import net.lantetix.module.common.utils.EtGsonUtils;
import net.lantetix.module.utils.utils.EtLog;
import net.lantetix.phone.app.model.data.responsevo.ChatMsgRespVo;
import net.lantetix.phone.app.model.data.responsevo.LiveShortsRespVo;
import net.lantetix.phone.app.model.data.responsevo.NewsPluginsRespVo;
import net.lantetix.phone.app.model.deserializer.ChatMsgDeserializer;
import net.lantetix.phone.app.model.deserializer.PluginItemDeserializer;
import net.lantetix.phone.app.model.deserializer.PluginLiveShortDeserializer;
import net.lantetix.phone.module.INetworkMonitor;
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi;
import net.lantetix.phone.module.retrofit.security.PubKeyManager;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.koin.java.KoinJavaComponent;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class EtRetrofitApi {
    /**
     * The base that relative endpoint paths in IEtRetrofitApi resolve against. It ends in a slash,
     * which Retrofit requires of a base URL.
     */
    public static final String ET_RETROFIT_BASE_DOMAIN = "https://www.newsportal.example/";

    // ==============================================================//
    // REQUEST TAGS
    // ==============================================================//

    public static final String REQ_TAG_APP_CONFIG = "config";
    public static final String REQ_TAG_AD_LIST = "ad_list";
    public static final String REQ_TAG_COVERAGE = "coverage";
    public static final String REQ_TAG_AD_COVER = "ad_cover";
    public static final String REQ_TAG_AD_BOTTOM = "ad_bottom";
    public static final String REQ_TAG_DMP = "dmp";
    public static final String REQ_TAG_GEO_CODE = "geo_code";
    public static final String REQ_TAG_RELATED_VIDEOS = "search_related_videos";
    public static final String REQ_TAG_RELATED_AUTOCOMPLETE = "search_autocomplete";
    public static final String REQ_TAG_GET_APP_VIDEO = "get_app_video";
    public static final String REQ_TAG_GET_INVOICE_RESOURCES = "get_invoice_resources";
    public static final String REQ_TAG_GET_INVOICE_INFO = "get_invoice_info";
    public static final String REQ_TAG_REAL_TIME = "real_time";
    public static final String REQ_TAG_HOLA_THUMBNAIL_INFO = "hola_thumb_info";
    public static final String REQ_TAG_GET_BLINKFEED_NEWS = "get_blinkfeed_news";
    public static final String REQ_TAG_GET_PUSH_CHANNELS = "get_push_channels";

    /*Search API*/
    public static final String REQ_TAG_SEARCH_POPULAR = "search_popular";
    public static final String REQ_TAG_SEARCH_NEWS = "search_news";
    public static final String REQ_TAG_SEARCH_VIDEOS = "search_videos";
    public static final String REQ_TAG_SEARCH_VIDEOS_BY_TAG = "search_videos_by_tag";


    /*News view API*/
    //*******************************************************************//
    public static final String REQ_TAG_MENU = "menu";
    public static final String REQ_TAG_SUB_MENU = "sub_menu";
    public static final String REQ_TAG_LIVE_LIST = "live_list";
    public static final String REQ_TAG_NEWS_SUB_CHANNEL = "news_sub_channel";
    public static final String REQ_TAG_NEWS_FOCUS_SUB_CHANNEL = "news_focus_sub_channel";
    public static final String REQ_TAG_NEWS_VIDEO_SUB_CHANNEL = "news_video_sub_channel";
    public static final String REQ_TAG_NEWS_CONTENT = "news_content";
    public static final String REQ_TAG_NEWS_FOCUS = "news_focus";
    public static final String REQ_TAG_LIVE_INFO = "live_info";
    public static final String REQ_TAG_WEATHER = "weather";
    public static final String REQ_TAG_WEATHER_CHANNEL = "weather_channel";
    public static final String REQ_TAG_GET_PINBOARD_MSGS = "pinboard_msgs";
    public static final String REQ_TAG_IS_LIVE = "is_live";
    public static final String REQ_TAG_FEATURE_TUTORIALS = "feature_tutorials";
    //*******************************************************************//

    public static final String REQ_TAG_TAB_MESSAGE = "tab_message";
    public static final String REQ_TAG_REC_NEWS = "rec_news";

    /*member api*/
    public static final String REQ_TAG_GET_MEMBER_001 = "get_member_001";
    public static final String REQ_TAG_GET_MEMBER_002 = "get_member_002";
    public static final String REQ_TAG_GET_MEMBER_004 = "get_member_004";
    public static final String REQ_TAG_GET_MEMBER_005 = "get_member_005";
    public static final String REQ_TAG_GET_MEMBER_006 = "get_member_006";
    public static final String REQ_TAG_GET_MEMBER_007 = "get_member_007";
    @Deprecated
    public static final String REQ_TAG_GET_MEMBER_008 = "get_member_008";
    public static final String REQ_TAG_GET_MEMBER_009 = "get_member_009";
    public static final String REQ_TAG_GET_MEMBER_010 = "get_member_010";
    public static final String REQ_TAG_GET_MEMBER_011 = "get_member_011";
    public static final String REQ_TAG_GET_MEMBER_012 = "get_member_012";
    public static final String REQ_TAG_GET_MEMBER_013 = "get_member_013";
    public static final String REQ_TAG_GET_MEMBER_014 = "get_member_014";
    public static final String REQ_TAG_GET_MEMBER_015 = "get_member_015";
    public static final String REQ_TAG_GET_MEMBER_016 = "get_member_016";
    public static final String REQ_TAG_GET_MEMBER_017 = "get_member_017";
    public static final String REQ_TAG_GET_MEMBER_018 = "get_member_018";
    public static final String REQ_TAG_GET_MEMBER_019 = "get_member_019";
    public static final String REQ_TAG_GET_MEMBER_020 = "get_member_020";
    /* cevent api*/
    public static final String REQ_TAG_GET_CEVENT_TAB_LIST = "get_cevent_tab_list";
    public static final String REQ_TAG_GET_CEVENT_SUB_CHANNEL_LIST = "get_cevent_sub_channel_list";
    public static final String REQ_TAG_GET_CEVENT_CHANNEL = "get_cevent_channel";

    /* CHAT API */
    public static final String REQ_TAG_GET_CHAT_002 = "get_chat_002";
    //*******************************************************************//
    /* COMMON API */
    public static final String REQ_TAG_GET_COMMON_001 = "get_common_001";
    public static final String REQ_TAG_GET_API_LIST = "get_api_list";

    public static final String REQ_TAG_GET_BOBUTING_003 = "bobuting_003";
    public static final String REQ_TAG_GET_BOBUTING_004 = "bobuting_004";
    public static final String REQ_TAG_GET_BOBUTING_005 = "bobuting_005";
    public static final String REQ_TAG_GET_BOBUTING_009 = "bobuting_009";


    // ==============================================================//
    // REQUEST OBJECT SINGLE TON
    // ==============================================================//

    public static OkHttpClient okHttpClient;

    /*
     * api object
     */
    public static IEtRetrofitApi instance;


    // max number of concurrent requests per host
    public static final int MAX_REQUESTS_PER_HOST = 10;



    /**
     * Create Retrofit api instance:
     * {@link okhttp3.Interceptor} included
     * {@link #ET_RETROFIT_BASE_DOMAIN}
     *
     * @return instance
     * @see #instance
     */
    public static IEtRetrofitApi createApi(Context ctx) {
        // The network monitor comes from Koin and is passed to ErrorInterceptor.
        INetworkMonitor connectivityState = KoinJavaComponent.get(INetworkMonitor.class);

        // sslSocketFactory
        SSLSocketFactory sslSocketFactory = null;
        PubKeyManager trustManager = null;
        // Any exception while opening the asset or building the manager is caught by the outer
        // handler and logged, so createApi goes on with whatever was built.
        try {
            InputStream sslKeyStore = ctx.getAssets().open("client_android.bks");

            // PubKeyManager reads the keystore stream and becomes the only trust manager in the
            // SSL context.
            trustManager = new PubKeyManager(sslKeyStore, "<keystore-password>");
            TrustManager[] trustManagers = new TrustManager[]{trustManager};
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // Null key managers mean the client presents no certificate. A null SecureRandom
                // tells the JSSE to use its default source.
                sslContext.init(null, trustManagers, null);
                sslSocketFactory = sslContext.getSocketFactory();
            } catch (NoSuchAlgorithmException e) {
                EtLog.e("EtRetrofitApi", "getSslSocketFactory: " + e);
            } catch (KeyManagementException e) {
                EtLog.e("EtRetrofitApi", "getSslSocketFactory: ", e);
            }
        } catch (Exception e) {
            EtLog.e("EtRetrofitApi", "getSslSocketFactory: ", e);
        }
        // Holds the factory and manager together for the builder. PubKeyManager is the
        // X509TrustManager that OkHttp checks server certificates with.
        Pair<SSLSocketFactory, PubKeyManager> sslSocketFactoryManagerPair = new Pair<>(sslSocketFactory, trustManager);
        // sslSocketFactory

        // ==============================================================//
        // INIT okHttpClient
        // ==============================================================//
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new ErrorInterceptor(connectivityState))
                .addInterceptor(new InvalidUrlInterceptor())
                .retryOnConnectionFailure(true)
                .sslSocketFactory(sslSocketFactoryManagerPair.first, sslSocketFactoryManagerPair.second)
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .build();

        /*Set MAX_REQUESTS_PER_HOST to 10*/
        okHttpClient.dispatcher().setMaxRequestsPerHost(MAX_REQUESTS_PER_HOST);

        // =================================================================================================//
        // 注入CUSTOM deserializer
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(NewsPluginsRespVo.Item.class, new PluginItemDeserializer())
                .registerTypeAdapter(LiveShortsRespVo.class, new PluginLiveShortDeserializer())
                .registerTypeAdapter(ChatMsgRespVo.class, new ChatMsgDeserializer())
                .create();
        //set gson object to EtGsonUtils for java model to json string
        EtGsonUtils.INSTANCE.setGson(gson);
        // =================================================================================================//

        // ==============================================================//
        // INIT retrofitApi
        // ==============================================================//
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ET_RETROFIT_BASE_DOMAIN)
                .client(okHttpClient)
                .addConverterFactory(JsonConverterFactory.Companion.create()) // 客制化converter
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(EtRetrofitCallAdapterFactory.getInstance())
                .addCallAdapterFactory(EtRetrofitCallRxAdapterFactory.Companion.create()) // 客制化RxJava callAdapter
                .addCallAdapterFactory(EtRetrofitFlowFactory.Companion.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();


        // Retrofit makes a proxy for IEtRetrofitApi, so its methods become HTTP calls through
        // okHttpClient.
        IEtRetrofitApi retrofitApi = retrofit.create(IEtRetrofitApi.class);

        // Every call replaces the static okHttpClient, and getConnectionCountString then reports
        // on the newest client.
        return retrofitApi;
    }

    /**
     * is used of log info
     *
     * @return connection Count String include runningCalls & queuedCalls
     */
    public static String getConnectionCountString() {
        // Retrieves the dispatcher of the client.
        Dispatcher dispatcher = EtRetrofitApi.okHttpClient.dispatcher();

        //Returns the number of calls currently running. This includes both calls that have been executed and calls waiting for a host.
        int runningCallsCount = dispatcher.runningCallsCount();

        // queuedCallsCount() Returns the number of calls currently enqueued and waiting to execute.
        int queuedCallsCount = dispatcher.queuedCallsCount();

        // DEBUG INFO
        String countStr = runningCallsCount + "_" + queuedCallsCount;
        // The result is running count, an underscore, then queued count. For example, 3 running
        // and 2 queued gives "3_2". It reads the static okHttpClient, which is only set once
        // createApi has run.
        return countStr;
    }

    // ==============================================================//

    /**
     * Singleton
     *
     * @param context context
     * @return api
     */
    public static synchronized IEtRetrofitApi getInstance(final Context context) {
        // synchronized stops two first callers from each building a client. Only the first
        // caller's context is used, and later contexts are ignored.
        if (EtRetrofitApi.instance == null) {
            EtRetrofitApi.instance = EtRetrofitApi.createApi(context);
        }

        return EtRetrofitApi.instance;
    }

}
