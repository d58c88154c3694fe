/*
 * Handles a menu choice in a list, either by type string, returning a MenuBean or null, or by
 * position and menu bean.
 */
package net.lantetix.phone.widget.interfaces;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.lantetix.phone.app.model.data.bean.MenuBean;

public interface IListMenuSelector {

    @Nullable MenuBean onMenuSelected(String type, @NonNull Bundle inArg, boolean multiCategory);

    void onMenuSelected(int position, @NonNull MenuBean menu, @NonNull Bundle inArg, boolean multiCategory);

    String getCurrentType();
}
