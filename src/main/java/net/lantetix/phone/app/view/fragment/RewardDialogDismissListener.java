package net.lantetix.phone.app.view.fragment;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.data.bean.RewardRecordBean;
import net.lantetix.phone.app.view.fragment.member.MemberCenterFragment;
import net.lantetix.phone.app.view.viewmodel.IRewardViewModel;

/**
 * which 0 expects a ChannelPagerFragment owner and 1 a MemberCenterFragment, each with a
 * RewardRecordBean. Otherwise owner is a Function1 taking a String. Mismatched types fail the
 * cast.
 */
public final class RewardDialogDismissListener implements DialogInterface.OnDismissListener {
    public final int which;
    public final Object owner;
    public final Object argument;

    public RewardDialogDismissListener(int which, Object owner, Object argument) {
        this.which = which;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (which) {
            case 0:
                {
                    ChannelPagerFragment fragment = (ChannelPagerFragment) owner;
                    RewardRecordBean bean = (RewardRecordBean) argument;
                    // Records the reward as shown under its expire date, then drops the stored
                    // dialog.
                    fragment.getRewardViewModel().markDailyLoginRewardAsShown(bean.getExpireDate());
                    fragment.loginRewardDialog = null;
                    return;
                }
            case 1:
                {
                    MemberCenterFragment fragment = (MemberCenterFragment) owner;
                    RewardRecordBean bean = (RewardRecordBean) argument;
                    fragment.getRewardViewModel().markDailyLoginRewardAsShown(bean.getExpireDate());
                    fragment.rewardDialog = null;
                    return;
                }
            default:
                {
                    ((Function1) owner).invoke((String) argument);
                    return;
                }
        }
    }
}
