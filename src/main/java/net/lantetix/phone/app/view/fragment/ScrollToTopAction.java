package net.lantetix.phone.app.view.fragment;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Both branches perform the same smooth scroll to position 0, and any id other than 0 takes the
 * second branch.
 */
public final class ScrollToTopAction implements Function0 {
    public final int actionId;
    public final RecyclerView recyclerView;

    public ScrollToTopAction(RecyclerView recyclerView, int actionId) {
        this.actionId = actionId;
        this.recyclerView = recyclerView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                recyclerView.smoothScrollToPosition(0);
                return Unit.INSTANCE;
            default:
                recyclerView.smoothScrollToPosition(0);
                return Unit.INSTANCE;
        }
    }
}
