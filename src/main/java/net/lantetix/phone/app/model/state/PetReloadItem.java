/*
 * Defines the reload item click event as a MemberCenterClickEvent built with true, reachable
 * through the shared INSTANCE singleton field.
 */
package net.lantetix.phone.app.model.state;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class PetReloadItem extends MemberCenterClickEvent {
    public static final int $stable = 0;
    @NotNull
    public static final PetReloadItem INSTANCE = new PetReloadItem();

    public PetReloadItem() {
        super(true);
    }
}
