/*
 * Caches video bytes as files in a per-type directory and finds them again, keyed by the decimal
 * hashCode of the source URL, optionally joined with a timestamp. The constructor picks the
 * directory and preference editor from the video type. writeCache stores the bytes through a temp
 * file and records the time under a preference key, and fetchAvailableCachePath returns a path
 * only when both that key and the file exist.
 */
package net.lantetix.phone.widget.player.video;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlinx.datetime.Clock;

import net.lantetix.module.common.interfaces.IEtBasePreference;
import net.lantetix.phone.common.etprovider.IEtPreference;
import net.lantetix.phone.helper.EtCacheHelper;
import net.lantetix.phone.utils.DateTimeUtils;

import org.koin.java.KoinJavaComponent;

public class EtVideoCacheManager {

    public static final String PREFIX_ET_VIDEO_URL_HASH = "et_video_url_hash";
    public static final long VIDEO_CACHE_EXPIRE_TIME = 12 * DateUtils.HOUR_IN_MILLIS;

    public static final int DEFAULT_VIDEO = 0;
    public static final int AD_VIDEO = 1;

    @IntDef({DEFAULT_VIDEO, AD_VIDEO})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CACHE_VIDEO_TYPE {
    }

    /**
     * Used by both reads and writes; while it is null, lookups and writes return null.
     */
    public String cacheDirPath = null;
    public final IEtBasePreference.IEditor preferenceEditor;

    @WorkerThread
    public String fetchAvailableCachePath(String srcUrl) {
        // hashCode can be negative, so the key text may start with '-'; the same URL always maps
        // to the same file name.
        String cachePrefer = String.valueOf(srcUrl.hashCode());
        return findCachedPath(srcUrl, cachePrefer);
    }

    @WorkerThread
    public String fetchAvailableCachePath(String srcUrl, long timestamp) {
        // The timestamp is appended before hashing, so "u" with 5 hashes the string "u5"; a read
        // hits only a file written with the same URL and timestamp.
        String cachePrefer = String.valueOf((srcUrl + timestamp).hashCode());
        return findCachedPath(srcUrl, cachePrefer);
    }

    @WorkerThread
    public String writeCache(String srcUrl, byte[] bytes) {
        String cachePrefer = String.valueOf(srcUrl.hashCode());
        return writeCacheFile(srcUrl, cachePrefer, bytes);
    }

    @WorkerThread
    public String writeCache(String srcUrl, long timestamp, byte[] bytes) {
        String cachePrefer = String.valueOf((srcUrl + timestamp).hashCode());
        return writeCacheFile(srcUrl, cachePrefer, bytes);
    }

    public EtVideoCacheManager(@NonNull Context context,
                               @CACHE_VIDEO_TYPE int videoType) {
        IEtPreference etPreference = KoinJavaComponent.get(IEtPreference.class);
        // AD_VIDEO selects the ad preference store and directory; any other value falls to the
        // plain video ones.
        if (videoType == AD_VIDEO) {
            preferenceEditor = etPreference.videoAd().getEditor();
            cacheDirPath = EtCacheHelper.getEtAdCacheDirPath(context);
        } else {
            preferenceEditor = etPreference.video().getEditor();
            cacheDirPath = EtCacheHelper.getEtVideoCacheDirPath(context);
        }
    }

    @Nullable
    public static String buildCacheFileName(String srcUrl, String prefix) {
        // The index taken is of the last '.' anywhere in srcUrl, query included, while the slash
        // test below uses only the part before '?'.
        int lastSlashIdx = srcUrl.lastIndexOf(".");
        int queryIdx = srcUrl.indexOf("?");
        String urlPath = queryIdx >= 0 ? srcUrl.substring(0, queryIdx) : srcUrl;
        if (lastSlashIdx >= 0 && lastSlashIdx < urlPath.lastIndexOf("/")) {
            // The last path segment has no extension.
            return prefix;
        }
        if (lastSlashIdx >= 0) {
            String fileName = srcUrl.substring(0, lastSlashIdx);
            String cacheFileName = srcUrl.replace(fileName, prefix);
            if (cacheFileName.contains("?")) {
                cacheFileName = cacheFileName.substring(0, cacheFileName.indexOf("?"));
            }
            return cacheFileName;
        }
        return null;
    }

