/*
 * Tests inequality while tolerating null: two nulls are equal, one null is unequal, otherwise
 * equals decides.
 */
package net.lantetix.phone.helper;

/**
 * 放一些保存不知道該放哪邊的 helper 能力
 */
public class EtHelper {

    public static boolean objectNotEquals(Object objA, Object objB) {
        boolean result;
        if (objA == null) {
            result = (objB != null);
        } else {
            result = (objB == null) || (!objA.equals(objB));
        }

        return result;
    }
}
