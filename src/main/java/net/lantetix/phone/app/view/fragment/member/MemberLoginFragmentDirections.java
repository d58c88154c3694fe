/*
 * Builds the navigation requests that leave the member login screen, for the Android Navigation
 * component. Each request pairs an action resource id with named arguments. The two
 * argument-carrying action classes keep their values in a raw HashMap keyed by argument name.
 * Their setters write to that map, their getters read from it, and getArguments copies it into a
 * Bundle for the destination, adding defaults for optional arguments that were never set. equals
 * and hashCode work from the same map, so two requests with the same action and values compare
 * equal.
 */
package net.lantetix.phone.app.view.fragment.member;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.OtpBean;
import net.lantetix.phone.app.model.data.navigation.MemberEntry;

/**
 * Only static factories live here; each returns a NavDirections for one action leaving the login
 * screen.
 */
public class MemberLoginFragmentDirections {
    /**
     * The private constructor means the class is never instantiated and is used only through its
     * static methods.
     */
    private MemberLoginFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionMemberLoginFragmentToFindPasswordFragment() {
        // This action carries no arguments, so ActionOnlyNavDirections supplies just the id and an
        // empty Bundle.
        return new ActionOnlyNavDirections(R.id.action_memberLoginFragment_to_findPasswordFragment);
    }

    @NonNull
    public static ActionMemberLoginFragmentToPhoneInputFragment actionMemberLoginFragmentToPhoneInputFragment(@NonNull MemberEntry memberEntry) {
        // The constructor rejects a null memberEntry at runtime, because the @NonNull annotation
        // by itself does not stop a null from being passed.
        return new ActionMemberLoginFragmentToPhoneInputFragment(memberEntry);
    }

    @NonNull
    public static ActionMemberLoginFragmentToPhoneVerificationFragment actionMemberLoginFragmentToPhoneVerificationFragment(@NonNull MemberEntry memberEntry, @NonNull String phoneNumber, @NonNull String countryCode, @NonNull String countryCallingCode) {
        // The four values passed here are required; OtpBean and isFromPasswordReset are optional
        // and can be chained on afterwards through their setters.
        return new ActionMemberLoginFragmentToPhoneVerificationFragment(memberEntry, phoneNumber, countryCode, countryCallingCode);
    }

