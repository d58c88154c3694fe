/*
 * Paged history request: the base request's fields plus a page number and a page size, serialized
 * by Gson as page and size. Both values are fixed once constructed.
 */
package net.lantetix.phone.app.model.data.requestvo;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class PointPostHistoryReqVo extends MemberXGetInfoBaseReqVo {

    /* Compose Stable Marker */
    public static final int $stable = 0;

    @SerializedName(value = "page")
    private final int currentPage;

    @SerializedName(value = "size")
    private final int pageSize;


    /**
     * No range check is made, so zero or negative page values are sent as given.
     */
    public PointPostHistoryReqVo(@NotNull String method,
                                 @NotNull String partnerId,
                                 @NotNull String partnerHash,
                                 @NotNull String account,
                                 int currentPage,
                                 int pageSize) {
        super(method, partnerId, partnerHash, account);

        this.currentPage = currentPage;
        this.pageSize = pageSize;
    }


    public final int getCurrentPage() {
        return currentPage;
    }

    public final int getPageSize() {
        return pageSize;
    }
}
