/*
 * Defines the avatar click event as a MemberCenterClickEvent built with true; INSTANCE is shared,
 * though the public constructor still allows new instances.
 */
package net.lantetix.phone.app.model.state;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class HeaderAvatar extends MemberCenterClickEvent {
    public static final int $stable = 0;
    @NotNull
    public static final HeaderAvatar INSTANCE = new HeaderAvatar();

    public HeaderAvatar() {
        super(true);
    }
}
