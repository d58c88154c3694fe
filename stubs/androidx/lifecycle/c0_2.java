// Stand-in for the minified lifecycle class c0_2 (the observer-wrapper base that no artifact serves): holds the
// LiveData and the observer it wraps; a subclass says when that observer counts as active.
package androidx.lifecycle;

public abstract class c0_2 {
    public final LiveData liveData;
    public final Observer observer;

    public c0_2(LiveData liveData, Observer observer) {
        this.liveData = liveData;
        this.observer = observer;
    }

    public abstract boolean shouldBeActive();
}
