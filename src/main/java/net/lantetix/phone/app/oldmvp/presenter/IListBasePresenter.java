/*
 * Base contract for list presenters: it adds refresh to ILifecyclePresenter and holds the
 * ListState enum they share.
 */
package net.lantetix.phone.app.oldmvp.presenter;

public interface IListBasePresenter extends ILifecyclePresenter {

    /**
     * The state of last load.
     */
    enum ListState {
        DEFAULT,
        PROGRESSING,
        DONE,
        EMPTY,
        ERROR,
        CANCEL
    }

    void refresh();
}
