/*
 * Builds the navigation actions that leave the phone verification screen, one class per
 * destination, each carrying a phone number, country code, country calling code and OTP verify
 * code, plus a MemberEntry for the password reset route. The two static factory methods only call
 * the matching constructor. Each action keeps its values in a string-keyed map that the
 * constructor and setters fill after rejecting nulls. getArguments copies that map into a Bundle
 * under the same key names, and getActionId names the navigation resource, the pair a navigation
 * controller consumes. equals, hashCode and toString all read values through the getters, so they
 * agree with each other.
 */
package net.lantetix.phone.app.view.fragment.member;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.navigation.MemberEntry;

/**
 * Holds only static factory methods; the private constructor keeps it from being instantiated.
 */
public class PhoneVerificationFragmentDirections {
  private PhoneVerificationFragmentDirections() {
  }

  /**
   * All four strings are required; a null makes the constructor throw IllegalArgumentException, so
   * no action is returned without every key present in its map.
   */
  @NonNull
  public static ActionPhoneVerificationFragmentToMemberInfoFragment actionPhoneVerificationFragmentToMemberInfoFragment(
      @NonNull String phoneNumber, @NonNull String countryCode,
      @NonNull String countryCallingCode, @NonNull String otpVerifyCode) {
    return new ActionPhoneVerificationFragmentToMemberInfoFragment(phoneNumber, countryCode, countryCallingCode, otpVerifyCode);
  }

  /**
   * Same as the member info factory but takes a MemberEntry first; all five values must be
   * non-null or the constructor throws.
   */
  @NonNull
  public static ActionPhoneVerificationFragmentToPasswordResetFragment actionPhoneVerificationFragmentToPasswordResetFragment(
      @NonNull MemberEntry memberEntry, @NonNull String phoneNumber, @NonNull String countryCode,
      @NonNull String countryCallingCode, @NonNull String otpVerifyCode) {
    return new ActionPhoneVerificationFragmentToPasswordResetFragment(memberEntry, phoneNumber, countryCode, countryCallingCode, otpVerifyCode);
  }

  /**
   * Action to the member info screen; every value is a String, so getArguments writes each one
   * with putString.
   */
  public static class ActionPhoneVerificationFragmentToMemberInfoFragment implements NavDirections {
    /**
     * Maps argument name to value; getArguments, the getters, equals and hashCode all look values
     * up by these exact key strings, so a renamed key must change in every place at once.
     */
    public final HashMap arguments = new HashMap();

