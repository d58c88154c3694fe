/*
 * Kotlin Function0 that resolves one relative date-time label through the formatter's string
 * resources each time it is invoked. The type picks the label: 0 just now, 1 minutes ago, 2 hours
 * ago, 3 days ago, 4 yesterday, 5 today, and any other value tomorrow.
 */
package app.callbacks;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.R;
import net.lantetix.phone.module.EtDateTimeFormatter;

public final class RelativeTimeTextProvider implements Function0 {
    public final int type;
    public final EtDateTimeFormatter formatter;

    public RelativeTimeTextProvider(EtDateTimeFormatter formatter, int type) {
        this.type = type;
        this.formatter = formatter;
    }

    // Returns the relative-time label selected by type.
    @Override
    public final Object invoke() {
        // getStringRes() is called on every invocation and nothing is cached, so each call
        // reflects whatever it returns at that moment.
        EtDateTimeFormatter formatter = this.formatter;
        switch (this.type) {
            case 0:
                {
                    return formatter.getStringRes().toString(R.string.date_time_just_now);
                }
            case 1:
                {
                    return formatter.getStringRes().toString(R.string.date_time_minutes_ago);
                }
            case 2:
                {
                    return formatter.getStringRes().toString(R.string.date_time_hours_ago);
                }
            case 3:
                {
                    return formatter.getStringRes().toString(R.string.date_time_days_ago);
                }
            case 4:
                {
                    return formatter.getStringRes().toString(R.string.date_time_yesterday);
                }
            case 5:
                {
                    return formatter.getStringRes().toString(R.string.date_time_today);
                }
            default:
                {
                    // Values outside 0 to 5, negatives included, also reach this branch.
                    return formatter.getStringRes().toString(R.string.date_time_tomorrow);
                }
        }
    }
}
