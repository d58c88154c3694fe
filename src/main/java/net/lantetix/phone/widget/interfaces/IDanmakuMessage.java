package net.lantetix.phone.widget.interfaces;

/**
 * Danmaku的訊息
 */
public interface IDanmakuMessage {

    /**
     * 是否需要顯示彈幕
     *
     * @return true：顯示彈幕　false：反之
     */
    boolean onMessageEnabled();

    /**
     * 有新的彈幕文字
     *
     * @param message 彈幕文字
     */
    void onMessageAdded(String message);

    /**
     * 彈幕要開關
     *
     * @param isShowDanmaka 彈幕開關
     * @return 成功與否
     */
    boolean onMessageVisibility(boolean isShowDanmaka);
}
