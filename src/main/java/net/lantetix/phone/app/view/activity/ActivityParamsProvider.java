/*
 * Builds Koin parameter holders lazily for a BaseActivity, with the contents chosen by kind. Kind
 * 0 passes the activity and the result of its supportAudioPlayer call. Every other kind passes
 * only the simple name of the activity's class.
 */
package net.lantetix.phone.app.view.activity;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

public final class ActivityParamsProvider implements Function0 {
    public final int kind;
    public final BaseActivity activity;

    public ActivityParamsProvider(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ParametersHolderKt.parametersOf(activity, activity.supportAudioPlayer());
            default:
                return ParametersHolderKt.parametersOf(activity.getClass().getSimpleName());
        }
    }
}
