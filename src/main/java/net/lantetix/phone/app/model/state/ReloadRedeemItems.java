/*
 * Defines the redeem items reload event, passing true to MemberCenterClickEvent; INSTANCE is
 * shared, yet the constructor stays public.
 */
package net.lantetix.phone.app.model.state;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class ReloadRedeemItems extends MemberCenterClickEvent {
    public static final int $stable = 0;
    @NotNull
    public static final ReloadRedeemItems INSTANCE = new ReloadRedeemItems();

    public ReloadRedeemItems() {
        super(true);
    }
}
