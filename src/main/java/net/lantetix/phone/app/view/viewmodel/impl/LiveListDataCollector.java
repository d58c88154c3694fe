/*
 * Collects live list data into the live list view model. A non-null LiveListData is unpacked: its
 * second to fourth components go through processLiveList, and checkLiveReminders checks that
 * result against the first component, the reminder list. A null emission sets the live list to the
 * Empty state.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.model.data.bean.LiveBean;
import net.lantetix.phone.app.model.repository.repositories.ILiveListRepository;
import net.lantetix.phone.app.view.viewmodel.ILiveListViewModel;

public final class LiveListDataCollector implements FlowCollector {

    public final LiveListViewModel viewModel;

    public LiveListDataCollector(LiveListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        ILiveListRepository.LiveListData data = (ILiveListRepository.LiveListData) value;

        if (data != null) {
            List<LiveBean> reminders = data.component1();
            // processLiveList runs first, because its return value is an argument of
            // checkLiveReminders.
            viewModel.checkLiveReminders(
                    viewModel.processLiveList(data.component2(), data.component3(),
                    data.component4()), reminders);
        } else {
            viewModel.getLiveList().setValue(ILiveListViewModel.LiveListState.Empty.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
