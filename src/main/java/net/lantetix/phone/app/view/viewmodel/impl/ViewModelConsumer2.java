package net.lantetix.phone.app.view.viewmodel.impl;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * One Consumer class serves many subscribers; classId, fixed at construction, picks the target,
 * and the same action is passed to or invoked by that target.
 */
public final class ViewModelConsumer2 implements Consumer {
    public final int classId;
    public final Function1 action;

    public ViewModelConsumer2(Function1 function1, int i) {
        this.classId = i;
        this.action = function1;
    }

    @Override
    public final void accept(Object obj) {
        // Ids 0 to 13 and 21 to 28 hand the emitted value and the action to a static view-model
        // helper, which decides how the action is used.
        switch (this.classId) {
            case 0:
                MemberCenterViewModel.acceptPointInfoResult(obj, this.action);
                return;
            case 1:
                MemberCenterViewModel.acceptMemberPointInfo(obj, this.action);
                return;
            case 2:
                MemberInfoViewModel.consumeLoginSuccess(obj, this.action);
                return;
            case 3:
                MemberInfoViewModel.consumeLoginError(obj, this.action);
                return;
            case 4:
                MemberInfoViewModel.consumeMemberInfoValue(obj, this.action);
                return;
            case 5:
                MemberInfoViewModel.consumeMemberInfoSuccess(obj, this.action);
                return;
            case 6:
                MemberInfoViewModel.consumeMemberTasksValue(obj, this.action);
                return;
            case 7:
                MemberInfoViewModel.consumeMemberTasksSuccess(obj, this.action);
                return;
            case 8:
                MemberPasswordResetViewModel.runLoginCallback(obj, this.action);
                return;
            case 9:
                MemberPasswordResetViewModel.runLoginSuccess(obj, this.action);
                return;
            case 10:
                MemberPasswordResetViewModel.runInfoSuccess(obj, this.action);
                return;
            case 11:
                MemberPasswordResetViewModel.runInfoMapped(obj, this.action);
                return;
            case 12:
                MemberPasswordResetViewModel.runTasksSuccess(obj, this.action);
                return;
            case 13:
                MemberPasswordResetViewModel.runTasksMapped(obj, this.action);
                return;
            // Ids 14 to 20 skip any helper and pass the emitted value straight to the action.
            case 14:
                this.action.invoke(obj);
                return;
            case 15:
                this.action.invoke(obj);
                return;
            case 16:
                this.action.invoke(obj);
                return;
            case 17:
                this.action.invoke(obj);
                return;
            case 18:
                this.action.invoke(obj);
                return;
            case 19:
                this.action.invoke(obj);
                return;
            case 20:
                this.action.invoke(obj);
                return;
            case 21:
                NewsContentViewModel.acceptAddBookmarkError(obj, this.action);
                return;
            case 22:
                NewsContentViewModel.acceptAddBookmark(obj, this.action);
                return;
            case 23:
                NewsContentViewModel.acceptCheckBookmark(obj, this.action);
                return;
            case 24:
                NewsContentViewModel.acceptCheckBookmarkError(obj, this.action);
                return;
            case 25:
                NewsContentViewModel.acceptDeleteBookmark(obj, this.action);
                return;
            case 26:
                NewsContentViewModel.acceptDeleteBookmarkError(obj, this.action);
                return;
            case 27:
                NewsPagerViewModel.invokeTempCodeHandler(obj, this.action);
                return;
            case 28:
                NewsPagerViewModel.invokeTempCodeConsumer(obj, this.action);
                return;
            // Id 29 lands here, as does any id not listed above, including negative ones, so an
            // unexpected id still calls invokeRequestListConsumer.
            default:
                NewsPagerViewModel.invokeRequestListConsumer(obj, this.action);
                return;
        }
    }
}
