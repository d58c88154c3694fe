/*
 * Controls a tab bar's mode and visibility and attaches it to, or detaches it from, a non-null
 * ViewPager.
 */
package net.lantetix.phone.widget.interfaces;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public interface ITabBar {

    void setTabMode(int mode);

    void setupWithViewPager(@NonNull ViewPager viewPager);
    void releaseTargetViewPager(@NonNull ViewPager viewPager);
    void setCustomNewsTabEnabled(boolean enabled);

    void show();
    void hide();
}
