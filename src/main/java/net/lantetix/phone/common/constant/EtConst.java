/*
 * Gathers the app's shared constants as static fields of one class with no methods: string keys
 * for extras passed when opening screens, int codes for launch types, request codes, channel types
 * and ad types, short type strings, and a few lookup collections built from those strings. No
 * logic runs here beyond the initializers of the collections, which execute once when the class is
 * first loaded. The values only matter where other classes compare them, look them up or read
 * extras by them. Changing a value therefore changes the meaning of data passed or stored with it,
 * while renaming a field does not.
 */
package net.lantetix.phone.common.constant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.lantetix.phone.R;

/**
 * Every member is static and there is no explicit constructor, so only the implicit public one
 * exists and an instance holds nothing. The String and int fields with literal or sum initializers
 * are compile-time constants, which javac copies into the classes that use them. The List, HashMap
 * and ArrayList fields are ordinary references created at class load. Bundle and Intent extras are
 * keyed by exact string, so a new KEY_ constant needs a value that no other key here already uses,
 * or the two would read and overwrite the same slot.
 */
public class EtConst {
    /**
     * Most keys use the package name, a dot and a CamelCase tail. A value in that form can never
     * equal one of the short lowercase keys further down, such as position or key_launch_ad, so
     * the two styles cannot collide with each other.
     */
    public static final String KEY_IS_PRIVACY_POLICY     = "net.lantetix.phone.IsPrivacyPolicy";
    public static final String KEY_CLOSE_PAGE            = "net.lantetix.phone.ClosePage";
    public static final String KEY_IS_ADULT              = "net.lantetix.phone.IsAdult";
    public static final String KEY_HARDWARE_BACK_TO_PARENT = "net.lantetix.phone.HardwareBackToParent";
    public static final String KEY_BARCODE_TYPE          = "net.lantetix.phone.BarcodeType";
    public static final String KEY_URL                   = "net.lantetix.phone.Url";
    public static final String KEY_REC_URL               = "net.lantetix.phone.RecUrl";
    public static final String KEY_CHS_TYPE              = "net.lantetix.phone.ChsType";
    public static final String KEY_NEWS_ID               = "net.lantetix.phone.NewsId";
    public static final String KEY_PARENT_ID             = "net.lantetix.phone.ParentId";
    public static final String KEY_NEWS_TYPE             = "net.lantetix.phone.NewsType";
    public static final String KEY_VIDEO_TYPE            = "net.lantetix.phone.VideoType";
    public static final String KEY_VIDEO_BEAN            = "net.lantetix.phone.VideoBean";
    public static final String KEY_VIDEO_POSITION        = "net.lantetix.phone.VideoPosition";
    public static final String KEY_DEFAULT_VIDEO_BEAN    = "net.lantetix.phone.DefaultVideoBean";
    public static final String KEY_DESCRIPTION_RES_ID    = "net.lantetix.phone.DescriptionResId";
    public static final String KEY_CLOSE_LAUNCH_INTENT   = "net.lantetix.phone.CloseLaunchIntent";
    public static final String KEY_GA_SCREEN_NAME        = "net.lantetix.phone.GaScreenName";
    public static final String KEY_GA_ACTION             = "net.lantetix.phone.GaAction";
    public static final String KEY_GA_LABEL              = "net.lantetix.phone.GaLabel";
    public static final String KEY_SHOW_TAG_SEARCH       = "net.lantetix.phone.ShowTagSearch";
    public static final String KEY_LIST_NAME             = "net.lantetix.phone.ListName";
    public static final String KEY_LAST_ID               = "net.lantetix.phone.LastId";
    /**
     * These two values are bare words with no prefix and no key_ part. Any other code that puts an
     * extra named position or title into the same Bundle shares the slot with them. Matching is
     * exact and case-sensitive, so Position would be a different key.
     */
    public static final String KEY_POSITION              = "position";
    public static final String KEY_TITLE                 = "title";
    public static final String KEY_ETMALL_PREFIX_URL     = "net.lantetix.phone.EtMallPrefixUrl";

    public static final String KEY_MEMBER_ENTRY          = "net.lantetix.phone.MemberEntry";

    // 主頻道的 id
    public static final long SUB_CHANNEL_ID_MAIN         = -1L;
    // 粉絲頻道的 id
    public static final long SUB_CHANNEL_ID_FANS         = -2L;
    public static final String KEY_RETURN_RESULT_DATA           = "net.lantetix.phone.ReturnResultData";

    public static final String KEY_PARENT_NEWS_KIND             = "net.lantetix.phone.ParentNewsKind";

    public static final String KEY_LIST_ID                      = "net.lantetix.phone.ListId";

