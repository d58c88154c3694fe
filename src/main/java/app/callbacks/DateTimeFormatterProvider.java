/*
 * Builds a DateTimeFormatter from a DateTimeFormatPattern, locale and time zone each time it is
 * invoked as a Kotlin Function0. The type given at construction picks the pattern: type 0 always
 * uses the full pattern, and any other value uses the current-year pattern when one is present.
 */
package app.callbacks;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.utils.datetime.DateTimeFormatPattern;

public final class DateTimeFormatterProvider implements Function0 {
    /**
     * 0 selects getPattern(); every other value, such as 1 or -1, takes the default branch.
     */
    public final int type;
    public final DateTimeFormatPattern pattern;
    public final Locale locale;
    public final ZoneId zone;

    public DateTimeFormatterProvider(DateTimeFormatPattern pattern, Locale locale, ZoneId zone, int type) {
        this.type = type;
        this.pattern = pattern;
        this.locale = locale;
        this.zone = zone;
    }

    @Override
    public final Object invoke() {
        ZoneId zone = this.zone;
        Locale locale = this.locale;
        DateTimeFormatPattern pattern = this.pattern;
        switch (this.type) {
            case 0:
                {
                    // withZone lets the formatter print Instant values, which carry no zone of
                    // their own.
                    return DateTimeFormatter.ofPattern(pattern.getPattern(), locale).withZone(zone);
                }
            default:
                {
                    // Prefers the current-year pattern and falls back to the full one.
                    String thisYearPattern = pattern.getThisYearPattern();
                    return DateTimeFormatter.ofPattern(thisYearPattern == null ? pattern.getPattern() : thisYearPattern, locale)
                            .withZone(zone);
                }
        }
    }
}
