package net.lantetix.phone.widget.player.video.helper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.lantetix.phone.app.model.data.bean.VideoBean;

import org.jetbrains.annotations.NotNull;

/**
 * Live timer helper gives interface to control Live timer.
 */
public interface ILiveTimerHelper {

    /**
     * Start the live timer.
     */
    void start(@NotNull VideoBean videoBean, @NotNull Function0<Unit> onFinish);

    /**
     * Stop the live timer.
     */
    void stop();
}
