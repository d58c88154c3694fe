/*
 * Holds an immutable wait time in milliseconds as a `LogResponse` value, with equality and hashing
 * based only on that time.
 */
package app.transport;

import com.google.android.datatransport.cct.internal.LogResponse;

public final class LogResponseValue extends LogResponse {

    public final long nextRequestWaitMillis;

    public LogResponseValue(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public final long getNextRequestWaitMillis() {
        return this.nextRequestWaitMillis;
    }

    public final String toString() {
        return "LogResponse{nextRequestWaitMillis=" + this.nextRequestWaitMillis + "}";
    }

    public final boolean equals(Object obj) {
        // Equal to any `LogResponse`, whatever its class, whose getter reports the same wait time.
        if (obj == this) {
            return true;
        } else if (!(obj instanceof LogResponse)) {
            return false;
        } else if (this.nextRequestWaitMillis != ((LogResponse) obj).getNextRequestWaitMillis()) {
            return false;
        } else {
            return true;
        }
    }

    public final int hashCode() {
        long waitMillis = this.nextRequestWaitMillis;
        // Folds the 64-bit value into 32 bits by XOR-ing its halves, then XORs with 1000003; for
        // example 0 hashes to 1000003.
        return ((int) (waitMillis ^ (waitMillis >>> 32))) ^ 1000003;
    }
}
