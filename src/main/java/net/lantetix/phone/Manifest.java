/*
 * Holds one permission name string, C2D_MESSAGE, as a nested constant.
 */
package net.lantetix.phone;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="net.lantetix.phone.permission.C2D_MESSAGE";
    }
}