    // 是否要啟用廣告
    public static final String KEY_AD_ENABLE                    = "net.lantetix.phone.AdEnable";

    /**
     * Share types are plain ints. If the share type is read with Bundle.getInt and no default, a
     * missing extra yields 0, which equals SHARE_TYPE_COMMON, so an omitted value and an explicit
     * common share look the same to the reader.
     */
    public static final String KEY_SHARE_TYPE                   = "share_type";
    public static final int SHARE_TYPE_COMMON = 0;

    public static final int SHARE_TYPE_HOROSCOPE = 1;

    //////////////////////////////////////////////////
    ////////////////開啟 Activity 傳遞參數key//////////////
    //////////////////////////////////////////////////

    public static final String KEY_INTO_CHATROOM                = "net.lantetix.phone.ChatRoom";
    public static final String KEY_ROOT_ID                      = "net.lantetix.phone.RootId";
    public static final String KEY_OPEN_COMMENT                 = "net.lantetix.phone.OpenComment";
    public static final String KEY_IS_FULL_GA_SCREEN            = "net.lantetix.phone.IsFullGaScreen";
    /**
     * This key and the next use snake_case values starting with key_, a third style beside the
     * package-prefixed and bare ones. The value, not the field name, is what a reader must match:
     * the string here ends in keywords, plural, although the field name says KEYWORD.
     */
    public static final String KEY_IS_FROM_SEARCH               = "key_is_from_search";
    public static final String KEY_SEARCH_KEYWORD               = "key_search_keywords";
    public static final String KEY_IS_FROM_DEEP_LINK            = "net.lantetix.phone.IsFromDeepLink";
    public static final String KEY_TAB_BEAN                     = "net.lantetix.phone.TabBean";
    public static final String KEY_FOCUS_NEWS                   = "net.lantetix.phone.FocusNews";
    public static final String KEY_SUB_MENU_ID                  = "net.lantetix.phone.SubMenuId";
    public static final String KEY_SUB_ID                       = "net.lantetix.phone.SubId";
    public static final String KEY_TAB_NAME                     = "net.lantetix.phone.TabName";
    public static final String KEY_DEEP_LINK_TYPE               = "net.lantetix.phone.DeepLinkType";
    /**
     * The field is named ..._BUNDLE but its string ends in DeepLinkData. Only the string travels
     * in the extras, so sender and reader stay in step as long as both use this field rather than
     * a typed literal.
     */
    public static final String KEY_DEEP_LINK_BUNDLE             = "net.lantetix.phone.DeepLinkData";
    public static final String KEY_CAMPAIGN_TYPE                = "net.lantetix.phone.CampaignType";
    public static final String KEY_ENTER_FROM_SHORTCUT          = "net.lantetix.phone.EnterFromShortcut";
    public static final String KEY_PROGRAM_INFO                 = "net.lantetix.phone.ProgramInfo";
    /**
     * The four keys from here to KEY_LAUNCH_TYPE carry no package prefix, unlike KEY_WEBVIEW_MODE
     * and most of the keys around them.
     */
    public static final String KEY_LAUNCH_AD                    = "key_launch_ad";
    public static final String KEY_LOADING_CONTROL              = "key_loading_control";
    public static final String KEY_TERM_PRIVACY                 = "key_term_privacy";
    public static final String KEY_LAUNCH_TYPE                  = "key_launch_type";
    public static final String KEY_WEBVIEW_MODE                 = "net.lantetix.phone.WebviewMode";
    public static final String KEY_WEB_NEWS_CHANNEL_TITLE       = "net.lantetix.phone.WebNewsChannelTitle";
    public static final String KEY_IS_FROM_SETTINGS             = "net.lantetix.phone.IsFromSettings";
    public static final String KEY_IS_FROM_CHANNEL_FRAME        = "net.lantetix.phone.IsFromChannelFrame";
    public static final String KEY_IS_FROM_LEADERBOARD          = "net.lantetix.phone.IsFromLeaderboard";
    public static final String KEY_ENTRY_PAGE_KIND              = "net.lantetix.phone.EntryPageKind";
    public static final String KEY_ENTRY_CHS_TYPE               = "net.lantetix.phone.EntryChsType";
    public static final String KEY_ENTRY_ARGS                   = "net.lantetix.phone.EntryArgs";
    public static final String KEY_ENTRY_EXTRAS                 = "net.lantetix.phone.EntryExtras";
    public static final String KEY_ENTRY_DEEP_CAMPAIGN_ID       = "net.lantetix.phone.EntryDeepCampaignId";
    public static final String KEY_ENTRY_DEEP_LEADERBOARD_TAB_ID = "net.lantetix.phone.EntryDeepLeaderboardTabId";
    public static final String KEY_DEFAULT_FOCUS_INDEX          = "net.lantetix.phone.DefaultFocusIndex";
    /**
     * This key is separate from KEY_NEWS_TYPE because the strings differ. A value put under one is
     * never returned when the other is read, so a sender and a reader must agree on which of the
     * two they use.
     */
    public static final String KEY_NEWS_TYPE_LONG               = "net.lantetix.phone.NewsTypeLong";
    public static final String KEY_IS_INTO_COMMENT              = "net.lantetix.phone.IsIntoComment";
    /**
     * KEY_COVER_AD is the plain key_cover_ad, while the next key, KEY_COVER_AD_URL, uses the
     * package-prefixed form. Related keys do not share a naming style, so each must be looked up
     * by its own field.
     */
    public static final String KEY_COVER_AD                     = "key_cover_ad";
    public static final String KEY_COVER_AD_URL                 = "net.lantetix.phone.CoverAdUrl";
    public static final String KEY_ORI_AD_URL                   = "key_ori_ad_url";
    public static final String KEY_M1_TYPE                      = "m1_type";
    public static final String KEY_M1_TITLE                     = "m1_title";
    public static final String KEY_M2_URL                       = "m2_url";
    public static final String KEY_M2_TITLE                     = "m2_title";
    public static final String KEY_M2_AD2_CODE                  = "m2_ad2_code";
    public static final String KEY_M2_AD2_TIME                  = "m2_ad2_time";
    public static final String KEY_M2_POSITION                  = "m2_position";
    public static final String KEY_NESTED_SCROLL                = "nested_scroll";
    /**
     * These four values combine the package prefix with snake_case tails. Lookups must use the
     * full string, so net.lantetix.phone.key_next_url and a plain key_next_url would be two
     * unrelated keys.
     */
    public static final String KEY_PREVIOUS_TITLE               = "net.lantetix.phone.key_previous_title";
    public static final String KEY_NEXT_TITLE                   = "net.lantetix.phone.key_next_title";
    public static final String KEY_PREVIOUS_URL                 = "net.lantetix.phone.key_previous_url";
    public static final String KEY_NEXT_URL                     = "net.lantetix.phone.key_next_url";
    public static final String KEY_NEED_TO_CHECK_LOGIN_STATUS   = "net.lantetix.phone.NeedToCheckLoginStatus";
    public static final String KEY_RENEW_MEMBER_MEDIA           = "key_renew_member_media";
    public static final String KEY_MEMBERX_INFO                 = "net.lantetix.phone.MemberXInfo";
    public static final String KEY_LAST_VIDEO                   = "net.lantetix.phone.LastVideo";
    public static final String KEY_MEDIA_POSITION               = "net.lantetix.phone.MediaPosition";
    public static final String KEY_MEDIA_LIST                   = "net.lantetix.phone.MediaList";
    public static final String KEY_VIEW_PAGER_ID                = "net.lantetix.phone.ViewPagerId";
    public static final String KEY_COPY_LIST_FROM_DB            = "net.lantetix.phone.CopyListFromDB";
    public static final String KEY_WEATHER_BEAN                 = "net.lantetix.phone.WeatherBean";
    public static final String KEY_SUB_TAB_NAME                 = "net.lantetix.phone.SubTabName";
    public static final String KEY_GO_TO_BIND_ETMALL            = "net.lantetix.phone.GoToBindEtMall";
    public static final String KEY_BOOKMARK_TYPE                = "net.lantetix.phone.BookmarkType";
    public static final String KEY_VIEW_MORE_BOOKMARK           = "net.lantetix.phone.ViewMoreBookmark";
    public static final String KEY_BUNDLE_SOURCE_TYPE           = "net.lantetix.phone.BundleSourceType";
    public static final String KEY_NEWS_ITEM                    = "key_news_item";
    public static final String KEY_NEWS_ITEM_ARRAY              = "key_news_item_array";
    public static final String KEY_RELOAD_CONTENT_WHEN_SHOWN    = "net.lantetix.phone.ReloadContentWhenShown";
    public static final String KEY_REFRESH_BOOKMARK_ID_ON_RETURN    = "net.lantetix.phone.RefreshBookmarkIdOnReturn";
    public static final String KEY_WIDGET_ID                    = "net.lantetix.phone.WidgetId";
    public static final String KEY_LIVE_STATE                   = "net.lantetix.phone.LiveState";
    public static final String KEY_LIVE_TIME                    = "net.lantetix.phone.LiveTime";
    public static final String KEY_IS_FROM_WIDGET               = "net.lantetix.phone.IsFromWidget";
    public static final String KEY_WIDGET_AUTO_REFRESH          = "net.lantetix.phone.WidgetAutoRefresh";
    public static final String KEY_UPDATE_INTENT                = "key_update_intent";
    public static final String KEY_IS_FROM_SHORTCUTS            = "net.lantetix.phone.IsFromShortcuts";
    public static final String KEY_FROM_MAIN_PAGE               = "net.lantetix.phone.FromMainPage";
    public static final String KEY_GA4_ARGS                     = "net.lantetix.phone.Ga4Args";
    public static final String KEY_CONTINUE_PLAY_POSITION       = "net.lantetix.phone.ContinuePlayPosition";
    public static final String KEY_INVOICE_FEATURE              = "net.lantetix.phone.InvoiceFeature";
    public static final String KEY_TO_TASK_LIST                 = "net.lantetix.phone.ToTaskList";
    public static final String KEY_POINT_INFO                   = "net.lantetix.phone.PointInfo";
    public static final String KEY_HAVE_READ_FROM_ACTIVITY      = "net.lantetix.phone.HaveReadFromActivity";
    public static final String KEY_IS_PARENT_HIT_PV             = "net.lantetix.phone.IsParentHitPv";
    public static final String KEY_ACTION_BACK_TO_PREVIOUS      = "net.lantetix.phone.ActionBackToPrevious";
    public static final String KEY_ACTION_BACK_TO_CUSTOMIZED_PARENT_CLASS_NAME = "key_action_back_to_customized_parent_class_name";
    public static final String KEY_ACTION_BACK_TO_CUSTOMIZED_PARENT_BUNDLE     = "key_action_back_to_customized_parent_bundle";
    public static final String KEY_AS_PARENT                    = "net.lantetix.phone.AsParent";
    public static final String KEY_DAILY_HOROSCOPE_LIST_BEAN    = "net.lantetix.phone.DailyHoroscopeListBean";
    public static final String KEY_HOROSCOPE_STATUS             = "net.lantetix.phone.HoroscopeStatus";
    public static final String KEY_SIMPLE_ITEM_BEAN_LIST        = "net.lantetix.phone.SimpleItemBeanList";
    public static final String KEY_SIMPLE_ITEM_BEAN_SELECTED    = "net.lantetix.phone.SimpleItemBeanSelected";
    public static final String KEY_DATA_STRING                  = "net.lantetix.phone.DataString";
    public static final String KEY_SHOULD_SHOW_ADULT_TIPS       = "net.lantetix.phone.ShouldShowAdultTips";
    public static final String KEY_PV_REQ_TAG                   = "net.lantetix.phone.PvReqTag";
    public static final String KEY_PV_TRACKER_INFO              = "net.lantetix.phone.PvTrackerInfo";
    public static final String KEY_DATA_BEAN                    = "net.lantetix.phone.DataBean";
    public static final String KEY_INVOICE_TERM                 = "net.lantetix.phone.InvoiceTerm";
    public static final String KEY_INVOICE_RES                  = "net.lantetix.phone.InvoiceResources";
    public static final String KEY_SIMPLE_LIST_CLICK_ENABLE     = "net.lantetix.phone.SimpleListClickEnable";
    public static final String KEY_TARGET_PAGE_INDEX            = "net.lantetix.phone.TargetPageIndex";
    public static final String KEY_WIDGET_SETTING_SORT_ARRAY    = "net.lantetix.phone.WidgetSettingSortArray";
    public static final String KEY_TAROT_TYPE                   = "net.lantetix.phone.TarotType";
    public static final String KEY_WIDGET_NAME                  = "net.lantetix.phone.WidgetName";
    public static final String KEY_DISABLE_WEBVIEW_TITLE        = "net.lantetix.phone.DisableWebViewTitle";
    public static final String KEY_LIVE_FRAME_TAB_FOCUS_SORT    = "net.lantetix.phone.LiveFrameTabFocusSort";
    public static final String KEY_MENU_ID                      = "net.lantetix.phone.MenuId";
    public static final String KEY_TASK_TYPE                    = "net.lantetix.phone.TaskType";
    public static final String KEY_DMP_LABEL                    = "net.lantetix.phone.DmpLabel";
    public static final String KEY_DMP_CATEGORY                 = "net.lantetix.phone.DmpCategory";
    public static final String KEY_DMP_REFERRER_URI             = "net.lantetix.phone.DmpReferrerUri";
    public static final String KEY_DMP_VIDEO_ITEM               = "net.lantetix.phone.DmpVideoItem";
    public static final String KEY_GA_LINK_EVENT                = "ga_link_event";
    public static final String KEY_GA_VIDEO_SUBCATEGORY         = "net.lantetix.phone.GaVideoSubCategory";
    public static final String KEY_CHANNEL_TYPE                 = "net.lantetix.phone.ChannelType";
    public static final String KEY_SHOW_CLOSE_BTN               = "net.lantetix.phone.ShowCloseBtn";
    public static final String KEY_DISPLAY_CAMPAIGN_UI          = "net.lantetix.phone.DisplayCampaignUi";
    /**
     * The tail here is lowercase session, unlike the CamelCase tails around it. Keys match
     * case-sensitively, so net.lantetix.phone.Session would not find this extra.
     */
    public static final String KEY_SESSION                      = "net.lantetix.phone.session";
    public static final String KEY_PRIMARY_ITEM_ARGUMENTS       = "net.lantetix.phone.PrimaryItemArguments";
    public static final String KEY_EXTRA_DATA_CONFIG            = "net.lantetix.phone.ExtraDataConfig";
    public static final String KEY_LIMIT_FB_WINDOW              = "net.lantetix.phone.LimitFbWindow";
    public static final String KEY_SHOW_ONLINE                  = "net.lantetix.phone.ShowOnline";
    public static final String KEY_MESSAGE                      = "key_message";
    public static final String KEY_SHOW_LAUNCHER_SCREEN         = "net.lantetix.phone.ShowLauncherScreen";
    public static final String KEY_MOOD_COUNT_LIST              = "net.lantetix.phone.MoodCountList";
    public static final String KEY_UPDATE_MOOD_COUNT_LIST       = "net.lantetix.phone.UpdateMoodCountList";
    public static final String KEY_SINGLE_CHANNEL_BEAN          = "net.lantetix.phone.SingleChannelBean";
    public static final String KEY_HASH_CODE                    = "key_hash_code";
    public static final String KEY_SEARCH_PAGE                  = "net.lantetix.phone.SearchPage";
    public static final String KEY_SEARCH_PAGE_IS_STAGGERED     = "net.lantetix.phone.SearchPageIsStaggered";
    /**
     * These four values are only a dot and a short tail, without the package prefix the other keys
     * carry. The four strings are all distinct, so the male and female variants and their numbered
     * twins never share a slot.
     */
    public static final String KEY_AUDIO_FEMALE                 = ".AudioFemale";
    public static final String KEY_AUDIO_FEMALE_2               = ".AudioFemale2";
    public static final String KEY_AUDIO_MALE                   = ".AudioMale";
    public static final String KEY_AUDIO_MALE_2                 = ".AudioMale2";
    public static final String KEY_CHANNELS_URL                 = "net.lantetix.phone.ChannelsUrl";
    public static final String KEY_COVERAGE_BEAN                = "net.lantetix.phone.CoverageBean";
    public static final String KEY_EXTRA_CONTENT_TOP_PADDING    = "extra_content_top_padding";
    public static final String KEY_HIDE_FOOTER                  = "key_hide_footer";
    public static final String KEY_HOROSCOPE_ENTRY_BEAN         = "net.lantetix.phone.HoroscopeEntryBean";
    public static final String KEY_ID                           = "net.lantetix.phone.Id";
    public static final String KEY_IS_FIRST_PAGE                = "net.lantetix.phone.IsFirstPage";
    public static final String KEY_IS_LIVE                      = "key_is_live";
    public static final String KEY_MEMBER_PAGE                  = "net.lantetix.phone.MemberPage";
    public static final String KEY_PLAYLIST                     = "net.lantetix.phone.Playlist";
    public static final String KEY_SCREEN_MODE                  = "net.lantetix.phone.ScreenMode";
    public static final String KEY_SHOW_SEARCH_OPTION           = "net.lantetix.phone.ShowSearchOption";
    public static final String KEY_SUBCATEGORY_BEAN             = "net.lantetix.phone.SubcategoryBean";
    public static final String KEY_TAB_ID                       = "net.lantetix.phone.TabId";


