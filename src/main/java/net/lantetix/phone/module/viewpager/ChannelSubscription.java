/*
 * Keeps the main-news channel tabs for this device by merging the server's channel list with two
 * saved id lists, the shown order and the hidden ids, into a sorted shown list and a sorted hidden
 * list. updateServerChList and mergeWithLocalChannelList both end in sortChannelList.
 * updateChannelSubscription stores lists edited by the user and writes their ids back. Every path
 * that changes the lists ends with setChanged and notifyObservers, so Observer code reads
 * getSortedChList and getHiddenChList after each update. PrefChSubscription reads and writes the
 * saved lists as JSON strings keyed by mainNewsId.
 */
package net.lantetix.phone.module.viewpager;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;

import net.lantetix.module.common.utils.EtGsonUtils;
import net.lantetix.phone.app.model.data.bean.TabBean;
import net.lantetix.phone.common.etprovider.EtProvider;
import net.lantetix.phone.common.etprovider.IEtPreference;
import net.lantetix.phone.common.menus.MainMenuDef;

import org.koin.java.KoinJavaComponent;

/**
 * title:管理版位頻道的使用者設定(有增減版位與排序兩項)
 * description:紀錄使用者曾在本機上設定及時的頻道狀態(顯示+排序)
 */
public class ChannelSubscription extends Observable {

  /**
   * Shared instance created lazily by getInstance; the constructor stays public, so other
   * instances can still be made.
   */
  public static ChannelSubscription instance;

  public ArrayList<TabBean> serverChList; // 服務範圍內的頻道列表
  public ArrayList<TabBean> hiddenChList; // 使用者在本機上設定"不顯示"的頻道列表
  public ArrayList<TabBean> sortedChList; // 經過本機端排序後的頻道列表

  /**
   * Preference key for both saved id lists, taken from MainMenuDef once at construction.
   */
  public final long mainNewsId;

  /**
   * title:本機端持久性儲存的使用者編輯設定值
   * description:儲存"使用者曾在本機上編輯過的 頻道排序與顯示狀態"
   */
  public static class PrefChSubscription {

    /**
     * title:取得使用者曾在本機上編輯的 頻道資料idString
     */
    public static ArrayList<Long> getIdList(final long mainId, boolean displayedPref) {
      // Picks the displayed or hidden preference store, reads the JSON under the menu id (default
      // "") and parses it as a list of Long ids.
      final IEtPreference etPreference = KoinJavaComponent.<IEtPreference>get(IEtPreference.class);
      final String key = String.valueOf(mainId);
      ArrayList<Long> idList = displayedPref
              ? (ArrayList<Long>) EtGsonUtils.INSTANCE.fromJson(
              etPreference.tabSettingsDisplayed().getEditor().readString(key, ""),
              new TypeToken<ArrayList<Long>>() {
              }.getType())
              : (ArrayList<Long>) EtGsonUtils.INSTANCE.fromJson(
              etPreference.tabSettingsHide().getEditor().readString(key, ""),
              new TypeToken<ArrayList<Long>>() {
              }.getType());
      // A null parse result, as when nothing has been saved yet, becomes an empty list, so callers
      // can use size and indexOf without null checks.
      return idList != null ? idList : new ArrayList<>(1);
    }

    public static String getPrefIdsStr(final long mainId, boolean displayedPref) {
      final String key = String.valueOf(mainId);
      return displayedPref
              ? EtProvider.INSTANCE.getPreference().tabSettingsDisplayed().getEditor().readString(key,
              "")
              : EtProvider.INSTANCE.getPreference().tabSettingsHide().getEditor().readString(key, "");
    }

    /**
     * title:寫入使用者曾在本機上編輯的 頻道id列表
     */
    public static void writeIdListStr(final long mainId, boolean displayedPref, String dataStr) {
      final String key = String.valueOf(mainId);
      if (displayedPref) {
        EtProvider.INSTANCE.getPreference().tabSettingsDisplayed().getEditor().writeString(key, dataStr);
      } else {
        EtProvider.INSTANCE.getPreference().tabSettingsHide().getEditor().writeString(key, dataStr);
      }
    }

    /**
     * title:儲存使用者曾在本機上編輯的 頻道id列表
     */
    public static void saveIdList(final long mainId, ArrayList<TabBean> list,
                           boolean displayedPref) {

      // A null or empty list writes "", which clears the saved ids for this key.
      String dataStr = "";
      if (list != null && list.size() > 0) {
        ArrayList<Long> idList = new ArrayList<>(list.size());
        for (TabBean ch : list) {
          // On-top channels are left out because sortChannelList always pins them to -3 no matter
          // what was saved. For example, [A on top, B id 5, C id 7] is saved as the JSON of [5,
          // 7].
          if (false == ch.isOnTop()) {
            idList.add(ch.getId());
          }
        }
        dataStr = EtGsonUtils.INSTANCE.toJson(idList);
      }
      writeIdListStr(mainId, displayedPref, dataStr);
    }
  }


  /**
   * Lazy singleton accessor; the first call constructs the instance.
   */
  public static ChannelSubscription getInstance() {
    if (instance == null) {
      instance = new ChannelSubscription();
    }
    return instance;
  }

  public ChannelSubscription() {
    final MainMenuDef.Id idList = MainMenuDef.Id.INSTANCE;
    mainNewsId = idList.getMainNews();
  }