    /**
     * Drops everything from the last '.' and prepends the prefix; callers pass a hash string,
     * which has no dot, so "-12345" becomes "et_video_url_hash-12345".
     */
    public String getPreferKey(String srcUrl) {
        int lastSlashIdx = srcUrl.lastIndexOf(".");
        if (lastSlashIdx >= 0) {
            srcUrl = srcUrl.substring(0, lastSlashIdx);
        }
        return PREFIX_ET_VIDEO_URL_HASH + srcUrl;
    }

    public final String findCachedPath(String srcUrl, String cachePrefer) {
        String preferKey = getPreferKey(cachePrefer);
        IEtBasePreference.IEditor preference = preferenceEditor;
        // A stored 0, or no entry at all, counts as not cached, so the file is not even checked.
        if (preference.readLong(preferKey, 0) == 0) {
            return null;
        }

        if (cacheDirPath == null) {
            return null;
        }

        String cacheFileName = buildCacheFileName(srcUrl, cachePrefer);
        if (cacheFileName == null) {
            return null;
        }

        File cachedFile = new File(cacheDirPath, cacheFileName);
        String candidatePath = cachedFile.exists() ? cachedFile.getAbsolutePath() : null;
        if (candidatePath == null) {
            // Clean the dirty preference
            preference.remove(preferKey);
        } else {
            preference.writeLong(preferKey, DateTimeUtils.INSTANCE.getCurrentTimeInMillis(Clock.System.INSTANCE));
        }
        return candidatePath;
    }

    public final String writeCacheFile(String srcUrl, String cachePrefer, byte[] videoBytes) {

        if (TextUtils.isEmpty(srcUrl)) {
            return null;
        }

        if (this.cacheDirPath == null) {
            return null;
        }

        String cacheFileName = buildCacheFileName(srcUrl, cachePrefer);
        if (cacheFileName == null) {
            return null;
        }

        File destFile = new File(this.cacheDirPath, cacheFileName);
        // An existing file is reused as is: nothing is written and the stored timestamp is left
        // unchanged.
        if (!destFile.exists()) {
            // Writing under a temp name in the same directory first keeps a half-written file from
            // appearing under the final name that lookups check.
            String cacheTempFileName = "et_video_cache_temp" + cacheFileName;
            FileOutputStream outputStream = null;
            InputStream fis = null;
            File tempCacheFileToSave = null;
            try {
                tempCacheFileToSave = new File(this.cacheDirPath, cacheTempFileName);
                fis = new ByteArrayInputStream(videoBytes);
                outputStream = new FileOutputStream(tempCacheFileToSave);

                byte[] buf = new byte[1024];
                int readLen;
                while ((readLen = fis.read(buf)) != -1) {
                    outputStream.write(buf, 0, readLen);
                }
                outputStream.flush();
                if (!tempCacheFileToSave.exists()) {
                    tempCacheFileToSave = null;
                }
            } catch (FileNotFoundException e) {
                tempCacheFileToSave = null;
            } catch (IOException ioEx) {
                tempCacheFileToSave = null;
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ignored) {
                        // ignored
                    }
                }
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException i) {
                        // ignored
                    }
                }
            }
            // A failed open or write returns null without recording anything.
            if (tempCacheFileToSave == null) {
                return null;
            }
            // The destination is checked again because it may have appeared while the bytes were
            // written; the timestamp is stored only when this call's rename succeeds.
            if (!destFile.exists() && tempCacheFileToSave.renameTo(destFile)) {
                long currentTimeStamp = DateTimeUtils.INSTANCE.getCurrentTimeInMillis(Clock.System.INSTANCE);
                String preferKey = getPreferKey(cachePrefer);
                preferenceEditor.writeLong(preferKey, currentTimeStamp);
            }
            // Remove the leftover temp file
            if (tempCacheFileToSave.exists()) {
                tempCacheFileToSave.delete();
            }
        }
        // The destination path is returned once the temp write succeeded, whether or not this
        // call's rename took place.
        return destFile.getAbsolutePath();
    }

}
