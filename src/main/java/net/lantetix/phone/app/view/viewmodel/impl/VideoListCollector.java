/*
 * Feeds VideoContentListViewModel from two flows, video lists and ad info, with the int kind
 * picking which one this instance collects.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.model.data.bean.AdVideoInfoBean;

public final class VideoListCollector implements FlowCollector<Object> {
    public final int kind;
    public final VideoContentListViewModel viewModel;

    @Override
    public final Object emit(Object value, Continuation<? super Unit> continuation) {
        // The position of the default label does not matter. Kind 0 alone replaces videoList
        // before rebuilding the display list, and any other kind updates the ad info before
        // requesting the first ad.
        switch (this.kind) {
            default: {
                this.viewModel.updateAdInfo((AdVideoInfoBean) value);
                this.viewModel.requestFirstAd();
                break;
            }
            case 0: {
                this.viewModel.videoList = (List)value;
                this.viewModel.updateDisplayList();
            }
        }
        return Unit.INSTANCE;
    }

    public VideoListCollector(VideoContentListViewModel videoContentListViewModel, int kind) {
        this.kind = kind;
        this.viewModel = videoContentListViewModel;
    }
}
