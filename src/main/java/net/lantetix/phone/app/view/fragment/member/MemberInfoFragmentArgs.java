/*
 * Holds four string arguments (phone number, country code, country calling code and OTP verify
 * code) in one map keyed by their names, and converts them to and from a Bundle or
 * SavedStateHandle under the Navigation library's NavArgs contract. The static factories read the
 * keys in a fixed order and throw IllegalArgumentException at the first key that is absent or
 * null, so any instance they return holds all four. The nested Builder keeps its own map and
 * rejects null on every way in, and build() copies that map into a new instance. equals, hashCode
 * and toString all read through the getters, so they agree on the same four values.
 */
package net.lantetix.phone.app.view.fragment.member;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Every accessor reads from arguments, so the map's keys are the single source of truth; the map
 * is a raw HashMap, so each getter casts the value back to String.
 */
public class MemberInfoFragmentArgs implements NavArgs {
    /**
     * Public and final, but the map itself stays mutable; its keys are the literal argument names
     * used by every method below, so renaming one means changing it in all of them.
     */
    public final HashMap arguments;

    /**
     * Starts empty; only the factories use it, and they fill every key before returning.
     */
    private MemberInfoFragmentArgs() {
        this.arguments = new HashMap();
    }

    /**
     * Copies the given map instead of keeping it, so later changes to a Builder's map do not reach
     * instances already built. No key is checked here, so an incomplete map yields getters that
     * return null.
     */
    public MemberInfoFragmentArgs(HashMap hashMap) {
        HashMap hashMap2 = new HashMap();
        this.arguments = hashMap2;
        hashMap2.putAll(hashMap);
    }

    @NonNull
    public static MemberInfoFragmentArgs fromBundle(@NonNull Bundle bundle) {
        MemberInfoFragmentArgs memberInfoFragmentArgs = new MemberInfoFragmentArgs();
        // Set before any key is read so the bundle unmarshals its contents with this class's
        // loader.
        bundle.setClassLoader(MemberInfoFragmentArgs.class.getClassLoader());
        // Keys are checked in a fixed order (phoneNumber, countryCode, countryCallingCode,
        // otpVerifyCode), and each nested level runs only if the previous one passed; the first
        // failure throws, so a bundle lacking both countryCode and otpVerifyCode reports only
        // countryCode.
        if (bundle.containsKey("phoneNumber")) {
            // getString returns null both for an explicit null and for a value of another type,
            // and both cases end in the non-null error below.
            String string = bundle.getString("phoneNumber");
            if (string != null) {
                memberInfoFragmentArgs.arguments.put("phoneNumber", string);
                if (bundle.containsKey("countryCode")) {
                    String string2 = bundle.getString("countryCode");
                    if (string2 != null) {
                        memberInfoFragmentArgs.arguments.put("countryCode", string2);
                        if (bundle.containsKey("countryCallingCode")) {
                            String string3 = bundle.getString("countryCallingCode");
                            if (string3 != null) {
                                memberInfoFragmentArgs.arguments.put("countryCallingCode", string3);
                                if (bundle.containsKey("otpVerifyCode")) {
                                    String string4 = bundle.getString("otpVerifyCode");
                                    if (string4 != null) {
                                        memberInfoFragmentArgs.arguments.put("otpVerifyCode", string4);
                                        // Reached only when all four values are present and
                                        // non-null.
                                        return memberInfoFragmentArgs;
                                    }
                                    throw new IllegalArgumentException("Argument \"otpVerifyCode\" is marked as non-null but was passed a null value.");
                                }
                                throw new IllegalArgumentException("Required argument \"otpVerifyCode\" is missing and does not have an android:defaultValue");
                            }
                            throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
                        }
                        throw new IllegalArgumentException("Required argument \"countryCallingCode\" is missing and does not have an android:defaultValue");
                    }
                    throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
                }
                throw new IllegalArgumentException("Required argument \"countryCode\" is missing and does not have an android:defaultValue");
            }
            throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
        }
        // Thrown when the very first key is absent; none of the later keys are looked at.
        throw new IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue");
    }

