/*
 * Pairs an observer with a LiveData and always reports itself active.
 */
package androidx.lifecycle;

public final class b0_2 extends c0_2 {
    public b0_2(LiveData liveData, Observer observer) {
        super(liveData, observer);
    }

    @Override
    public final boolean shouldBeActive() {
        return true;
    }
}
