/*
 * Defines the launch event as a MemberCenterClickEvent built with false; INSTANCE is shared,
 * though the public constructor allows more instances.
 */
package net.lantetix.phone.app.model.state;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class PetAppLaunch extends MemberCenterClickEvent {
    public static final int $stable = 0;
    @NotNull
    public static final PetAppLaunch INSTANCE = new PetAppLaunch();

    public PetAppLaunch() {
        super(false);
    }
}
