package net.lantetix.phone.app.view.viewmodel.impl;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.data.bean.MemberXRegisterBean;

/**
 * Selectors 0-5 pair success and error logs: 0-1 for login, 2-3 for member info and 4-5 for
 * member tasks. 6 runs the member info step on a register result and any other value the member
 * tasks step, both cast to MemberXRegisterBean.
 */
public final class MemberInfoHandler implements Function1 {

    public final int selector;
    public final MemberInfoViewModel viewModel;

    public MemberInfoHandler(MemberInfoViewModel viewModel, int selector) {
        this.selector = selector;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object input) {
        String tag = viewModel.logTag;
        switch (selector) {
            case 0:
                Log.i(tag, "[bindLoginSingle] success");
                return Unit.INSTANCE;
            case 1:
                Log.e(tag, "[bindLoginSingle] error: " + ((Throwable) input).getMessage());
                return Unit.INSTANCE;
            case 2:
                Log.i(tag, "[bindMemberInfoSingle] success");
                return Unit.INSTANCE;
            case 3:
                Log.e(tag, "[bindMemberInfoSingle] error: " + ((Throwable) input).getMessage());
                return Unit.INSTANCE;
            case 4:
                Log.i(tag, "[bindMemberTasksSingle] success: " + input);
                return Unit.INSTANCE;
            case 5:
                Log.e(tag, "[bindMemberTasksSingle] error: " + ((Throwable) input).getMessage());
                return Unit.INSTANCE;
            case 6: {
                // The member info step: its result is dropped and errors fall back to the bean.
                MemberXRegisterBean bean = (MemberXRegisterBean) input;
                return viewModel.getMemberXRepository().getMemberInfo()
                        .doOnSuccess(new MemberInfoHandler(viewModel, 2)::invoke)
                        .doOnError(new MemberInfoHandler(viewModel, 3)::invoke)
                        .map(result -> bean)
                        .onErrorReturn(error -> bean);
            }
            default: {
                // The member tasks step, alike.
                MemberXRegisterBean bean = (MemberXRegisterBean) input;
                return viewModel.getPointTaskRepository().getMemberTasks()
                        .doOnSuccess(new MemberInfoHandler(viewModel, 4)::invoke)
                        .doOnError(new MemberInfoHandler(viewModel, 5)::invoke)
                        .map(result -> bean)
                        .onErrorReturn(error -> bean);
            }
        }
    }
}
