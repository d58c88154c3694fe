/*
 * Builds the navigation actions that lead from the phone input screen to three destinations: the
 * terms or privacy screen, member login, and phone verification. Each static factory returns a
 * NavDirections object that keeps its arguments in a map keyed by argument name. Required values
 * go through the constructor and are checked for null, and optional values are added through
 * chained setters. When navigation runs, getArguments copies the map into a Bundle and fills in
 * defaults for optional keys that were never set, while getActionId names the action to follow.
 * equals, hashCode and toString read the same map through the typed getters.
 */
package net.lantetix.phone.app.view.fragment.member;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.OtpBean;
import net.lantetix.phone.app.model.data.navigation.MemberEntry;

public class PhoneInputFragmentDirections {
  /**
   * The private constructor means this outer class is only a holder for the static factories and
   * is never instantiated.
   */
  private PhoneInputFragmentDirections() {
  }

  /**
   * url is required and must be non-null. gaScreen has no parameter here, so a caller sets it on
   * the returned object with setGaScreen before navigating.
   */
  @NonNull
  public static ActionPhoneInputFragmentToServiceTermsAndPrivacyFragment actionPhoneInputFragmentToServiceTermsAndPrivacyFragment(
      boolean isPrivacyPolicy, boolean isFromSettings,
      @NonNull String url) {
    return new ActionPhoneInputFragmentToServiceTermsAndPrivacyFragment(isPrivacyPolicy, isFromSettings, url);
  }

  /**
   * Takes no parameters because both arguments of this action are optional. getArguments supplies
   * their defaults when the setters are not called.
   */
  @NonNull
  public static ActionPhoneInputFragmentToMemberLoginFragment actionPhoneInputFragmentToMemberLoginFragment(
      ) {
    return new ActionPhoneInputFragmentToMemberLoginFragment();
  }

  /**
   * All four values are required. OtpBean and isFromPasswordReset are optional and are added
   * afterwards with the chained setters.
   */
  @NonNull
  public static ActionPhoneInputFragmentToPhoneVerificationFragment actionPhoneInputFragmentToPhoneVerificationFragment(
      @NonNull MemberEntry memberEntry, @NonNull String phoneNumber,
      @NonNull String countryCode, @NonNull String countryCallingCode) {
    return new ActionPhoneInputFragmentToPhoneVerificationFragment(memberEntry, phoneNumber, countryCode, countryCallingCode);
  }

  public static class ActionPhoneInputFragmentToServiceTermsAndPrivacyFragment implements NavDirections {
    /**
     * The map is keyed by argument name and shared by the setters, getArguments, the getters,
     * equals and hashCode. Values are stored boxed, so each reader casts them back to their
     * declared type.
     */
    public final HashMap arguments = new HashMap();

    public ActionPhoneInputFragmentToServiceTermsAndPrivacyFragment(boolean isPrivacyPolicy,
                                                                    boolean isFromSettings,
                                                                    @NonNull String url) {
      // Both booleans are stored before url is checked, but a null url makes the constructor
      // throw, so no partly filled object is ever returned.
      arguments.put("isPrivacyPolicy", isPrivacyPolicy);
      arguments.put("isFromSettings", isFromSettings);
      // The annotation alone does not stop a null at runtime, so this explicit check turns a null
      // url into an IllegalArgumentException at construction rather than a failure later in
      // getArguments.
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      arguments.put("url", url);
    }

    @NonNull
    public ActionPhoneInputFragmentToServiceTermsAndPrivacyFragment setIsPrivacyPolicy(
        boolean isPrivacyPolicy) {
      // Setters overwrite the existing entry for the key and return this, so calls can be chained
      // onto the factory result.
      arguments.put("isPrivacyPolicy", isPrivacyPolicy);
      return this;
    }

    @NonNull
    public ActionPhoneInputFragmentToServiceTermsAndPrivacyFragment setIsFromSettings(
        boolean isFromSettings) {
      arguments.put("isFromSettings", isFromSettings);
      return this;
    }

    @NonNull
    public ActionPhoneInputFragmentToServiceTermsAndPrivacyFragment setUrl(@NonNull String url) {
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      arguments.put("url", url);
      return this;
    }

