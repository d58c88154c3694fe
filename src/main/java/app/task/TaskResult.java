/*
 * Pairs a background task with the values posted for it to TaskHandler.
 */
package app.task;

public final class TaskResult {
    public final BackgroundTask task;
    public final Object[] results;

    public TaskResult(BackgroundTask backgroundTask, Object... objArr) {
        this.task = backgroundTask;
        this.results = objArr;
    }
}
