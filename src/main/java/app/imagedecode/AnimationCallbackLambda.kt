/*
 * Wraps the registration of animation start and end callbacks on a drawable as a two-argument
 * suspend function. invoke builds a fresh instance bound to the given continuation through create,
 * then runs invokeSuspend, which registers the callbacks at once without suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.imagedecode

import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import coil.util.animatable2CallbackOf
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class AnimationCallbackLambda(val drawable: Drawable, val onAnimationStart: Function0<Unit>, val onAnimationEnd: Function0<Unit>, completion: Continuation<Any?>?) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = AnimationCallbackLambda(drawable, onAnimationStart, onAnimationEnd, completion as Continuation<Any?>)

    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p1, p2 as Continuation<*>) as AnimationCallbackLambda).invokeSuspend(Result.success(Unit))

    /**
     * The cast requires an AnimatedImageDrawable, so any other drawable throws ClassCastException
     * here.
     */
    override fun invokeSuspend(data: Result<Any?>): Any? = (drawable as AnimatedImageDrawable).registerAnimationCallback(animatable2CallbackOf(onAnimationStart, onAnimationEnd))
}
