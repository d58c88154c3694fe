/*
 * A kotlinx-datetime DateTimePeriod built straight from three stored parts: total months, days and
 * total nanoseconds, each returned unchanged by its getter.
 */
package app.datetime;

import kotlinx.datetime.DateTimePeriod;

public final class FixedDateTimePeriod extends DateTimePeriod {

    public final int totalMonths;

    public final int days;

    public final long totalNanoseconds;

    /**
     * Values are kept as given, with no carry from nanoseconds into days and no sign checks.
     */
    public FixedDateTimePeriod(int totalMonths, int days, long totalNanoseconds) {
        super(null);
        this.totalMonths = totalMonths;
        this.days = days;
        this.totalNanoseconds = totalNanoseconds;
    }

    @Override
    public final int getDays() {
        return days;
    }

    @Override
    public final int getTotalMonths$kotlinx_datetime() {
        return totalMonths;
    }

    @Override
    public final long getTotalNanoseconds$kotlinx_datetime() {
        return totalNanoseconds;
    }
}