    /**
     * RESULT_BACK_TO_LIST_PAGE and the RETURN_CODE_ values below are plain strings, so compare
     * them with equals. Using == only checks identity and fails for an equal string rebuilt at
     * runtime, such as one read back from parceled data.
     */
    public static final String RESULT_BACK_TO_LIST_PAGE         = "back_to_list_page";

    public static final String RETURN_CODE_FAIL_ERROR = "fail_error";
    public static final String RETURN_CODE_FAIL_PARAM = "fail_param";
    public static final String RETURN_CODE_NO_MATCH_LIST_ID = "no_match_list_id";
    public static final String RETURN_CODE_OK = "ok";

    /**
     * PRODUCT_ETSTAR_CN begins with the whole of PRODUCT_ETSTAR, so a startsWith or contains test
     * for etstar is true for both. Only an exact equals check tells the two products apart.
     */
    public static final String PRODUCT_LANTETIX            = "lantetix";
    public static final String PRODUCT_ETSTAR             = "etstar";
    public static final String PRODUCT_ETSTAR_CN          = "etstarcn";

    //////////////////////////////////////////////////
    ////////////////// Media Type ///////////////////
    //////////////////////////////////////////////////

    public static final String MIME_TYPE_HTML = "text/html";

    //////////////////////////////////////////////////
    ////////////////// Values ///////////////////
    //////////////////////////////////////////////////

