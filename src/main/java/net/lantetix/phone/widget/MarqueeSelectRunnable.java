/*
 * Selects the MarqueeTextView when run, which is what lets an Android TextView with marquee
 * ellipsizing start scrolling.
 */
package net.lantetix.phone.widget;

/**
 * Title: MarqueeSelectRunnable
 * <p/>
 * Description: 啟動跑馬燈文字捲動
 */
public final class MarqueeSelectRunnable implements Runnable {

    public final int callSite; // 呼叫來源
    public final MarqueeTextView textView;

    public MarqueeSelectRunnable(MarqueeTextView textView, int callSite) {
        this.callSite = callSite;
        this.textView = textView;
    }

    @Override
    public void run() {
        // Every branch does the same thing; callSite only records which caller posted the
        // runnable.
        switch (callSite) {
            case 0:
                this.textView.setSelected(true);
                return;
            case 1:
                this.textView.setSelected(true);
                return;
            default:
                this.textView.setSelected(true);
                return;
        }
    }
}
