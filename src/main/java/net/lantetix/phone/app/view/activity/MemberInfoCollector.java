/*
 * Collects a flow of shared events for InviteCodeActivity and refreshes its invite code view on
 * each MemberInfo event, ignoring all others. emit returns Unit right away and never suspends.
 */
package net.lantetix.phone.app.view.activity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.helper.EtSharedEvent;

public final class MemberInfoCollector implements FlowCollector {
    public final InviteCodeActivity activity;

    public MemberInfoCollector(InviteCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object event, Continuation continuation) {
        if (event instanceof EtSharedEvent.SharedEvent.MemberInfo) {
            activity.updateInviteCodeView();
        }
        return Unit.INSTANCE;
    }
}
