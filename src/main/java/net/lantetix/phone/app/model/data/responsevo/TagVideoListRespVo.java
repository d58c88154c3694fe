/*
 * Gson target holding a list of video previews under the videos key.
 */
package net.lantetix.phone.app.model.data.responsevo;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class TagVideoListRespVo {

    /* Compose Stable Marker */
    public static final int $stable = 8;

    @SerializedName(value = "videos")
    @Nullable
    private List<VideoPreviewRespVo> videos;


    @Nullable
    public final List<VideoPreviewRespVo> getVideos() {
        // A missing or null videos key yields an empty list rather than null; otherwise the parsed
        // list itself is returned.
        return videos == null ? CollectionsKt.emptyList() : videos;
    }
}
