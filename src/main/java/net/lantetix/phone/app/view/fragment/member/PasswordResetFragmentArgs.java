/*
 * Carries the five values the password-reset screen receives (a MemberEntry plus phone number,
 * country code, country calling code and OTP verify code strings) in one string-keyed map that
 * every member reads or writes. fromBundle and fromSavedStateHandle read each key in a fixed order
 * and throw on the first one that is missing or null. toBundle and toSavedStateHandle write back
 * only the keys that are present. The nested Builder fills its own map with the same keys and null
 * checks, and build copies that map into a new instance. equals, hashCode and toString all read
 * the values through the getters.
 */
package net.lantetix.phone.app.view.fragment.member;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import net.lantetix.phone.app.model.data.navigation.MemberEntry;

public class PasswordResetFragmentArgs implements NavArgs {
  /**
   * Keys are the argument names used in the bundle and in saved state; values are the MemberEntry
   * and the four strings. The map is raw-typed, so every getter casts what it reads.
   */
  public final HashMap arguments = new HashMap();

  /**
   * Outside code starts from fromBundle, fromSavedStateHandle, the map constructor or the Builder;
   * the two static readers fill this empty map themselves.
   */
  private PasswordResetFragmentArgs() {
  }

  /**
   * Copies the given entries without checking keys or nulls, so an instance made here can lack any
   * argument. build relies on this copy to keep the builder's map and the new instance separate.
   */
  public PasswordResetFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PasswordResetFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PasswordResetFragmentArgs __result = new PasswordResetFragmentArgs();
    // Set before any value is read so the bundle can unmarshal the app's own MemberEntry class
    // with the right class loader.
    bundle.setClassLoader(PasswordResetFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("memberEntry")) {
      // Checks at run time that MemberEntry can be stored in a bundle at all; if it is neither
      // Parcelable nor Serializable, the read stops with UnsupportedOperationException before the
      // value is fetched.
      if (Parcelable.class.isAssignableFrom(MemberEntry.class) || Serializable.class.isAssignableFrom(MemberEntry.class)) {
        // bundle.get returns whichever Parcelable or Serializable was stored; the cast throws
        // ClassCastException if another type sits under this key.
        MemberEntry memberEntry = (MemberEntry) bundle.get("memberEntry");
        if (memberEntry == null) {
          throw new IllegalArgumentException("Argument \"memberEntry\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("memberEntry", memberEntry);
      } else {
        throw new UnsupportedOperationException(MemberEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"memberEntry\" is missing and does not have an android:defaultValue");
    }
    // Each string key follows one pattern: a missing key and a key holding null both throw
    // IllegalArgumentException, with different messages. An empty string passes, since only null
    // is rejected. Checks run in the order memberEntry, phoneNumber, countryCode,
    // countryCallingCode, otpVerifyCode, so only the first problem is reported.
    if (bundle.containsKey("phoneNumber")) {
      String phoneNumber = bundle.getString("phoneNumber");
      if (phoneNumber == null) {
        throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("phoneNumber", phoneNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("countryCode")) {
      String countryCode = bundle.getString("countryCode");
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("countryCode", countryCode);
    } else {
      throw new IllegalArgumentException("Required argument \"countryCode\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("countryCallingCode")) {
      String countryCallingCode = bundle.getString("countryCallingCode");
      if (countryCallingCode == null) {
        throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("countryCallingCode", countryCallingCode);
    } else {
      throw new IllegalArgumentException("Required argument \"countryCallingCode\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("otpVerifyCode")) {
      String otpVerifyCode = bundle.getString("otpVerifyCode");
      if (otpVerifyCode == null) {
        throw new IllegalArgumentException("Argument \"otpVerifyCode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("otpVerifyCode", otpVerifyCode);
    } else {
      throw new IllegalArgumentException("Required argument \"otpVerifyCode\" is missing and does not have an android:defaultValue");
    }
    // Reached only when all five keys were present and non-null, so an instance returned here
    // holds every argument.
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PasswordResetFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    PasswordResetFragmentArgs __result = new PasswordResetFragmentArgs();
    // Uses the same order and null rules as fromBundle, but makes no Parcelable or Serializable
    // check; a value of the wrong type under a key fails at the cast instead.
    if (savedStateHandle.contains("memberEntry")) {
      MemberEntry memberEntry = (MemberEntry) savedStateHandle.get("memberEntry");
      if (memberEntry == null) {
        throw new IllegalArgumentException("Argument \"memberEntry\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("memberEntry", memberEntry);
    } else {
      throw new IllegalArgumentException("Required argument \"memberEntry\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("phoneNumber")) {
      String phoneNumber = (String) savedStateHandle.get("phoneNumber");
      if (phoneNumber == null) {
        throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("phoneNumber", phoneNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("countryCode")) {
      String countryCode = (String) savedStateHandle.get("countryCode");
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("countryCode", countryCode);
    } else {
      throw new IllegalArgumentException("Required argument \"countryCode\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("countryCallingCode")) {
      String countryCallingCode = (String) savedStateHandle.get("countryCallingCode");
      if (countryCallingCode == null) {
        throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("countryCallingCode", countryCallingCode);
    } else {
      throw new IllegalArgumentException("Required argument \"countryCallingCode\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("otpVerifyCode")) {
      String otpVerifyCode = (String) savedStateHandle.get("otpVerifyCode");
      if (otpVerifyCode == null) {
        throw new IllegalArgumentException("Argument \"otpVerifyCode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("otpVerifyCode", otpVerifyCode);
    } else {
      throw new IllegalArgumentException("Required argument \"otpVerifyCode\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public MemberEntry getMemberEntry() {
    // Returns null if the key is absent. That can happen only for instances made through the map
    // constructor (build included) from a map lacking the key, or after edits to a public map.
    return (MemberEntry) arguments.get("memberEntry");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getPhoneNumber() {
    // Like the other getters, this is a cast of the stored value; a non-String under this key
    // would throw ClassCastException.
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

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("memberEntry")) {
      MemberEntry memberEntry = (MemberEntry) arguments.get("memberEntry");
      // A null entry takes the Parcelable branch even if MemberEntry is only Serializable, because
      // Class.cast(null) returns null and putParcelable then stores null under the key. A non-null
      // entry uses putParcelable when the class is Parcelable, and putSerializable otherwise.
      if (Parcelable.class.isAssignableFrom(MemberEntry.class) || memberEntry == null) {
        __result.putParcelable("memberEntry", (Parcelable) Parcelable.class.cast(memberEntry));
      } else if (Serializable.class.isAssignableFrom(MemberEntry.class)) {
        __result.putSerializable("memberEntry", (Serializable) Serializable.class.cast(memberEntry));
      } else {
        throw new UnsupportedOperationException(MemberEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    // Strings are written only when their key is present. An instance missing keys therefore
    // yields a bundle that fromBundle will reject with IllegalArgumentException.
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

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle, with set on a fresh SavedStateHandle in place of the typed put calls, so
    // fromSavedStateHandle can read the result back under the same keys.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("memberEntry")) {
      MemberEntry memberEntry = (MemberEntry) arguments.get("memberEntry");
      if (Parcelable.class.isAssignableFrom(MemberEntry.class) || memberEntry == null) {
        __result.set("memberEntry", (Parcelable) Parcelable.class.cast(memberEntry));
      } else if (Serializable.class.isAssignableFrom(MemberEntry.class)) {
        __result.set("memberEntry", (Serializable) Serializable.class.cast(memberEntry));
      } else {
        throw new UnsupportedOperationException(MemberEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("phoneNumber")) {
      String phoneNumber = (String) arguments.get("phoneNumber");
      __result.set("phoneNumber", phoneNumber);
    }
    if (arguments.containsKey("countryCode")) {
      String countryCode = (String) arguments.get("countryCode");
      __result.set("countryCode", countryCode);
    }
    if (arguments.containsKey("countryCallingCode")) {
      String countryCallingCode = (String) arguments.get("countryCallingCode");
      __result.set("countryCallingCode", countryCallingCode);
    }
    if (arguments.containsKey("otpVerifyCode")) {
      String otpVerifyCode = (String) arguments.get("otpVerifyCode");
      __result.set("otpVerifyCode", otpVerifyCode);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    PasswordResetFragmentArgs that = (PasswordResetFragmentArgs) object;
    // Presence is compared before value because a getter returns null both for a missing key and
    // for a key stored with null; this check keeps those two cases unequal.
    if (arguments.containsKey("memberEntry") != that.arguments.containsKey("memberEntry")) {
      return false;
    }
    // Null-safe comparison: the values match when both are null, or when this value's equals
    // accepts the other's.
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
    // All five keys matched in both presence and value. Equal instances also give equal hashCode,
    // since both methods read the same getters.
    return true;
  }

  @Override
  public int hashCode() {
    // Folds the five values in getter order by multiplying by 31 and adding each hash, with null
    // counted as 0; int overflow wraps silently. With every value null the result is 1 multiplied
    // by 31 five times, which is 28629151.
    int result = 1;
    result = 31 * result + (getMemberEntry() != null ? getMemberEntry().hashCode() : 0);
    result = 31 * result + (getPhoneNumber() != null ? getPhoneNumber().hashCode() : 0);
    result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
    result = 31 * result + (getCountryCallingCode() != null ? getCountryCallingCode().hashCode() : 0);
    result = 31 * result + (getOtpVerifyCode() != null ? getOtpVerifyCode().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints each value through its own toString, showing null as the word null. All five values
    // appear in the text, including the OTP verify code.
    return "PasswordResetFragmentArgs{"
        + "memberEntry=" + getMemberEntry()
        + ", phoneNumber=" + getPhoneNumber()
        + ", countryCode=" + getCountryCode()
        + ", countryCallingCode=" + getCountryCallingCode()
        + ", otpVerifyCode=" + getOtpVerifyCode()
        + "}";
  }

  /**
   * Builds or edits an argument set. Its map starts either as a copy of an existing instance or
   * filled by the five-value constructor.
   */
  public static final class Builder {
    public final HashMap arguments = new HashMap();

    public Builder(@NonNull PasswordResetFragmentArgs original) {
      // Copies the entries, so setter calls on this builder do not change the original instance's
      // map; the value objects themselves are shared.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull MemberEntry memberEntry, @NonNull String phoneNumber,
        @NonNull String countryCode, @NonNull String countryCallingCode,
        @NonNull String otpVerifyCode) {
      // Each value is checked just before it is stored, so the IllegalArgumentException names the
      // first null argument in parameter order and no builder is returned.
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

    @NonNull
    public PasswordResetFragmentArgs build() {
      // The map constructor copies the entries, so the builder can be changed and reused after
      // build without touching the returned instance.
      PasswordResetFragmentArgs result = new PasswordResetFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setMemberEntry(@NonNull MemberEntry memberEntry) {
      // Setters reject null, so setter calls can never put a null value into the map; each returns
      // this so calls can be chained.
      if (memberEntry == null) {
        throw new IllegalArgumentException("Argument \"memberEntry\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("memberEntry", memberEntry);
      return this;
    }

    @NonNull
    public Builder setPhoneNumber(@NonNull String phoneNumber) {
      if (phoneNumber == null) {
        throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("phoneNumber", phoneNumber);
      return this;
    }

    @NonNull
    public Builder setCountryCode(@NonNull String countryCode) {
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCode", countryCode);
      return this;
    }

    @NonNull
    public Builder setCountryCallingCode(@NonNull String countryCallingCode) {
      if (countryCallingCode == null) {
        throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCallingCode", countryCallingCode);
      return this;
    }

    @NonNull
    public Builder setOtpVerifyCode(@NonNull String otpVerifyCode) {
      if (otpVerifyCode == null) {
        throw new IllegalArgumentException("Argument \"otpVerifyCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("otpVerifyCode", otpVerifyCode);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public MemberEntry getMemberEntry() {
      // Reads the builder's current map, so the result reflects every setter call made so far. It
      // returns null only if the key was never present, as when copying an instance that lacked
      // it.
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
      // Returns the OTP verify code as last set, or as copied from the original instance.
      return (String) arguments.get("otpVerifyCode");
    }
  }
}
