/*
 * Supplies values that PushChannelViewModel resolves lazily. Kind 0 gives Koin parameters holding
 * the log tag, and any other kind gives whatever push() returns on the IEtPreference resolved from
 * Koin.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import net.lantetix.phone.common.etprovider.IEtPreference;

import org.koin.core.component.KoinScopeComponent;
import org.koin.core.parameter.ParametersHolderKt;
import org.koin.core.scope.Scope;

public final class PushChannelCallback implements Function0 {
    public final int kind;
    public final PushChannelViewModel viewModel;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return ParametersHolderKt.parametersOf(this.viewModel.logTag);
            }
        }
        PushChannelViewModel pushChannelViewModel = this.viewModel;
        // Uses the view model's own Koin scope when it implements KoinScopeComponent and the root
        // scope otherwise. The Object casts let the instanceof check compile whatever the class.
        Scope scope = (Object)pushChannelViewModel instanceof KoinScopeComponent ? ((KoinScopeComponent)(Object)pushChannelViewModel).getScope() : pushChannelViewModel.getKoin().getScopeRegistry().getRootScope();
        return ((IEtPreference)scope.get(Reflection.getOrCreateKotlinClass(IEtPreference.class), null, null)).push();
    }

    public PushChannelCallback(PushChannelViewModel pushChannelViewModel, int kind) {
        this.kind = kind;
        this.viewModel = pushChannelViewModel;
    }
}