    @NonNull
    public static MemberInfoFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        // Same order and same errors as fromBundle, but with no class loader step.
        MemberInfoFragmentArgs memberInfoFragmentArgs = new MemberInfoFragmentArgs();
        if (savedStateHandle.contains("phoneNumber")) {
            // The cast throws ClassCastException, not IllegalArgumentException, if the stored
            // value is not a String.
            String phoneNumber = (String) savedStateHandle.get("phoneNumber");
            if (phoneNumber != null) {
                memberInfoFragmentArgs.arguments.put("phoneNumber", phoneNumber);
                if (savedStateHandle.contains("countryCode")) {
                    String countryCode = (String) savedStateHandle.get("countryCode");
                    if (countryCode != null) {
                        memberInfoFragmentArgs.arguments.put("countryCode", countryCode);
                        if (savedStateHandle.contains("countryCallingCode")) {
                            String countryCallingCode = (String) savedStateHandle.get("countryCallingCode");
                            if (countryCallingCode != null) {
                                memberInfoFragmentArgs.arguments.put("countryCallingCode", countryCallingCode);
                                if (savedStateHandle.contains("otpVerifyCode")) {
                                    String otpVerifyCode = (String) savedStateHandle.get("otpVerifyCode");
                                    if (otpVerifyCode != null) {
                                        memberInfoFragmentArgs.arguments.put("otpVerifyCode", otpVerifyCode);
                                        return memberInfoFragmentArgs;
                                    }
                                    throw new IllegalArgumentException("Argument \"otpVerifyCode\" is marked as non-null but was passed a null value.");
                                }
                                throw new IllegalArgumentException("Required argument \"otpVerifyCode\" is missing and does not have an android:defaultValue");
                            }
                            throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
                        }
                        throw new IllegalArgumentException("Required argument \"countryCallingCode\" is missing and does not have an android:defaultValue");
                    }
                    throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
                }
                throw new IllegalArgumentException("Required argument \"countryCode\" is missing and does not have an android:defaultValue");
            }
            throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance never equals an instance of a
        // subclass.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        MemberInfoFragmentArgs memberInfoFragmentArgs = (MemberInfoFragmentArgs) object;
        // Key presence is compared before values, so a map with phoneNumber mapped to null differs
        // from one without the key, even though both getters return null.
        if (this.arguments.containsKey("phoneNumber") != memberInfoFragmentArgs.arguments.containsKey("phoneNumber")) {
            return false;
        }
        // Null-aware comparison: two nulls match, but a null and a non-null do not.
        if (getPhoneNumber() == null ? memberInfoFragmentArgs.getPhoneNumber() != null : !getPhoneNumber().equals(memberInfoFragmentArgs.getPhoneNumber())) {
            return false;
        }
        if (this.arguments.containsKey("countryCode") != memberInfoFragmentArgs.arguments.containsKey("countryCode")) {
            return false;
        }
        if (getCountryCode() == null ? memberInfoFragmentArgs.getCountryCode() != null : !getCountryCode().equals(memberInfoFragmentArgs.getCountryCode())) {
            return false;
        }
        if (this.arguments.containsKey("countryCallingCode") != memberInfoFragmentArgs.arguments.containsKey("countryCallingCode")) {
            return false;
        }
        if (getCountryCallingCode() == null ? memberInfoFragmentArgs.getCountryCallingCode() != null : !getCountryCallingCode().equals(memberInfoFragmentArgs.getCountryCallingCode())) {
            return false;
        }
        if (this.arguments.containsKey("otpVerifyCode") != memberInfoFragmentArgs.arguments.containsKey("otpVerifyCode")) {
            return false;
        }
        if (getOtpVerifyCode() == null ? memberInfoFragmentArgs.getOtpVerifyCode() != null : !getOtpVerifyCode().equals(memberInfoFragmentArgs.getOtpVerifyCode())) {
            return false;
        }
        return true;
    }

    @NonNull
    public String getCountryCallingCode() {
        // Returns null when the key is missing, which happens only for an instance made from an
        // incomplete map through the public constructor.
        return (String) this.arguments.get("countryCallingCode");
    }

    @NonNull
    public String getCountryCode() {
        return (String) this.arguments.get("countryCode");
    }

    @NonNull
    public String getOtpVerifyCode() {
        return (String) this.arguments.get("otpVerifyCode");
    }

    @NonNull
    public String getPhoneNumber() {
        return (String) this.arguments.get("phoneNumber");
    }

