/*
 * Tracks consecutive failed responses to decide when the next request may be sent. updateBackoff
 * records each response code and isRequestAllowed checks the stored deadline, and both lock on the
 * instance.
 */
package backoff;

import com.google.firebase.installations.Utils;

import java.util.concurrent.TimeUnit;

public final class RequestBackoff {
    // Delay after an error response that is not retried with backoff.
    public static final long FALLBACK_DELAY_MILLIS = TimeUnit.HOURS.toMillis(24);
    public static final long MAX_DELAY_MILLIS = TimeUnit.MINUTES.toMillis(30);

    public final Utils utils = Utils.getInstance();

    /**
     * Count of consecutive counted failures; zero means no backoff is active.
     */
    public int duration;
    public long nextRequestTime;

    public final synchronized boolean isRequestAllowed() {
        // With no failures recorded, requests are allowed whatever nextRequestTime holds.
        return this.duration == 0 || this.utils.currentTimeInMillis() > this.nextRequestTime;
    }

    public final void updateBackoff(int responseCode) {
        long nextDelay;

        synchronized (this) {
            // Success codes and 401 or 404 take the reset path below; every other code counts as a
            // failure.
            if ((responseCode < 200 || responseCode >= 300) && responseCode != 401 && responseCode != 404) {
                this.duration++;
                synchronized (this) {
                    // Rate limiting and server errors back off exponentially, up to the maximum.
                    if (responseCode != 429 && (responseCode < 500 || responseCode >= 600)) {
                        nextDelay = FALLBACK_DELAY_MILLIS;
                    } else {
                        // Example: on the third 429 in a row duration is 3, giving 8 plus the
                        // random delay, capped at the 1,800,000 ms maximum of 30 minutes.
                        nextDelay = (long) Math.min(Math.pow(2.0d, duration) + this.utils.getRandomDelayForSyncPrevention(), MAX_DELAY_MILLIS);
                    }
                }
                this.nextRequestTime = this.utils.currentTimeInMillis() + nextDelay;
                return;
            }
            synchronized (this) {
                this.duration = 0;
            }
        }

    }
}
