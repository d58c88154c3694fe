/*
 * Acts as both an RxJava Observer or MaybeObserver and an unbounded coroutine channel. The
 * upstream Disposable is stored atomically when subscription happens. Completion or an error
 * closes the channel, and a Maybe success sends its single value and then closes. When the channel
 * closes, onClosedIdempotent takes the stored subscription and disposes it.
 */
package app.rx2;

import io.reactivex.MaybeObserver;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.coroutines.channels.BufferedChannel;

public final class ObserverChannel extends BufferedChannel <Object> implements Observer <Object>, MaybeObserver <Object>
{
  // The field name is looked up reflectively by the updater.
  public static final AtomicReferenceFieldUpdater SUBSCRIPTION_UPDATER =  AtomicReferenceFieldUpdater.newUpdater(ObserverChannel.class, Object.class, "_subscription$volatile");
  /**
   * Holds the upstream Disposable, or null before onSubscribe and after the close has taken it.
   */
  private volatile Object _subscription$volatile;

  public ObserverChannel()
  {
    // A capacity of Integer.MAX_VALUE makes the buffer unbounded, so sends never wait for space.
    super(Integer.MAX_VALUE, (kotlin.jvm.functions.Function1)null, 2, (DefaultConstructorMarker) null);
  }

  @Override
  public final void onClosedIdempotent()
  {
    // getAndSet to null means only one call can see and dispose a given stored subscription, even
    // if close paths race.
    Disposable disposable = (Disposable)SUBSCRIPTION_UPDATER.getAndSet(this, (Object)null);
    if (disposable != null) {
      disposable.dispose();
    }
  }

  @Override
  public final void onComplete()
  {
    close((Throwable)null);
  }

  @Override
  public final void onError(Throwable e)
  {
    // Receivers can still take elements already buffered; after that, receiving fails with e.
    close(e);
  }

  @Override
  public final void onSubscribe(Disposable d)
  {
    SUBSCRIPTION_UPDATER.set(this, d);
  }

  @Override
  public final void onSuccess(Object value)
  {
    // On an open unbounded channel the trySend succeeds, and the close that follows makes
    // receivers see exactly this one element and then the end of the channel.
    trySend_JP2dKIU(value);
    close((Throwable)null);
  }
}