    public static final String ET_TYPE_UNKNOWN = "unknown";
    /**
     * These type codes, together with ET_TYPE_UNKNOWN above, are lowercase strings, mostly one
     * letter; between a and u, the letters i and r have no constant. equals is case-sensitive, so
     * an incoming A will not match ET_TYPE_A. The value unknown is longer than one letter, so it
     * can never equal a single-letter code.
     */
    public static final String ET_TYPE_A = "a";
    public static final String ET_TYPE_B = "b";
    public static final String ET_TYPE_C = "c";
    public static final String ET_TYPE_D = "d";
    public static final String ET_TYPE_E = "e";
    public static final String ET_TYPE_F = "f";
    public static final String ET_TYPE_G = "g";
    public static final String ET_TYPE_H = "h";
    public static final String ET_TYPE_J = "j";
    public static final String ET_TYPE_K = "k";
    /**
     * L and Q stay compiled and keep their values despite the annotation. Q is still one of the
     * six entries of EXTRA_LAUNCH_TYPE, so removing it means editing that list too.
     */
    @Deprecated
    public static final String ET_TYPE_L = "l";
    public static final String ET_TYPE_M = "m";
    public static final String ET_TYPE_N = "n";
    public static final String ET_TYPE_O = "o";
    public static final String ET_TYPE_P = "p";
    @Deprecated
    public static final String ET_TYPE_Q = "q";
    public static final String ET_TYPE_S = "s";
    public static final String ET_TYPE_T = "t";
    public static final String ET_TYPE_U = "u";

