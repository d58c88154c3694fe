/*
 * Routes profile request results to ProfileViewModel's static handlers, passing the view model
 * first. Selector 0 sends a Throwable to onSectionsError, 1 sends a Pair to onSectionsLoaded, 2
 * sends a MemberXResponseBean to onUpdateSuccess, and any other value sends a Throwable to
 * onUpdateFailure.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.data.bean.MemberXResponseBean;

public final class ProfileResultHandler implements Function1 {

    public final int selector;
    public final ProfileViewModel viewModel;

    public ProfileResultHandler(ProfileViewModel viewModel, int selector) {
        this.selector = selector;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (selector) {
            case 0:
                return ProfileViewModel.onSectionsError(viewModel, (Throwable) p1);
            case 1:
                return ProfileViewModel.onSectionsLoaded(viewModel, (Pair) p1);
            case 2:
                return ProfileViewModel.onUpdateSuccess(viewModel, (MemberXResponseBean) p1);
            default:
                return ProfileViewModel.onUpdateFailure(viewModel, (Throwable) p1);
        }
    }
}
