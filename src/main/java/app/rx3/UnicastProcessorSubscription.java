/*
 * A UnicastProcessor hands this object to its subscriber as both the Subscription and the fusion
 * queue. poll, isEmpty and clear forward to the processor's queue b. cancel, request and
 * requestFusion change fields on the processor itself, so this class keeps no state apart from
 * that reference.
 */
package app.rx3;

import io.reactivex.internal.subscriptions.BasicIntQueueSubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;
import io.reactivex.processors.UnicastProcessor;

public final class UnicastProcessorSubscription extends BasicIntQueueSubscription {
    private static final long serialVersionUID = -4896760517184205454L;
    public final UnicastProcessor processor;

    public UnicastProcessorSubscription(UnicastProcessor processor) {
        this.processor = processor;
    }

    @Override
    public final void cancel() {
        // Once h is true, a later cancel returns at once without touching the queue or the stored
        // Runnable.
        if (this.processor.h) {
            return;
        }
        this.processor.h = true;
        // getAndSet(null) hands the Runnable to one caller and leaves null behind, so it runs at
        // most once even if cancel gets this far twice.
        Runnable andSet = (Runnable) this.processor.c.getAndSet(null);
        if (andSet != null) {
            andSet.run();
        }
        this.processor.g.lazySet(null);
        // The queue is cleared here only when j was 0 before this increment. If j was already
        // nonzero, this call leaves the queue as it is.
        if (this.processor.j.getAndIncrement() == 0) {
            this.processor.g.lazySet(null);
            UnicastProcessor unicastProcessor = this.processor;
            // A fused consumer drains the queue itself, so it is only cleared here when not fused
            if (!unicastProcessor.l) {
                unicastProcessor.b.clear();
            }
        }
    }

    @Override
    public final void clear() {
        this.processor.b.clear();
    }

    @Override
    public final boolean isEmpty() {
        return this.processor.b.isEmpty();
    }

    @Override
    public final Object poll() {
        return this.processor.b.poll();
    }

    @Override
    public final void request(long n) {
        // SubscriptionHelper.validate rejects n of zero or below, and then nothing else in this
        // method runs.
        if (SubscriptionHelper.validate(n)) {
            UnicastProcessor unicastProcessor = this.processor;
            // BackpressureHelper.add caps the total at Long.MAX_VALUE instead of overflowing, so
            // two requests of Long.MAX_VALUE still leave k at Long.MAX_VALUE. f() is called only
            // after k has been raised.
            BackpressureHelper.add(unicastProcessor.k, n);
            unicastProcessor.f();
        }
    }

    @Override
    public final int requestFusion(int mode) {
        // Only the async bit (2) is granted. Mode 3 returns 2, and mode 1 returns 0, which means
        // no fusion.
        if ((mode & 2) == 0) {
            return 0;
        }
        // Setting l to true makes a later cancel skip clearing the queue.
        this.processor.l = true;
        return 2;
    }
}
