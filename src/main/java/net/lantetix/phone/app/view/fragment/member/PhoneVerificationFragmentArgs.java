/*
 * Carries the six navigation arguments of the phone verification screen in one untyped map and
 * converts them to and from a Bundle or a SavedStateHandle. The two static readers copy each key
 * into a fresh instance. They throw IllegalArgumentException when memberEntry, phoneNumber,
 * countryCode or countryCallingCode is missing or null, and they fill OtpBean with null and
 * isFromPasswordReset with false when those are absent. Typed getters cast values back out of the
 * map. The nested Builder collects values in its own map and hands a copy to a new instance.
 * equals and hashCode compare instances by their stored values.
 */
package net.lantetix.phone.app.view.fragment.member;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import net.lantetix.phone.app.model.data.bean.OtpBean;
import net.lantetix.phone.app.model.data.navigation.MemberEntry;

/**
 * Instances are made by fromBundle, fromSavedStateHandle or Builder.build. Each of these fills the
 * shared arguments map, and every getter and writer here reads from it.
 */
public class PhoneVerificationFragmentArgs implements NavArgs {
  /**
   * Keys are the argument names exactly as written, including the capitalised "OtpBean". Values
   * are stored raw and cast only when a getter reads them, so a wrong-typed value put directly
   * into this public map surfaces as a ClassCastException at that later read.
   */
  public final HashMap arguments = new HashMap();

  /**
   * Used by the two static readers, which populate the map themselves after construction.
   */
  private PhoneVerificationFragmentArgs() {
  }

