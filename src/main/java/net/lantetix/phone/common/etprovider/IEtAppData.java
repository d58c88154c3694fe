package net.lantetix.phone.common.etprovider;

import androidx.annotation.NonNull;

import io.reactivex.Single;
import io.reactivex.annotations.Nullable;

import java.util.List;

import net.lantetix.phone.app.model.data.bean.AdVideoInfoBean;
import net.lantetix.phone.app.model.data.bean.ApiListBean;
import net.lantetix.phone.app.model.data.bean.CEventTabBean;
import net.lantetix.phone.app.model.data.bean.ConfigBean;
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean;
import net.lantetix.phone.app.model.data.bean.PopularSearchBean;
import net.lantetix.phone.app.model.data.bean.PreRollConfigBean;

/**
 * 集中 App 內會替換的資料供存取的地方 <br>
 * 下列資料將會集中儲存在此: <br>
 * 1.menu <br>
 * 2.廣告<br>
 * 3.ApiList<br>
 */
public interface IEtAppData {


    /**
     * 獲取廣告ID
     *
     * @return 廣告ID
     */
    Single<String> getAdvertisementId();

    /**
     * 取得選單
     *
     * @return 選單
     */
    List<MenuCampaignBean> getMenuList();

    /**
     * 儲存選單
     */
    void setMenuList(List<MenuCampaignBean> menuList);

    /**
     * Unlike the menu list getter, this one is marked nullable. Callers must treat a null result
     * separately from an empty list, and a null may also be handed back after setCEventTabList was
     * given null.
     */
    @Nullable
    List<CEventTabBean> getCEventTabList();

    /**
     * Null is an accepted argument, so a stored null is legal and the getter may later return it
     * instead of a list.
     */
    void setCEventTabList(@Nullable List<CEventTabBean> cEventTabList);

    /**
     * 檢查是否有權限查看此限制存取的內容
     *
     * @param version 內容的限制參數
     * @param value   此用戶的金鑰
     */
    boolean canAccess(int version, @NonNull String value);

    boolean isTheNewestVersion(int version);

    /**
     * 更新本地存的權限
     */
    int renewAccessVersion();

    /**
     * 取得device ID
     *
     * @return device id.
     */
    String getDeviceId();

    /**
     * 取得手機token
     *
     * @return push token.
     */
    String getPushToken();

    /**
     * 取得 即時通 Facebook token
     *
     * @return fb token
     */
    String getFbCommentToken();

    /**
     * 存即時通 Facebook token
     * @param accessToken fb token
     */
    void setFbCommnetToken(String accessToken);


    /**
     * 取得 ApiList.
     *
     * @return api list bean
     */
    ApiListBean getApiList();

    /**
     * 取得 config bean
     *
     * @return config bean
     */
    ConfigBean getConfigBean();

    /**
     * 儲存 Config Bean
     *
     * @param configBean bean
     */
    void setConfigBean(ConfigBean configBean);

    /**
     * 儲存 ApiList 的 bean
     */
    void setApiList(ApiListBean apiListBean);

    /**
     * 儲存 PreRollConfig
     *
     * @param preRollConfig bean
     */
    void setPreRollConfig(PreRollConfigBean preRollConfig);

    /**
     * 取得 PreRollConfig
     *
     * @return bean
     */
    PreRollConfigBean getPreRollConfig();

    /**
     * 設置 放入AdVideoInfo
     */
    void setAdVideoInfo(AdVideoInfoBean body);

    /**
     * 取得 AdVideoInfo
     */
    @Nullable
    AdVideoInfoBean getAdVideoInfo();


    /**
     * 存熱門搜尋的 bean
     */
    void setPopularSearchBean(@Nullable PopularSearchBean data);

    /**
     * 取熱門搜尋的 bean
     */
    @Nullable PopularSearchBean getPopularSearchBean();

}
