/*
 * Short codes for tab types, with -1 meaning unset. The codes in use are 0, 1, 2 and 6, which are
 * not contiguous, so a code cannot serve as a dense array index.
 */
package net.lantetix.phone.common.constant;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class NETabTypeConst {
    public static final int $stable = 0;
    @NotNull
    public static final NETabTypeConst INSTANCE = new NETabTypeConst();
    public static final short TYPE_CHANNEL = 2;
    public static final short TYPE_NEWS = 6;
    public static final short TYPE_PARTICIPANT_LIST = 1;
    public static final short TYPE_UNSET = -1;
    public static final short TYPE_VIDEO_LIST = 0;
}
