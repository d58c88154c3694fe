/*
 * Holds a static WeakHashMap whose entries disappear once their keys become unreachable.
 */
package app.background.tasks;

import java.util.WeakHashMap;

public final class WeakRegistry {
    public static final WeakRegistry INSTANCE = new WeakRegistry();

    public static final WeakHashMap cache = new WeakHashMap();
}
