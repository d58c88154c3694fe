/*
 * Defines the view all redeem items event, built with true unlike the two view all task events,
 * with a shared INSTANCE.
 */
package net.lantetix.phone.app.model.state;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class ViewAllRedeemItems extends MemberCenterClickEvent {
    public static final int $stable = 0;
    @NotNull
    public static final ViewAllRedeemItems INSTANCE = new ViewAllRedeemItems();

    public ViewAllRedeemItems() {
        super(true);
    }
}
