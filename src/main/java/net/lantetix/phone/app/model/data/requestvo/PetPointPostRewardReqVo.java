/*
 * Request body for a post-view reward: the base request's four fields plus a task id, which Gson
 * writes under the key tid.
 */
package net.lantetix.phone.app.model.data.requestvo;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

/**
 * 取得毛點活動貼文瀏覽毛點獎勵
 */
@StabilityInferred(parameters = 0)
public final class PetPointPostRewardReqVo extends MemberXGetInfoBaseReqVo {

    /* Compose Stable Marker */
    public static final int $stable = 0;

    @NotNull
    @SerializedName(value = "tid")
    private final String taskId;


    /**
     * All five arguments are annotated not-null; the first four go to the base class unchanged.
     */
    public PetPointPostRewardReqVo(@NotNull String method,
                                   @NotNull String partnerId,
                                   @NotNull String partnerHash,
                                   @NotNull String account,
                                   @NotNull String taskId) {
        super(method, partnerId, partnerHash, account);
        this.taskId = taskId;
    }


    /**
     * Returns the id exactly as given to the constructor.
     */
    @NotNull
    public final String getTaskId() {
        return taskId;
    }
}