    /**
     * The value list is longer than any type code, so it never equals an ET_TYPE_ value.
     */
    public static final String ET_AD_TYPE_LIST = "list";

    public static final String EMPTY_STRING = "";

    /**
     * Arrays.asList gives a fixed-size list backed by an array: add or remove throws
     * UnsupportedOperationException, while contains works by equals. For example, contains of o is
     * true here and contains of a is false. This list shares no entry with
     * SUPPORT_LAUNCH_AD_TYPES, but o also appears in SUPPORT_LIST_AD_TYPES.
     */
    public static final List<String> EXTRA_LAUNCH_TYPE = Arrays.asList(ET_TYPE_E, ET_TYPE_F, ET_TYPE_G, ET_TYPE_H, ET_TYPE_O, ET_TYPE_Q);
    /**
     * Five codes: a, j, k, m and n. Every value in TYPE_PUSH_TO_MENU comes from this list, and
     * TV_WALL_TYPES is a subset of it. Those collections only keep that relationship if a code
     * added to them is added here as well.
     */
    public static final List<String> SUPPORT_LAUNCH_AD_TYPES = Arrays.asList(ET_TYPE_A, ET_TYPE_J, ET_TYPE_K, ET_TYPE_M, ET_TYPE_N);

    /**
     * Of the two codes, a also supports launch ads, while o belongs to EXTRA_LAUNCH_TYPE instead.
     * Like the lists above, this one is fixed-size.
     */
    public static final List<String> SUPPORT_LIST_AD_TYPES = Arrays.asList(ET_TYPE_A, ET_TYPE_O);

