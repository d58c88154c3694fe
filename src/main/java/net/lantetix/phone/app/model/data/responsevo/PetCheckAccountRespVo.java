/*
 * Gson target for an account-check response: a list of member accounts and a merged point total.
 * Every getter turns a missing or null value into a default (empty list, zero, empty string or
 * false), so callers never see null even though the annotations allow it. Setters store whatever
 * they are given, null included, and the defaults are applied again on each read.
 */
package net.lantetix.phone.app.model.data.responsevo;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.Nullable;

/**
 * Pet檢查此帳號狀態API回傳Response Value Object
 */
@StabilityInferred(parameters = 0)
public final class PetCheckAccountRespVo {

    /* Compose Stable Marker */
    public static final int $stable = 8;

    /**
     * 會員帳號資訊清單 回傳所有會員帳號
     */
    @SerializedName(value = "accounts")
    @Nullable
    private List<Account> accountList;

    /**
     * 合併帳號之後會給的最終點數
     */
    @SerializedName(value = "merged_points")
    @Nullable
    private Integer mergedPoints;


    /**
     * 會員帳號資訊清單 回傳所有會員帳號
     *
     * @return List<[Account]>
     */
    @Nullable
    public final List<Account> getAccountList() {
        // Returns the stored list itself when present, so changes made to it show up in later
        // calls; a missing accounts key gives an empty list.
        return accountList == null ? CollectionsKt.emptyList() : accountList;
    }

    /**
     * 合併帳號之後會給的最終點數
     *
     * @return [Int]
     */
    @Nullable
    public final Integer getMergedPoints() {
        // Example: a response without merged_points returns 0, the same as an explicit 0, so the
        // two cannot be told apart.
        return mergedPoints == null ? 0 : mergedPoints;
    }


    /**
     * Passing null here is allowed; getAccountList will then report an empty list.
     */
    public final void setAccountList(@Nullable List<Account> accountList) {
        this.accountList = accountList;
    }

    /**
     * A null here reads back as 0 through getMergedPoints.
     */
    public final void setMergedPoints(@Nullable Integer mergedPoints) {
        this.mergedPoints = mergedPoints;
    }

    /**
     * Pet檢查此帳號狀態API回傳Response Value Object
     */
    @StabilityInferred(parameters = 0)
    public static final class Account {

        /* Compose Stable Marker */
        public static final int $stable = 8;

        /**
         * 會員編號
         */
        @SerializedName(value = "mid")
        @Nullable
        private String memberId;

        /**
         * 會員姓名
         */
        @SerializedName(value = "name")
        @Nullable
        private String name;

        /**
         * 此帳號對應手機號碼
         */
        @SerializedName(value = "phone")
        @Nullable
        private String phone;

        /**
         * 此帳號入會當時綁定實體卡卡號
         */
        @SerializedName(value = "card_no")
        @Nullable
        private String cardNumber;

        /**
         * 此會員帳號綁定實體卡發卡時間
         */
        @SerializedName(value = "create_date")
        @Nullable
        private Long cardIssuedDate;

        /**
         * 是否為會員主帳號
         */
        @SerializedName(value = "is_primary")
        @Nullable
        private Boolean isPrimaryAccount;

        /**
         * 此帳號綁實體卡對應到的實體店名稱
         */
        @SerializedName(value = "store_name")
        @Nullable
        private String storeName;

        /**
         * 此帳號綁實體卡對應到的實體店編號
         */
        @SerializedName(value = "store_no")
        @Nullable
        private String storeId;

        /**
         * 此帳號目前可合併點數
         */
        @SerializedName(value = "points")
        @Nullable
        private Integer point;


        /**
         * 會員編號
         *
         * @return [String]
         */
        @Nullable
        public final String getMemberId() {
            // Null becomes an empty string, whether the mid key was absent or explicitly null in
            // the JSON.
            return memberId == null ? "" : memberId;
        }

        /**
         * 會員姓名
         *
         * @return [String]
         */
        @Nullable
        public final String getName() {
            return name == null ? "" : name;
        }

        /**
         * 此帳號對應手機號碼
         *
         * @return [String]
         */
        @Nullable
        public final String getPhone() {
            // Same null-to-empty rule as the other string getters; the phone text is returned
            // unformatted.
            return phone == null ? "" : phone;
        }

        /**
         * 此帳號入會當時綁定實體卡卡號 無資料則為空字串
         *
         * @return [String]
         */
        @Nullable
        public final String getCardNumber() {
            // The empty-string rule also covers a null passed to setCardNumber.
            return cardNumber == null ? "" : cardNumber;
        }


        /**
         * 此會員帳號綁定實體卡發卡時間 無資料則為0
         *
         * @return [Long]
         */
        @Nullable
        public final Long getCardIssuedDate() {
            // Example: an absent create_date reads as 0L, indistinguishable from a real value of
            // zero.
            return cardIssuedDate == null ? 0L : cardIssuedDate;
        }

        /**
         * 是否為會員主帳號
         *
         * @return [Boolean]
         */
        @Nullable
        public final Boolean isPrimaryAccount() {
            // The field and the method share a name, which Java allows; the method returns
            // Boolean.FALSE when is_primary was absent.
            return isPrimaryAccount == null ? false : isPrimaryAccount;
        }

        /**
         * 此帳號綁實體卡對應到的實體店名稱 無資料則為空字串
         *
         * @return [String]
         */
        @Nullable
        public final String getStoreName() {
            // Store name and store id are read independently, so one can be empty while the other
            // is set.
            return storeName == null ? "" : storeName;
        }

        /**
         * 此帳號綁實體卡對應到的實體店編號 無資料則為空字串
         *
         * @return [String]
         */
        @Nullable
        public final String getStoreId() {
            return storeId == null ? "" : storeId;
        }

        /**
         * 此帳號目前可合併點數
         *
         * @return [Int]
         */
        @Nullable
        public final Integer getPoint() {
            // Null points read as 0, so summing getPoint over getAccountList needs no null checks.
            return point == null ? 0 : point;
        }


        /**
         * Setters write fields directly without validation; defaults apply only when values are
         * read back through the getters.
         */
        public final void setMemberId(@Nullable String memberId) {
            this.memberId = memberId;
        }

        public final void setName(@Nullable String name) {
            this.name = name;
        }

        public final void setPhone(@Nullable String phone) {
            this.phone = phone;
        }

        public final void setCardNumber(@Nullable String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public final void setCardIssuedDate(@Nullable Long cardIssuedDate) {
            this.cardIssuedDate = cardIssuedDate;
        }

        /**
         * Named without the is prefix, but writes the isPrimaryAccount field that
         * isPrimaryAccount() reads.
         */
        public final void setPrimaryAccount(@Nullable Boolean primaryAccount) {
            isPrimaryAccount = primaryAccount;
        }

        public final void setStoreName(@Nullable String storeName) {
            this.storeName = storeName;
        }

        public final void setStoreId(@Nullable String storeId) {
            this.storeId = storeId;
        }

        public final void setPoint(@Nullable Integer point) {
            this.point = point;
        }
    }
}
