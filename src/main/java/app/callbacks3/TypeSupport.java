/*
 * An immutable value of nine boolean flags; equality, hashing and the text form are each built
 * from all nine. Two instances are equal exactly when all nine flags match, and equal instances
 * hash alike because hashCode reads the same nine fields.
 */
package app.callbacks3;

import compose.ComposeNodeHelper;

public final class TypeSupport {

    public final boolean memberCenterShortcut;

    public final boolean menu;

    public final boolean naviImagePlugin;

    public final boolean push;

    public final boolean realtime;

    public final boolean realtimePlugin;

    public final boolean shortVideoPlugin;

    public final boolean subchannel;

    public final boolean videoFeaturedBanner;

    /**
     * Arguments come in this order, not in the declaration order of the fields above; swapping two
     * adjacent booleans at a call site still compiles.
     */
    public TypeSupport(boolean menu, boolean push, boolean realtime, boolean subchannel, boolean naviImagePlugin, boolean realtimePlugin, boolean shortVideoPlugin, boolean videoFeaturedBanner, boolean memberCenterShortcut) {
        this.menu = menu;
        this.push = push;
        this.realtime = realtime;
        this.subchannel = subchannel;
        this.naviImagePlugin = naviImagePlugin;
        this.realtimePlugin = realtimePlugin;
        this.shortVideoPlugin = shortVideoPlugin;
        this.videoFeaturedBanner = videoFeaturedBanner;
        this.memberCenterShortcut = memberCenterShortcut;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also makes a null argument unequal.
        if (!(obj instanceof TypeSupport)) {
            return false;
        }
        TypeSupport typeSupport = (TypeSupport) obj;
        if (this.menu != typeSupport.menu) {
            return false;
        }
        if (this.push != typeSupport.push) {
            return false;
        }
        if (this.realtime != typeSupport.realtime) {
            return false;
        }
        if (this.subchannel != typeSupport.subchannel) {
            return false;
        }
        if (this.naviImagePlugin != typeSupport.naviImagePlugin) {
            return false;
        }
        if (this.realtimePlugin != typeSupport.realtimePlugin) {
            return false;
        }
        if (this.shortVideoPlugin != typeSupport.shortVideoPlugin) {
            return false;
        }
        if (this.videoFeaturedBanner != typeSupport.videoFeaturedBanner) {
            return false;
        }
        // The last flag's comparison is returned directly, so a full match yields true.
        return this.memberCenterShortcut == typeSupport.memberCenterShortcut;
    }

    public final int hashCode() {
        // Starts from Boolean.hashCode(menu) * 31, for example 1231 * 31 = 38161 when menu is
        // true. It folds in push through videoFeaturedBanner one at a time with
        // ComposeNodeHelper.mixHash and factor 31. Finally it adds
        // Boolean.hashCode(memberCenterShortcut), which is 1231 for true and 1237 for false.
        return Boolean.hashCode(this.memberCenterShortcut) + ComposeNodeHelper.mixHash(this.videoFeaturedBanner, ComposeNodeHelper.mixHash(this.shortVideoPlugin, ComposeNodeHelper.mixHash(this.realtimePlugin, ComposeNodeHelper.mixHash(this.naviImagePlugin, ComposeNodeHelper.mixHash(this.subchannel, ComposeNodeHelper.mixHash(this.realtime, ComposeNodeHelper.mixHash(this.push, Boolean.hashCode(this.menu) * 31, 31), 31), 31), 31), 31), 31), 31);
    }

    public final String toString() {
        // Produces the form TypeSupport(menu=true, push=false, ...), with the flags in constructor
        // order.
        StringBuilder sb = new StringBuilder("TypeSupport(menu=");
        sb.append(this.menu);
        sb.append(", push=");
        sb.append(this.push);
        sb.append(", realtime=");
        sb.append(this.realtime);
        sb.append(", subchannel=");
        sb.append(this.subchannel);
        sb.append(", naviImagePlugin=");
        sb.append(this.naviImagePlugin);
        sb.append(", realtimePlugin=");
        sb.append(this.realtimePlugin);
        sb.append(", shortVideoPlugin=");
        sb.append(this.shortVideoPlugin);
        sb.append(", videoFeaturedBanner=");
        sb.append(this.videoFeaturedBanner);
        sb.append(", memberCenterShortcut=");
        sb.append(this.memberCenterShortcut);
        sb.append(")");
        return sb.toString();
    }
}
