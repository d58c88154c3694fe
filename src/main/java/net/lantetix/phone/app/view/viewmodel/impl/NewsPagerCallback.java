package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean;

/**
 * 依索引把回呼轉給NewsPagerViewModel的對應方法
 * */
public final class NewsPagerCallback implements Function1 {

    public final int index;

    public final NewsPagerViewModel viewModel;

    public NewsPagerCallback(NewsPagerViewModel viewModel, int index) {
        this.index = index;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each index expects a fixed argument type: String, MemberXTempCodeBean, Throwable,
        // Integer, then Throwable for every higher index. A mismatch throws ClassCastException.
        switch (index) {
            case 0:
                String it = (String)obj;
                return NewsPagerViewModel.requestNewsList(viewModel, it);
            case 1:
                return NewsPagerViewModel.onMemberTempCode(viewModel, (MemberXTempCodeBean) obj);
            case 2:
                return NewsPagerViewModel.onMemberTempCodeError(viewModel, (Throwable) obj);
            case 3:
                return NewsPagerViewModel.onPositionResult(viewModel, (Integer) obj);
            default:
                return NewsPagerViewModel.onPositionError(viewModel, (Throwable) obj);
        }
    }
}