    /**
     * Both j and k are also in SUPPORT_LAUNCH_AD_TYPES, and both map to themselves in
     * TYPE_PUSH_TO_MENU.
     */
    public static final List<String> TV_WALL_TYPES = Arrays.asList(ET_TYPE_J, ET_TYPE_K);

    /**
     * The map is built with double-brace initialization: an anonymous HashMap subclass whose
     * instance initializer runs the puts below once, at class load. The requested capacity 9 is
     * rounded up to 16 with a resize threshold of 12, so the eight entries never trigger a resize.
     * get returns null for a code that is not a key. For example, get of b gives a and get of j
     * gives j, but get of e, of unknown or of any other unlisted code gives null, so a caller must
     * handle null.
     */
    public static final HashMap<String, String> TYPE_PUSH_TO_MENU = new HashMap<String, String>(9) {{
        put(ET_TYPE_A, ET_TYPE_A);
        put(ET_TYPE_B, ET_TYPE_A);
        put(ET_TYPE_C, ET_TYPE_A);
        put(ET_TYPE_J, ET_TYPE_J);
        put(ET_TYPE_K, ET_TYPE_K);
        put(ET_TYPE_M, ET_TYPE_M);
        put(ET_TYPE_N, ET_TYPE_N);
        // o is not itself in SUPPORT_LAUNCH_AD_TYPES, yet like b and c it maps to a, which is. As
        // a result, every value this map returns is one of the five launch-ad codes.
        put(ET_TYPE_O, ET_TYPE_A);
    }};

