package app.functions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.repository.repositories.impl.ChannelRepository;
import net.lantetix.phone.module.paging.PagedDataLoadState;
import net.lantetix.phone.module.paging.PagedEmptyList;
import net.lantetix.phone.module.paging.PagedSuccess;

// Kind 0 handles a loaded list, any other kind handles a load error
public final class ChannelResultHandler2 implements Function1 {
    public final int kind;
    public final ChannelRepository repository;

    public ChannelResultHandler2(ChannelRepository channelRepository, int kind) {
        this.kind = kind;
        this.repository = channelRepository;
    }

    @Override
    public final Object invoke(Object obj) {
        ChannelRepository channelRepository = this.repository;
        switch (this.kind) {
            case 0: {
                // The list contents are never read, so an empty list is still reported as success.
                // Response state is posted before load state. The error branch keeps the same
                // order.
                channelRepository.getResponseState().postValue(new PagedSuccess(true, false));
                channelRepository.getDataLoadState().postValue(PagedDataLoadState.Companion.getState(true, false, null));
                return Unit.INSTANCE;
            }
            default: {
                // The throwable is never read, so every error is reported the same way.
                channelRepository.getResponseState().postValue(new PagedEmptyList(true));
                // This differs from the success branch only in the second getState argument, which
                // is true here.
                channelRepository.getDataLoadState().postValue(PagedDataLoadState.Companion.getState(true, true, null));
                return Unit.INSTANCE;
            }
        }
    }
}
