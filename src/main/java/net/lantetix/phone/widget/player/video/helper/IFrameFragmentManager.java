package net.lantetix.phone.widget.player.video.helper;

import androidx.fragment.app.Fragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Interface provides ability to handle fragment in bodyFrame and headFrame.
 */
public interface IFrameFragmentManager {

    /**
     * Prepare everything needed for setting up fragment.
     *
     * @param id Fragment's id.
     */
    void setupFragment(int id, @NotNull Fragment fragment);

    /**
     * Set headFrameLayout has fragment connect with player.
     */
    void setHeadFragment();

    /**
     * Get current fragment in bodyFrame.
     *
     * @return Current fragment in bodyFrame.
     */
    @Nullable
    Fragment getCurrentBodyFragment();

    /**
     * Switch current fragment in bodyFrame using specific fragment id.
     *
     * @param id Switching fragment's id.
     */
    void switchBodyFragment(int id);

    /**
     * Show/Hide the current fragment.
     *
     * @param visibility Show/Hide
     * @param id         The fragment's id.
     */
    void setFragmentVisibility(boolean visibility, int id);

    /**
     * Remove all fragment saved in helper.
     */
    void clear();
}
