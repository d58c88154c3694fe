/*
 * Holds the single MemberEntry argument for the phone-input screen in a string-keyed map.
 * fromBundle and fromSavedStateHandle throw if the entry is missing or null, while toBundle and
 * toSavedStateHandle write it only when it is present. The nested Builder either copies an
 * instance's map or starts from one entry, and build copies its map again into a new instance, so
 * the builder and the instances it builds never share a map.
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

public class PhoneInputFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  private PhoneInputFragmentArgs() {
  }

  /**
   * Copies the entries without checks, so an instance made here may lack memberEntry; build uses
   * this copy.
   */
  public PhoneInputFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PhoneInputFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PhoneInputFragmentArgs __result = new PhoneInputFragmentArgs();
    // Set first so the bundle can unmarshal MemberEntry with the app's class loader.
    bundle.setClassLoader(PhoneInputFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("memberEntry")) {
      // Run-time check that MemberEntry can be stored in a bundle; otherwise
      // UnsupportedOperationException is thrown before the value is read.
      if (Parcelable.class.isAssignableFrom(MemberEntry.class) || Serializable.class.isAssignableFrom(MemberEntry.class)) {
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
    // Reached only with a non-null memberEntry stored. A missing key and a null value each throw
    // IllegalArgumentException, with distinct messages.
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PhoneInputFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    PhoneInputFragmentArgs __result = new PhoneInputFragmentArgs();
    if (savedStateHandle.contains("memberEntry")) {
      // No storability check is made on this path; a value of the wrong type fails at the cast
      // with ClassCastException.
      MemberEntry memberEntry = (MemberEntry) savedStateHandle.get("memberEntry");
      if (memberEntry == null) {
        throw new IllegalArgumentException("Argument \"memberEntry\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("memberEntry", memberEntry);
    } else {
      throw new IllegalArgumentException("Required argument \"memberEntry\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public MemberEntry getMemberEntry() {
    return (MemberEntry) arguments.get("memberEntry");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("memberEntry")) {
      MemberEntry memberEntry = (MemberEntry) arguments.get("memberEntry");
      // A null entry reaches putParcelable as null, because Class.cast(null) returns null. A
      // non-null entry uses putParcelable if MemberEntry is Parcelable, and putSerializable
      // otherwise.
      if (Parcelable.class.isAssignableFrom(MemberEntry.class) || memberEntry == null) {
        __result.putParcelable("memberEntry", (Parcelable) Parcelable.class.cast(memberEntry));
      } else if (Serializable.class.isAssignableFrom(MemberEntry.class)) {
        __result.putSerializable("memberEntry", (Serializable) Serializable.class.cast(memberEntry));
      } else {
        throw new UnsupportedOperationException(MemberEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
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
    PhoneInputFragmentArgs that = (PhoneInputFragmentArgs) object;
    // Presence is compared first because the getter returns null both for an absent key and for a
    // stored null.
    if (arguments.containsKey("memberEntry") != that.arguments.containsKey("memberEntry")) {
      return false;
    }
    if (getMemberEntry() != null ? !getMemberEntry().equals(that.getMemberEntry()) : that.getMemberEntry() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The result is 31 times 1 plus the entry's hash, so with no entry it is 31.
    result = 31 * result + (getMemberEntry() != null ? getMemberEntry().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PhoneInputFragmentArgs{"
        + "memberEntry=" + getMemberEntry()
        + "}";
  }

  public static final class Builder {
    public final HashMap arguments = new HashMap();

    public Builder(@NonNull PhoneInputFragmentArgs original) {
      // Shares the value but not the map, so later setter calls leave the original instance
      // untouched.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull MemberEntry memberEntry) {
      if (memberEntry == null) {
        throw new IllegalArgumentException("Argument \"memberEntry\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("memberEntry", memberEntry);
    }

    @NonNull
    public PhoneInputFragmentArgs build() {
      // Copies the builder's map, so reusing the builder after build does not alter this result.
      PhoneInputFragmentArgs result = new PhoneInputFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setMemberEntry(@NonNull MemberEntry memberEntry) {
      // Rejects null, so setter calls never store a null entry; returns this so calls can be
      // chained.
      if (memberEntry == null) {
        throw new IllegalArgumentException("Argument \"memberEntry\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("memberEntry", memberEntry);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public MemberEntry getMemberEntry() {
      return (MemberEntry) arguments.get("memberEntry");
    }
  }
}
