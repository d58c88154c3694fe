/*
 * Declares a contract for tracking promotion states, such as push, deep link, showcase, cover ad
 * and reward popup, as separate flags. Callers can query one or several states, set one, register
 * listeners for state changes, and handle an external launch request with a timeout.
 */
package net.lantetix.phone.widget.interfaces;

public interface IPromotion {

    /**
     * PROMOTION_TYPE的分項值為1,2,4,8,16...的位元值。
     */
    enum PROMOTION_TYPE {
        /**
         * Each value other than IDLE is a distinct single bit, so values can be OR-ed into one
         * byte mask, e.g. PUSH | COVER_AD gives 0x9. IDLE is 0 and sets no bit.
         */
        IDLE((byte) 0),
        PUSH((byte) 0x1),
        DEEP_LINK((byte) 0x2),
        SHOWCASE_VIEW((byte) 0x4),
        COVER_AD((byte) 0x8),
        CHANNEL_SUBSCRIPTION((byte) 0x10),
        IMAGE_PICKER((byte) 0x20),
        REWARD_POPUP((byte) 0x40);

        private byte value;

        PROMOTION_TYPE(byte value) {
            this.value = value;
        }

        public byte getValue() {
            return value;
        }
    }

    /**
     * 是否在此狀態中?
     */
    boolean isInPromotion(PROMOTION_TYPE... types);

    /**
     * 是否有此狀態的事件?
     */
    boolean hasPromotionType(PROMOTION_TYPE... types);

    /**
     * 更新此酬類型的事件狀態
     * @param type 類型
     * @param isInPromotion 該事件類型發生與否
     */
    void setInPromotion(PROMOTION_TYPE type, boolean isInPromotion);

    /**
     * 檢查是否有外部要求的事件要處理
     */
    void checkExternalLaunch(int timeOut);

    /**
     * 接到離開頁面的 request
     */
    void leaveExternalLaunch();

    /**
     * 監聽推播的事件啟動與否
     */
    interface IStateChangedListener {
        void onStateChanged(PROMOTION_TYPE type, boolean isInPromotion);
    }

    void addStateChangedListener(IStateChangedListener listener);

    void removeStateChangedListener(IStateChangedListener listener);
}