    @NonNull
    public ActionPhoneInputFragmentToServiceTermsAndPrivacyFragment setGaScreen(
        @Nullable String gaScreen) {
      // A null here still makes the key present, so equals treats it as set and it differs from an
      // object that never called this setter. The Bundle gets null in both cases.
      arguments.put("gaScreen", gaScreen);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      // Copies each key that is present into a fresh Bundle with the put method matching its type.
      // Keys that are absent get a default only where an else branch supplies one.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("isPrivacyPolicy")) {
        boolean isPrivacyPolicy = (boolean) arguments.get("isPrivacyPolicy");
        __outBundle.putBoolean("isPrivacyPolicy", isPrivacyPolicy);
      }
      if (arguments.containsKey("isFromSettings")) {
        boolean isFromSettings = (boolean) arguments.get("isFromSettings");
        __outBundle.putBoolean("isFromSettings", isFromSettings);
      }
      // url is always present, because the constructor stores it and setUrl rejects null.
      if (arguments.containsKey("url")) {
        String url = (String) arguments.get("url");
        __outBundle.putString("url", url);
      }
      if (arguments.containsKey("gaScreen")) {
        String gaScreen = (String) arguments.get("gaScreen");
        __outBundle.putString("gaScreen", gaScreen);
      } else {
        // When gaScreen was never set, it is written as null so the receiving screen always finds
        // the key.
        __outBundle.putString("gaScreen", null);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      // The same constant is returned by every instance of this class. equals and hashCode fold it
      // in alongside the arguments.
      return R.id.action_phoneInputFragment_to_serviceTermsAndPrivacyFragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsPrivacyPolicy() {
      // Unboxes the stored Boolean. The constructor always stores this key, so a value is present
      // for every instance.
      return (boolean) arguments.get("isPrivacyPolicy");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsFromSettings() {
      return (boolean) arguments.get("isFromSettings");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUrl() {
      return (String) arguments.get("url");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getGaScreen() {
      return (String) arguments.get("gaScreen");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPhoneInputFragmentToServiceTermsAndPrivacyFragment that = (ActionPhoneInputFragmentToServiceTermsAndPrivacyFragment) object;
      // Each argument is compared first by whether its key is present and then by value, so a key
      // set on one side only makes the objects unequal.
      if (arguments.containsKey("isPrivacyPolicy") != that.arguments.containsKey("isPrivacyPolicy")) {
          return false;
      }
      if (getIsPrivacyPolicy() != that.getIsPrivacyPolicy()) {
          return false;
      }
      if (arguments.containsKey("isFromSettings") != that.arguments.containsKey("isFromSettings")) {
          return false;
      }
      if (getIsFromSettings() != that.getIsFromSettings()) {
          return false;
      }
      if (arguments.containsKey("url") != that.arguments.containsKey("url")) {
          return false;
      }
      // Compares two possibly null strings: equal when both are null, or when neither is null and
      // equals holds.
      if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
          return false;
      }
      if (arguments.containsKey("gaScreen") != that.arguments.containsKey("gaScreen")) {
          return false;
      }
      if (getGaScreen() != null ? !getGaScreen().equals(that.getGaScreen()) : that.getGaScreen() != null) {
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
      // Folds each argument into the result with the usual multiply-by-31 step. Booleans
      // contribute 1 or 0 and null strings contribute 0, so objects that are equal under equals
      // produce the same hash.
      result = 31 * result + (getIsPrivacyPolicy() ? 1 : 0);
      result = 31 * result + (getIsFromSettings() ? 1 : 0);
      result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
      result = 31 * result + (getGaScreen() != null ? getGaScreen().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPhoneInputFragmentToServiceTermsAndPrivacyFragment(actionId=" + getActionId() + "){"
          + "isPrivacyPolicy=" + getIsPrivacyPolicy()
          + ", isFromSettings=" + getIsFromSettings()
          + ", url=" + getUrl()
          + ", gaScreen=" + getGaScreen()
          + "}";
    }
  }

  /**
   * Has no required arguments. Both flags start unset and take defaults in getArguments unless the
   * setters are called.
   */
  public static class ActionPhoneInputFragmentToMemberLoginFragment implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * The constructor is private, so instances come only from the outer factory method.
     */
    private ActionPhoneInputFragmentToMemberLoginFragment() {
    }

    @NonNull
    public ActionPhoneInputFragmentToMemberLoginFragment setCheckTaskState(boolean checkTaskState) {
      arguments.put("checkTaskState", checkTaskState);
      return this;
    }

    @NonNull
    public ActionPhoneInputFragmentToMemberLoginFragment setCanSendGa4Screen(
        boolean canSendGa4Screen) {
      arguments.put("canSendGa4Screen", canSendGa4Screen);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      // Unset flags get defaults here: checkTaskState becomes true and canSendGa4Screen becomes
      // false. The Bundle therefore always holds both keys even when the map is empty.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("checkTaskState")) {
        boolean checkTaskState = (boolean) arguments.get("checkTaskState");
        __outBundle.putBoolean("checkTaskState", checkTaskState);
      } else {
        // The default for checkTaskState is true, unlike every other boolean default in this class
        // and the others, which are false.
        __outBundle.putBoolean("checkTaskState", true);
      }
      if (arguments.containsKey("canSendGa4Screen")) {
        boolean canSendGa4Screen = (boolean) arguments.get("canSendGa4Screen");
        __outBundle.putBoolean("canSendGa4Screen", canSendGa4Screen);
      } else {
        __outBundle.putBoolean("canSendGa4Screen", false);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_phoneInputFragment_to_memberLoginFragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getCheckTaskState() {
      return (boolean) arguments.get("checkTaskState");
    }

    @SuppressWarnings("unchecked")
    public boolean getCanSendGa4Screen() {
      return (boolean) arguments.get("canSendGa4Screen");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPhoneInputFragmentToMemberLoginFragment that = (ActionPhoneInputFragmentToMemberLoginFragment) object;
      if (arguments.containsKey("checkTaskState") != that.arguments.containsKey("checkTaskState")) {
          return false;
      }
      if (getCheckTaskState() != that.getCheckTaskState()) {
          return false;
      }
      if (arguments.containsKey("canSendGa4Screen") != that.arguments.containsKey("canSendGa4Screen")) {
          return false;
      }
      if (getCanSendGa4Screen() != that.getCanSendGa4Screen()) {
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
      // Worked example: with checkTaskState true and canSendGa4Screen false, result goes 1, then
      // 31*1+1=32, then 31*32+0=992, then 992*31 plus the action id, that is 30752 plus the action
      // id.
      result = 31 * result + (getCheckTaskState() ? 1 : 0);
      result = 31 * result + (getCanSendGa4Screen() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPhoneInputFragmentToMemberLoginFragment(actionId=" + getActionId() + "){"
          + "checkTaskState=" + getCheckTaskState()
          + ", canSendGa4Screen=" + getCanSendGa4Screen()
          + "}";
    }
  }

  /**
   * Carries the member entry, phone number and country codes to verification, plus an optional
   * OtpBean and a password-reset flag.
   */
  public static class ActionPhoneInputFragmentToPhoneVerificationFragment implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionPhoneInputFragmentToPhoneVerificationFragment(@NonNull MemberEntry memberEntry,
                                                               @NonNull String phoneNumber,
                                                               @NonNull String countryCode,
                                                               @NonNull String countryCallingCode) {
      // Each argument is checked just before it is stored, in declaration order. The first null
      // argument throws, and the object is then never returned.
      if (memberEntry == null) {
        throw new IllegalArgumentException("Argument \"memberEntry\" is marked as non-null but was passed a null value.");
      }
      arguments.put("memberEntry", memberEntry);
      if (phoneNumber == null) {
        throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
      }
      arguments.put("phoneNumber", phoneNumber);
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      arguments.put("countryCode", countryCode);
      if (countryCallingCode == null) {
        throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
      }
      arguments.put("countryCallingCode", countryCallingCode);
    }

    @NonNull
    public ActionPhoneInputFragmentToPhoneVerificationFragment setMemberEntry(
        @NonNull MemberEntry memberEntry) {
      if (memberEntry == null) {
        throw new IllegalArgumentException("Argument \"memberEntry\" is marked as non-null but was passed a null value.");
      }
      arguments.put("memberEntry", memberEntry);
      return this;
    }

    @NonNull
    public ActionPhoneInputFragmentToPhoneVerificationFragment setOtpBean(@Nullable OtpBean OtpBean) {
      // The key is spelled "OtpBean" with a capital O, and getArguments, getOtpBean and equals use
      // the same spelling. Renaming it means changing all four places together, or the value is
      // silently dropped.
      arguments.put("OtpBean", OtpBean);
      return this;
    }

    @NonNull
    public ActionPhoneInputFragmentToPhoneVerificationFragment setIsFromPasswordReset(
        boolean isFromPasswordReset) {
      // The default for isFromPasswordReset is applied in getArguments only. Until this setter
      // runs, the map has no entry for it.
      arguments.put("isFromPasswordReset", isFromPasswordReset);
      return this;
    }

    @NonNull
    public ActionPhoneInputFragmentToPhoneVerificationFragment setPhoneNumber(
        @NonNull String phoneNumber) {
      if (phoneNumber == null) {
        throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
      }
      arguments.put("phoneNumber", phoneNumber);
      return this;
    }

    @NonNull
    public ActionPhoneInputFragmentToPhoneVerificationFragment setCountryCode(
        @NonNull String countryCode) {
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      arguments.put("countryCode", countryCode);
      return this;
    }

    @NonNull
    public ActionPhoneInputFragmentToPhoneVerificationFragment setCountryCallingCode(
        @NonNull String countryCallingCode) {
      if (countryCallingCode == null) {
        throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
      }
      arguments.put("countryCallingCode", countryCallingCode);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("memberEntry")) {
        MemberEntry memberEntry = (MemberEntry) arguments.get("memberEntry");
        // Decides at runtime how to store the value. If MemberEntry implements Parcelable, or the
        // value is null, it goes in with putParcelable. Otherwise, if MemberEntry implements
        // Serializable, it goes in with putSerializable. If neither holds, an
        // UnsupportedOperationException is thrown at navigation time.
        if (Parcelable.class.isAssignableFrom(MemberEntry.class) || memberEntry == null) {
          __outBundle.putParcelable("memberEntry", (Parcelable) Parcelable.class.cast(memberEntry));
        } else if (Serializable.class.isAssignableFrom(MemberEntry.class)) {
          __outBundle.putSerializable("memberEntry", (Serializable) Serializable.class.cast(memberEntry));
        } else {
          throw new UnsupportedOperationException(MemberEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("OtpBean")) {
        OtpBean OtpBean = (OtpBean) arguments.get("OtpBean");
        // Uses the same Parcelable, then Serializable, then exception choice as memberEntry. A
        // null OtpBean set through setOtpBean takes the putParcelable branch whatever the type
        // implements.
        if (Parcelable.class.isAssignableFrom(OtpBean.class) || OtpBean == null) {
          __outBundle.putParcelable("OtpBean", (Parcelable) Parcelable.class.cast(OtpBean));
        } else if (Serializable.class.isAssignableFrom(OtpBean.class)) {
          __outBundle.putSerializable("OtpBean", (Serializable) Serializable.class.cast(OtpBean));
        } else {
          throw new UnsupportedOperationException(OtpBean.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // When OtpBean was never set, a null is written so the receiver still finds the key.
        __outBundle.putSerializable("OtpBean", null);
      }
      if (arguments.containsKey("isFromPasswordReset")) {
        boolean isFromPasswordReset = (boolean) arguments.get("isFromPasswordReset");
        __outBundle.putBoolean("isFromPasswordReset", isFromPasswordReset);
      } else {
        // The default for isFromPasswordReset is false when the setter was not called.
        __outBundle.putBoolean("isFromPasswordReset", false);
      }
      // phoneNumber, countryCode and countryCallingCode are always present, because the
      // constructor stores them and their setters reject null. These three branches therefore
      // always copy a non-null string.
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
      return R.id.action_phoneInputFragment_to_phoneVerificationFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public MemberEntry getMemberEntry() {
      return (MemberEntry) arguments.get("memberEntry");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public OtpBean getOtpBean() {
      return (OtpBean) arguments.get("OtpBean");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsFromPasswordReset() {
      return (boolean) arguments.get("isFromPasswordReset");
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

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPhoneInputFragmentToPhoneVerificationFragment that = (ActionPhoneInputFragmentToPhoneVerificationFragment) object;
      if (arguments.containsKey("memberEntry") != that.arguments.containsKey("memberEntry")) {
          return false;
      }
      // memberEntry is compared with its own equals, so two actions count as equal only as far as
      // MemberEntry.equals says the entries match.
      if (getMemberEntry() != null ? !getMemberEntry().equals(that.getMemberEntry()) : that.getMemberEntry() != null) {
          return false;
      }
      if (arguments.containsKey("OtpBean") != that.arguments.containsKey("OtpBean")) {
          return false;
      }
      // OtpBean is compared by its equals when non-null. A null stored through the setter and a
      // never-set key give the same value here, but the presence check just above has already told
      // them apart.
      if (getOtpBean() != null ? !getOtpBean().equals(that.getOtpBean()) : that.getOtpBean() != null) {
          return false;
      }
      if (arguments.containsKey("isFromPasswordReset") != that.arguments.containsKey("isFromPasswordReset")) {
          return false;
      }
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
      // Combines the six arguments and the action id in declaration order with the multiply-by-31
      // step. Null objects contribute 0 and the boolean contributes 1 or 0.
      result = 31 * result + (getMemberEntry() != null ? getMemberEntry().hashCode() : 0);
      result = 31 * result + (getOtpBean() != null ? getOtpBean().hashCode() : 0);
      result = 31 * result + (getIsFromPasswordReset() ? 1 : 0);
      result = 31 * result + (getPhoneNumber() != null ? getPhoneNumber().hashCode() : 0);
      result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
      result = 31 * result + (getCountryCallingCode() != null ? getCountryCallingCode().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Builds the text by calling each getter, so every value appears through its own toString,
      // and null values appear as null.
      return "ActionPhoneInputFragmentToPhoneVerificationFragment(actionId=" + getActionId() + "){"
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
