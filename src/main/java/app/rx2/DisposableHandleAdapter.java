/*
 * Adapts an RxJava Disposable to the coroutines DisposableHandle interface, so disposing the
 * handle disposes the wrapped Disposable.
 */
package app.rx2;

import io.reactivex.disposables.Disposable;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.rx2.SchedulerCoroutineDispatcher;

public final class DisposableHandleAdapter implements DisposableHandle
{
  public final Disposable disposable;
  public DisposableHandleAdapter(Disposable disposable)
  {
    this.disposable = disposable;
  }

  @Override
  public final void dispose()
  {
    int i = SchedulerCoroutineDispatcher.c;
    disposable.dispose();
  }
}
