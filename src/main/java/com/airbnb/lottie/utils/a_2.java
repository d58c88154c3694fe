/*
 * Per-thread factory. Each thread that reads this ThreadLocal gets its own object, built on its
 * first get by initialValue according to a. The objects hold mutable state, such as PathMeasure,
 * Path, scratch arrays and buffers, Cipher and SecureRandom instances, a deque and a list, so one
 * per thread lets each thread reuse its object without sharing it. Some types instead start each
 * thread at a Boolean or 0L.
 */
package com.airbnb.lottie.utils;

import android.graphics.Path;
import android.graphics.PathMeasure;

import com.google.android.gms.internal.ads.zzgiv;
import com.google.android.gms.internal.ads.zzgjx;
import com.google.android.gms.internal.ads.zzgka;
import com.google.android.gms.internal.ads.zzgmz;
import com.google.android.gms.internal.ads.zzgul;
import com.google.android.gms.internal.cast.t_2;
import com.google.android.gms.internal.pal.zzxz;
import com.google.common.collect.Lists;
import com.google.common.collect.Queues;

import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;

// Supplies a per-thread value chosen by the type given at construction.
public final class a_2 extends ThreadLocal {
    /**
     * Fixed at construction, so every thread gets the same kind of object; values above 25 or
     * below 0 get the default list.
     */
    public final int a;

    public a_2(int type) {
        super();
        a = type;
    }

    /**
     * The second int is ignored; this constructor behaves exactly like the one-argument form.
     */
    public a_2(int type, int unused) {
        super();
        a = type;
    }

    @Override
    public final Object initialValue() {
        int type = a;
        Provider provider = null;
        Object found = null;
        switch (type) {
            case 0:
                return new PathMeasure();
            case 1:
                {
                    Path path;
                    // type is always 1 here, so the inner switch takes case 1; both branches
                    // create a plain Path anyway.
                    switch (type) {
                        case 1:
                            path = new Path();
                            break;
                        default:
                            path = new Path();
                            break;
                    }
                    return path;
                }
            case 2:
                {
                    Path path;
                    // type is always 2 here, so the default branch runs, with the same new Path as
                    // result.
                    switch (type) {
                        case 1:
                            path = new Path();
                            break;
                        default:
                            path = new Path();
                            break;
                    }
                    return path;
                }
            case 3:
                // A four-element scratch array of zeros, reused by that thread on every get.
                return new float[4];
            case 4:
                // Types 4 and 25 give the same initial FALSE.
                return Boolean.FALSE;
            case 5:
                // Autoboxed to a Long of 0.
                return 0L;
            case 6:
                // A fresh 32-byte heap buffer with position 0 and limit 32.
                return ByteBuffer.allocate(32);
            case 7:
                try {
                    // Cipher objects keep state and are not thread-safe, so each thread builds its
                    // own. Any GeneralSecurityException from the factory is rethrown unchecked,
                    // which makes get() fail.
                    return (Cipher) zzgul.zza.zza("AES/GCM/NoPadding");
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            case 8:
                // Null when the cipher is unavailable or fails the check.
                try {
                    Cipher cipher = (Cipher) zzgul.zza.zza("ChaCha20-Poly1305");
                    if (zzgiv.a(cipher)) {
                        found = cipher;
                    }
                } catch (GeneralSecurityException e) {}
                return found;
            case 9:
                try {
                    Cipher cipher = (Cipher) zzgul.zza.zza("AES/GCM-SIV/NoPadding");
                    // Unlike case 8, only a false zzgjx.a result gives null here, since found is
                    // still null; a lookup failure throws.
                    return zzgjx.a(cipher) ? cipher : found;
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            case 10:
                {
                    // Tries the preferred provider, then Conscrypt, then the platform default.
                    a_2 holder = zzgmz.a;
                    // Each step below runs only if the previous one produced no generator; the
                    // labeled block exits as soon as one SHA1PRNG instance is obtained.
                    Provider preferredProvider = zzgka.zza();
                    Random instance;
                    chosen: {
                        if (preferredProvider != null) {
                            try {
                                instance = SecureRandom.getInstance("SHA1PRNG", preferredProvider);
                                break chosen;
                            } catch (GeneralSecurityException e) {}
                        }
                        try {
                            // Conscrypt is reached by reflection, so the code still runs when that
                            // library is absent; any reflection failure leaves found null.
                            provider = (Provider) Class.forName("org.conscrypt.Conscrypt").getMethod("newProvider")
                                    .invoke(null);
                            found = provider;
                        } catch (ClassNotFoundException | NoSuchMethodException | IllegalArgumentException | InvocationTargetException | IllegalAccessException e) {}
                        if (found != null) {
                            try {
                                instance = SecureRandom.getInstance("SHA1PRNG", provider);
                                break chosen;
                            } catch (GeneralSecurityException e) {}
                        }
                        // Reached when no provider yields SHA1PRNG, for example when zzgka.zza()
                        // returns null and Conscrypt is missing.
                        instance = new SecureRandom();
                    }
                    // Drawing one value right away makes the generator seed itself during
                    // initialValue rather than on the caller's first use.
                    instance.nextLong();
                    return instance;
                }
            case 11:
                try {
                    return (Cipher) zzgul.zza.zza("AES/CTR/NoPadding");
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            case 12:
                try {
                    return (Cipher) zzgul.zza.zza("AES/ECB/NOPADDING");
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            case 13:
                try {
                    return (Cipher) zzgul.zza.zza("AES/CTR/NOPADDING");
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            case 14:
                try {
                    return (Cipher) zzgul.zza.zza("AES/ECB/NoPadding");
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            case 15:
                return new t_2();
            case 16:
                return Boolean.TRUE;
            case 17:
                try {
                    return (Cipher) zzxz.zza.zza("AES/GCM/NoPadding");
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            case 18:
                try {
                    return (Cipher) zzxz.zza.zza("AES/GCM-SIV/NoPadding");
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            case 19:
                try {
                    return (Cipher) zzxz.zza.zza("AES/CTR/NoPadding");
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            case 20:
                try {
                    return (Cipher) zzxz.zza.zza("AES/ECB/NOPADDING");
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            case 21:
                try {
                    return (Cipher) zzxz.zza.zza("AES/CTR/NOPADDING");
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            case 22:
                {
                    // Unlike case 10, this always uses the default SecureRandom constructor, with
                    // no provider search.
                    Random random = new SecureRandom();
                    random.nextLong();
                    return random;
                }
            case 23:
                // A 1024-char scratch buffer per thread.
                return new char[1024];
            case 24:
                return Queues.newArrayDeque();
            case 25:
                return Boolean.FALSE;
            default:
                // Any type not listed, such as 26 or -1, gets an empty ArrayList with initial
                // capacity 3.
                return Lists.newArrayListWithCapacity(3);
        }
    }
}
