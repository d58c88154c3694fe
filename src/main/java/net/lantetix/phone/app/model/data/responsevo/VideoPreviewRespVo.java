/*
 * Gson target for one video preview entry, mapping snake_case JSON keys to fields. Every getter
 * replaces null with a default: zero for numbers, an empty string for text, false for the adult
 * flag and 1 for the program type. Only the start and end times can be changed after parsing,
 * through their setters.
 */
package net.lantetix.phone.app.model.data.responsevo;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class VideoPreviewRespVo {
    /* Compose Stable Marker */
    public static final int $stable = 8;

    @SerializedName(value = "id")
    @Nullable
    private Long id;

    @SerializedName(value = "title")
    @Nullable
    private String title;

    /**
     * The on_line key is stored under the name dateSec and read back through getDateSec.
     */
    @SerializedName(value = "on_line")
    @Nullable
    private Long dateSec;

    @SerializedName(value = "img")
    @Nullable
    private String img;

    @SerializedName(value = "img_aspect_ratio")
    @Nullable
    private String imgAspectRatio;

    @SerializedName(value = "img_direction")
    @Nullable
    private String imgDirection;

    @SerializedName(value = "start_time")
    @Nullable
    private Long startTimeSec;

    @SerializedName(value = "end_time")
    @Nullable
    private Long endTimeSec;

    @SerializedName(value = "adult")
    @Nullable
    private Boolean isAdult;

    @SerializedName(value = "play_time")
    @Nullable
    private Long playTimeSec;

    @SerializedName(value = "share_link")
    @Nullable
    private String shareLink;

    /**
     * type and video_type are separate keys held as Short, each defaulting to 0.
     */
    @SerializedName(value = "type")
    @Nullable
    private Short type;

    @SerializedName(value = "video_type")
    @Nullable
    private Short videoType;

    @SerializedName(value = "program_id")
    @Nullable
    private Long programId;

    @SerializedName(value = "program_name")
    @Nullable
    private String programName;

    @SerializedName(value = "program_img")
    @Nullable
    private String programImg;

    @SerializedName(value = "program_type")
    @Nullable
    private Integer programType;

    @Nullable
    public final Long getId() {
        // The int literal 0 and the Long field unify to long, so a missing id comes back boxed as
        // 0L.
        return this.id == null ? 0 : this.id;
    }

    @Nullable
    public final String getTitle() {
        return this.title == null ? "" : this.title;
    }

    @Nullable
    public final Long getDateSec() {
        return this.dateSec == null ? 0 : this.dateSec;
    }

    @Nullable
    public final String getImg() {
        return this.img == null ? "" : this.img;
    }

    @Nullable
    public final String getImgAspectRatio() {
        return this.imgAspectRatio == null ? "" : this.imgAspectRatio;
    }

    @Nullable
    public final String getImgDirection() {
        return this.imgDirection == null ? "" : this.imgDirection;
    }

    @Nullable
    public final Long getStartTimeSec() {
        // Start and end times default to 0 independently, so callers comparing them should expect
        // 0 for either when it is absent.
        return this.startTimeSec == null ? 0 : this.startTimeSec;
    }

    @Nullable
    public final Long getEndTimeSec() {
        return this.endTimeSec == null ? 0 : this.endTimeSec;
    }

    @Nullable
    public final Boolean isAdult() {
        // An absent adult key reads as false rather than null.
        return this.isAdult == null ? false : this.isAdult;
    }

    @Nullable
    public final Long getPlayTimeSec() {
        return this.playTimeSec == null ? 0 : this.playTimeSec;
    }

    @Nullable
    public final String getShareLink() {
        return this.shareLink == null ? "" : this.shareLink;
    }

    @Nullable
    public final Short getType() {
        // The cast keeps both branches short so the result boxes to Short; a missing type reads as
        // 0.
        return this.type == null ? (short)0 : this.type;
    }

    @Nullable
    public final Short getVideoType() {
        return this.videoType == null ? (short)0 : this.videoType;
    }

    @Nullable
    public final Long getProgramId() {
        return this.programId == null ? 0 : this.programId;
    }

    @Nullable
    public final String getProgramName() {
        return this.programName == null ? "" : this.programName;
    }

    @Nullable
    public final String getProgramImg() {
        return this.programImg == null ? "" : this.programImg;
    }

    @Nullable
    public final Integer getProgramType() {
        // Unlike the other numeric getters, a null program_type defaults to 1, not 0.
        return this.programType == null ? 1 : this.programType;
    }

    /**
     * The end time can be overwritten after parsing; setting null makes getEndTimeSec return 0
     * again.
     */
    public final void setEndTimeSec(@Nullable Long endTimeSec) {
        this.endTimeSec = endTimeSec;
    }

    /**
     * Setting null restores the default of 0 when read through getStartTimeSec.
     */
    public final void setStartTimeSec(@Nullable Long startTimeSec) {
        this.startTimeSec = startTimeSec;
    }
}