    /**
     * Launch types run from 0 to 11 with no gap. 0 is LAUNCH_TYPE_NONE, which is also what
     * Bundle.getInt returns for a missing key, so a missing launch type read that way counts as
     * none. A new type takes the next number, 12.
     */
    public static final int LAUNCH_TYPE_NONE = 0;
    public static final int LAUNCH_TYPE_PUSH = 1;
    public static final int LAUNCH_TYPE_REALTIME = 2;
    public static final int LAUNCH_TYPE_DEEPLINK = 3;
    public static final int LAUNCH_TYPE_SEARCH = 4;
    public static final int LAUNCH_TYPE_BOOKMARK = 5;
    public static final int LAUNCH_TYPE_COVERAGE = 6;
    public static final int LAUNCH_TYPE_SUB_CHANNEL = 7;
    public static final int LAUNCH_TYPE_WEATHER = 8;
    public static final int LAUNCH_TYPE_WEB = 9;
    public static final int LAUNCH_TYPE_SHORTCUT_CATEGORY = 10;
    public static final int LAUNCH_TYPE_NEWS_WIDGET = 11;
    //////////////////////////////////////////////////
    /////////////////// WebView /////////////////////
    //////////////////////////////////////////////////

    public static final int APP_LINK_TYPE_WEBVIEW = 0;
    /**
     * APP_LINK_TYPE_WEBVIEW above is 0, the getInt default. When read that way, an absent value
     * selects the WebView choice, and only an explicit 1 selects the browser.
     */
    public static final int APP_LINK_TYPE_BROWSER = 1;
    //////////////////////////////////////////////////
    //////////// Request Code ///////////////////////
    //////////////////////////////////////////////////

    public static final int REQUEST_CODE_INTERNAL_LAUNCH        = 4096 + 1;
    /**
     * This code and the request codes below are 4096 plus an offset. Offset 0 is
     * REQUEST_CODE_AD_COVER, so the offsets start at 1. Results come back to onActivityResult with
     * only this int to tell them apart, so a new code needs an offset that no line in this block
     * already uses. The offsets are not listed in order (17 comes after 19, and 21 after 25), so
     * read the whole block, including the codes after the blank line, before picking one.
     */
    public static final int REQUEST_CODE_SHARE                  = 4096 + 2;
    /**
     * Each sum is a constant expression that javac folds, so REQUEST_CODE_INTERNAL_LAUNCH above is
     * the int 4097 and this one is 4101. Any of these codes can therefore serve as a switch case
     * label. Between offsets 1 and 33, the offsets 3, 4, 20, 26, 27, 28 and 32 are not used by any
     * code in this class.
     */
    public static final int REQUEST_CODE_LOGIN_MEMBER           = 4096 + 5;
    public static final int REQUEST_CODE_PERMISSIONS            = 4096 + 6;
    public static final int REQUEST_CODE_TRACK_START_POS        = 4096 + 7;
    public static final int REQUEST_CODE_FROM_SEARCH            = 4096 + 8;
    public static final int REQUEST_CODE_FILE_CHOOSER           = 4096 + 9;
    public static final int REQUEST_CODE_CONTINUE_PLAY          = 4096 + 10;
    public static final int REQUEST_CODE_BOOKMARK_ADD_NEWS      = 4096 + 11;
    public static final int REQUEST_CODE_BOOKMARK_DELETE_NEWS   = 4096 + 12;
    public static final int REQUEST_CODE_BOOKMARK_ADD_VIDEO     = 4096 + 13;
    public static final int REQUEST_CODE_BOOKMARK_DELETE_VIDEO  = 4096 + 14;
    public static final int REQUEST_CODE_BOOKMARK_ADD_SUBCATEGORY  = 4096 + 15;
    public static final int REQUEST_CODE_BOOKMARK_DELETE_SUBCATEGORY  = 4096 + 16;
    /**
     * Offset 19 gives 4115. It sits ahead of 17 and 18 in the text but shares no value with them.
     */
    public static final int REQUEST_CODE_REC_NEWS_PAGER         = 4096 + 19;
    public static final int REQUEST_CODE_BOOKMARK_ADD_PROGRAM = 4096 + 17;
    public static final int REQUEST_CODE_BOOKMARK_DELETE_PROGRAM = 4096 + 18;
    public static final int REQUEST_CODE_HOROSCOPE_STATUS        = 4096 + 24;
    public static final int REQUEST_CODE_SIMPLE_LIST             = 4096 + 25;
    /**
     * Offset 21 gives 4117 and is listed after 24 and 25. The three codes from here to the blank
     * line use offsets 21, 23 and 22.
     */
    public static final int REQUEST_CODE_MEMBER_VERIFY_PHONE      = 4096 + 21;
    public static final int REQUEST_CODE_WIDGET_SETTINGS          = 4096 + 23;
    public static final int REQUEST_CODE_TASK_SHARE               = 4096 + 22;

