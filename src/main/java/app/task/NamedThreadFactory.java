/*
 * Creates threads with numbered names from a counter kept per factory; kind 0 uses one name
 * pattern and every other kind another.
 */
package app.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;
    public final AtomicInteger threadCount;

    public NamedThreadFactory(int version) {
        this.kind = version;
        if (version != 1) {
            // Both branches start the counter at 1, so the first thread gets number 1.
            final AtomicInteger integer = new AtomicInteger(1);
            this.threadCount = integer;
        } else {
            final AtomicInteger integer = new AtomicInteger(1);
            this.threadCount = integer;
        }
    }

    // ThreadFactory method
    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            case 0:
                AtomicInteger integer = this.threadCount;
                // getAndIncrement hands out each number once, even across threads: the first call
                // gives ModernAsyncTask #1, the next #2.
                return new Thread(runnable, "ModernAsyncTask #" + integer.getAndIncrement());
            default:
                AtomicInteger integer2 = this.threadCount;
                int andIncrement1 = integer2.getAndIncrement();
                Object[] objArr1 = new Object[1];
                objArr1[0] = Integer.valueOf(andIncrement1);
                return new Thread(runnable, String.format("firebase-installations-executor-%d", objArr1));
        }
    }
}
