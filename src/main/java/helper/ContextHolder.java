package helper;

import android.content.Context;

/**
 * Keeps the application context, not an activity, for work that outlives its caller.
 */
public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }
}
