/*
 * Looks up, on a background thread, a usable cache path for an AdBean's video, then calls
 * EtAdVideoView.startVideo on the main thread with the URL and that path. The URL reaches the main
 * thread through publishProgress, whose update is posted before the result, so videoUrl is set by
 * the time onPostExecute reads it.
 */
package net.lantetix.phone.widget;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import net.lantetix.module.utils.utils.EtLog;
import net.lantetix.phone.app.model.data.bean.AdBean;

/**
 * Title: AdVideoPathTask
 * <p>
 * Description: 聯播網影片播放網址更新
 */
public final class AdVideoPathTask extends AsyncTask<AdBean, String, String> {
    public WeakReference<EtAdVideoView>     viewRef; // 影片View
    public String                           videoUrl;  // 影片網址

    @Override
    public String doInBackground(AdBean... params) {
        // These early returns skip publishProgress, so videoUrl keeps whatever it held before and
        // the path is null.
        if (null == params || 0 == params.length || null == params[0] || isCancelled()) {
            return null;
        }
        AdBean ad = params[0];
        publishProgress(ad.getVideoUrl());
        EtAdVideoView view = viewRef.get();
        if (null != view) {
            String downloadUrl = ad.getVideoUrl();
            String path = null;
            if (TextUtils.isEmpty(downloadUrl)) {
                EtLog.e("EtAdVideoView", "[getAvailablePath] no available video file...");
            } else {
                // The returned path may be null; startVideo receives it unchanged.
                path = view.getCacheManager().fetchAvailableCachePath(downloadUrl, ad.getLastModifyTime());
            }
            return path;
        }
        return null;
    }

    @Override
    public void onPostExecute(String path) {
        super.onPostExecute(path);
        EtAdVideoView view = viewRef.get();
        if (null != view) {
            view.startVideo(videoUrl, path);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        // Runs on the main thread, so this field is written on the same thread that reads it in
        // onPostExecute.
        videoUrl = values[0];
    }
}
