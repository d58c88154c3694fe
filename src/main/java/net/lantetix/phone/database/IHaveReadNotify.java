/*
 * Callback contract that passes a list of read IDs for one type and subtype pair.
 */
package net.lantetix.phone.database;

import java.util.List;

/**
 * 已讀狀態有更新時, 會需要通知
 */
public interface IHaveReadNotify {
    void onReadStateChanged(short type, short subType, List<Long> readArray);
}
