/*
 * Decides how a VideoBean can be played or opened from its numeric source type.
 * isSupportSourceType accepts types 1, 2, 3, 4, 8 and 9, and getSupportPlayUrl returns the play
 * URL only for those. getSupportWebUrl returns the web URL only for types other than 2, 3, 4, 8
 * and 9. getStreamingType maps a type and URL to an ExoPlayer content type. An empty URL for a
 * handled type is reported through EtNonFatalLogUtils and returned as null.
 */
package net.lantetix.phone.utils;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.util.Util;

import net.lantetix.phone.app.model.data.bean.VideoBean;

/**
 *  VideoUtil
 *
 *  - 單純一個集中影音相關功能的 util 類別
 *
 */
public class VideoUtil {


    /**
     *  isSupportSourceType()
     *
     *  - 確認是否為支援的影音來源
     */
    static public boolean isSupportSourceType(short sourceType){

        return sourceType == 1
                || sourceType == 2
                || sourceType == 3
                || sourceType == 4
                || sourceType == 8
                || sourceType == 9;
    }


    /**
     * 取得支援播放的影音網址
     *
     * @param videoBean 影片物件
     * @return 返回值<br>
     * 如果是支援播放的影音網址，則直接返回網址字串<br>
     * 如果網址為空字串，則會記錄log並且返回<i>null</i><br>
     * 如果是不支援的影音類型，則直接返回<i>null</i><br>
     * @see VideoBean
     */
    @Nullable
    static public String getSupportPlayUrl(VideoBean videoBean) {
        String playUrl = null;

        // An unsupported type such as 5 returns null without logging, while type 1 with an empty
        // play URL is logged and also returns null.
        if (isSupportSourceType(videoBean.getType())) {
            playUrl = videoBean.getPlayUrl();

            if(TextUtils.isEmpty(playUrl)){
                EtNonFatalLogUtils.INSTANCE.logVideoNoPlayUrl(videoBean);
                playUrl = null;
            }
        }

        return playUrl;
    }


    /**
     * 取得支援開啟的影音網址。類型 2、3、4、8、9 不提供網址
     *
     * @return 返回值<br>
     * 如果是支援開啟的影音網址，則直接返回網址字串<br>
     * 如果網址為空字串，則會記錄log並且返回<i>null</i><br>
     * 如果是不支援的影音類型，則直接返回<i>null</i><br>
     */
    @Nullable
    public static String getSupportWebUrl(VideoBean videoBean) {
        String url = null;

        // Type 1 is the only type accepted by isSupportSourceType that also gets a web URL here.
        // Unsupported types such as 0 or 5 also reach the default branch.
        switch (videoBean.getType()) {
            case 2:
            case 3:
            case 4:
            case 8:
            case 9:
                break;

            default:

                url = videoBean.getUrl();

                if(TextUtils.isEmpty(url)){
                    EtNonFatalLogUtils.INSTANCE.logVideoNoUrl(videoBean);
                    url = null;
                }
                break;
        }

        return url;
    }


    /**
     *  getStreamingType()
     *
     *  - 使用 etannel 的 type 判定 SDK 可處理的 streaming
     */
    static public int getStreamingType(short type, String url){

        int streamingType;

        // The listed types choose HLS or TYPE_OTHER without looking at the URL. Any other type
        // infers the kind from the URL, so a path ending in ".m3u8" gives C.TYPE_HLS.
        switch( type ){
            case 3:
            case 4:
            case 8:
                streamingType = C.TYPE_HLS;
                break;

            case 1:
            case 2:
            case 9:
                streamingType = C.TYPE_OTHER;
                break;

            default:
                // A null or empty URL gives -1, which this method uses as its own marker for "no
                // URL to inspect".
                if( TextUtils.isEmpty(url) ){
                    streamingType = -1;
                } else {
                    streamingType = Util.inferContentType(Uri.parse(url));
                }
                break;
        }

        return streamingType;
    }

}