  /**
   * title:使用Server端的頻道資料中，更新本機的 頻道顯示狀態與排序
   * description:Server端會不定期增加新的頻道，會根據前次id列表做新舊排序
   */
  public final void sortChannelList() {

    // 尚未取得server頻道列表資料
    if (serverChList == null || serverChList.size() == 0) {
      // With no server data, both lists become empty but observers are still notified, so the UI
      // can clear its tabs.
      sortedChList = new ArrayList<>(1);
      hiddenChList = new ArrayList<>(1);
      setChanged();
      notifyObservers();
      return;
    }

    // 試取出使用者本機端的nativeApp曾儲存過的 頻道顯示狀態與排序
    // (使用者第一次使用此學新版位時，會序取出 版位名單及隱藏名單，再依server頻道列表的位置做排序)
    ArrayList<Long> displayedPrefList = PrefChSubscription.getIdList(mainNewsId, true);
    ArrayList<Long> hidePrefList = PrefChSubscription.getIdList(mainNewsId, false);

    final int lW = serverChList.size();
    final int lP = displayedPrefList.size();
    final int lH = hidePrefList.size();
    // A shallow clone: sortedChList holds the same TabBean objects as serverChList, so the
    // setSortValue calls below also change the server list's items.
    ArrayList<TabBean> resultTemp = (ArrayList<TabBean>) serverChList.clone();
    sortedChList = resultTemp;
    ArrayList<TabBean> defuseChList = null;

    // 使用者nativeapp第1次起動(或nativeapp被清除)
    if (lP == 0 && lH == 0) {
      // First run or cleared data: every non-top channel gets the same value lW. Collections.sort
      // is stable, so these channels keep their server order below the on-top ones. No channel is
      // hidden.
      defuseChList = new ArrayList<>(lW);
      for (TabBean ch : serverChList) {
        if (ch.isOnTop()) {
          ch.setSortValue(-3);
        } else {
          ch.setSortValue(lW);
        }
      }
    }
    // restore使用者前次最後一次使用nativeapp的隱藏與排序後的 頻道列表
    else {
      defuseChList = new ArrayList<>(lW);
      // 逐一比對server與preference的頻道id
      for (TabBean ch : serverChList) {
        // 置頂頻道統一丟到最上面
        if (ch.isOnTop()) {
          ch.setSortValue(-3);
          continue;
        }

        // 使用過nativeApp(或存有hide頻道id)
        Long id = ch.getId();

        // 此頻道曾被使用者按下"關閉"
        int idx = hidePrefList.indexOf(id);
        // A hidden channel's sort value is its position in the saved hidden list, so the hidden
        // list keeps the order in which it was saved.
        if (idx >= 0) {
          defuseChList.add(ch);
          ch.setSortValue(idx);
          continue;
        }

        // 使用者曾編輯排序過nativeApp頻道顯示狀態
        idx = displayedPrefList.indexOf(id);
        // A shown channel takes its saved position. For example, with server [X on top, 5, 7, 9]
        // and saved shown ids [7, 5], the values are X -3, 7 0, 5 1, and 9 gets lW = 4 as a new
        // channel.
        if (idx >= 0) {
          ch.setSortValue(idx);
          continue;
        }

        // 此頻道應該是新增的
        ch.setSortValue(lW);
      }

      // Takes hidden channels out of the shown copy only; serverChList keeps every channel.
      sortedChList.removeAll(defuseChList);
      Collections.sort(defuseChList);
    }

    // 最後所有的顯示頻道做最後的排序
    Collections.sort(sortedChList);

    hiddenChList = defuseChList;

    setChanged();
    notifyObservers();
  }

  /**
   * title:使用本機端的版位排序設定，更新頻道排序、與新增頻道設定
   */
  public void mergeWithLocalChannelList(List<Long> localSorted, List<Long> localHide) {
    // Null or empty id lists are written as "", clearing that saved list before the re-sort reads
    // it back.
    String localSortedStr = localSorted != null && localSorted.size() > 0 ?
            EtGsonUtils.INSTANCE.toJson(localSorted) : "";

    PrefChSubscription.writeIdListStr(mainNewsId, true, localSortedStr);

    String localHideStr = localHide != null && localHide.size() > 0 ?
            EtGsonUtils.INSTANCE.toJson(localHide) : "";

    PrefChSubscription.writeIdListStr(mainNewsId, false, localHideStr);

    sortChannelList();
  }

  /**
   * title:回傳server與本機保存的使用者設定，合併後的結果
   */
  public ArrayList<TabBean> getHiddenChList() {
    return hiddenChList;
  }

  public ArrayList<TabBean> getSortedChList() {
    return sortedChList;
  }

  /**
   * title:經使用者在Manage頻道畫面做完頻道顯示與排序編輯，更新最新資料並且通知頻道欄UI頻道顯示狀態
   */
  public void updateChannelSubscription(ArrayList<TabBean> shownList, ArrayList<TabBean> hiddenList) {
    // Keeps the caller's list references as they are, then saves their ids, minus on-top channels,
    // so the next sortChannelList restores this order.
    sortedChList = shownList;
    hiddenChList = hiddenList;

    PrefChSubscription.saveIdList(mainNewsId, sortedChList, true);
    PrefChSubscription.saveIdList(mainNewsId, hiddenChList, false);

    setChanged();
    notifyObservers();
  }


  /**
   * title:親板塊的子板塊preference儲存記錄的id，與server下載的頻道比對後，需要再經過sort直才算完成
   */
  public void updateServerChList(ArrayList<TabBean> chList) {
    // Replaces the server list and re-sorts at once, so the shown and hidden lists never lag
    // behind the server data.
    serverChList = chList;
    sortChannelList();
  }
}
