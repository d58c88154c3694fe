/*
 * Zero-argument provider that captures a channel's id, time range, paging config, tab and
 * extra-data repository. On each call it builds list-repository parameters from these values
 * through ChannelViewModel.Companion.newsListParams.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import androidx.paging.PagedList;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.app.model.data.bean.TabBean;
import net.lantetix.phone.app.model.repository.repositories.IExtraDataRepository;

public final class NewsListParamsProvider implements Function0 {
    public final int kind;
    public final int channelId;
    public final long timeFrom;
    public final long timeTo;
    public final PagedList.Config pagingConfig;
    public final TabBean tab;
    public final IExtraDataRepository extraDataRepository;

    @Override
    public final Object invoke() {
        // Kind 0 gives the recommended list repository's parameters, any other kind the channel
        // repository's; ChannelViewModel builds both alike.
        return ChannelViewModel.Companion.newsListParams(this.channelId, this.timeFrom, this.timeTo, this.pagingConfig, this.tab, this.extraDataRepository);
    }

    /**
     * Arguments arrive in field order with kind last. timeFrom comes before timeTo, and both are
     * passed on unchanged with no check that the range is ordered.
     */
    public NewsListParamsProvider(int channelId, long timeFrom, long timeTo, PagedList.Config config, TabBean tabBean, IExtraDataRepository iExtraDataRepository, int kind) {
        this.kind = kind;
        this.channelId = channelId;
        this.timeFrom = timeFrom;
        this.timeTo = timeTo;
        this.pagingConfig = config;
        this.tab = tabBean;
        this.extraDataRepository = iExtraDataRepository;
    }
}
