/*
 * Routes each value emitted by a flow into MemberCenterViewModel, with the int kind picking which
 * of three member-center targets receives it.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.model.data.bean.MemberCenterCampaignBean;

public final class BenefitStoreCollector implements FlowCollector<Object> {
    public final int kind;
    public final MemberCenterViewModel viewModel;

    @Override
    public final Object emit(Object value, Continuation<? super Unit> continuation) {
        // Kind must match the flow's element type or the cast throws ClassCastException. Kind 0
        // takes a list for the benefit-store sections, kind 1 takes a MemberCenterCampaignBean
        // that is stored straight in campaignSection, and any other kind takes a list of shortcut
        // buttons.
        switch (this.kind) {
            case 0: {
                this.viewModel.handleBenefitStoreSectionList((List)value);
                break;
            }
            case 1: {
                this.viewModel.campaignSection = (MemberCenterCampaignBean)value;
                break;
            }
            default: {
                this.viewModel.setShortcutButtons((List)value);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    public BenefitStoreCollector(MemberCenterViewModel memberCenterViewModel, int kind) {
        this.kind = kind;
        this.viewModel = memberCenterViewModel;
    }
}
