/*
 * Looks up the IDs of unfinished work matching either a name or a tag in the WorkManager database,
 * depending on the mode, and hands each ID with the WorkManagerImpl to CancelWorkRunnable.a, all
 * within one run() on whatever thread executes it.
 */
package app.background.tasks;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.CancelWorkRunnable;

public final class CancelWorkTask implements Runnable {
    // 0 cancels unfinished work by name, any other value by tag
    public final int mode;
    public final WorkDatabase workDatabase;
    public final String nameOrTag;
    public final WorkManagerImpl workManager;

    public CancelWorkTask(WorkDatabase workDatabase, String nameOrTag, WorkManagerImpl workManager, int mode) {
        this.mode = mode;
        this.workDatabase = workDatabase;
        this.nameOrTag = nameOrTag;
        this.workManager = workManager;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // An empty result leaves the loop with nothing to do, so a name or tag with no
                // unfinished work is not an error.
                for (String id : this.workDatabase.workSpecDao().getUnfinishedWorkWithName(this.nameOrTag)) {
                    CancelWorkRunnable.a(this.workManager, id);
                }
                return;
            default:
                for (String id2 : this.workDatabase.workSpecDao().getUnfinishedWorkWithTag(this.nameOrTag)) {
                    CancelWorkRunnable.a(this.workManager, id2);
                }
                return;
        }
    }
}
