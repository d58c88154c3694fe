/*
 * Pairs an Accessor with a default value; both are final and set once in the constructor.
 * Companion is a single static instance made with a null argument.
 */
package datetime.format.optional;

import kotlinx.datetime.internal.format.Accessor;
import kotlinx.datetime.internal.format.OptionalFormatStructure$PropertyWithDefault$Companion;

public final class OptionalPropertyWithDefault {

    public static final OptionalFormatStructure$PropertyWithDefault$Companion Companion = new OptionalFormatStructure$PropertyWithDefault$Companion(null);

    public final Accessor accessor;

    public final Object defaultValue;

    public OptionalPropertyWithDefault(Accessor accessor, Object defaultValue) {
        this.accessor = accessor;
        this.defaultValue = defaultValue;
    }
}
