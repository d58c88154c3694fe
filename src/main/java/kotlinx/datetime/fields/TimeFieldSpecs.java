/*
 * Holds the field specs for time-of-day components, each read through a PropertyAccessor. Hour
 * spans 0–23, while hourOfAmPm spans 1–12 and sits beside the amPm spec, which has no numeric
 * bounds. Minute and second both span 0–59. The fraction of a second is a generic spec built with
 * a DecimalFraction(0, 9) value rather than integer bounds.
 */
package kotlinx.datetime.fields;

import kotlinx.datetime.internal.DecimalFraction;
import kotlinx.datetime.internal.format.GenericFieldSpec;
import kotlinx.datetime.internal.format.PropertyAccessor;
import kotlinx.datetime.internal.format.UnsignedFieldSpec;

public abstract class TimeFieldSpecs
{
    public static final UnsignedFieldSpec hour = new UnsignedFieldSpec<>(new PropertyAccessor(HourProperty.INSTANCE), 0, 23, null, null, null, 56, null);
    public static final UnsignedFieldSpec minute = new UnsignedFieldSpec<>(new PropertyAccessor(MinuteProperty.INSTANCE), 0, 59, null, null, null, 56, null);
    /**
     * Unlike hour and minute, second is given Integer 0 in the same position where the offset
     * specs pass theirs.
     */
    public static final UnsignedFieldSpec second = new UnsignedFieldSpec<>(new PropertyAccessor(SecondProperty.INSTANCE), 0, 59, null, Integer.valueOf(0), null, 40, null);
    public static final GenericFieldSpec fractionOfSecond = new GenericFieldSpec<>(new PropertyAccessor(FractionOfSecondProperty.INSTANCE), null, new DecimalFraction(0, 9), null, 10, null);
    public static final GenericFieldSpec amPm = new GenericFieldSpec<>(new PropertyAccessor(AmPmProperty.INSTANCE), null, null, null, 14, null);
    public static final UnsignedFieldSpec hourOfAmPm = new UnsignedFieldSpec<>(new PropertyAccessor(HourOfAmPmProperty.INSTANCE), 1, 12, null, null, null, 56, null);
}
