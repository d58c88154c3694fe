package net.lantetix.phone.widget.player.video.helper;

import java.util.List;

import net.lantetix.phone.app.model.data.bean.VideoBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Interface provides play list action controller.
 */
public interface IPlaylistManager {

    /**
     * Sets the current index.
     *
     * @param index Current index.
     */
    void setCurrentIndex(int index);

    /**
     * Gets the current index.
     *
     * @return Current index.
     */
    int getCurrentIndex();

    /**
     * Using index to check if index is valid.
     *
     * @param index Current index.
     * @return Whether index is valid or not.
     */
    boolean isValidIndex(int index);

    /**
     * Sets list and current item bean for playing and caching video.
     *
     * @param list        Playing list and also caching video.
     * @param currentBean The current bean that will be played.
     */
    void setPlayerList(@Nullable List<VideoBean> list, @Nullable VideoBean currentBean);

    /**
     * Adds the bean into cache list.
     *
     * @param bean The bean that will be cache into list.
     */
    void putIntoCache(@NotNull VideoBean bean);

    /**
     * Jump to prev video.
     */
    void prev();

    /**
     * Jump to next video.
     */
    void next();

    /**
     * Current video's bean.
     *
     * @return Current video's bean.
     */
    @Nullable
    VideoBean getCurrentBean();

    /**
     * Set current video's bean.
     */
    void setCurrentBean(@Nullable VideoBean bean);

    /**
     * Whether hasPrev or not.
     *
     * @return Whether it has prev or not.
     */
    boolean hasPrev();

    /**
     * Whether hasNext or not.
     *
     * @return Whether it has next or not.
     */
    boolean hasNext();

    /**
     * Remove all caches in helper and clean manager's cache.
     */
    void clear();
}
