/*
 * Defines the login item click event, built with true unlike the register item, and exposed
 * through a shared INSTANCE.
 */
package net.lantetix.phone.app.model.state;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class PetLoginItem extends MemberCenterClickEvent {
    public static final int $stable = 0;
    @NotNull
    public static final PetLoginItem INSTANCE = new PetLoginItem();

    public PetLoginItem() {
        super(true);
    }
}
