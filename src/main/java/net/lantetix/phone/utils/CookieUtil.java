/*
 * Writes, reads and expires WebView cookies through the platform CookieManager. Every method first
 * obtains the manager with getCookieManager and quietly does nothing, or returns null, when it
 * cannot be created. Writing goes through sync, which sets one "key=value" cookie per map entry on
 * a host and then flushes. Expiry sends the same names back with an empty value plus an expires
 * attribute from buildExpiresSuffix(0), so expireCookies and removeAccInfo both end in sync.
 * getCookieMap builds pairs for a caller to pass to sync, and getCookie reads one token back from
 * the default host.
 */
package net.lantetix.phone.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import androidx.annotation.Nullable;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.callbacks3.CookieSyncCallback;
import app.callbacks3.NoOpBooleanCallback;

import net.lantetix.module.common.utils.EtGsonUtils;
import net.lantetix.module.utils.EtEnvironment;
import net.lantetix.module.utils.utils.EtNonFatalLog;
import net.lantetix.phone.app.model.data.bean.MemberAuthBean;
import net.lantetix.phone.app.model.data.bean.MemberXFixedBeanKtKt;
import net.lantetix.phone.common.etprovider.EtProvider;
import net.lantetix.phone.common.etprovider.IEtMemberX;

import compose.ComposeNodeHelper;

/*  CookieUtil
 *
 *  - 處理與 Cookie 相關的事物
 *
 */
public class CookieUtil {

    /**
     * Selects which pairs getCookieMap builds: MEMBER_AUTH adds the encrypted member cookie,
     * ACTIVITY_ID adds nothing of its own, and DEFAULT, which is also the fallback branch, adds
     * the device-identifier cookies.
     */
    public enum SYNC_TYPE{
        DEFAULT,
        MEMBER_AUTH, // 常用在需要傳 member_auth 的地方
        ACTIVITY_ID // 常用在需要傳 activity id 的地方
    }

    /**
     * Account cookie names on the default host; removeAccInfo expires these three, plus a
     * web-token name, when its flag is true.
     */
    public static final String COOKIE_ME           = "lantetix[me]";
    public static final String COOKIE_ACC          = "lantetix[acc]";
    public static final String COOKIE_ACC_TOKEN    = "lantetix[acc_token]";

    /**
     * Default host passed to CookieManager by the one-argument sync, by getCookie, and through
     * sync by removeAccInfo.
     */
    public static final String COOKIE_URL = ".lantetix.net";


    /**
     *  sync()
     *
     *  - 同步 Cookie
     *  - 預設站台：.lantetix.net
     *
     *  @param pairs  要設置的 Cookie 資料
     */
    static public void sync(HashMap<String, String> pairs){
        sync(COOKIE_URL, pairs);
    }


    /**
     *  sync()
     *
     *  - 同步 Cookie
     *
     *  @param url      站台網址
     *  @param pairs    要設置的 Cookie 資料
     */
    static public void sync(String url, HashMap<String, String> pairs){

        EtEnvironment.getSdkVersion();
        // A null manager, for example when the WebView cannot be loaded, turns the whole sync into
        // a no-op, and the caller gets no signal that nothing was written.
        final CookieManager cookieManager = getCookieManager();

        if (cookieManager == null) {
            return;
        }

        // Acceptance is switched on before writing so that the setCookie calls below are stored.
        cookieManager.setAcceptCookie(true);

        // original
        ComposeNodeHelper.concat("[sync] ori cookie: ", cookieManager.getCookie(url));

        // set
        if( pairs != null ){
            
            // Each entry needs its own setCookie call because the manager takes one cookie string
            // per call. A value may carry attributes after it: key "a" with value ";expires=...;"
            // becomes "a=;expires=...;", which expires cookie a.
            for (Map.Entry<String, String> entry : pairs.entrySet()) {
                
                String key      = entry.getKey();
                String value    = entry.getValue();
                // A null value is concatenated as the literal text "null", giving "key=null".
                String joined   = key + "=" + value;

                cookieManager.setCookie(url, joined);
            }
        }


        // flush
        cookieManager.flush();

        // new
        ComposeNodeHelper.concat("[sync] new cookie: ", cookieManager.getCookie(url));
    }


