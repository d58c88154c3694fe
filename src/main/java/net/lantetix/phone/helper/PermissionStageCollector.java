/*
 * Reacts to each permission stage from a flow: it records the stage in the helper's state map,
 * then does nothing, continues the helper's permission processing, or asks the callback to show a
 * rationale. A ShowRationale that directly follows another for the same permission is turned into
 * Finish, so the rationale is not shown twice in a row.
 */
package net.lantetix.phone.helper;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.helper.AppLaunchPermissionHelper.PermissionStage;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class PermissionStageCollector implements FlowCollector {
    public final AppLaunchPermissionHelper helper;

    public PermissionStageCollector(AppLaunchPermissionHelper helper) {
        this.helper = helper;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        PermissionStage stage = (PermissionStage) value;
        // The previous stage must be read before the update below, which overwrites this
        // permission's entry.
        PermissionStage previousStage = helper.getPermissionStateMap().get(stage.getPermission());
        helper.updatePermissionStateMap(stage);
        stage.toString();
        Object result;
        if (stage instanceof PermissionStage.Init) {
            result = Unit.INSTANCE;
        } else if (!(stage instanceof PermissionStage.ShowRationale)) {
            // Any stage type other than the three handled here fails with
            // NoWhenBranchMatchedException.
            if (!(stage instanceof PermissionStage.Finish))
                throw new NoWhenBranchMatchedException();

            result = helper.continueProcessingIfNeeded(continuation);
            // A suspended result is returned unchanged so the coroutine resumes here later.
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED())
                return result;
            result = Unit.INSTANCE;
        } else if (previousStage instanceof PermissionStage.ShowRationale) {
            // the rationale was already shown once, so the stage finishes here
            helper.updatePermissionStateMap(new PermissionStage.Finish(((PermissionStage.ShowRationale) stage).getPermission()));
            result = helper.continueProcessingIfNeeded(continuation);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED())
                return result;
            result = Unit.INSTANCE;
        } else {
            // First rationale for this permission: the callback gets the two button actions, and
            // this call does nothing more.
            helper.getCallback().onShowRationale(((PermissionStage.ShowRationale) stage).getPermission(), new PositiveBtnAction(helper, stage), new NegativeBtnAction(helper, stage));
            result = Unit.INSTANCE;
        }

        return result;
    }
}
