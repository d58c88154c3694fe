/*
 * Checks each emitted program list for the program with the watched id. If it is found, it starts
 * observing that program's follow state and requests its info; otherwise it sets the bookmark
 * state to ProgramNotFound.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.model.data.bean.ProgramBean;
import net.lantetix.phone.app.view.viewmodel.IProgramInfoViewModel;

public final class ProgramBookmarkCollector2 implements FlowCollector {
    public final ProgramInfoViewModel viewModel;
    public final long programId;

    public ProgramBookmarkCollector2(ProgramInfoViewModel programInfoViewModel, long programId) {
        this.viewModel = programInfoViewModel;
        this.programId = programId;
    }

    @Override
    public final Object emit(Object programs, Continuation continuation) {
        Object value;
        Iterator it = ((List) programs).iterator();
        // Linear search that stops at the first match; value is null once the iterator runs out.
        while (true) {
            if (!it.hasNext()) {
                value = null;
                break;
            }
            value = it.next();
            // Three-way comparison of the ids, where 0 means equal. Example: id 42 against
            // programId 42 gives 0 and breaks; 41 gives -1 and the search continues.
            if ((((ProgramBean) value).getId() > this.programId ? 1 : (((ProgramBean) value).getId() == this.programId ? 0 : -1)) == 0) {
                break;
            }
        }
        ProgramBean programBean = (ProgramBean) value;
        // An empty list also leads to ProgramNotFound.
        if (programBean != null) {
            viewModel.observeFollowState(programId);
            viewModel.requestProgramInfo(programId);
        } else {
            viewModel.getBookmarkState().setValue(IProgramInfoViewModel.BookmarkState.ProgramNotFound.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
