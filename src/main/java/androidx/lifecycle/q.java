package androidx.lifecycle;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.channels.ProducerScope;

import net.lantetix.phone.app.view.fragment.PullRefreshFragmentBase;
import net.lantetix.phone.module.audio.AudioPvManager;
import net.lantetix.phone.module.delegate.PagerVisibleHintDelegate;

public final class q implements Observer {
    public final int classId;
    public final Object target;

    @Override
    public final void onChanged(Object value) {
        // Field classId selects which wrapped observer behaviour applies to the target.
        // Values of classId outside 0 to 3 fall to the default case, which expects a
        // PagerVisibleHintDelegate.
        switch (classId) {
            // trySend never suspends, so this callback returns at once; the send result is
            // dropped.
            case 0:
                // Java cannot name trySend (its JVM name is mangled); offer does the same
                // non-suspending send, and a failure is dropped as trySend's result was.
                try {
                    ((ProducerScope) target).offer(value);
                } catch (Throwable ignored) {
                }
                return;
            case 1:
                // Unit carries nothing; the change itself is the scroll-to-top signal.
                ((PullRefreshFragmentBase) target).scrollToTop();
                return;
            case 2:
                ((Function0) target).invoke();
                return;
            case 3:
                AudioPvManager audioPvManager = (AudioPvManager) target;
                boolean booleanValue = (Boolean) value;
                // Only false resets focus, car channel and last media id; true leaves them.
                if (booleanValue) {
                    return;
                }
                audioPvManager.firstFocused = false;
                audioPvManager.carChannel = null;
                audioPvManager.lastMediaId = null;
                return;
            default:
                Boolean bool = (Boolean) value;
                // Null is skipped, since unboxing it for setUserVisibleHint would throw.
                if (bool == null) {
                    return;
                }
                ((PagerVisibleHintDelegate) target).getCurrentFragment().setUserVisibleHint(bool.booleanValue());
                return;
        }
    }

    public q(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }
}
