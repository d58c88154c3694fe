/*
 * Exposes a UnicastSubject's fields as a fusable queue and disposable: the queue calls forward to
 * subject.a, and dispose and isDisposed work on subject.e.
 */
package app.reactive;

import io.reactivex.internal.observers.BasicIntQueueDisposable;
import io.reactivex.subjects.UnicastSubject;

public final class UnicastQueueDisposable extends BasicIntQueueDisposable {
    private static final long serialVersionUID = 7926949470189395511L;
    public final UnicastSubject subject;

    public UnicastQueueDisposable(UnicastSubject subject) {
        this.subject = subject;
    }

    public int requestFusion(int mode) {
        // Only the ASYNC bit is accepted. SYNC alone returns 0, meaning no fusion, while
        // SYNC|ASYNC returns ASYNC and sets subject.j.
        if ((mode & ASYNC) != 0) {
            subject.j = true;
            return ASYNC;
        }
        return 0;
    }

    public Object poll() {
        return subject.a.poll();
    }

    public boolean isEmpty() {
        return subject.a.isEmpty();
    }

    public void clear() {
        subject.a.clear();
    }

    public void dispose() {
        // The check on e makes every dispose call after the first do nothing.
        if (!subject.e) {
            subject.e = true;
            subject.d();
            subject.b.lazySet(null);
            if (subject.i.getAndIncrement() == 0) {
                subject.b.lazySet(null);
                if (!subject.j) {
                    subject.a.clear();
                }
            }
        }
    }

    public boolean isDisposed() {
        return subject.e;
    }
}
