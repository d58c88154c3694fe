/*
 * Calls refresh on the given Main when run. Both branches make the same call, so kind does not
 * change what happens.
 */
package net.lantetix.phone.app.view.activity;

public final class MainRefreshRunnable implements Runnable {
    public final int kind;
    public final Main main;

    public MainRefreshRunnable(Main main, int kind) {
        this.kind = kind;
        this.main = main;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                main.refresh();
                return;
            default:
                main.refresh();
                return;
        }
    }
}
