package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.data.bean.MemberXRegisterBean;

/**
 * Maps a later response back to the register bean captured at construction. Selector 0 takes a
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
    public final Object invoke(Object input) {
        // The later response is dropped and the register bean passed on.
        return registerBean;
    }
}
