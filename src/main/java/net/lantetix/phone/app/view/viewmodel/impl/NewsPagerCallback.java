/*
 * Handles news pager callbacks by index. Index 0 requests a recommended news list for the given
 * string and returns that request, and 1 stores a member temporary code. Index 2 posts a try-later
 * toast, 3 sets the focus position and then posts the session, and 4 and up post the session
 * alone.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean;

/**
 * 依索引做NewsPagerViewModel回呼的工作
 * */
public final class NewsPagerCallback implements Function1 {

    public final int index;

    public final NewsPagerViewModel viewModel;

    public NewsPagerCallback(NewsPagerViewModel viewModel, int index) {
        this.index = index;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object input) {
        switch (index) {
            case 0:
                // The repository result is returned as is, so this caller gets the request rather
                // than Unit.
                return viewModel.getRecNewsRepository().requestNewsList((String)input);
            case 1:
                viewModel.getMemberXTempCode().setValue((MemberXTempCodeBean) input);
                return Unit.INSTANCE;
            case 2:
                // Any failure only shows a generic retry message.
                viewModel.getToastMessage().setValue(viewModel.getStringRes().toString(R.string.error_occurred_msg_try_it_later));
                return Unit.INSTANCE;
            case 3: {
                // On success or failure the session is posted, so the list always loads.
                Integer position = (Integer) input;
                // A null position becomes -1. For example, null input gives focus -1, while input
                // 5 gives 5.
                viewModel.setDefaultFocusPosition(position != null ? position : -1);
                viewModel.getInitialSession().setValue(viewModel.getSession());
                return Unit.INSTANCE;
            }
            default:
                viewModel.getInitialSession().setValue(viewModel.getSession());
                return Unit.INSTANCE;
        }
    }
}
