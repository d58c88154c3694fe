package net.lantetix.phone.app.view.viewmodel.impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.data.bean.MemberXInfoBean;
import net.lantetix.phone.app.model.data.bean.MemberXLoginBean;
import net.lantetix.phone.app.model.data.bean.MemberXRegisterBean;

/**
 * Selectors 0-5 pair success and error handlers: 0-1 for login, 2-3 for member info and 4-5 for
 * member list. 6 handles a register result and any other value a refreshed register result, both
 * cast to MemberXRegisterBean.
 */
public final class MemberInfoHandler implements Function1 {

    public final int selector;
    public final MemberInfoViewModel viewModel;

    public MemberInfoHandler(MemberInfoViewModel viewModel, int selector) {
        this.selector = selector;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (selector) {
            case 0:
                return MemberInfoViewModel.handleLogin(viewModel, (MemberXLoginBean) p1);
            case 1:
                return MemberInfoViewModel.handleLoginError(viewModel, (Throwable) p1);
            case 2:
                return MemberInfoViewModel.handleMemberInfo(viewModel, (MemberXInfoBean) p1);
            case 3:
                return MemberInfoViewModel.handleMemberInfoError(viewModel, (Throwable) p1);
            case 4:
                return MemberInfoViewModel.handleMemberList(viewModel, (List) p1);
            case 5:
                return MemberInfoViewModel.handleMemberListError(viewModel, (Throwable) p1);
            case 6:
                MemberXRegisterBean bean = (MemberXRegisterBean) p1;
                return MemberInfoViewModel.handleRegister(viewModel, bean);
            default:
                return MemberInfoViewModel.handleRefreshedRegister(viewModel, (MemberXRegisterBean) p1);
        }
    }
}
