/*
 * Keeps the device brands, by name and lowercase-or-mixed-case value, on which app widgets are
 * treated as not supported. The list and its getter return the same list, built once when the
 * class loads.
 */
package net.lantetix.phone.common.constant;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class DeviceBrandConst {
    public static final int $stable;
    @NotNull
    public static final DeviceBrandConst INSTANCE = new DeviceBrandConst();
    @NotNull
    public static final List<DeviceBrand> notSupportedAppWidgetList;

    static {
        // Holds exactly three brands in this order. An exact String.equals match against getValue
        // is case-sensitive, and "Sony" differs in case from the other two values.
        notSupportedAppWidgetList = CollectionsKt.listOf(new DeviceBrand[]{DeviceBrand.XiaoMi, DeviceBrand.Sony, DeviceBrand.Vivo});
        $stable = 8;
    }

    @NotNull
    public final List<DeviceBrand> getNOT_SUPPORTED_APP_WIDGET_LIST() {
        return notSupportedAppWidgetList;
    }

    public enum DeviceBrand {
        XiaoMi("xiaomi"),
        Sony("Sony"),
        Vivo("vivo");
        
        @NotNull
        private final String value;

        /**
         * Each constant stores its value string as given.
         */
        private DeviceBrand(String value) {
            this.value = value;
        }

        @NotNull
        public final String getValue() {
            return this.value;
        }
    }
}
