package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function0;

/**
 * CommentPageViewModel provider lambda. Kind 0 gives parameters and kind 1 the lazy value. Any
 * other kind gives the dependency.
 */
public final class ParametersProvider implements Function0 {
    public final int $kind;
    public final CommentPageViewModel receiver$0;

    @Override
    public final Object invoke() {
        switch (this.$kind) {
            case 0: {
                return CommentPageViewModel.provideParameters(this.receiver$0);
            }
            case 1: {
                return CommentPageViewModel.provideLazyValue(this.receiver$0);
            }
        }
        return CommentPageViewModel.provideDependency(this.receiver$0);
    }

    public ParametersProvider(CommentPageViewModel commentPageViewModel, int kind) {
        this.$kind = kind;
        this.receiver$0 = commentPageViewModel;
    }
}
