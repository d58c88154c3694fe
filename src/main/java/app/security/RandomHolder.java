/*
 * Holds one SecureRandom in a static field shared by all callers.
 */
package app.security;

import java.security.SecureRandom;

/**
 * <p>Random hold class.</p>
 */
public abstract class RandomHolder {

    public final static SecureRandom RANDOM = new SecureRandom();
}
