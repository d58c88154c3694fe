/*
 * Holds string keys for analytics event parameters, a category value, and an enum of video
 * actions. getGA_CATEGORY has no backing field and returns the same literal on each call.
 */
package net.lantetix.phone.common.constant;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class EtGaConst {
    public static final int $stable = 0;
    @NotNull
    public static final EtGaConst INSTANCE = new EtGaConst();
    @NotNull
    public static final String PARAMS_CATEGORY = "Category";
    @NotNull
    public static final String PARAMS_DIMENSION_PREFIX = "cd";
    @NotNull
    public static final String PARAMS_LABEL = "Label";
    @NotNull
    public static final String PARAMS_METRIC_PREFIX = "cm";

    @NotNull
    public final String getGA_CATEGORY() {
        return "android";
    }

    /**
     * Only the three constant names are defined here, with no value, label or code attached to any
     * of them.
     */
    public enum VideoAction {
        RELATED_VIDEOS,
        REMIND_ON,
        REMIND_OFF
    }
}
