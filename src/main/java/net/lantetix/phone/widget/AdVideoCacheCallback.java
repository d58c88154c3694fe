/*
 * Receives the result of a video download request and, when the body holds bytes, hands them to a
 * new CacheWriteTask that it stores on the EtAdVideoView and starts. On a failure, an empty body
 * or a read error it only logs, with the time elapsed since startTime. The view is held strongly
 * by this callback, but the write task it creates gets only a weak reference to that view.
 */
package net.lantetix.phone.widget;

import java.io.IOException;
import java.lang.ref.WeakReference;

import net.lantetix.module.utils.utils.EtLog;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Title: AdVideoCacheCallback
 * <p>
 * Description: 聯播網廣告影片下載callback, 下載完成後寫入快取
 */
public final class AdVideoCacheCallback implements Callback {
    public final String                         videoUrl;  // 影片網址
    public final String                         cacheKey;  // 快取檔案名稱
    public final long                           lastModifyTime;  // 最後異動時間(秒)
    /**
     * Epoch milliseconds, since every log line subtracts it from System.currentTimeMillis() to
     * report the request's cost.
     */
    public final long                           startTime;  // 開始時間(毫秒)
    public final EtAdVideoView                  videoView;

    public AdVideoCacheCallback(EtAdVideoView videoView, String videoUrl, String cacheKey, long lastModifyTime, long startTime) {
        this.videoView = videoView;
        this.videoUrl = videoUrl;
        this.cacheKey = cacheKey;
        this.lastModifyTime = lastModifyTime;
        this.startTime = startTime;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        EtLog.e("EtAdVideoView", videoUrl, ", [onErrorResponse] cost: ", (System.currentTimeMillis() - startTime), t.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // The cast is needed because the raw Callback type gives body() as Object.
            ResponseBody body = (ResponseBody) response.body();
            if (null == body) {
                // 回應失敗時不寫入快取
                EtLog.e("EtAdVideoView", videoUrl, ", [onResponse] code: ", response.code(), " cost: ", (System.currentTimeMillis() - startTime));
                return;
            }
            // bytes() reads the whole video into memory at once; a read failure throws
            // IOException, which is caught and logged below.
            byte[] videoBytes = body.bytes();
            if (null == videoBytes || 0 == videoBytes.length) {
                // 結果為空時不寫入快取
                return;
            }
            CacheWriteTask cacheWriteTask = new CacheWriteTask();
            cacheWriteTask.viewRef = new WeakReference<>(videoView);
            cacheWriteTask.cacheKey = cacheKey;
            cacheWriteTask.lastModifyTime = lastModifyTime;
            cacheWriteTask.videoBytes = videoBytes;
            // Kept on the view so AdVideoProgressTracker can check whether this write is still
            // running before it restarts playback.
            videoView.mFileCacheWriter = cacheWriteTask;
            videoView.mFileCacheWriter.execute();
        } catch (IOException e) {
            EtLog.e("EtAdVideoView", videoUrl, ", [onResponse] cost: ", (System.currentTimeMillis() - startTime), e.getMessage());
        }
    }
}
