/*
 * Gson target for one physical store's name and number, read from store_name and store_no. Both
 * getters replace null with an empty string; the class has no setters, so values come only from
 * deserialization.
 */
package net.lantetix.phone.app.model.data.responsevo;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class PetStoreRespVo {

    /* Compose Stable Marker */
    public static final int $stable = 0;

    /**
     * 實體店商名稱
     */
    @SerializedName(value = "store_name")
    @Nullable
    private String storeName;

    /**
     * 實體店商編號
     */
    @SerializedName(value = "store_no")
    @Nullable
    private String storeNumber;


    /**
     * 實體店商名稱
     *
     * @return [String]
     */
    @Nullable
    public final String getStoreName() {
        return storeName == null ? "" : storeName;
    }

    /**
     * 實體店商編號
     *
     * @return [String]
     */
    @Nullable
    public final String getStoreNumber() {
        // An empty result can mean the key was missing or the value was null.
        return storeNumber == null ? "" : storeNumber;
    }

}