  /**
   * Copies the entries rather than keeping the given map, so later changes to the source map, such
   * as further Builder setter calls, do not reach this instance.
   */
  public PhoneVerificationFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PhoneVerificationFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PhoneVerificationFragmentArgs __result = new PhoneVerificationFragmentArgs();
    // The bundle's class loader is replaced with this class's loader so the app's own MemberEntry
    // and OtpBean types can be restored from parcelled or serialized data.
    bundle.setClassLoader(PhoneVerificationFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("memberEntry")) {
      // A runtime type check that throws UnsupportedOperationException when MemberEntry is neither
      // Parcelable nor Serializable, before any attempt to read the value.
      if (!Parcelable.class.isAssignableFrom(MemberEntry.class) && !Serializable.class.isAssignableFrom(MemberEntry.class)) {
        throw new UnsupportedOperationException(MemberEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // Bundle.get returns Object, so the stored value is cast to MemberEntry here.
      MemberEntry memberEntry = (MemberEntry) bundle.get("memberEntry");
      if (memberEntry == null) {
        throw new IllegalArgumentException("Argument \"memberEntry\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("memberEntry", memberEntry);
    } else {
      throw new IllegalArgumentException("Required argument \"memberEntry\" is missing and does not have an android:defaultValue");
    }
    // OtpBean is optional. A missing key and a key present with a null value both end up stored as
    // null.
    if (bundle.containsKey("OtpBean")) {
      if (!Parcelable.class.isAssignableFrom(OtpBean.class) && !Serializable.class.isAssignableFrom(OtpBean.class)) {
        throw new UnsupportedOperationException(OtpBean.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("OtpBean", (OtpBean) bundle.get("OtpBean"));
    } else {
      __result.arguments.put("OtpBean", null);
    }
    // Missing isFromPasswordReset defaults to false. A present key is read with getBoolean.
    if (bundle.containsKey("isFromPasswordReset")) {
      boolean isFromPasswordReset = bundle.getBoolean("isFromPasswordReset");
      __result.arguments.put("isFromPasswordReset", isFromPasswordReset);
    } else {
      __result.arguments.put("isFromPasswordReset", false);
    }
    // The three string arguments follow the same rule: the key must be present and its value
    // non-null, or an IllegalArgumentException names it.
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
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PhoneVerificationFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    // Applies the same required and default rules as fromBundle. There is no
    // Parcelable/Serializable check or class-loader step here, because the handle returns the
    // stored objects directly.
    PhoneVerificationFragmentArgs __result = new PhoneVerificationFragmentArgs();
    if (savedStateHandle.contains("memberEntry")) {
      MemberEntry memberEntry = savedStateHandle.get("memberEntry");
      if (memberEntry == null) {
        throw new IllegalArgumentException("Argument \"memberEntry\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("memberEntry", memberEntry);
    } else {
      throw new IllegalArgumentException("Required argument \"memberEntry\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("OtpBean")) {
      // An absent OtpBean key is stored as null, matching fromBundle, so both readers always leave
      // this key in the map.
      __result.arguments.put("OtpBean", (OtpBean) savedStateHandle.get("OtpBean"));
    } else {
      __result.arguments.put("OtpBean", null);
    }
    if (savedStateHandle.contains("isFromPasswordReset")) {
      // The typed get is unboxed straight into a primitive boolean.
      boolean isFromPasswordReset = savedStateHandle.get("isFromPasswordReset");
      __result.arguments.put("isFromPasswordReset", isFromPasswordReset);
    } else {
      __result.arguments.put("isFromPasswordReset", false);
    }
    if (savedStateHandle.contains("phoneNumber")) {
      String phoneNumber = savedStateHandle.get("phoneNumber");
      if (phoneNumber == null) {
        throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("phoneNumber", phoneNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("countryCode")) {
      String countryCode = savedStateHandle.get("countryCode");
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("countryCode", countryCode);
    } else {
      throw new IllegalArgumentException("Required argument \"countryCode\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("countryCallingCode")) {
      String countryCallingCode = savedStateHandle.get("countryCallingCode");
      if (countryCallingCode == null) {
        throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("countryCallingCode", countryCallingCode);
    } else {
      throw new IllegalArgumentException("Required argument \"countryCallingCode\" is missing and does not have an android:defaultValue");
    }
    return __result;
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

  /**
   * The stored Boolean is unboxed to the primitive return value.
   */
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

  /**
   * Compares each of the six keys in turn, checking first whether both maps contain the key and
   * then whether the values are equal. An instance lacking a key therefore differs from one that
   * holds null for that key, even though both getters would return null.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PhoneVerificationFragmentArgs that = (PhoneVerificationFragmentArgs) object;
    // Presence is checked before the value because a getter alone cannot tell an absent key from a
    // stored null.
    if (arguments.containsKey("memberEntry") != that.arguments.containsKey("memberEntry")) {
      return false;
    }
    if (getMemberEntry() != null ? !getMemberEntry().equals(that.getMemberEntry()) : that.getMemberEntry() != null) {
      return false;
    }
    if (arguments.containsKey("OtpBean") != that.arguments.containsKey("OtpBean")) {
      return false;
    }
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
    return true;
  }

  /**
   * Folds the six values with the usual multiply-by-31 scheme, using 0 for null and 1 or 0 for the
   * boolean. If every value were null and the flag false, result would go 1, 31, 961, up to 31^6 =
   * 887503681. Key presence is not hashed, which stays consistent with equals because equals is
   * the stricter of the two.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getMemberEntry() != null ? getMemberEntry().hashCode() : 0);
    result = 31 * result + (getOtpBean() != null ? getOtpBean().hashCode() : 0);
    result = 31 * result + (getIsFromPasswordReset() ? 1 : 0);
    result = 31 * result + (getPhoneNumber() != null ? getPhoneNumber().hashCode() : 0);
    result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
    result = 31 * result + (getCountryCallingCode() != null ? getCountryCallingCode().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Builds the text from the getters, so absent or null values print as "null".
    return "PhoneVerificationFragmentArgs{"
        + "memberEntry=" + getMemberEntry()
        + ", OtpBean=" + getOtpBean()
        + ", isFromPasswordReset=" + getIsFromPasswordReset()
        + ", phoneNumber=" + getPhoneNumber()
        + ", countryCode=" + getCountryCode()
        + ", countryCallingCode=" + getCountryCallingCode()
        + "}";
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("memberEntry")) {
      MemberEntry memberEntry = (MemberEntry) arguments.get("memberEntry");
      // putParcelable is chosen when MemberEntry implements Parcelable, or when the value is null,
      // since casting null succeeds for any type. Otherwise the value goes in as Serializable, and
      // a type that is neither throws.
      if (Parcelable.class.isAssignableFrom(MemberEntry.class) || memberEntry == null) {
        __result.putParcelable("memberEntry", Parcelable.class.cast(memberEntry));
      } else if (Serializable.class.isAssignableFrom(MemberEntry.class)) {
        __result.putSerializable("memberEntry", Serializable.class.cast(memberEntry));
      } else {
        throw new UnsupportedOperationException(MemberEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("OtpBean")) {
      OtpBean OtpBean = (OtpBean) arguments.get("OtpBean");
      // Uses the same Parcelable-or-null-then-Serializable choice as for memberEntry.
      if (Parcelable.class.isAssignableFrom(OtpBean.class) || OtpBean == null) {
        __result.putParcelable("OtpBean", Parcelable.class.cast(OtpBean));
      } else if (Serializable.class.isAssignableFrom(OtpBean.class)) {
        __result.putSerializable("OtpBean", Serializable.class.cast(OtpBean));
      } else {
        throw new UnsupportedOperationException(OtpBean.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A missing OtpBean still gets a key holding null, matching the default that fromBundle
      // would apply.
      __result.putSerializable("OtpBean", null);
    }
    if (arguments.containsKey("isFromPasswordReset")) {
      boolean isFromPasswordReset = (boolean) arguments.get("isFromPasswordReset");
      __result.putBoolean("isFromPasswordReset", isFromPasswordReset);
    } else {
      // Missing isFromPasswordReset is written as false, the same default the readers use.
      __result.putBoolean("isFromPasswordReset", false);
    }
    if (arguments.containsKey("phoneNumber")) {
      String phoneNumber = (String) arguments.get("phoneNumber");
      // Strings need no type check and are put directly.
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
    return __result;
  }

  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle key for key. Required keys are set only when present, and the two optional
    // keys are always set with their defaults. This keeps fromSavedStateHandle able to read the
    // result back.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("memberEntry")) {
      MemberEntry memberEntry = (MemberEntry) arguments.get("memberEntry");
      // Chooses the Parcelable or Serializable cast by the same rule as toBundle before storing
      // the value in the handle.
      if (Parcelable.class.isAssignableFrom(MemberEntry.class) || memberEntry == null) {
        __result.set("memberEntry", Parcelable.class.cast(memberEntry));
      } else if (Serializable.class.isAssignableFrom(MemberEntry.class)) {
        __result.set("memberEntry", Serializable.class.cast(memberEntry));
      } else {
        throw new UnsupportedOperationException(MemberEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("OtpBean")) {
      OtpBean OtpBean = (OtpBean) arguments.get("OtpBean");
      if (Parcelable.class.isAssignableFrom(OtpBean.class) || OtpBean == null) {
        __result.set("OtpBean", Parcelable.class.cast(OtpBean));
      } else if (Serializable.class.isAssignableFrom(OtpBean.class)) {
        __result.set("OtpBean", Serializable.class.cast(OtpBean));
      } else {
        throw new UnsupportedOperationException(OtpBean.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // The OtpBean key is always set, with null when it is absent from the map.
      __result.set("OtpBean", null);
    }
    if (arguments.containsKey("isFromPasswordReset")) {
      boolean isFromPasswordReset = (boolean) arguments.get("isFromPasswordReset");
      __result.set("isFromPasswordReset", isFromPasswordReset);
    } else {
      __result.set("isFromPasswordReset", false);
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
    return __result;
  }

  /**
   * Collects argument values in its own map. Setters for required arguments reject null with
   * IllegalArgumentException, and every setter returns the builder so calls can be chained.
   */
  public static final class Builder {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull PhoneVerificationFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Checks and stores the four required values in parameter order, throwing on the first null.
     * OtpBean and isFromPasswordReset are not put here and stay absent until their setters are
     * called.
     */
    @SuppressWarnings("unchecked")
    public Builder(@NonNull MemberEntry memberEntry, @NonNull String phoneNumber,
        @NonNull String countryCode, @NonNull String countryCallingCode) {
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
    public PhoneVerificationFragmentArgs build() {
      PhoneVerificationFragmentArgs result = new PhoneVerificationFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setMemberEntry(@NonNull MemberEntry memberEntry) {
      // A null memberEntry is rejected before the map is touched, leaving any earlier value in
      // place.
      if (memberEntry == null) {
        throw new IllegalArgumentException("Argument \"memberEntry\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("memberEntry", memberEntry);
      return this;
    }

    @NonNull
    public Builder setOtpBean(@Nullable OtpBean OtpBean) {
      this.arguments.put("OtpBean", OtpBean);
      return this;
    }

    @NonNull
    public Builder setIsFromPasswordReset(boolean isFromPasswordReset) {
      // The primitive is autoboxed into the map.
      this.arguments.put("isFromPasswordReset", isFromPasswordReset);
      return this;
    }

    @NonNull
    public Builder setPhoneNumber(@NonNull String phoneNumber) {
      // The same null rejection applies to the three string setters. A failed call leaves the
      // previous value untouched.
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

    /**
     * The builder's getters read its own map, so they reflect every setter call made so far and
     * the values build would copy.
     */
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
      // Unboxes the stored Boolean, as the outer class's getter does.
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
  }
}
