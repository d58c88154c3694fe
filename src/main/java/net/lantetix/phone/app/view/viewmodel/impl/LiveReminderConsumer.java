/*
 * Posts a remind-me state for one live reminder when an Rx stream delivers an item. Index 0 posts
 * the state as true and any other index posts it as false. The delivered item itself is never
 * read.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import io.reactivex.functions.Consumer;

import net.lantetix.phone.app.model.data.bean.LiveReminderBean;
import net.lantetix.phone.app.view.viewmodel.ILiveListViewModel;

public final class LiveReminderConsumer implements Consumer {

    public final int index;

    public final LiveListViewModel viewModel;

    /**
     * The reminder is fixed at construction and goes into every posted state, so observers know
     * which reminder changed.
     */
    public final LiveReminderBean reminder;

    public LiveReminderConsumer(LiveListViewModel viewModel, LiveReminderBean reminder, int index) {
        this.index = index;
        this.viewModel = viewModel;
        this.reminder = reminder;
    }

    @Override
    public final void accept(Object item) {
        switch (index) {
            case 0:
                viewModel.getRemindMeState().setValue(new ILiveListViewModel.RemindMeState(true, reminder));
                break;
            default:
                viewModel.getRemindMeState().setValue(new ILiveListViewModel.RemindMeState(false, reminder));
        }
    }
}
