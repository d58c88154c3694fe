/*
 * Defines the register item click event, passing false to MemberCenterClickEvent; a $stable of 0
 * marks it stable for Compose.
 */
package net.lantetix.phone.app.model.state;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class PetRegisterItem extends MemberCenterClickEvent {
    public static final int $stable = 0;
    @NotNull
    public static final PetRegisterItem INSTANCE = new PetRegisterItem();

    public PetRegisterItem() {
        super(false);
    }
}
