/*
 * Holds two boolean flags, checkTaskState and canSendGa4Screen, as boxed Booleans in one map and
 * converts them to and from a Bundle or SavedStateHandle under the Navigation library's NavArgs
 * contract. Neither flag is required: each reader fills a missing key with its default, true for
 * checkTaskState and false for canSendGa4Screen, so the factories never throw for absent keys. The
 * Builder starts empty or from a copy of an instance, and build() copies its map into a new
 * instance.
 */
package net.lantetix.phone.app.view.fragment.member;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class MemberLoginFragmentArgs implements NavArgs {
    /**
     * Values are stored boxed, and every getter unboxes, so a key must be present before it is
     * read.
     */
    public final HashMap arguments;

    private MemberLoginFragmentArgs() {
        this.arguments = new HashMap();
    }

    /**
     * Copies the map, so later Builder changes do not reach a built instance; keys are neither
     * checked nor defaulted here.
     */
    public MemberLoginFragmentArgs(HashMap hashMap) {
        HashMap hashMap2 = new HashMap();
        this.arguments = hashMap2;
        hashMap2.putAll(hashMap);
    }

    @NonNull
    public static MemberLoginFragmentArgs fromBundle(@NonNull Bundle bundle) {
        MemberLoginFragmentArgs memberLoginFragmentArgs = new MemberLoginFragmentArgs();
        bundle.setClassLoader(MemberLoginFragmentArgs.class.getClassLoader());
        // A present key wins; getBoolean returns false if the stored value is not a boolean.
        if (bundle.containsKey("checkTaskState")) {
            memberLoginFragmentArgs.arguments.put("checkTaskState", Boolean.valueOf(bundle.getBoolean("checkTaskState")));
        } else {
            // The default when absent is true, the same value toBundle and toSavedStateHandle
            // write.
            memberLoginFragmentArgs.arguments.put("checkTaskState", Boolean.TRUE);
        }
        if (bundle.containsKey("canSendGa4Screen")) {
            memberLoginFragmentArgs.arguments.put("canSendGa4Screen", Boolean.valueOf(bundle.getBoolean("canSendGa4Screen")));
        } else {
            memberLoginFragmentArgs.arguments.put("canSendGa4Screen", Boolean.FALSE);
        }
        return memberLoginFragmentArgs;
    }

    @NonNull
    public static MemberLoginFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        MemberLoginFragmentArgs memberLoginFragmentArgs = new MemberLoginFragmentArgs();
        if (savedStateHandle.contains("checkTaskState")) {
            // The cast and unboxing need a stored Boolean; a null or a value of another type
            // throws here rather than falling back to the default.
            memberLoginFragmentArgs.arguments.put("checkTaskState", Boolean.valueOf(((Boolean) savedStateHandle.get("checkTaskState")).booleanValue()));
        } else {
            memberLoginFragmentArgs.arguments.put("checkTaskState", Boolean.TRUE);
        }
        if (savedStateHandle.contains("canSendGa4Screen")) {
            memberLoginFragmentArgs.arguments.put("canSendGa4Screen", Boolean.valueOf(((Boolean) savedStateHandle.get("canSendGa4Screen")).booleanValue()));
        } else {
            memberLoginFragmentArgs.arguments.put("canSendGa4Screen", Boolean.FALSE);
        }
        return memberLoginFragmentArgs;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        MemberLoginFragmentArgs memberLoginFragmentArgs = (MemberLoginFragmentArgs) object;
        // Presence and value are compared together; after either factory both keys are always
        // present, so only the values decide.
        if (this.arguments.containsKey("checkTaskState") != memberLoginFragmentArgs.arguments.containsKey("checkTaskState") || getCheckTaskState() != memberLoginFragmentArgs.getCheckTaskState()) {
            return false;
        }
        if (this.arguments.containsKey("canSendGa4Screen") != memberLoginFragmentArgs.arguments.containsKey("canSendGa4Screen") || getCanSendGa4Screen() != memberLoginFragmentArgs.getCanSendGa4Screen()) {
            return false;
        }
        return true;
    }

    public boolean getCanSendGa4Screen() {
        // Unboxes the stored Boolean, so the key must be set; instances from the factories always
        // have it, while a Builder created empty needs the setter called first.
        return ((Boolean) this.arguments.get("canSendGa4Screen")).booleanValue();
    }

    public boolean getCheckTaskState() {
        return ((Boolean) this.arguments.get("checkTaskState")).booleanValue();
    }

    @Override
    public int hashCode() {
        // Example: checkTaskState true and canSendGa4Screen false give (1 + 31) * 31 + 0 = 992.
        return ((getCheckTaskState() ? 1 : 0) + 31) * 31 + (getCanSendGa4Screen() ? 1 : 0);
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // An absent key is written with its default, so the bundle always carries both flags and
        // reads back unchanged through fromBundle.
        if (this.arguments.containsKey("checkTaskState")) {
            bundle.putBoolean("checkTaskState", ((Boolean) this.arguments.get("checkTaskState")).booleanValue());
        } else {
            bundle.putBoolean("checkTaskState", true);
        }
        if (this.arguments.containsKey("canSendGa4Screen")) {
            bundle.putBoolean("canSendGa4Screen", ((Boolean) this.arguments.get("canSendGa4Screen")).booleanValue());
        } else {
            bundle.putBoolean("canSendGa4Screen", false);
        }
        return bundle;
    }

    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle savedStateHandle = new SavedStateHandle();
        // Uses the same defaults as toBundle, so both round trips agree.
        if (this.arguments.containsKey("checkTaskState")) {
            savedStateHandle.set("checkTaskState", ((Boolean) this.arguments.get("checkTaskState")).booleanValue());
        } else {
            savedStateHandle.set("checkTaskState", Boolean.TRUE);
        }
        if (this.arguments.containsKey("canSendGa4Screen")) {
            savedStateHandle.set("canSendGa4Screen", ((Boolean) this.arguments.get("canSendGa4Screen")).booleanValue());
        } else {
            savedStateHandle.set("canSendGa4Screen", Boolean.FALSE);
        }
        return savedStateHandle;
    }

    @Override
    public String toString() {
        return "MemberLoginFragmentArgs{checkTaskState=" + getCheckTaskState() + ", canSendGa4Screen=" + getCanSendGa4Screen() + "}";
    }

    public static final class Builder {
        public final HashMap arguments;

        public Builder(@NonNull MemberLoginFragmentArgs memberLoginFragmentArgs) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            hashMap.putAll(memberLoginFragmentArgs.arguments);
        }

        /**
         * Starts empty, not with the defaults; build() then yields an instance whose getters need
         * both flags set first, though toBundle still writes the defaults.
         */
        public Builder() {
            this.arguments = new HashMap();
        }

        @NonNull
        public MemberLoginFragmentArgs build() {
            return new MemberLoginFragmentArgs(this.arguments);
        }

        public boolean getCanSendGa4Screen() {
            return ((Boolean) this.arguments.get("canSendGa4Screen")).booleanValue();
        }

        public boolean getCheckTaskState() {
            return ((Boolean) this.arguments.get("checkTaskState")).booleanValue();
        }

        @NonNull
        public Builder setCanSendGa4Screen(boolean canSendGa4Screen) {
            // Overwrites any earlier value and returns this for chaining.
            this.arguments.put("canSendGa4Screen", Boolean.valueOf(canSendGa4Screen));
            return this;
        }

        @NonNull
        public Builder setCheckTaskState(boolean checkTaskState) {
            this.arguments.put("checkTaskState", Boolean.valueOf(checkTaskState));
            return this;
        }
    }
}
