package net.lantetix.phone.widget.recyclerview.clickevent;

import org.jetbrains.annotations.NotNull;

/**
 * 影音頻道的 click event listener.
 */
public interface IVideoChannelClickListener {
    /**
     * 點到一個項目.
     *
     * @param event
     * @return 是否成功進到下一頁.
     */
    boolean onClick(@NotNull VideoChannelClickEvent event);
}