    /**
     * After the blank line the offsets are 30, 31, 29 and 33, so the highest code in the class is
     * 4096 + 33 = 4129.
     */
    public static final int REQUEST_CODE_BACK_FROM_TASK_LIST      = 4096 + 30;
    public static final int REQUEST_CODE_LOGIN_MEMBER_AND_TEMP_CODE        = 4096 + 31;
    public static final int REQUEST_CODE_BOUND_TO_ETMALL                   = 4096 + 29;
    public static final int REQUEST_CODE_MGM_SHARE               = 4096 + 33;

    /**
     * With offset 0, this code equals 4096 itself. It is the lowest code in the block even though
     * it is declared last.
     */
    public static final int REQUEST_CODE_AD_COVER = 4096;

    /**
     * The values are 0 and 1. If read with getInt and no default, a missing value counts as
     * VALIDITY_TYPE_DAY.
     */
    public static final int VALIDITY_TYPE_DAY = 0;
    public static final int VALIDITY_TYPE_DATE = 1;

    //////////////////////////////////////////////////
    //////////// 頻道 //////////
    //////////////////////////////////////////////////

    public static final int CHS_TYPE_UNSPECIFIC = 0;
    /**
     * Channel types are distinct but not in numeric order. With CHS_TYPE_UNSPECIFIC above, they
     * take 0, 1, 4, 3, 6 and 5 here, with no constant for 2, then 10 to 12 below. A new value must
     * avoid all nine numbers in use. 0 is the getInt default, so a missing channel type read that
     * way counts as unspecific.
     */
    public static final int CHS_TYPE_NEWS = 1;
    public static final int CHS_TYPE_COVERAGE = 4;
    public static final int CHS_TYPE_WEATHER = 3;
    public static final int CHS_TYPE_TAROT = 6;
    public static final int CHS_TYPE_HOROSCOPE = 5;

    public static final int CHS_TYPE_RECOMMEND_NEWS = 10;
    public static final int CHS_TYPE_RECOMMEND_NEWS_VOICE = 11;
    public static final int CHS_TYPE_LEADERBOARD_NEWS = 12;

    /**
     * Ad types run from 0 to 6 without gaps. AD_TYPE_NONE, at 0, is also the value an unset int
     * field or a missing getInt extra gives.
     */
    public static final int AD_TYPE_NONE        = 0;
    public static final int AD_TYPE_LAUNCH      = 1;
    public static final int AD_TYPE_RESUME      = 2;
    public static final int AD_TYPE_AD2         = 3;
    public static final int AD_TYPE_NEWS_PAGE   = 4;
    public static final int AD_TYPE_LIST_AD     = 5;
    public static final int AD_TYPE_VIDEO_LIST_AD = 6;

    //////////////////////////////////////////////////
    //////////// ActivityForResult //////////
    //////////////////////////////////////////////////
    public static final String KEY_ACTIVITY_FORWARD_RESULT = "net.lantetix.phone.ActivityForwardResult";

    /**
     * This is a bare snake_case key with no prefix, like the other short keys above.
     */
    public static final String KEY_IS_VIEW_PAGER = "is_view_pager";

    // 各選取位置對應的頻道框圖
    public static final ArrayList<Integer> NEWS_CHANNEL_SELECTED_FRAMES = new ArrayList<Integer>(5) {{
        // ArrayList.add with an index inserts at that index and shifts later entries. Each index
        // here equals the list's size at that moment, so every call appends, the ints are
        // autoboxed to Integer, and the list ends in order 0 to 4. get with a position of 5 or
        // more, or below 0, throws IndexOutOfBoundsException, so a caller must keep the selected
        // position within 0 to 4.
        add(0, R.drawable.main_frame_fav_channel_selected_1);
        add(1, R.drawable.main_frame_fav_channel_selected_2);
        add(2, R.drawable.main_frame_fav_channel_selected_3);
        add(3, R.drawable.main_frame_fav_channel_selected_4);
        add(4, R.drawable.main_frame_fav_channel_selected_5);
    }};

    //////////////////////////////////////////////////
    ////////// Ga Type /////////////////
    //////////////////////////////////////////////////
    public static final String KEY_GA_TYPE = "ga_type";

}
