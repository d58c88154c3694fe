/*
 * Bridges a finished coroutine to an RxJava 2 Completable, Maybe or Single emitter, chosen by an
 * integer kind. onCompleted delivers the result or the completion, and onCancelled delivers the
 * failure cause. The emitter can reject a signal because the downstream is already disposed or
 * terminated, or the call can throw; in those cases the throwable is routed to
 * handleUndeliverableException with this coroutine's context, so it is not silently dropped.
 */
package app.rx2;

import io.reactivex.CompletableEmitter;
import io.reactivex.MaybeEmitter;
import io.reactivex.SingleEmitter;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.rx2.RxCancellableKt;

public final class EmitterCoroutine extends AbstractCoroutine <Object>
{
   // 0 = CompletableEmitter, 1 = MaybeEmitter, otherwise SingleEmitter
   public final int kind;
   
   /**
    * Held as Object and cast in each branch according to kind; a kind that does not match the
    * emitter's real type would throw ClassCastException inside the try blocks.
    */
   public final Object emitter;
   
  public EmitterCoroutine(CoroutineContext parentContext, Object emitter, int kind)
  {
    // The two flags are passed to AbstractCoroutine as initParentJob false and active true.
    super(parentContext, false, true);
    this.kind = kind;
    this.emitter = emitter;
  }

  @Override
  public final void onCancelled(Throwable cause, boolean handled)
  {
      final Object emitter = this.emitter;
      // The three branches differ only in the emitter cast. Trace for kind 1 with a Maybe already
      // disposed: tryOnError returns false, so the cause goes to handleUndeliverableException. If
      // tryOnError itself throws, that throwable is attached to cause as suppressed before the
      // same routing.
      switch (this.kind) {
          case 0:
              try {
                  if (((CompletableEmitter)emitter).tryOnError(cause)) {
                      return;
                  }
              }
                  catch (Throwable e) {
                  cause.addSuppressed(e);
              }
              RxCancellableKt.handleUndeliverableException(cause, this.getContext());
              return;
          case 1:
              try {
                  if (((MaybeEmitter)emitter).tryOnError(cause)) {
                      return;
                  }
              }
                  catch (Throwable e) {
                  cause.addSuppressed(e);
              }
              RxCancellableKt.handleUndeliverableException(cause, this.getContext());
              return;
          default:
              try {
                  if (((SingleEmitter)emitter).tryOnError(cause)) {
                      return;
                  }
              }
                  catch (Throwable e) {
                  cause.addSuppressed(e);
              }
              RxCancellableKt.handleUndeliverableException(cause, this.getContext());
              return;
      }
  }

  @Override
  public final void onCompleted(final Object value) {
      final Object emitter = this.emitter;
      switch (this.kind) {
          // The default branch is listed first, but switch order does not affect matching: any
          // kind other than 0 or 1 treats the emitter as a SingleEmitter and passes the value to
          // onSuccess unchanged.
          default:
              try {
                  ((SingleEmitter)emitter).onSuccess(value);
                  return;
              }
                  catch (Throwable exception2) {
                  RxCancellableKt.handleUndeliverableException(exception2, this.getContext());
                  return;
              }
          case 0:
          {
              // A Completable body yields Unit; nothing is forwarded.
              try {
                  ((CompletableEmitter)emitter).onComplete();
              }
              catch (Throwable exception3) {
                  // A throwable from onComplete, such as one raised downstream, is handed to the
                  // undeliverable-exception handler.
                  RxCancellableKt.handleUndeliverableException(exception3, this.getContext());
              }
              break;
          }
          case 1:
              try {
                  // A null result completes the Maybe empty instead of calling onSuccess with
                  // null; any non-null value is emitted as the success value.
                  if (value == null) {
                      ((MaybeEmitter)emitter).onComplete();
                      return;
                  }
                  ((MaybeEmitter)emitter).onSuccess(value);
              }
              catch (Throwable exception) {
                  RxCancellableKt.handleUndeliverableException(exception, this.getContext());
              }
              break;
      }
  }
}
