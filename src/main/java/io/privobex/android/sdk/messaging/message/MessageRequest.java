/*
 * Holds the paging and date-window options for a message query. The Builder starts from defaults
 * of 10 per page, page 1, no date bounds and descending order. Its setters return the same Builder
 * so calls can be chained. Its page and per-page setters silently drop out-of-range values instead
 * of throwing. build copies the current Builder values into a new request, so one Builder can
 * produce several requests.
 */
package io.privobex.android.sdk.messaging.message;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MessageRequest {

    /**
     * Kept in class files but not visible through reflection at runtime; it marks strings meant to
     * be ASCENDING_ORDER or DESCENDING_ORDER.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface Order {}

    public static final String ASCENDING_ORDER = "asc";
    public static final String DESCENDING_ORDER = "desc";

    public int perPage;
    public int page;
    /**
     * Boxed so the bound can be null, which is the Builder default for both dates.
     */
    public Long oldestDate;
    public Long latestDate;
    public @Order String order;

    /**
     * No validation happens here; only the Builder enforces the page and per-page ranges.
     */
    public MessageRequest(int perPage, int page, Long oldestDate, Long latestDate, String order) {
        this.perPage = perPage;
        this.page = page;
        this.oldestDate = oldestDate;
        this.latestDate = latestDate;
        this.order = order;
    }

    public Long getLatestDate() {
        return latestDate;
    }

    public Long getOldestDate() {
        return oldestDate;
    }

    public @Order String getOrder() {
        return order;
    }

    public int getPage() {
        return page;
    }

    public int getPerPage() {
        return perPage;
    }

    public static final class Builder {
        public int perPage;
        public int page;
        public Long oldestDate;
        public Long latestDate;
        public @Order String order;

        public Builder() {
            perPage = 10;
            page = 1;
            oldestDate = null;
            latestDate = null;
            order = DESCENDING_ORDER;
        }

        public MessageRequest build() {
            return new MessageRequest(perPage, page, oldestDate, latestDate, order);
        }

        public Builder latestDate(Long latestDate) {
            this.latestDate = latestDate;
            return this;
        }

        public Builder oldestDate(Long oldestDate) {
            this.oldestDate = oldestDate;
            return this;
        }

        public Builder order(@Order String order) {
            this.order = order;
            return this;
        }

        public Builder page(int page) {
            // Values below 1 are ignored and the previous page kept, so page(0) on a fresh Builder
            // leaves page at 1.
            if (page >= 1) {
                this.page = page;
            }
            return this;
        }

        public Builder perPage(int perPage) {
            // Out-of-range values are dropped, not clamped: perPage(150) leaves the default 10,
            // while perPage(100) is accepted.
            if (perPage >= 1 && perPage <= 100) {
                this.perPage = perPage;
            }
            return this;
        }
    }
}
