package net.lantetix.phone.helper;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.File;

import net.lantetix.module.utils.utils.EtLog;

/**
 * 處理和管理ET App相關的Cache Directory以及存放的內容
 */
public class EtCacheHelper {

    public static final String TAG = EtCacheHelper.class.getSimpleName();

    /**
     * Each suffix is "/LanteTix/<name>", for example "/LanteTix/ad". It is appended to a cache path
     * that has no trailing slash.
     */
    public static final String adCacheDirPath = new EtFileDir("ad").path();
    public static final String videoCacheDirPath = new EtFileDir("video").path();
    public static final String launchCacheDirPath = new EtFileDir("launch").path();

    /** Max cache size for et player */
    public static final int ET_PLAYER_MAX_CACHE_SIZE = 100 * 1024 * 1024;

    /**
     * 根據Context取得Cache路徑
     *
     * @return Cache路徑，如果有異常，則回傳null
     */
    @WorkerThread
    @Nullable
    public static String getCacheDirPath(Context context) {
        File cacheDir = context.getCacheDir();
        String cacheDirPath = null;

        if (cacheDir != null) {
            cacheDirPath = cacheDir.getAbsolutePath();
            // Strips a trailing slash so appended suffixes do not give "//". For example
            // "/data/cache/" becomes "/data/cache".
            if (cacheDirPath.endsWith(String.valueOf('/'))) {
                cacheDirPath = cacheDirPath.substring(0, cacheDirPath.length() - 1);
            }
        }

        return cacheDirPath;
    }

    /**
     * 取得ETtoday Cache Directory
     *
     * @param context Context
     * @return Cache路徑，如果有異常，則回傳null
     */
    @WorkerThread
    @Nullable
    public static File getEtCacheDir(Context context) {
        String etCacheDirPath = getEtCacheDirPath(context);
        if (etCacheDirPath == null) {
            return null;
        }

        return new File(etCacheDirPath);
    }

    /**
     * 取得ETtoday Cache Directory
     *
     * @param context Context
     * @return Cache路徑，如果有異常，則回傳null
     */
    @WorkerThread
    @Nullable
    public static String getEtCacheDirPath(Context context) {
        String cacheDirPath = getCacheDirPath(context);
        if (cacheDirPath == null) {
            return null;
        }

        // Shares the "/LanteTix" prefix with EtFileDir paths. Unlike the getters below, it does not
        // create the directory.
        return cacheDirPath + "/LanteTix";
    }

    /**
     * 取得ET Ad Cache Directory, 如果目錄不存在，則自動新建
     *
     * @return Ad Cache目錄，如果有例外，則回傳null
     */
    @WorkerThread
    public static String getEtAdCacheDirPath(Context context) {
        String cacheDirPath = getCacheDirPath(context);
        // A null cache dir and a failed directory creation both give null.
        cacheDirPath = (cacheDirPath != null) ? createDir(cacheDirPath + adCacheDirPath) : null;

        return cacheDirPath;
    }

    /**
     * 取得ET video cache dir, 如果目錄不存在，則自動新建
     *
     * @return video cache dir, 有exception則回傳null
     */
    @WorkerThread
    public static String getEtVideoCacheDirPath(Context context) {
        String cacheDirPath = getCacheDirPath(context);
        cacheDirPath = (cacheDirPath != null) ? createDir(cacheDirPath + videoCacheDirPath) : null;
        return cacheDirPath;
    }

    /**
     * 取得ET launch screen cache dir, 如果目錄不存在，則自動新建
     *
     * @return launch screen cache dir. 如果有例外，則回傳null
     */
    @WorkerThread
    public static String getLaunchScreenCacheDirPath(Context context) {
        String cacheDirPath = getCacheDirPath(context);
        cacheDirPath = cacheDirPath != null ? createDir(cacheDirPath + launchCacheDirPath) : null;
        return cacheDirPath;
    }

    public static String createDir(String dirPath) {
        File file = new File(dirPath);
        try {
            // An existing directory is reused. If a plain file sits at the path, mkdirs fails and
            // null is returned.
            if (file.exists() && file.isDirectory()) {
                new StringBuilder("[createDir] dir exists: ").append(file.getAbsolutePath());
            } else if (file.mkdirs()) {
                new StringBuilder("[createDir] create: ").append(file.getAbsolutePath());
            } else {
                // create fail
                new StringBuilder("[createDir] create fail: ").append(file.getAbsolutePath());
                dirPath = null;
            }

        } catch (SecurityException sEx) {
            EtLog.e(TAG, "[createDir] ", sEx);
        }

        return dirPath;
    }

    /**
     * Builds a "/LanteTix/"-prefixed suffix that is meant to be appended to the app cache directory
     * path.
     */
    public static class EtFileDir {

        public final String dirPath;

        public EtFileDir(String pathPostfix) {
            dirPath = "/LanteTix/" + pathPostfix;
        }

        public String path() {
            return dirPath;
        }
    }
}