    /**
     * expireCookies()
     * <p>
     * 將指定url下的cookies數據清除（使用Value為空,且過期時間為0的方式清除）
     */
    public static void expireCookies(String tHost) {
        // Reads the current cookie string for the host and takes each name before its first '='.
        // For example, "a=1; b=2" gives pairs a and b, each mapped to the expiry suffix. Those
        // names are then synced back with an empty value and an expiry time of now.
        CookieManager cookieManager = getCookieManager();

        if (cookieManager != null) {
            cookieManager.setAcceptCookie(true);

            HashMap<String, String> pairs;
            String oriCookieValue = cookieManager.getCookie(tHost);

            if (!TextUtils.isEmpty(oriCookieValue)) {
                // An offset of 0 sets the expiry to the current moment, so each rewritten cookie
                // is already expired.
                String expirysuffix = buildExpiresSuffix(0);
                String[] cookies = oriCookieValue.split(";");
                int length = cookies.length;

                pairs = new HashMap<>(length + 1);

                for (String item : cookies) {
                    // split returns the whole item when there is no '=', so the name is still
                    // found. trim drops the space that follows each ';'.
                    String key = item.split("=")[0];
                    pairs.put(key.trim(), expirysuffix);
                }

            } else {
                pairs = new HashMap<>(1);
            }

            // A host with no cookies leaves the map empty, and sync is skipped.
            if (!pairs.isEmpty()) {
                sync(tHost, pairs);
            }

            cookieManager.getCookie(tHost);
        }

    }


    /**
     * buildExpiresSuffix()
     *
     * - 依據輸入時間長度產生 cookie 的有效期相關設定
     *
     * @param millis 有效期時間長度
     */
    public static String buildExpiresSuffix(long millis){
        // Returns ";expires=<time>;", where the time is now plus millis, in the "d MMM yyyy
        // HH:mm:ss GMT" form that toGMTString produces. A millis of 0 expires the cookie at once,
        // and getCookieMap passes 604800000 for seven days.
        return String.format(";%s=%s;", "expires", new Date(new Date().getTime() + millis).toGMTString());
    }


    /**
     * 取得CookieManager實例<br>
     * CookieManager.getInstance() 可能拋出例外（例如未安裝 WebView），此時記錄例外並回傳 null。
     */
    public static CookieManager getCookieManager() {
        // Returning null instead of throwing lets every method in this class guard with a single
        // null check.
        CookieManager cookieManager = null;

        try {
            cookieManager = CookieManager.getInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
            EtNonFatalLog.log001_GetCookieManagerInstance(ex);
        }

        return cookieManager;
    }


    /**
     * 註銷etmall的cookie與掃瞄清除session
     */
    public static void clearEtMallCookiesAndSession(){
        // Session-cookie removal runs asynchronously, and the expiry of the three host forms below
        // does not wait for its callback.
        CookieManager cookieManager = getCookieManager();

        if (cookieManager != null) {
            cookieManager.removeSessionCookies(new NoOpBooleanCallback());
        }
        // Each host form is expired separately because getCookie inside expireCookies returns only
        // the cookies that match the host it is given.
        expireCookies("www.etmall.com.tw");
        expireCookies("m.etmall.com.tw");
        expireCookies(".etmall.com.tw");
    }

    /**
     * getCookie()
     *
     * - 讀取 lantetix.net 對應之 cookie 之 et_token
     *
     * @return String
     */
    @Nullable
    static public String getCookie(){

        // Stays null when the manager is missing, the cookie string is empty, or no item matches.
        String tToken = null;
        CookieManager cookieManager = getCookieManager();

        if(cookieManager!=null){

            String oriCookieValue = cookieManager.getCookie(COOKIE_URL);

            if( !TextUtils.isEmpty(oriCookieValue) ){

                String[] cookies = oriCookieValue.split(";");

                for( String item : cookies ){
                    try{
                        // Takes the first item whose trimmed text starts with "et_token". The
                        // split limit of 2 keeps any later '=' in the value, so " et_token=ab=c"
                        // gives "ab=c". An item without '=' throws ArrayIndexOutOfBoundsException,
                        // which is caught, and the loop moves on to the next item.
                        if( item.trim().startsWith("et_token") ){
                            tToken = item.split("=", 2)[1];
                            break;
                        }
                    }catch( ArrayIndexOutOfBoundsException e){
                        e.printStackTrace();
                    }
                }
            }
        }

        return tToken;
    }


