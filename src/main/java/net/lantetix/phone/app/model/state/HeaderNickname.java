/*
 * Defines the nickname click event, passing true to MemberCenterClickEvent; a $stable of 0 marks
 * the type stable for Compose.
 */
package net.lantetix.phone.app.model.state;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class HeaderNickname extends MemberCenterClickEvent {
    public static final int $stable = 0;
    @NotNull
    public static final HeaderNickname INSTANCE = new HeaderNickname();

    public HeaderNickname() {
        super(true);
    }
}
