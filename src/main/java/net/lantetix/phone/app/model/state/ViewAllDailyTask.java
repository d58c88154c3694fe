/*
 * Defines the view all daily tasks event, built with false like the view all new tasks event, with
 * a shared INSTANCE.
 */
package net.lantetix.phone.app.model.state;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class ViewAllDailyTask extends MemberCenterClickEvent {
    public static final int $stable = 0;
    @NotNull
    public static final ViewAllDailyTask INSTANCE = new ViewAllDailyTask();

    public ViewAllDailyTask() {
        super(false);
    }
}
