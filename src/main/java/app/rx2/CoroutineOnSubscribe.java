/*
 * Runs one coroutine body as the source of an RxJava 2 Completable, Maybe, Single or Observable.
 * Every subscription builds a fresh context from the scope and the extra context, wraps the
 * emitter in a coroutine that forwards the body's outcome, and registers an RxCancellable so that
 * disposing the subscription cancels that coroutine. Only then does it start the body with the
 * coroutine as its receiver. Each subscriber therefore runs the block separately, and its result
 * or failure reaches only that subscriber's emitter.
 */
package app.rx2;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.rx2.RxCancellable;

public final class CoroutineOnSubscribe implements CompletableOnSubscribe, MaybeOnSubscribe, ObservableOnSubscribe, SingleOnSubscribe
{
  public final CoroutineScope scope;
  public final CoroutineContext context;
  /**
   * The suspending body, run once per subscription with the new coroutine passed as its receiver.
   */
  public final Function2 block;
  public CoroutineOnSubscribe(CoroutineScope scope, CoroutineContext context, Function2 block)
  {
    this.scope = scope;
    this.context = context;
    this.block = block;
  }

  @Override
  public void subscribe(CompletableEmitter emitter)
  {
    CoroutineContext newContext = CoroutineContextKt.newCoroutineContext(this.scope, this.context);
    // Kind 0 selects the Completable branches in EmitterCoroutine, so completion calls onComplete
    // and cancellation calls tryOnError.
    AbstractCoroutine coroutine = new EmitterCoroutine(newContext, emitter, 0);
    ((CompletableEmitter)emitter).setCancellable(new RxCancellable(coroutine));
    // The cancellable is registered before the start, so a dispose that comes once the body is
    // running already reaches the coroutine. CoroutineStart.DEFAULT schedules the body at once on
    // the context's dispatcher.
    coroutine.start(CoroutineStart.DEFAULT, coroutine, this.block);
  }

  @Override
  public void subscribe(SingleEmitter emitter)
  {
    CoroutineContext newContext = CoroutineContextKt.newCoroutineContext(this.scope, this.context);
    // Kind 2 lands in EmitterCoroutine's default branches, which treat the emitter as a
    // SingleEmitter and deliver the result through onSuccess.
    AbstractCoroutine coroutine = new EmitterCoroutine(newContext, emitter, 2);
    ((SingleEmitter)emitter).setCancellable(new RxCancellable(coroutine));
    coroutine.start(CoroutineStart.DEFAULT, coroutine, this.block);
  }

  @Override
  public void subscribe(MaybeEmitter emitter)
  {
    CoroutineContext newContext = CoroutineContextKt.newCoroutineContext(this.scope, this.context);
    // Kind 1 selects the Maybe branches, where a null result completes the Maybe empty and a
    // non-null result is passed to onSuccess.
    AbstractCoroutine coroutine = new EmitterCoroutine(newContext, emitter, 1);
    ((MaybeEmitter)emitter).setCancellable(new RxCancellable(coroutine));
    coroutine.start(CoroutineStart.DEFAULT, coroutine, this.block);
  }

  @Override
  public void subscribe(ObservableEmitter emitter)
  {
    CoroutineContext newContext = CoroutineContextKt.newCoroutineContext(this.scope, this.context);
    // The Observable path uses a different coroutine type that takes only the context and the
    // emitter, with no kind argument.
    AbstractCoroutine coroutine = new TaskConstants(newContext, emitter);
    ((ObservableEmitter)emitter).setCancellable(new RxCancellable(coroutine));
    coroutine.start(CoroutineStart.DEFAULT, coroutine, this.block);
  }
}
