/*
 * Holds the arguments of a service term screen: two required flags, a required url string and an
 * optional gaScreen string. fromBundle and fromSavedStateHandle read them, throw
 * IllegalArgumentException when a required one is missing or url is null, and store null for a
 * missing gaScreen. toBundle and toSavedStateHandle write the values back under the same key names
 * and always include gaScreen. Builder gathers values in its own map, and build copies them into a
 * new instance. equals, hashCode and toString read every value through the getters.
 */
package net.lantetix.phone.app.view.fragment.member;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ServiceTermFragmentArgs implements NavArgs {
  /**
   * Maps argument name to value; after either factory method it holds all four keys, with gaScreen
   * possibly mapped to null.
   */
  public final HashMap arguments = new HashMap();

  /**
   * Used only by the two factory methods, which fill the map themselves after this returns.
   */
  private ServiceTermFragmentArgs() {
  }

  /**
   * Copies the given map's entries with no checks; Builder.build passes its own map here, so later
   * builder changes do not reach the built instance.
   */
  public ServiceTermFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ServiceTermFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ServiceTermFragmentArgs __result = new ServiceTermFragmentArgs();
    // Sets the class loader before any value is read, so values in the bundle are restored through
    // this class's loader.
    bundle.setClassLoader(ServiceTermFragmentArgs.class.getClassLoader());
    // Presence is tested first because getBoolean returns false for a missing key, which would
    // hide a missing required argument.
    if (bundle.containsKey("isPrivacyPolicy")) {
      boolean isPrivacyPolicy = bundle.getBoolean("isPrivacyPolicy");
      __result.arguments.put("isPrivacyPolicy", isPrivacyPolicy);
    } else {
      throw new IllegalArgumentException("Required argument \"isPrivacyPolicy\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("isFromSettings")) {
      boolean isFromSettings = bundle.getBoolean("isFromSettings");
      __result.arguments.put("isFromSettings", isFromSettings);
    } else {
      throw new IllegalArgumentException("Required argument \"isFromSettings\" is missing and does not have an android:defaultValue");
    }
    // url must be present and non-null; a key that is present but holds null still throws.
    if (bundle.containsKey("url")) {
      String url;
      url = bundle.getString("url");
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("url", url);
    } else {
      throw new IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue");
    }
    // gaScreen is optional: when it is absent null is stored, so the map always ends up with the
    // key and matches an instance read from a Bundle that held an explicit null.
    if (bundle.containsKey("gaScreen")) {
      String gaScreen;
      gaScreen = bundle.getString("gaScreen");
      __result.arguments.put("gaScreen", gaScreen);
    } else {
      __result.arguments.put("gaScreen", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ServiceTermFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ServiceTermFragmentArgs __result = new ServiceTermFragmentArgs();
    // Same required and optional rules as fromBundle, reading from a SavedStateHandle; each
    // boolean is unboxed from the stored value.
    if (savedStateHandle.contains("isPrivacyPolicy")) {
      boolean isPrivacyPolicy;
      isPrivacyPolicy = savedStateHandle.get("isPrivacyPolicy");
      __result.arguments.put("isPrivacyPolicy", isPrivacyPolicy);
    } else {
      throw new IllegalArgumentException("Required argument \"isPrivacyPolicy\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("isFromSettings")) {
      boolean isFromSettings;
      isFromSettings = savedStateHandle.get("isFromSettings");
      __result.arguments.put("isFromSettings", isFromSettings);
    } else {
      throw new IllegalArgumentException("Required argument \"isFromSettings\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("url")) {
      String url;
      url = savedStateHandle.get("url");
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("url", url);
    } else {
      throw new IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("gaScreen")) {
      String gaScreen;
      gaScreen = savedStateHandle.get("gaScreen");
      __result.arguments.put("gaScreen", gaScreen);
    } else {
      __result.arguments.put("gaScreen", null);
    }
    return __result;
  }

  /**
   * Unboxes the stored Boolean, which both factory methods and the three-argument Builder always
   * put in the map.
   */
  @SuppressWarnings("unchecked")
  public boolean getIsPrivacyPolicy() {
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

  /**
   * Writes each present value; gaScreen is written even when absent, as null, so fromBundle on the
   * result finds every key it checks for.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("isPrivacyPolicy")) {
      boolean isPrivacyPolicy = (boolean) arguments.get("isPrivacyPolicy");
      __result.putBoolean("isPrivacyPolicy", isPrivacyPolicy);
    }
    if (arguments.containsKey("isFromSettings")) {
      boolean isFromSettings = (boolean) arguments.get("isFromSettings");
      __result.putBoolean("isFromSettings", isFromSettings);
    }
    if (arguments.containsKey("url")) {
      String url = (String) arguments.get("url");
      __result.putString("url", url);
    }
    if (arguments.containsKey("gaScreen")) {
      String gaScreen = (String) arguments.get("gaScreen");
      __result.putString("gaScreen", gaScreen);
    } else {
      __result.putString("gaScreen", null);
    }
    return __result;
  }

  /**
   * Mirrors toBundle for a SavedStateHandle, again writing gaScreen as null when it is absent so
   * fromSavedStateHandle can read the result back.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("isPrivacyPolicy")) {
      boolean isPrivacyPolicy = (boolean) arguments.get("isPrivacyPolicy");
      __result.set("isPrivacyPolicy", isPrivacyPolicy);
    }
    if (arguments.containsKey("isFromSettings")) {
      boolean isFromSettings = (boolean) arguments.get("isFromSettings");
      __result.set("isFromSettings", isFromSettings);
    }
    if (arguments.containsKey("url")) {
      String url = (String) arguments.get("url");
      __result.set("url", url);
    }
    if (arguments.containsKey("gaScreen")) {
      String gaScreen = (String) arguments.get("gaScreen");
      __result.set("gaScreen", gaScreen);
    } else {
      __result.set("gaScreen", null);
    }
    return __result;
  }

  /**
   * Compares key presence and then value for each of the four arguments; the flags are compared as
   * primitives, and url and gaScreen with null-aware equals.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ServiceTermFragmentArgs that = (ServiceTermFragmentArgs) object;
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
    if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
      return false;
    }
    if (arguments.containsKey("gaScreen") != that.arguments.containsKey("gaScreen")) {
      return false;
    }
    if (getGaScreen() != null ? !getGaScreen().equals(that.getGaScreen()) : that.getGaScreen() != null) {
      return false;
    }
    return true;
  }

  /**
   * Folds values as result = 31 * result + h, with flags as 1 or 0. For isPrivacyPolicy true and
   * isFromSettings false: 31 * 1 + 1 = 32, then 31 * 32 + 0 = 992; the url hash and the gaScreen
   * hash, or 0 for null, follow the same way.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getIsPrivacyPolicy() ? 1 : 0);
    result = 31 * result + (getIsFromSettings() ? 1 : 0);
    result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
    result = 31 * result + (getGaScreen() != null ? getGaScreen().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ServiceTermFragmentArgs{"
        + "isPrivacyPolicy=" + getIsPrivacyPolicy()
        + ", isFromSettings=" + getIsFromSettings()
        + ", url=" + getUrl()
        + ", gaScreen=" + getGaScreen()
        + "}";
  }

  /**
   * Keeps its own map, so values can be changed before build without touching any existing
   * instance.
   */
  public static final class Builder {
    public final HashMap arguments = new HashMap();

    /**
     * Starts from an existing instance's values, copied into this builder's map.
     */
    public Builder(@NonNull ServiceTermFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Stores both flags and then rejects a null url; gaScreen is left unset, so build without
     * setGaScreen gives an instance without that key, which toBundle still writes as null.
     */
    public Builder(boolean isPrivacyPolicy, boolean isFromSettings, @NonNull String url) {
      this.arguments.put("isPrivacyPolicy", isPrivacyPolicy);
      this.arguments.put("isFromSettings", isFromSettings);
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
    }

    @NonNull
    public ServiceTermFragmentArgs build() {
      ServiceTermFragmentArgs result = new ServiceTermFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setIsPrivacyPolicy(boolean isPrivacyPolicy) {
      this.arguments.put("isPrivacyPolicy", isPrivacyPolicy);
      return this;
    }

    @NonNull
    public Builder setIsFromSettings(boolean isFromSettings) {
      this.arguments.put("isFromSettings", isFromSettings);
      return this;
    }

    @NonNull
    public Builder setUrl(@NonNull String url) {
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
      return this;
    }

    /**
     * Accepts null, unlike setUrl, since gaScreen is optional.
     */
    @NonNull
    public Builder setGaScreen(@Nullable String gaScreen) {
      this.arguments.put("gaScreen", gaScreen);
      return this;
    }

    /**
     * Unboxes the flag from the builder's map; both constructors always set it.
     */
    @SuppressWarnings("unchecked")
    public boolean getIsPrivacyPolicy() {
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
  }
}
