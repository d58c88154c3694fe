package app.coroutines;

import java.util.concurrent.CompletionException;
import java.util.function.BiFunction;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.JvmField;

import org.jetbrains.annotations.Nullable;

/** Resumes the continuation, if set, with the result or with the failure
 * passed to apply(); a CompletionException is unwrapped to its cause.
 */
public final class ContinuationResumer
        implements BiFunction
{
    @JvmField @Nullable
    public volatile Continuation<Object> cont;

    @Override
    public final Object apply(final Object res, final Object err)
    {
        Throwable ex = (Throwable)err;
        // The volatile field is read once so the null check and the resume use the same
        // continuation; while it is unset, the outcome is dropped.
        Continuation<Object> cc = (Continuation<Object>)(cont);
        if(cc!=null)
        {
            if(ex==null)
            {
                // Result is an inline class: its boxed form is the value itself.
                cc.resumeWith(res);
            }
            else
            {
                // Only a CompletionException with a non-null cause is unwrapped; any other failure
                // reaches the continuation as it was passed.
                Throwable rootEx = ex instanceof CompletionException
                                   ? ((CompletionException)(ex)).getCause()
                                   : null;
                if(rootEx != null)
                {
                    ex = rootEx;
                }

                Object rf = ResultKt.createFailure(ex);
                // The failure object is the boxed form of a failed Result.
                cc.resumeWith(rf);
            }
        }
        // Unit is returned in every case, including when nothing was resumed.
        return Unit.INSTANCE;
    }
}
