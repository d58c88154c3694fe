package net.lantetix.phone.widget.interfaces;

import net.lantetix.phone.app.model.state.MemberCenterClickEvent;

import org.jetbrains.annotations.NotNull;

/**
 * 會員中心的 click event listener.
 */
public interface IMemberCenterClickEventListener {
    /**
     * 點到會員中心
     */
    void onClick(@NotNull MemberCenterClickEvent event);
}
