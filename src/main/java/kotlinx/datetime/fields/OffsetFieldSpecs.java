/*
 * Defines the specs for the hour, minute and second parts of a UTC offset, all unsigned and read
 * through property accessors. Hours range from 0 to 18 and minutes and seconds from 0 to 59, and
 * each is given Integer 0 as an extra value. All three receive the same OffsetFields$sign$1
 * instance, created once in the static block.
 */
package kotlinx.datetime.fields;

import kotlinx.datetime.format.OffsetFields$sign$1;
import kotlinx.datetime.internal.format.PropertyAccessor;
import kotlinx.datetime.internal.format.UnsignedFieldSpec;

public abstract class OffsetFieldSpecs
{
    public static final UnsignedFieldSpec offsetHours;
    public static final UnsignedFieldSpec offsetMinutes;
    public static final UnsignedFieldSpec offsetSeconds;
    
    static {
        final OffsetFields$sign$1 offsetFields$sign$1 = new OffsetFields$sign$1();
        final PropertyAccessor hoursAccessor = new PropertyAccessor<>(OffsetHoursProperty.INSTANCE);
        // Example: an offset of +05:30 has hours 5 and minutes 30, inside the ranges 0–18 and
        // 0–59.
        offsetHours = new UnsignedFieldSpec<>(hoursAccessor, 0, 18, null, Integer.valueOf(0), offsetFields$sign$1, 8, null);
        final PropertyAccessor minutesAccessor = new PropertyAccessor<>(OffsetMinutesProperty.INSTANCE);
        offsetMinutes = new UnsignedFieldSpec<>(minutesAccessor, 0, 59, null, Integer.valueOf(0), offsetFields$sign$1, 8, null);
        final PropertyAccessor secondsAccessor = new PropertyAccessor<>(OffsetSecondsProperty.INSTANCE);
        offsetSeconds = new UnsignedFieldSpec<>(secondsAccessor, 0, 59, null, Integer.valueOf(0), offsetFields$sign$1, 8, null);
    }
}
