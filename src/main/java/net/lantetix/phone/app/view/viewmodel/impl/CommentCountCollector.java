/*
 * Converts each emitted CommentCountBean into a CommentCountState.Success and stores it on
 * NewsContentViewModel under the news id fixed at construction.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.model.data.bean.CommentCountBean;
import net.lantetix.phone.app.view.viewmodel.CommentCountState;

public final class CommentCountCollector implements FlowCollector<CommentCountBean> {
    public final long newsId;
    public final NewsContentViewModel viewModel;

    @Override
    public final Object emit(CommentCountBean commentCountBean, Continuation<? super Unit> continuation) {
        // Both count and flags are copied from the bean. Because the id is fixed, one collector
        // serves a single news item, and counts for another item need a new instance built with
        // that item's id.
        CommentCountState.Success success = new CommentCountState.Success(commentCountBean.getCount(), commentCountBean.getFlags());
        this.viewModel.setCommentCountState(this.newsId, success);
        return Unit.INSTANCE;
    }

    public CommentCountCollector(NewsContentViewModel newsContentViewModel, long newsId) {
        this.viewModel = newsContentViewModel;
        this.newsId = newsId;
    }
}
