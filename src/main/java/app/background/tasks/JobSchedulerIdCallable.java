/*
 * Produces the next JobScheduler ID from the generator's stored counter and keeps it within an
 * inclusive range given at construction.
 */
package app.background.tasks;

import androidx.work.impl.utils.IdGenerator;
import androidx.work.impl.utils.IdGeneratorKt;

import java.util.concurrent.Callable;

public final class JobSchedulerIdCallable implements Callable {
    public final int minInclusive;
    public final int maxInclusive;
    public final IdGenerator idGenerator;

    public JobSchedulerIdCallable(IdGenerator idGenerator, int minInclusive, int maxInclusive) {
        this.idGenerator = idGenerator;
        this.minInclusive = minInclusive;
        this.maxInclusive = maxInclusive;
    }

    @Override
    public final Object call() {
        int id = IdGeneratorKt._access$nextId(this.idGenerator.a, "next_job_scheduler_id");
        // Out of range: restart the sequence at the lower bound
        if (this.minInclusive > id || id > this.maxInclusive) {
            IdGeneratorKt._access$updatePreference(this.idGenerator.a, "next_job_scheduler_id", this.minInclusive + 1);
            id = this.minInclusive;
        }
        // The int is boxed to an Integer because call() returns Object.
        return id;
    }
}
