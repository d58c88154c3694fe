package net.lantetix.phone.app.view.viewmodel.impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.data.bean.MemberXInfoBean;
import net.lantetix.phone.app.model.data.bean.MemberXLoginBean;
import net.lantetix.phone.app.model.data.bean.MemberXRegisterBean;

/**
 * Merges a later response into the register bean captured at construction. Selector 0 merges a
 * login bean, 1 member info, and any other value a member list.
 */
public final class MemberRegisterHandler implements Function1 {

    public final int selector;

    public final MemberXRegisterBean registerBean;

    public MemberRegisterHandler(MemberXRegisterBean registerBean, int selector) {
        this.selector = selector;
        this.registerBean = registerBean;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (selector) {
            case 0:
                return MemberInfoViewModel.mergeLogin(registerBean, (MemberXLoginBean) obj);
            case 1:
                return MemberInfoViewModel.mergeMemberInfo(registerBean, (MemberXInfoBean) obj);
            default:
                return MemberInfoViewModel.mergeMemberList(registerBean, (List) obj);
        }
    }
}