    /**
     * Checks and stores the values one at a time in parameter order; the first null throws
     * IllegalArgumentException, so the caller never receives a partly filled action.
     */
    public ActionPhoneVerificationFragmentToMemberInfoFragment(@NonNull String phoneNumber,
        @NonNull String countryCode, @NonNull String countryCallingCode,
        @NonNull String otpVerifyCode) {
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
      if (otpVerifyCode == null) {
        throw new IllegalArgumentException("Argument \"otpVerifyCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("otpVerifyCode", otpVerifyCode);
    }

    /**
     * Replaces the stored phone number and returns this, so calls chain, e.g.
     * setPhoneNumber(a).setOtpVerifyCode(b).
     */
    @NonNull
    public ActionPhoneVerificationFragmentToMemberInfoFragment setPhoneNumber(
        @NonNull String phoneNumber) {
      if (phoneNumber == null) {
        throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("phoneNumber", phoneNumber);
      return this;
    }

    @NonNull
    public ActionPhoneVerificationFragmentToMemberInfoFragment setCountryCode(
        @NonNull String countryCode) {
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCode", countryCode);
      return this;
    }

    @NonNull
    public ActionPhoneVerificationFragmentToMemberInfoFragment setCountryCallingCode(
        @NonNull String countryCallingCode) {
      if (countryCallingCode == null) {
        throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCallingCode", countryCallingCode);
      return this;
    }

    /**
     * As with the other setters, a null throws before the map is touched, so the previous value
     * stays in place.
     */
    @NonNull
    public ActionPhoneVerificationFragmentToMemberInfoFragment setOtpVerifyCode(
        @NonNull String otpVerifyCode) {
      if (otpVerifyCode == null) {
        throw new IllegalArgumentException("Argument \"otpVerifyCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("otpVerifyCode", otpVerifyCode);
      return this;
    }

    /**
     * Creates a new Bundle on each call, so changes to the returned Bundle do not reach this
     * action; each key is copied only when present, which after the constructor is true for all
     * four.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("phoneNumber")) {
        String phoneNumber = (String) arguments.get("phoneNumber");
        __result.putString("phoneNumber", phoneNumber);
      }
      if (arguments.containsKey("countryCode")) {
        String countryCode = (String) arguments.get("countryCode");
        __result.putString("countryCode", countryCode);
      }
      if (arguments.containsKey("countryCallingCode")) {
        String countryCallingCode = (String) arguments.get("countryCallingCode");
        __result.putString("countryCallingCode", countryCallingCode);
      }
      if (arguments.containsKey("otpVerifyCode")) {
        String otpVerifyCode = (String) arguments.get("otpVerifyCode");
        __result.putString("otpVerifyCode", otpVerifyCode);
      }
      return __result;
    }

    /**
     * Fixed navigation resource id for this action; it does not depend on the argument values.
     */
    @Override
    public int getActionId() {
      return R.id.action_phoneVerificationFragment_to_memberInfoFragment;
    }

    /**
     * Casts the stored value back to String; it would be null only if the key were absent, which
     * the constructor and setters never leave.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public String getPhoneNumber() {
      return (String) arguments.get("phoneNumber");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCountryCode() {
      return (String) arguments.get("countryCode");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCountryCallingCode() {
      return (String) arguments.get("countryCallingCode");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getOtpVerifyCode() {
      return (String) arguments.get("otpVerifyCode");
    }

    /**
     * For each argument it first compares whether the key is present in both maps and then
     * compares the values with null-aware equals, so an absent key and a key mapped to null are
     * told apart; the action id is compared last.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPhoneVerificationFragmentToMemberInfoFragment that = (ActionPhoneVerificationFragmentToMemberInfoFragment) object;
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
      if (arguments.containsKey("otpVerifyCode") != that.arguments.containsKey("otpVerifyCode")) {
        return false;
      }
      if (getOtpVerifyCode() != null ? !getOtpVerifyCode().equals(that.getOtpVerifyCode()) : that.getOtpVerifyCode() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Starts at 1 and folds in each value as result = 31 * result + h, using 0 for null, then the
     * action id, with int overflow simply wrapping. With all four strings null the steps give 31,
     * 961, 29791 and 923521 before the id is added as 31 * 923521 + id. Equal actions hash alike
     * because equals compares the same getters.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getPhoneNumber() != null ? getPhoneNumber().hashCode() : 0);
      result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
      result = 31 * result + (getCountryCallingCode() != null ? getCountryCallingCode().hashCode() : 0);
      result = 31 * result + (getOtpVerifyCode() != null ? getOtpVerifyCode().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Debug text with the action id followed by all four values, including otpVerifyCode, in
     * constructor order.
     */
    @Override
    public String toString() {
      return "ActionPhoneVerificationFragmentToMemberInfoFragment(actionId=" + getActionId() + "){"
          + "phoneNumber=" + getPhoneNumber()
          + ", countryCode=" + getCountryCode()
          + ", countryCallingCode=" + getCountryCallingCode()
          + ", otpVerifyCode=" + getOtpVerifyCode()
          + "}";
    }
  }

  /**
   * Action to the password reset screen; it adds a MemberEntry, which unlike the strings must go
   * into the Bundle as a Parcelable or a Serializable.
   */
  public static class ActionPhoneVerificationFragmentToPasswordResetFragment implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * Validates and stores memberEntry first, then the same four strings as the member info
     * action, stopping at the first null with IllegalArgumentException.
     */
    public ActionPhoneVerificationFragmentToPasswordResetFragment(
        @NonNull MemberEntry memberEntry, @NonNull String phoneNumber, @NonNull String countryCode,
        @NonNull String countryCallingCode, @NonNull String otpVerifyCode) {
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
      if (otpVerifyCode == null) {
        throw new IllegalArgumentException("Argument \"otpVerifyCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("otpVerifyCode", otpVerifyCode);
    }

    /**
     * Replaces the MemberEntry and returns this for chaining; a null throws and leaves the old
     * entry in place.
     */
    @NonNull
    public ActionPhoneVerificationFragmentToPasswordResetFragment setMemberEntry(
        @NonNull MemberEntry memberEntry) {
      if (memberEntry == null) {
        throw new IllegalArgumentException("Argument \"memberEntry\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("memberEntry", memberEntry);
      return this;
    }

    @NonNull
    public ActionPhoneVerificationFragmentToPasswordResetFragment setPhoneNumber(
        @NonNull String phoneNumber) {
      if (phoneNumber == null) {
        throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("phoneNumber", phoneNumber);
      return this;
    }

    @NonNull
    public ActionPhoneVerificationFragmentToPasswordResetFragment setCountryCode(
        @NonNull String countryCode) {
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCode", countryCode);
      return this;
    }

    @NonNull
    public ActionPhoneVerificationFragmentToPasswordResetFragment setCountryCallingCode(
        @NonNull String countryCallingCode) {
      if (countryCallingCode == null) {
        throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCallingCode", countryCallingCode);
      return this;
    }

    @NonNull
    public ActionPhoneVerificationFragmentToPasswordResetFragment setOtpVerifyCode(
        @NonNull String otpVerifyCode) {
      if (otpVerifyCode == null) {
        throw new IllegalArgumentException("Argument \"otpVerifyCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("otpVerifyCode", otpVerifyCode);
      return this;
    }

    /**
     * Copies each present value into a new Bundle; the way memberEntry is written is chosen by
     * what the MemberEntry class implements, not by the runtime class of the stored object.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("memberEntry")) {
        MemberEntry memberEntry = (MemberEntry) arguments.get("memberEntry");
        // If MemberEntry implements Parcelable, or the stored value is null, it is written with
        // putParcelable; otherwise, if it implements Serializable, with putSerializable. A type
        // with neither throws UnsupportedOperationException here, on every call to getArguments
        // rather than when the action is built.
        if (Parcelable.class.isAssignableFrom(MemberEntry.class) || memberEntry == null) {
          __result.putParcelable("memberEntry", (Parcelable) Parcelable.class.cast(memberEntry));
        } else if (Serializable.class.isAssignableFrom(MemberEntry.class)) {
          __result.putSerializable("memberEntry", (Serializable) Serializable.class.cast(memberEntry));
        } else {
          throw new UnsupportedOperationException(MemberEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("phoneNumber")) {
        String phoneNumber = (String) arguments.get("phoneNumber");
        __result.putString("phoneNumber", phoneNumber);
      }
      if (arguments.containsKey("countryCode")) {
        String countryCode = (String) arguments.get("countryCode");
        __result.putString("countryCode", countryCode);
      }
      if (arguments.containsKey("countryCallingCode")) {
        String countryCallingCode = (String) arguments.get("countryCallingCode");
        __result.putString("countryCallingCode", countryCallingCode);
      }
      if (arguments.containsKey("otpVerifyCode")) {
        String otpVerifyCode = (String) arguments.get("otpVerifyCode");
        __result.putString("otpVerifyCode", otpVerifyCode);
      }
      return __result;
    }

    /**
     * Fixed navigation resource id for the password reset action.
     */
    @Override
    public int getActionId() {
      return R.id.action_phoneVerificationFragment_to_passwordResetFragment;
    }

    /**
     * Casts the stored value back to MemberEntry; the constructor and setter keep it non-null.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public MemberEntry getMemberEntry() {
      return (MemberEntry) arguments.get("memberEntry");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPhoneNumber() {
      return (String) arguments.get("phoneNumber");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCountryCode() {
      return (String) arguments.get("countryCode");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCountryCallingCode() {
      return (String) arguments.get("countryCallingCode");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getOtpVerifyCode() {
      return (String) arguments.get("otpVerifyCode");
    }

    /**
     * Same presence-then-value checks as the member info action, starting with memberEntry, so
     * MemberEntry's own equals decides whether two entries match.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPhoneVerificationFragmentToPasswordResetFragment that = (ActionPhoneVerificationFragmentToPasswordResetFragment) object;
      if (arguments.containsKey("memberEntry") != that.arguments.containsKey("memberEntry")) {
        return false;
      }
      if (getMemberEntry() != null ? !getMemberEntry().equals(that.getMemberEntry()) : that.getMemberEntry() != null) {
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
      if (arguments.containsKey("otpVerifyCode") != that.arguments.containsKey("otpVerifyCode")) {
        return false;
      }
      if (getOtpVerifyCode() != null ? !getOtpVerifyCode().equals(that.getOtpVerifyCode()) : that.getOtpVerifyCode() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Same 31-based fold as the member info action with memberEntry hashed first, so MemberEntry's
     * hashCode must be consistent with its equals for equal actions to hash alike.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getMemberEntry() != null ? getMemberEntry().hashCode() : 0);
      result = 31 * result + (getPhoneNumber() != null ? getPhoneNumber().hashCode() : 0);
      result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
      result = 31 * result + (getCountryCallingCode() != null ? getCountryCallingCode().hashCode() : 0);
      result = 31 * result + (getOtpVerifyCode() != null ? getOtpVerifyCode().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Debug text that includes memberEntry through its own toString, then the four strings and the
     * action id.
     */
    @Override
    public String toString() {
      return "ActionPhoneVerificationFragmentToPasswordResetFragment(actionId=" + getActionId() + "){"
          + "memberEntry=" + getMemberEntry()
          + ", phoneNumber=" + getPhoneNumber()
          + ", countryCode=" + getCountryCode()
          + ", countryCallingCode=" + getCountryCallingCode()
          + ", otpVerifyCode=" + getOtpVerifyCode()
          + "}";
    }
  }
}
