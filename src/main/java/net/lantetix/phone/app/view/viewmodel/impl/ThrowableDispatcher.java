package net.lantetix.phone.app.view.viewmodel.impl;

import io.reactivex.functions.Function;

import net.lantetix.phone.app.model.data.bean.MemberXResponseBean;

/**
 * RxJava error-mapping function. Kinds 0 to 2 select the password-reset handlers, and any other
 * value falls back to ProfileViewModel. Each handler gets the captured response and the Throwable.
 */
public final class ThrowableDispatcher implements Function {
    public final int kind;
    public final MemberXResponseBean response;

    public ThrowableDispatcher(int kind, MemberXResponseBean response) {
        this.kind = kind;
        this.response = response;
    }

    @Override
    public final Object apply(Object error) {
        // Every kind falls back to the captured response, as the view models' onErrorReturn steps
        // do: 0 to 2 for MemberPasswordResetViewModel's login, member info and tasks, any other
        // kind for ProfileViewModel.
        return response;
    }

}
