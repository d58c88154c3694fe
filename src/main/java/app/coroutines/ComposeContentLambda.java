/*
 * Serves as either a coroutine completion callback or a composable body, chosen by kind. With kind
 * 0, invoke reads its second argument as a Throwable and cancels the captured Job. Other kinds
 * treat the arguments as a Composer and an int of change flags and hand them to composeContent,
 * which emits a themed screen for kind 1 and a Box for the rest.
 */
package app.coroutines;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.ExceptionsKt;
import kotlinx.coroutines.Job;

import net.lantetix.phone.app.view.fragment.VideoFollowingFragment;
import net.lantetix.phone.app.view.fragment.VideoFollowingScreenContent;
import net.lantetix.phone.compose.theme.ThemeKt;

/** Two-argument lambda: kind 0 cancels the captured Job on a failure,
 * kind 1 and others emit compose content for the captured object.
 */
public final class ComposeContentLambda
        implements Function2
{
    /**
     * Fixed at construction and read by both invoke and composeContent; it also decides how
     * captured is cast: a Job for 0, a VideoFollowingFragment for 1 and a Modifier otherwise, so a
     * mismatched pair fails with ClassCastException.
     */
    public final int kind ;
    
    public final Object captured;
    
    public ComposeContentLambda(
            final Object _captured,
            final int _kind)
    { kind = _kind; captured = _captured; }
    
    @Override
    public final Object invoke(final Object one, final Object two)
    {
        switch(kind)
        {
            case 0:
            {
                Throwable t = (Throwable)two;
                CancellationException e = null;
                // A null failure means normal completion, so the Job is cancelled with a null
                // cause.
                if(t!=null)
                {
                    e = t instanceof CancellationException
                        ? (CancellationException)t
                        : null;
                    // Job.cancel takes only a CancellationException, so any other failure is
                    // wrapped; an IOException, for example, becomes a CancellationException with
                    // the fixed message and the IOException as its cause.
                    if(e==null)
                    {
                        String tt = "CompletableFuture was completed exceptionally";
                        e = ExceptionsKt.CancellationException(tt, t);
                    }
                }
                ((Job)captured).cancel(e);
                return Unit.INSTANCE;
            }
            case 1:
            {
               composeContent((Composer)one, ((Number)two).intValue());
               return Unit.INSTANCE;
            }
            default:
            {
                // Same call as case 1; composeContent branches on kind again, so kind 2 or higher
                // reaches its Box branch.
                composeContent((Composer)one, ((Number)two).intValue());
                return Unit.INSTANCE;
            }
        }
    }
    
    public final void composeContent(
            final Composer compose,
            final int flags)
    {
        switch(kind)
        {
            case 1:
            {
                // Content is emitted unless the low two flag bits equal 2 and the composer is
                // skipping: flags 6 with skipping on gives 6 & 3 = 2, so the group is skipped,
                // while flags 7 gives 3 and renders.
                if( (flags & 3) != 2 ||
                    !compose.getSkipping() )
                {
                if(ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1147322502, flags, -1,
                        "net.lantetix.phone.app.view.fragment.VideoFollowingFragment.setUpComposeView.<anonymous>.<anonymous> (VideoFollowingFragment.kt:512)");
                }

                // Wraps the screen content for the captured fragment in a remembered composable
                // lambda and passes it to the theme as its content.
                Function2 content = (Function2) ComposableLambdaKt.rememberComposableLambda(
                        -1993420260, true,
                        new VideoFollowingScreenContent((VideoFollowingFragment)captured),
                        compose, 54);
                ThemeKt.ComposeLanteTixTheme(content, compose, 6);

                if(ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }

                }
                else {
                    compose.skipToGroupEnd();
                }
                return;
            }
            default:
            {
                // Same skip rule as kind 1; here the captured Modifier is drawn as a Box with no
                // content.
                if( (flags & 3) != 2 ||
                !compose.getSkipping() )
                {
            
                    if(ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                                -1786159165, flags, -1,
                                "net.lantetix.phone.compose.ui.video.MoodGestureOverlay.<anonymous> (MoodSelector.kt:127)");
                    }

                    BoxKt.Box((Modifier)captured, compose, 0);

                    if(ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                else
                {
                    compose.skipToGroupEnd();
                }
            }
        }
    }
}
