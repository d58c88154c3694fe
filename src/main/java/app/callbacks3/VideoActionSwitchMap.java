/*
 * Maps each EtGaConst.VideoAction ordinal to a case number for switch lookups: RELATED_VIDEOS to
 * 1, REMIND_ON to 2, REMIND_OFF to 3, and any other constant to 0.
 */
package app.callbacks3;

import net.lantetix.phone.common.constant.EtGaConst;

public abstract class VideoActionSwitchMap {

    public static final int[] $SwitchMap$net$lantetix$phone$common$constant$EtGaConst$VideoAction = new int[EtGaConst.VideoAction.values().length];

    static {
        // Each entry is guarded on its own, so a constant absent at run time leaves its slot at 0
        // instead of failing class setup.
        try {
            $SwitchMap$net$lantetix$phone$common$constant$EtGaConst$VideoAction[EtGaConst.VideoAction.RELATED_VIDEOS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$net$lantetix$phone$common$constant$EtGaConst$VideoAction[EtGaConst.VideoAction.REMIND_ON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$net$lantetix$phone$common$constant$EtGaConst$VideoAction[EtGaConst.VideoAction.REMIND_OFF.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
