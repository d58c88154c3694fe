package net.lantetix.phone.app.view.viewmodel.impl;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Stores tab lists from the flow. Value must be a List.
 */
public final class TabListCollector implements FlowCollector<Object> {
    public final int $kind;
    public final LiveFrameViewModel receiver$0;

    @Override
    public final Object emit(Object value, Continuation<? super Unit> continuation) {
        List list = (List)value;
        switch (this.$kind) {
            case 0: {
                // Only kind 0 publishes to the tab list observers. Every kind updates the app
                // data's CEvent tab list.
                this.receiver$0.getTabList().setValue(list);
                LiveFrameViewModel._access$getAppData(this.receiver$0).setCEventTabList(list);
                break;
            }
            default: {
                LiveFrameViewModel._access$getAppData(this.receiver$0).setCEventTabList(list);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    public TabListCollector(LiveFrameViewModel liveFrameViewModel, int kind) {
        this.$kind = kind;
        this.receiver$0 = liveFrameViewModel;
    }
}
