/*
 * Writes downloaded video bytes to the view's cache manager on a background thread; its fields
 * must be set before execute, as AdVideoCacheCallback does.
 */
package net.lantetix.phone.widget;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * Title: CacheWriteTask
 * <p>
 * Description: 聯播網影片快取檔案建立
 */
public final class CacheWriteTask extends AsyncTask<Void, Void, Void> {
    public WeakReference<EtAdVideoView>     viewRef; // 影片View
    public String                           cacheKey;  // 快取檔案名稱
    public long                             lastModifyTime;  // 最後異動時間(秒)
    public byte[]                           videoBytes;

    @Override
    public Void doInBackground(Void... params) {
        if (isCancelled()) {
            return null;
        }
        // Only a weak reference is held, so if the view has already been collected the write is
        // skipped.
        EtAdVideoView view = viewRef.get();
        if (null != view) {
            view.getCacheManager().writeCache(cacheKey, lastModifyTime, videoBytes);
        }
        return null;
    }
}
