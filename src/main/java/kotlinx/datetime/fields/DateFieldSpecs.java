/*
 * Holds the shared field specs for date components, each reading its value through a
 * PropertyAccessor over a property singleton. Month, day of month, day of week and day of year are
 * unsigned, with inclusive ranges of 1–12, 1–31, 1–7 and 1–366, the last wide enough for a leap
 * year's final day. Year is a generic spec given no such bounds here.
 */
package kotlinx.datetime.fields;

import kotlinx.datetime.internal.format.GenericFieldSpec;
import kotlinx.datetime.internal.format.PropertyAccessor;
import kotlinx.datetime.internal.format.UnsignedFieldSpec;

public abstract class DateFieldSpecs
{
    public static final GenericFieldSpec year = new GenericFieldSpec<>(new PropertyAccessor(YearProperty.INSTANCE), null, null, null, 14, null);
    public static final UnsignedFieldSpec monthNumber = new UnsignedFieldSpec<>(new PropertyAccessor(MonthNumberProperty.INSTANCE), 1, 12, null, null, null, 56, null);
    public static final UnsignedFieldSpec dayOfMonth = new UnsignedFieldSpec<>(new PropertyAccessor(DayOfMonthProperty.INSTANCE), 1, 31, null, null, null, 56, null);
    public static final UnsignedFieldSpec dayOfWeek = new UnsignedFieldSpec<>(new PropertyAccessor(DayOfWeekProperty.INSTANCE), 1, 7, null, null, null, 56, null);
    public static final UnsignedFieldSpec dayOfYear = new UnsignedFieldSpec<>(new PropertyAccessor(DayOfYearProperty.INSTANCE), 1, 366, null, null, null, 56, null);
}
