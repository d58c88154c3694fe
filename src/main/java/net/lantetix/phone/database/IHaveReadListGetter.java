package net.lantetix.phone.database;

import java.util.List;

/**
 * 請實作此介面， 取得 已讀狀態的清單.
 */
public interface IHaveReadListGetter {

    /**
     * 取得 指定 新聞類別 下的 所有 已讀新聞
     * @param type 新聞類別.
     * @param subType 子類別.
     * @return 已讀清單.
     */
    List<Long> getListByType(short type, short subType);
}
