/*
 * Finds the index of a news item in a list by matching both its id and its type, and returns -1
 * when nothing matches.
 */
package net.lantetix.phone.utils;

import java.util.List;

import net.lantetix.phone.app.model.data.bean.TrimmedNewsBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TrimmedNewsUtils {

    @NotNull
    public static final TrimmedNewsUtils INSTANCE = new TrimmedNewsUtils();

    /**
     * A null list and a pair that is not found both return -1. When several items match, the first
     * index wins.
     */
    public final int findPositionInTList(@Nullable List<TrimmedNewsBean> newsList, long id, short type) {
        if (newsList != null) {
            int i = 0;
            for (TrimmedNewsBean n : newsList) {
                if (n.getId() == id && n.getType() == type) {
                    return i;
                }
                i++;
            }
        }
        return -1;
    }

}
