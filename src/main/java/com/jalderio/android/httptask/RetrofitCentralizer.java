/*
 * Keeps the shared state that subclasses use to build Retrofit instances: one slot per host type,
 * the current host type, a user agent and account info. Setters return T so that calls can be
 * chained. When autoRefresh is true they call resetRetrofits, so a subclass can rebuild its
 * instances with the new values.
 */
package com.jalderio.android.httptask;

import com.jalderio.android.account.AccountInfoProviderImpl;
import com.jalderio.android.interfaces.account.AccountInfoProvider;
import com.jalderio.android.utils.jaldeRioUtils;

import java.util.Objects;

import retrofit2.Retrofit;

public abstract class RetrofitCentralizer<T extends RetrofitCentralizer> {
    private static final String logTag = jaldeRioUtils.getLogTag("RetrofitCentralizer");
    public static final boolean debugLogging = HttpTaskLogger.debugEnabled;

    /**
     * Created once and then only changed in place through changeAccountInfo, so any holder of this
     * reference sees later updates.
     */
    public final AccountInfoProviderImpl accountInfoProvider;

    /**
     * The retrofits field initializer runs before this body, so getRetrofitCount is called during
     * construction, before a subclass's own fields are initialized.
     */
    public RetrofitCentralizer() {
        AccountInfoProviderImpl.Builder builder = new AccountInfoProviderImpl.Builder();
        // A Builder with nothing set gives an empty token, an empty hash code and uid 0.
        accountInfoProvider = new AccountInfoProviderImpl(builder);
    }

    ///////////////////////////////////////
    //  Define Fields
    ///////////////////////////////////////

    public Retrofit[] retrofits = new Retrofit[getRetrofitCount()];
    /**
     * The default 0 selects the first Retrofit slot.
     */
    public int hostType = 0;
    public String userAgent;

    ///////////////////////////////////////
    //  Abstract
    ///////////////////////////////////////

    public abstract int getRetrofitCount();

    /**
     * Clear all retrofit
     */
    public abstract void resetRetrofits();

    ///////////////////////////////////////
    //  Getter & Setter
    ///////////////////////////////////////

    public Retrofit[] getRetrofits() {
        return retrofits;
    }

    public int getHostType() {
        return hostType;
    }

    public Retrofit getRetrofit(int hostType) {
        // A hostType outside 0 to count-1 throws ArrayIndexOutOfBoundsException, and an empty slot
        // returns null.
        Retrofit traget = getRetrofits()[hostType];
        if (traget == null) {
            return null;
        }

        return traget;
    }

    public String getUserAgent() {
        return userAgent;
    }

    /**
     * Values are copied into the existing accountInfoProvider, and a null argument leaves it
     * unchanged.
     */
    public T setAccountInfoProvider(AccountInfoProvider accountInfoProvider, boolean autoRefresh) {
        if (debugLogging) {
            Objects.toString(accountInfoProvider);
        }
        this.accountInfoProvider.changeAccountInfo(accountInfoProvider);

        if (autoRefresh) {
            resetRetrofits();
        }

        return (T) this;
    }

    /**
     * The strings are stored as given, with no empty-string substitution for null.
     */
    public T setAccountInfoProvider(String session, int uid, String hashCode, boolean autoRefresh) {
        accountInfoProvider.changeAccountInfo(session, uid, hashCode);

        if (autoRefresh) {
            resetRetrofits();
        }

        return (T) this;
    }

    /**
     * This overload always triggers resetRetrofits.
     */
    public T setHostType(int hostType) {
        return setHostType(hostType, true);
    }

    public T setHostType(int hostType, boolean autoRefresh) {
        this.hostType = hostType;

        if (autoRefresh) {
            resetRetrofits();
        }

        return (T) this;
    }

    /**
     * Set user agent value, while resetting all retrofits.
     *
     * @param userAgent : new user agent value.
     * @return this instance.
     */
    public T setUserAgent(String userAgent) {
        setUserAgent(userAgent, true);
        return (T) this;
    }

    /**
     * Set user agent value for request headers, and decide enable refresh mode for resetting all retrofits.
     *
     * @param userAgent : new user agent value.
     * @param autoRefresh : enable refresh retrofit
     * @return this instance.
     */
    public T setUserAgent(String userAgent, boolean autoRefresh) {
        this.userAgent = userAgent;

        if (autoRefresh) {
            resetRetrofits();
        }

        return (T) this;
    }
}
