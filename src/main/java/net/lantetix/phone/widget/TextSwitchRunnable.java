/*
 * Advances the TextSwitchView to its next line when run, but only while its running flag is set.
 */
package net.lantetix.phone.widget;

/**
 * Title: TextSwitchRunnable
 * <p>
 * Description: 多行文字切換
 */
public final class TextSwitchRunnable implements Runnable {
    public final int callSite; // 呼叫來源
    public final TextSwitchView textSwitchView;

    public TextSwitchRunnable(TextSwitchView textSwitchView, int callSite) {
        this.callSite = callSite;
        this.textSwitchView = textSwitchView;
    }

    @Override
    public void run() {
        // All callSite values behave the same; the value only records which caller posted the
        // runnable.
        switch (callSite) {
            case 0:
                // Checked at run time, so a runnable already posted when switching stops does not
                // change the text.
                if (textSwitchView.running) {
                    textSwitchView.showNext();
                }
                return;
            case 1:
                if (textSwitchView.running) {
                    textSwitchView.showNext();
                }
                return;
            default:
                if (textSwitchView.running) {
                    textSwitchView.showNext();
                }
                return;
        }
    }
}