    @Override
    public int hashCode() {
        // A 31-multiplier fold over the four values in a fixed order, with null counted as 0 to
        // match equals; int overflow simply wraps. With all four null the result is 31*31*31*31 =
        // 923521.
        int hashCode = 31 + (getPhoneNumber() != null ? getPhoneNumber().hashCode() : 0);
        int hashCode2 = (hashCode * 31) + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
        int hashCode3 = (hashCode2 * 31) + (getCountryCallingCode() != null ? getCountryCallingCode().hashCode() : 0);
        return (hashCode3 * 31) + (getOtpVerifyCode() != null ? getOtpVerifyCode().hashCode() : 0);
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Writes only the keys present in the map, with no defaults, so a bundle from an
        // incomplete instance fails fromBundle at its first missing key.
        if (this.arguments.containsKey("phoneNumber")) {
            bundle.putString("phoneNumber", (String) this.arguments.get("phoneNumber"));
        }
        if (this.arguments.containsKey("countryCode")) {
            bundle.putString("countryCode", (String) this.arguments.get("countryCode"));
        }
        if (this.arguments.containsKey("countryCallingCode")) {
            bundle.putString("countryCallingCode", (String) this.arguments.get("countryCallingCode"));
        }
        if (this.arguments.containsKey("otpVerifyCode")) {
            bundle.putString("otpVerifyCode", (String) this.arguments.get("otpVerifyCode"));
        }
        return bundle;
    }

    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        // Mirrors toBundle, so for a complete instance fromSavedStateHandle reads the handle back
        // into an equal instance.
        SavedStateHandle savedStateHandle = new SavedStateHandle();
        if (this.arguments.containsKey("phoneNumber")) {
            savedStateHandle.set("phoneNumber", (String) this.arguments.get("phoneNumber"));
        }
        if (this.arguments.containsKey("countryCode")) {
            savedStateHandle.set("countryCode", (String) this.arguments.get("countryCode"));
        }
        if (this.arguments.containsKey("countryCallingCode")) {
            savedStateHandle.set("countryCallingCode", (String) this.arguments.get("countryCallingCode"));
        }
        if (this.arguments.containsKey("otpVerifyCode")) {
            savedStateHandle.set("otpVerifyCode", (String) this.arguments.get("otpVerifyCode"));
        }
        return savedStateHandle;
    }

    @Override
    public String toString() {
        // String concatenation turns a missing value into the text null.
        return "MemberInfoFragmentArgs{phoneNumber=" + getPhoneNumber() + ", countryCode=" + getCountryCode() + ", countryCallingCode=" + getCountryCallingCode() + ", otpVerifyCode=" + getOtpVerifyCode() + "}";
    }

    /**
     * Collects values in its own map, and build() hands that map to the copying constructor, so
     * one Builder can produce several independent instances.
     */
    public static final class Builder {
        public final HashMap arguments;

        /**
         * Starts from a copy of an existing instance's map, so setters can change single values
         * without touching the source.
         */
        public Builder(@NonNull MemberInfoFragmentArgs memberInfoFragmentArgs) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            hashMap.putAll(memberInfoFragmentArgs.arguments);
        }

        /**
         * Requires all four values up front; null checks run in parameter order and the first null
         * throws, so no Builder is returned.
         */
        public Builder(@NonNull String phoneNumber, @NonNull String countryCode, @NonNull String countryCallingCode, @NonNull String otpVerifyCode) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            if (phoneNumber != null) {
                hashMap.put("phoneNumber", phoneNumber);
                if (countryCode != null) {
                    hashMap.put("countryCode", countryCode);
                    if (countryCallingCode != null) {
                        hashMap.put("countryCallingCode", countryCallingCode);
                        if (otpVerifyCode != null) {
                            hashMap.put("otpVerifyCode", otpVerifyCode);
                            return;
                        }
                        throw new IllegalArgumentException("Argument \"otpVerifyCode\" is marked as non-null but was passed a null value.");
                    }
                    throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
                }
                throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
            }
            throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public MemberInfoFragmentArgs build() {
            // Each call copies the current map, so setters used after build() do not change
            // instances already built.
            return new MemberInfoFragmentArgs(this.arguments);
        }

        @NonNull
        public String getCountryCallingCode() {
            // Reads the Builder's own map; it can return null only if the Builder was copied from
            // an incomplete instance.
            return (String) this.arguments.get("countryCallingCode");
        }

        @NonNull
        public String getCountryCode() {
            return (String) this.arguments.get("countryCode");
        }

        @NonNull
        public String getOtpVerifyCode() {
            return (String) this.arguments.get("otpVerifyCode");
        }

        @NonNull
        public String getPhoneNumber() {
            return (String) this.arguments.get("phoneNumber");
        }

        @NonNull
        public Builder setCountryCallingCode(@NonNull String countryCallingCode) {
            // Each setter rejects null the same way the constructor does and returns this so calls
            // can be chained; a repeated call replaces the earlier value.
            if (countryCallingCode != null) {
                this.arguments.put("countryCallingCode", countryCallingCode);
                return this;
            }
            throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public Builder setCountryCode(@NonNull String countryCode) {
            if (countryCode != null) {
                this.arguments.put("countryCode", countryCode);
                return this;
            }
            throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public Builder setOtpVerifyCode(@NonNull String otpVerifyCode) {
            if (otpVerifyCode != null) {
                this.arguments.put("otpVerifyCode", otpVerifyCode);
                return this;
            }
            throw new IllegalArgumentException("Argument \"otpVerifyCode\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public Builder setPhoneNumber(@NonNull String phoneNumber) {
            if (phoneNumber != null) {
                this.arguments.put("phoneNumber", phoneNumber);
                return this;
            }
            throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
        }
    }
}
