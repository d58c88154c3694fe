/*
 * Ties one SingleObserver to a SingleSubject parent, holding the parent in this atomic reference;
 * dispose clears it and passes this object to the parent's c.
 */
package app.reactive;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.SingleSubject;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleObserverDisposable
    extends AtomicReference<SingleSubject>
    implements Disposable {

  private static final long serialVersionUID = -7650903191002190468L;

  public final SingleObserver observer;

  public SingleObserverDisposable(SingleObserver actual, SingleSubject parent) {
    observer = actual;
    lazySet(parent);
  }

  @SuppressWarnings("unchecked")
  @Override
  public final void dispose() {
    // getAndSet means only one of several concurrent dispose calls sees the parent, so p.c runs at
    // most once.
    SingleSubject p = getAndSet(null);
    if (p != null) {
      p.c(this);
    }
  }

  @Override
  public final boolean isDisposed() {
    return get() == null;
  }
}
