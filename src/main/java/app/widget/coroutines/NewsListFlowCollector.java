/*
 * Collects a coroutine flow for a NewsRemoteViewsFactory, and one class serves two flows through
 * mode. With mode 0, each emission clears the factory's items whatever its value, then asks
 * NewsAppWidgetUtils to update that widget id with 1. With any other mode, the value is cast to a
 * List: an empty list goes to the error-or-empty handler and any other list to the success
 * handler. Both branches finish without suspending and return Unit.
 */
package app.widget.coroutines;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.widget.appwidget.NewsAppWidgetUtils;
import net.lantetix.phone.widget.appwidget.NewsRemoteViewsFactory;

public final class NewsListFlowCollector implements FlowCollector {
    public final int mode;
    public final NewsRemoteViewsFactory factory;

    public NewsListFlowCollector(NewsRemoteViewsFactory factory, int mode) {
        this.mode = mode;
        this.factory = factory;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public Object emit(Object value, Continuation continuation) {
        // mode 0 receives a Unit signal, any other mode receives the news list
        switch (this.mode) {
            case 0:
                {
                    this.factory.setNewsItems(CollectionsKt.emptyList());
                    NewsAppWidgetUtils.INSTANCE.update(this.factory.getContext(), this.factory.getAppWidgetId(), 1);
                    return Unit.INSTANCE;
                }
            default:
                {
                    List list = (List) value;
                    if (list.isEmpty()) {
                        this.factory.handleNewsListErrorOrEmpty();
                    } else {
                        this.factory.handleNewsListSuccess(list);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
