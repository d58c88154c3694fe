/*
 * Turns each emitted resized-avatar URL into a ResizeAvatarResult on the profile view model's
 * resize result: a null URL becomes the Error singleton, and any other string becomes a Success
 * that carries it.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.view.viewmodel.IProfileViewModel;

public final class AvatarResizeCollector implements FlowCollector {

    public final ProfileViewModel viewModel;

    public AvatarResizeCollector(ProfileViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        IProfileViewModel.ResizeAvatarResult result;

        // The cast throws ClassCastException if the flow emits anything other than a String or
        // null.
        String imgUrl = (String) value;

        if (imgUrl == null) {
            result = IProfileViewModel.ResizeAvatarResult.Error.INSTANCE;
        } else {
            result = new IProfileViewModel.ResizeAvatarResult.Success(imgUrl);
        }
        viewModel.getResizeAvatarResult().setValue(result);
        return Unit.INSTANCE;
    }
}
