/*
 * Defines the area item click event, passing false to MemberCenterClickEvent, with a single shared
 * INSTANCE for callers to use.
 */
package net.lantetix.phone.app.model.state;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class PetAreaItem extends MemberCenterClickEvent {
    public static final int $stable = 0;
    @NotNull
    public static final PetAreaItem INSTANCE = new PetAreaItem();

    public PetAreaItem() {
        super(false);
    }
}
