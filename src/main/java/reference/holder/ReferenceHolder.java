/*
 * AtomicReference subclass carrying an extra plain item field that atomic operations do not cover.
 */
package reference.holder;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceHolder extends AtomicReference {
    private static final long serialVersionUID = 2404266111789071508L;
    public Object item;
}