    public static class ActionMemberLoginFragmentToPhoneInputFragment implements NavDirections
    {
        /**
         * Holds argument values under the same string keys that getArguments writes into the
         * Bundle, so the keys in both places must stay identical for the destination to read them.
         */
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public ActionMemberLoginFragmentToPhoneInputFragment(MemberEntry memberEntry) {
            if (memberEntry == null) {
                throw new IllegalArgumentException("Argument \"memberEntry\" is marked as non-null but was passed a null value.");
            }
            // memberEntry is stored at construction, so the containsKey check in getArguments is
            // true for any instance built through this constructor.
            this.arguments.put("memberEntry", memberEntry);
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ActionMemberLoginFragmentToPhoneInputFragment setMemberEntry(@NonNull MemberEntry memberEntry) {
            if (memberEntry == null) {
                throw new IllegalArgumentException("Argument \"memberEntry\" is marked as non-null but was passed a null value.");
            }
            // Overwrites the earlier value under the same key and returns this, so calls can be
            // chained.
            this.arguments.put("memberEntry", memberEntry);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // A new Bundle is built on every call, so changes made to the map after one call show
            // up in the next.
            Bundle __outBundle = new Bundle();
            if (arguments.containsKey("memberEntry")) {
                MemberEntry memberEntry = (MemberEntry) arguments.get("memberEntry");
                // The branch is chosen from the declared class MemberEntry and not from the
                // runtime object, so every call takes the same path; a null value goes to
                // putParcelable, which stores null under the key.
                if (Parcelable.class.isAssignableFrom(MemberEntry.class) || memberEntry == null) {
                    __outBundle.putParcelable("memberEntry", (Parcelable) Parcelable.class.cast(memberEntry));
                } else if (Serializable.class.isAssignableFrom(MemberEntry.class)) {
                    __outBundle.putSerializable("memberEntry", (Serializable) Serializable.class.cast(memberEntry));
                } else {
                    // Reached only when MemberEntry implements neither Parcelable nor
                    // Serializable, so the failure happens when the Bundle is built rather than
                    // when the action is created.
                    throw new UnsupportedOperationException(MemberEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_memberLoginFragment_to_phoneInputFragment;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public MemberEntry getMemberEntry() {
            // The cast returns whatever is under the key, or null if the key is absent.
            return (MemberEntry) arguments.get("memberEntry");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionMemberLoginFragmentToPhoneInputFragment that = (ActionMemberLoginFragmentToPhoneInputFragment) object;
            // Presence of the key is compared before the value, so an instance that lacks the key
            // never equals one that holds it, even when both getters would return null.
            if (arguments.containsKey("memberEntry") != that.arguments.containsKey("memberEntry")) {
                return false;
            }
            // This is a null-safe value comparison: two nulls match, and otherwise equals on this
            // side's MemberEntry decides the result.
            if (getMemberEntry() != null ? !getMemberEntry().equals(that.getMemberEntry()) : that.getMemberEntry() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // The hash follows the 31-multiplier pattern; for example, if memberEntry hashes to 5
            // and the action id is 7, the result is 31*1+5=36 and then 31*36+7=1123.
            result = 31 * result + (getMemberEntry() != null ? getMemberEntry().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The output lists the action id and each argument for logging; the text depends on
            // MemberEntry's own toString.
            return "ActionMemberLoginFragmentToPhoneInputFragment(actionId=" + getActionId() + "){"
                    + "memberEntry=" + getMemberEntry()
                    + "}";
        }
    }

    /**
     * Carries four required values, checked for null, and two optional ones, which get defaults in
     * getArguments when absent.
     */
    @SuppressWarnings("unchecked")
    public static class ActionMemberLoginFragmentToPhoneVerificationFragment implements NavDirections
    {
        public final HashMap arguments = new HashMap();

        /**
         * The null checks run in parameter order, and the first null one throws. Values already
         * put into the map are lost with the object, because the constructor never returns.
         */
        public ActionMemberLoginFragmentToPhoneVerificationFragment(MemberEntry memberEntry, String phoneNumber, String countryCode, String countryCallingCode) {
            if (memberEntry == null) {
                throw new IllegalArgumentException("Argument \"memberEntry\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("memberEntry", memberEntry);
            if (phoneNumber == null) {
                throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("phoneNumber", phoneNumber);
            if (countryCode == null) {
                throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("countryCode", countryCode);
            if (countryCallingCode == null) {
                throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("countryCallingCode", countryCallingCode);
        }

        @NonNull
        public ActionMemberLoginFragmentToPhoneVerificationFragment setMemberEntry(@NonNull MemberEntry memberEntry) {
            if (memberEntry == null) {
                throw new IllegalArgumentException("Argument \"memberEntry\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("memberEntry", memberEntry);
            return this;
        }

        @NonNull
        public ActionMemberLoginFragmentToPhoneVerificationFragment setOtpBean(@Nullable OtpBean OtpBean) {
            // Unlike the other setters, this one accepts null and still stores the key, so a null
            // OtpBean counts as present in equals.
            this.arguments.put("OtpBean", OtpBean);
            return this;
        }

        @NonNull
        public ActionMemberLoginFragmentToPhoneVerificationFragment setIsFromPasswordReset(boolean isFromPasswordReset) {
            // The boolean is autoboxed into the map as a Boolean.
            this.arguments.put("isFromPasswordReset", isFromPasswordReset);
            return this;
        }

        @NonNull
        public ActionMemberLoginFragmentToPhoneVerificationFragment setPhoneNumber(@NonNull String phoneNumber) {
            if (phoneNumber == null) {
                throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("phoneNumber", phoneNumber);
            return this;
        }

        @NonNull
        public ActionMemberLoginFragmentToPhoneVerificationFragment setCountryCode(@NonNull String countryCode) {
            if (countryCode == null) {
                throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("countryCode", countryCode);
            return this;
        }

        @NonNull
        public ActionMemberLoginFragmentToPhoneVerificationFragment setCountryCallingCode(@NonNull String countryCallingCode) {
            if (countryCallingCode == null) {
                throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("countryCallingCode", countryCallingCode);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (arguments.containsKey("memberEntry")) {
                MemberEntry memberEntry = (MemberEntry) arguments.get("memberEntry");
                if (Parcelable.class.isAssignableFrom(MemberEntry.class) || memberEntry == null) {
                    __outBundle.putParcelable("memberEntry", (Parcelable) Parcelable.class.cast(memberEntry));
                } else if (Serializable.class.isAssignableFrom(MemberEntry.class)) {
                    __outBundle.putSerializable("memberEntry", (Serializable) Serializable.class.cast(memberEntry));
                } else {
                    throw new UnsupportedOperationException(MemberEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            // OtpBean gets the same class-based Parcelable-or-Serializable choice as memberEntry,
            // with null routed to putParcelable.
            if (arguments.containsKey("OtpBean")) {
                OtpBean OtpBean = (OtpBean) arguments.get("OtpBean");
                if (Parcelable.class.isAssignableFrom(OtpBean.class) || OtpBean == null) {
                    __outBundle.putParcelable("OtpBean", (Parcelable) Parcelable.class.cast(OtpBean));
                } else if (Serializable.class.isAssignableFrom(OtpBean.class)) {
                    __outBundle.putSerializable("OtpBean", (Serializable) Serializable.class.cast(OtpBean));
                } else {
                    throw new UnsupportedOperationException(OtpBean.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                // When OtpBean was never set, the key is still written with a null value, so the
                // destination always finds an OtpBean entry.
                __outBundle.putSerializable("OtpBean", null);
            }
            if (arguments.containsKey("isFromPasswordReset")) {
                // The stored Boolean is unboxed here; the containsKey check guards only against a
                // missing key, not against a null stored under it.
                boolean isFromPasswordReset = (boolean) arguments.get("isFromPasswordReset");
                __outBundle.putBoolean("isFromPasswordReset", isFromPasswordReset);
            } else {
                // An unset flag is written as false, the same default that getIsFromPasswordReset
                // reports.
                __outBundle.putBoolean("isFromPasswordReset", false);
            }
            // The constructor puts all three strings, so these branches run for any instance it
            // built; none of them adds a default.
            if (arguments.containsKey("phoneNumber")) {
                String phoneNumber = (String) arguments.get("phoneNumber");
                __outBundle.putString("phoneNumber", phoneNumber);
            }
            if (arguments.containsKey("countryCode")) {
                String countryCode = (String) arguments.get("countryCode");
                __outBundle.putString("countryCode", countryCode);
            }
            if (arguments.containsKey("countryCallingCode")) {
                String countryCallingCode = (String) arguments.get("countryCallingCode");
                __outBundle.putString("countryCallingCode", countryCallingCode);
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_memberLoginFragment_to_phoneVerificationFragment;
        }

        @NonNull
        public MemberEntry getMemberEntry() {
            return (MemberEntry) arguments.get("memberEntry");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public OtpBean getOtpBean() {
            // Returns null both when OtpBean was never set and when it was set to null; only
            // containsKey tells these cases apart.
            return (OtpBean) arguments.get("OtpBean");
        }

        @SuppressWarnings("unchecked")
        public boolean getIsFromPasswordReset() {
            // Unset means the navigation default, false
            Boolean isFromPasswordReset = (Boolean) arguments.get("isFromPasswordReset");
            return isFromPasswordReset != null && isFromPasswordReset;
        }

        @NonNull
        public String getPhoneNumber() {
            return (String) arguments.get("phoneNumber");
        }

        @NonNull
        public String getCountryCode() {
            return (String) arguments.get("countryCode");
        }

        @NonNull
        public String getCountryCallingCode() {
            return (String) arguments.get("countryCallingCode");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionMemberLoginFragmentToPhoneVerificationFragment that = (ActionMemberLoginFragmentToPhoneVerificationFragment) object;
            if (arguments.containsKey("memberEntry") != that.arguments.containsKey("memberEntry")) {
                return false;
            }
            if (getMemberEntry() != null ? !getMemberEntry().equals(that.getMemberEntry()) : that.getMemberEntry() != null) {
                return false;
            }
            // With an unset OtpBean on one side and setOtpBean(null) on the other, the objects are
            // unequal because key presence differs, though both getters return null.
            if (arguments.containsKey("OtpBean") != that.arguments.containsKey("OtpBean")) {
                return false;
            }
            if (getOtpBean() != null ? !getOtpBean().equals(that.getOtpBean()) : that.getOtpBean() != null) {
                return false;
            }
            // Likewise, setIsFromPasswordReset(false) on one side and an unset flag on the other
            // are unequal, even though both getters return false and both hash codes match.
            if (arguments.containsKey("isFromPasswordReset") != that.arguments.containsKey("isFromPasswordReset")) {
                return false;
            }
            // getIsFromPasswordReset already maps an absent key to false, so this comparison never
            // sees a null.
            if (getIsFromPasswordReset() != that.getIsFromPasswordReset()) {
                return false;
            }
            if (arguments.containsKey("phoneNumber") != that.arguments.containsKey("phoneNumber")) {
                return false;
            }
            if (getPhoneNumber() != null ? !getPhoneNumber().equals(that.getPhoneNumber()) : that.getPhoneNumber() != null) {
                return false;
            }
            if (arguments.containsKey("countryCode") != that.arguments.containsKey("countryCode")) {
                return false;
            }
            if (getCountryCode() != null ? !getCountryCode().equals(that.getCountryCode()) : that.getCountryCode() != null) {
                return false;
            }
            if (arguments.containsKey("countryCallingCode") != that.arguments.containsKey("countryCallingCode")) {
                return false;
            }
            if (getCountryCallingCode() != null ? !getCountryCallingCode().equals(that.getCountryCallingCode()) : that.getCountryCallingCode() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Each argument is folded in with the same 31-multiplier order as equals checks them;
            // null objects contribute 0.
            result = 31 * result + (getMemberEntry() != null ? getMemberEntry().hashCode() : 0);
            result = 31 * result + (getOtpBean() != null ? getOtpBean().hashCode() : 0);
            // The flag adds 1 for true and 0 for false, so an unset flag and an explicit false
            // hash the same.
            result = 31 * result + (getIsFromPasswordReset() ? 1 : 0);
            result = 31 * result + (getPhoneNumber() != null ? getPhoneNumber().hashCode() : 0);
            result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
            result = 31 * result + (getCountryCallingCode() != null ? getCountryCallingCode().hashCode() : 0);
            // The action id is folded in last, after all six arguments.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The string shows each argument through its getter, so an unset OtpBean prints as
            // null and an unset flag prints as false.
            return "ActionMemberLoginFragmentToPhoneVerificationFragment(actionId=" + getActionId() + "){"
                    + "memberEntry=" + getMemberEntry()
                    + ", OtpBean=" + getOtpBean()
                    + ", isFromPasswordReset=" + getIsFromPasswordReset()
                    + ", phoneNumber=" + getPhoneNumber()
                    + ", countryCode=" + getCountryCode()
                    + ", countryCallingCode=" + getCountryCallingCode()
                    + "}";
        }
    }
}