    /**
     * getCookieMap()
     *
     * - 依據 syncType 回傳順手可以一併同步之 cookie pair
     */
    public static HashMap<String, String> getCookieMap(Context context, SYNC_TYPE syncType, String...cookieKey){

        HashMap<String, String> pairs = new HashMap<>();

        switch( syncType ){

            case MEMBER_AUTH:

                // A logged-in member's auth bean is serialized to JSON and encrypted with the
                // non-IV AES mode. A logged-out user gets the same name with an empty value, so
                // syncing these pairs replaces any earlier member cookie.
                IEtMemberX memberX = EtProvider.INSTANCE.getMemberX();
                boolean isLogin = memberX.isLogin();

                if( isLogin ){

                    MemberAuthBean mAuth = MemberXFixedBeanKtKt.toMemberAuth(memberX.getMember());

                    String value;
                    String sec_ve;

                    value = EtGsonUtils.INSTANCE.toJson(mAuth);
                    sec_ve = CryptoUtil.encrypt(CryptoUtil.ENCRYPT.AES_BASE64, value);

                    pairs.put("event_lantetix_member", sec_ve);

                } else {
                    pairs.put("event_lantetix_member", "");
                }
                break;

            case ACTIVITY_ID:
                // No pair of its own, so only the optional cookieKey entry below can appear for
                // this type.
                break;

            // DEFAULT returns from inside the switch, so a cookieKey passed with it is ignored.
            case DEFAULT:
            default:

                String value;
                String sec_ve;

                value = EtDeviceUtils.INSTANCE.getIdentifier(context);
                sec_ve = CryptoUtil.encrypt(CryptoUtil.ENCRYPT.AES_BASE64, value);

                // The identifier is stored both plain and encrypted. CryptoUtil.encrypt returns
                // null for an empty identifier, so the encrypted value would then be null.
                pairs.put("_app_uid", value);
                pairs.put("_app_e_uid", sec_ve);
                pairs.put("et_member_support", String.valueOf(true));
                return pairs;
        }

        // Only the first extra key is used, and its value is just the expiry suffix, so the cookie
        // gets an empty value that lasts 60*60*24*7*1000 = 604800000 ms (seven days). This product
        // still fits in an int.
        if( cookieKey.length > 0 ){
            pairs.put( cookieKey[0], buildExpiresSuffix(60 * 60 * 24 * 7 * 1000));
        }

        return pairs;
    }


    /**
     * removeAllCookies()
     *
     * - 刪除所有的 Cookies
     */
    public static void removeAllCookies(Context context, boolean clearSessionCookie){

        // Removes every cookie asynchronously and hands the context and flag to the callback that
        // runs when the removal finishes.
        CookieManager cookieManager = getCookieManager();

        if(cookieManager==null){
            return;
        }

        cookieManager.removeAllCookies(new CookieSyncCallback(context, clearSessionCookie));
    }


    /**
     *  removeAccInfo()
     *
     *  - 移除使用者帳號資訊
     */
    public static void removeAccInfo(boolean isCommDomainSwitch){

        CookieManager cookieManager = getCookieManager();
        if(cookieManager==null){
            return;
        }

        // The flag chooses between two sets of four account cookie names. Either set is synced to
        // the default host with an expiry of now, and the capacity of 4 matches that count.
        HashMap<String, String> pairs = new HashMap<>(4);
        String expirysuffix = buildExpiresSuffix(0);

        if( isCommDomainSwitch ){

            pairs.put(COOKIE_ME, expirysuffix);
            pairs.put(COOKIE_ACC, expirysuffix);
            pairs.put(COOKIE_ACC_TOKEN, expirysuffix);
            pairs.put("lantetix[web_token]", expirysuffix);

        } else {

            pairs.put("pets[me]", expirysuffix);
            pairs.put("pets[acc]", expirysuffix);
            pairs.put("pets[acc_token]", expirysuffix);
            pairs.put("pets[web_token]", expirysuffix);
        }

        sync(pairs);
    }

}
