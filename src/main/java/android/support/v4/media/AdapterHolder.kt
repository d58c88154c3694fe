/*
 * Bundles many small, unrelated helpers into one class: each constructor picks a role by setting
 * the integer tag `type` and filling the two untyped slots `primary` and `secondary`. Every other
 * method casts those slots to the types its role expects, so a method works only on an instance
 * built by the matching constructor. Some roles nest: the tag-15 bitmap strategy keeps a `KeyPool`
 * plus an inner tag-16 instance, and its `get`, `put` and `removeLast` delegate to that inner
 * instance's `removeLastValue`, `putValue` and `removeLastEntry`. Other roles hold their own state
 * in the slots: the embedding-rule registry, the write-lock table, the stable-id and view-type
 * lookups, the Messenger sender, the custom-event ad listener forwarding and the lazily parsed
 * backend-factory table. Locking differs by role: the lock-object role synchronizes on
 * `secondary`, `releaseLock` on the instance itself, and `createExtractor` on its flag.
 */
package android.support.v4.media

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.os.BaseBundle
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.view.View
import androidx.cardview.widget.CardView
import androidx.collection.ArraySet
import androidx.collection.LongSparseArray
import androidx.core.app.BundleCompat
import androidx.datastore.preferences.protobuf.CodedOutputStream
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.StableIdStorage
import androidx.recyclerview.widget.StableIdStorage.IsolatedStableIdStorage
import androidx.recyclerview.widget.ViewTypeStorage
import androidx.recyclerview.widget.ViewTypeStorage.SharedIdRangeViewTypeStorage
import androidx.recyclerview.widget.d2_2
import androidx.recyclerview.widget.e2_2
import androidx.recyclerview.widget.w0_2
import androidx.recyclerview.widget.z0_2
import androidx.window.embedding.EmbeddingRule
import bitmap.AttributeKey
import bitmap.KeyPool
import bitmap.LinkedEntry
import bitmap.PoolStrategy
import bitmap.Poolable
import cache.WriteLock
import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.RequestManagerTreeNode
import com.bumptech.glide.util.Preconditions
import com.bumptech.glide.util.Util
import com.google.android.datatransport.runtime.backends.BackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.internal.util.zze
import com.google.android.gms.ads.mediation.MediationBannerListener
import com.google.android.gms.ads.mediation.MediationNativeListener
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener
import com.google.android.gms.cast.framework.media.internal.zza
import com.google.android.gms.cloudmessaging.zzd
import com.google.android.gms.common.images.WebImage
import com.google.android.gms.internal.ads.zzacn
import com.google.android.gms.internal.ads.zzacv
import com.google.android.gms.internal.ads.zzapf
import com.google.android.gms.internal.ads.zzapk
import core.Component
import imaging.ImageReceiver
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Objects
import java.util.Queue
import java.util.concurrent.atomic.AtomicBoolean
import text.StringConcat

/**
 * Implements many unrelated interfaces at once. Only the methods that match the constructor used
 * are meaningful, because each one reads `primary` and `secondary` through unchecked casts and
 * fails with a cast or null error on any other role.
 */
class AdapterHolder : StableIdStorage.StableIdLookup, ViewTypeStorage.ViewTypeLookup, Component, PoolStrategy,
    RequestManagerTreeNode, zzapf, CustomEventBannerListener, CustomEventNativeListener, zza {
    /**
     * Role tag set by every constructor. The ad callbacks read it to choose the banner listener
     * (22) or the native listener (any other value), and `toString` reads it to give a special
     * form for 15 and 16.
     */
    var type: Int
    /**
     * First role slot; its runtime type depends on the constructor: a `KeyPool` for tag 15, the
     * sentinel `LinkedEntry` for tag 16, an `ArraySet` for tag 10, or the head `w0_2` node for the
     * lock-object role.
     */
    var primary: Any?
    var secondary: Any?

    constructor(type: Int, marker: BirthdayDateSetListener?) {
        // Both slots stay null; the marker argument only selects this overload and is never read.
        primary = null
        secondary = null
        this.type = type
    }
    /**
     * Takes the tag and both slots as given. Nothing ties the slot types to the tag, so the caller
     * must pass exactly what that tag's methods cast to.
     */
    constructor(type: Int, primary: Any?, secondary: Any?) {
        this.primary = null
        this.secondary = null
        this.type = type
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Same result as the `(type, primary, secondary)` constructor, with the parameters in a
     * different order.
     */
    constructor(secondary: Any?, primary: Any?, type: Int) {
        this.primary = null
        this.secondary = null
        this.type = type
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Tag 21 role: `zza(zzapk)` reads the URL from `primary` for its log line and then calls the
     * listener in `secondary` with null.
     */
    constructor(url: String?, listener: com.google.android.gms.ads.internal.util.d_2?) {
        primary = null
        secondary = null
        type = 21
        this.primary = url
        this.secondary = listener
    }

    /**
     * Tag 26 role: the binder is wrapped according to its interface descriptor, and exactly one
     * slot is set. `android.os.IMessenger` puts a `Messenger` in `primary`; the compat descriptor
     * puts a `zzd` in `secondary`. Any other descriptor, including null, throws `RemoteException`.
     */
    @Throws(RemoteException::class)
    constructor(iBinder: IBinder) {
        primary = null
        secondary = null
        type = 26
        val descriptor: String? = iBinder.interfaceDescriptor
        if (Objects.equals(descriptor, "android.os.IMessenger")) {
            primary = Messenger(iBinder)
            secondary = null
            return
        }
        if (Objects.equals(descriptor, "com.google.android.gms.iid.IMessengerCompat")) {
            secondary = zzd(iBinder)
            primary = null
            return
        }
        val valueOf = descriptor.toString()
        "Invalid interface descriptor: ".plus(valueOf)
        throw RemoteException()
    }

    /**
     * Tag 25 role: only the image URL is kept, in `primary`; it is null when `image` is null.
     */
    constructor(image: WebImage?) {
        primary = null
        secondary = null
        this.type = 25
        this.primary = image?.url
    }

    /**
     * Tag 28 role: `primary` holds the loader, and `secondary` holds a flag that starts false and
     * that `createExtractor` sets once the extension class proves absent.
     */
    constructor(loader: zzacn) {
        primary = null
        secondary = null
        type = 28
        primary = loader
        secondary = AtomicBoolean(false)
    }

    /**
     * Tag 19 role: `secondary` stays null until `createBackendFactory` caches the parsed backend
     * map there, so null means "not parsed yet".
     */
    constructor(context: Context) {
        primary = null
        secondary = null
        type = 19
        this.secondary = null
        this.primary = context
    }

    /**
     * Tag 7 role: `primary` maps this adapter's local ids to global ids, and `storage` supplies
     * the shared counter that `localToGlobal(Long)` draws new ids from.
     */
    constructor(storage: IsolatedStableIdStorage) {
        primary = null
        secondary = null
        type = 7
        this.secondary = storage
        this.primary = LongSparseArray<Long>()
    }

    /**
     * Tag 8 role: the single `d2_2` in `secondary` is refilled on every `findChildView` and
     * `checkChildVisible` call rather than created anew.
     */
    constructor(callback: e2_2) {
        primary = null
        secondary = null
        type = 8
        primary = callback
        secondary = d2_2()
    }

    /**
     * Copies the lists into parallel primitive arrays sized by `colors`. `offsets` needs at least
     * as many items, otherwise `offsets[i]` throws. For example, 3 colours and 3 offsets give an
     * `IntArray(3)` and a `FloatArray(3)`.
     */
    constructor(colors: ArrayList<Int>, offsets: ArrayList<Float>) {
        primary = null
        secondary = null
        type = 3
        val size: Int = colors.size
        primary = IntArray(size)
        secondary = FloatArray(size)
        var i = 0
        while (i < size) {
            (primary as IntArray)[i] = colors[i]
            (secondary as FloatArray)[i] = offsets[i]
            ++i
        }
    }

    /**
     * Two stops: `startColor` at offset 0 and `endColor` at offset 1.
     */
    constructor(startColor: Int, endColor: Int) {
        primary = null
        secondary = null
        type = 3
        this.primary = intArrayOf(startColor, endColor)
        this.secondary = floatArrayOf(0.0f, 1.0f)
    }

    /**
     * Three stops, with the centre colour at offset 0.5.
     */
    constructor(startColor: Int, centerColor: Int, endColor: Int) {
        primary = null
        secondary = null
        type = 3
        this.primary = intArrayOf(startColor, centerColor, endColor)
        this.secondary = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    /**
     * The tag alone decides the slot contents; the marker only selects this overload.
     */
    constructor(type: Int, marker: StringConcat?) {
        primary = null
        secondary = null
        this.type = type
        // Tag 10 skips the `when` and reaches the `ArraySet`/`HashMap` pair that `addRule` and
        // `removeRules` use.
        if (type != 10) {
            // The `else` branch leaves `primary` null as an empty node queue and puts a plain lock
            // object in `secondary`; `obtainNode`, `appendNode` and `removeAllWithSize` all
            // synchronize on that object.
            when (type) {
                // Tag 15: a key pool plus an inner tag-16 instance that holds the bitmaps.
                15 -> {
                    primary = KeyPool(0)
                    secondary = AdapterHolder(16, null as StringConcat?)
                    return
                }
                // Tag 16: `LinkedEntry(null)` is the sentinel head of a circular doubly linked
                // list of groups, and the map finds each group by its key.
                16 -> {
                    primary = LinkedEntry(null)
                    secondary = HashMap<Any, Any>()
                    return
                }
                // Tag 17: a map from safe key to `WriteLock`, plus the `h_2` pool that
                // `releaseLock` returns freed locks to.
                17 -> {
                    primary = HashMap<Any, Any>()
                    secondary = com.bumptech.glide.h_2(1, 0)
                    return
                }
                else -> {
                    // Used as the lock object
                    secondary = Any()
                    return
                }
            }
        }
        primary = ArraySet<Any>()
        secondary = HashMap<Any, Any>()
    }

    /**
     * Tag 1 role: only the card view is kept, in `secondary`, for `setShadowPadding`.
     */
    constructor(cardView: CardView) {
        primary = null
        secondary = null
        type = 1
        secondary = cardView
    }

    /**
     * The marker is ignored; delegates to the size-only constructor.
     */
    constructor(size: Int, marker: Any?) : this(size)

    /**
     * Tag 4 role: the stream writes into `arr`, and `secondary` keeps `arr` so the written bytes
     * can be read back. The capacity is fixed at `size` bytes.
     */
    constructor(size: Int) {
        primary = null
        secondary = null
        type = 4
        val arr = ByteArray(size)
        secondary = arr
        primary = CodedOutputStream.newInstance(arr)
    }

    /**
     * Tag 0 role: `sendMessage` sends through the `Messenger` in `primary`; the extras are kept in
     * `secondary`.
     */
    constructor(binder: IBinder, extras: Bundle?) {
        primary = null
        secondary = null
        type = 0
        primary = Messenger(binder)
        secondary = extras
    }

    /**
     * Keeps the rule set in `primary` and the tag index in `secondary` consistent: untagged rules
     * go only into the set, and each tag maps to at most one rule. Example: rule A with tag "x" is
     * registered, then B with tag "x" arrives with `throwOnDuplicate` false; A leaves the set, "x"
     * maps to B, and B joins the set. With true, the call throws and nothing changes.
     */
    fun addRule(rule: EmbeddingRule, throwOnDuplicate: Boolean) {
        // A rule that is already present is a no-op, so re-adding the same rule never throws, even
        // when `throwOnDuplicate` is true.
        if ((primary as ArraySet<EmbeddingRule>).contains(rule)) {
            return
        }
        val tag = rule.tag
        // Untagged rules cannot clash by tag, so they skip the index.
        if (tag == null) {
            (primary as ArraySet<EmbeddingRule>).add(rule)
            return
        }
        if ((secondary as HashMap<String, EmbeddingRule>).containsKey(tag)) {
            if (throwOnDuplicate) {
                throw IllegalArgumentException(
                    StringConcat.concat("Duplicated tag: ", tag, ". Tag must be unique among all registered rules"))
            }
            val existingRule = (secondary as HashMap<String, EmbeddingRule>).get(tag)
            (primary as ArraySet<EmbeddingRule>).remove(existingRule)
            (secondary as HashMap<String, EmbeddingRule>).put(tag, rule)
            (primary as ArraySet<EmbeddingRule>).add(rule)
        } else {
            (secondary as HashMap<String, EmbeddingRule>).put(tag, rule)
            (primary as ArraySet<EmbeddingRule>).add(rule)
        }
    }

    /**
     * Walks depth first, so each fragment's children are collected before the fragment itself.
     * Each fragment's `Lifecycle` is looked up in the `a` map of the `f_2` held in `secondary`;
     * fragments with no entry are skipped, and the set drops duplicates.
     */
    fun collectRequestManagers(fragmentManager: FragmentManager, set: HashSet<RequestManager>) {
        val fragments = fragmentManager.fragments
        val size = fragments.size
        var i = 0
        while (i < size) {
            val fragment = fragments[i]
            collectRequestManagers(fragment.getChildFragmentManager(), set)
            val retriever = secondary as com.bumptech.glide.manager.f_2
            val lifecycle: Lifecycle = fragment.getLifecycle()
            // Glide's `Util` throws unless this runs on the main thread, so every traversal must
            // start there.
            Util.assertMainThread()
            val manager = retriever.a[lifecycle] as RequestManager?
            if (manager != null) {
                set.add(manager)
            }
            ++i
        }
    }

    /**
     * Reuses a pooled key when the queue has one and creates one otherwise, then fills it with the
     * requested attributes. The inner map returns the most recently stored bitmap with exactly
     * these attributes, or null. When a group for the key already exists, the key goes back to the
     * pool inside `removeLastValue`.
     */
    override fun get(width: Int, height: Int, config: Bitmap.Config?): Bitmap? {
        val keyPool = primary as KeyPool
        val poll = (keyPool.queue as Queue<*>).poll() as Poolable?
        val key = (if (poll == null) keyPool.create() else poll) as AttributeKey
        key.width = width
        key.height = height
        key.config = config
        return (secondary as AdapterHolder).removeLastValue(key) as Bitmap?
    }

    /**
     * The id range is shared, so local and global view types are the same number.
     */
    override fun globalToLocal(i: Int): Int {
        return i
    }

    /**
     * Sends message code 3 through `sendMessage`, carrying the item id, the callback token binder
     * and the options bundle under fixed keys.
     */
    @Throws(RemoteException::class)
    fun sendSubscribe(s: String?, binder: Binder?, bundle: Bundle?, messenger: Messenger?) {
        val bundle2 = Bundle()
        bundle2.putString("data_media_item_id", s)
        BundleCompat.putBinder(bundle2, "data_callback_token", binder)
        bundle2.putBundle("data_options", bundle)
        sendMessage(3, bundle2, messenger)
    }

    /**
     * Walks child indices from `fromIndex` toward `toIndex`, excluding `toIndex`, in either
     * direction. It returns the first child that passes `preferredFlags`; otherwise it returns the
     * last child that passed `acceptableFlags`, because `view` is overwritten on each pass. It
     * returns null when nothing passes or when both indices are equal. Example: from 0 to 3 checks
     * children 0, 1 and 2.
     */
    fun findChildView(fromIndex: Int, toIndex: Int, preferredFlags: Int, acceptableFlags: Int): View? {
        val start = (primary as e2_2).a()
        val end = (primary as e2_2).b()
        val step = if (toIndex > fromIndex) 1 else -1
        var view: View? = null
        var index = fromIndex
        while (index != toIndex) {
            val child = (primary as e2_2).c(index)
            val childStart = (primary as e2_2).d(child)
            val childEnd = (primary as e2_2).e(child)
            val flags = secondary as d2_2
            // The four values from the callback are copied in before each `a()` test, because the
            // same `d2_2` is shared by every test.
            flags.c = start
            flags.d = end
            flags.e = childStart
            flags.f = childEnd
            // A flag value of 0 turns that test off; `b` is set again before each test, since the
            // acceptable test overwrites it.
            if (preferredFlags != 0) {
                flags.b = preferredFlags
                if (flags.a()) {
                    return child
                }
            }
            if (acceptableFlags != 0) {
                (secondary as d2_2).b = acceptableFlags
                if ((secondary as d2_2).a()) {
                    view = child
                }
            }
            index += step
        }
        return view
    }

    /**
     * Looks up the constructor while holding the flag's lock and creates the instance outside it.
     * A `ClassNotFoundException` sets the flag, so every later call returns null without trying
     * the lookup again. Any other lookup error throws `RuntimeException` and leaves the flag
     * unset, so the next call retries. Errors while creating the instance become
     * `IllegalStateException`.
     */
    fun createExtractor(vararg args: Any?): zzacv? {
        val loadFailed = secondary as AtomicBoolean
        var constructor: Constructor<*>? = null
        synchronized(loadFailed) {
            // A missing extension class is remembered so that it is not looked up again
            if (!loadFailed.get()) {
                try {
                    constructor = (primary as zzacn).zza()
                } catch (e: ClassNotFoundException) {
                    loadFailed.set(true)
                } catch (e: Exception) {
                    throw RuntimeException("Error instantiating extension", e)
                }
            }
        }
        // Reached with null when the flag was already set, when the lookup failed with a missing
        // class, or when `zza()` returned null.
        val found = constructor ?: return null
        try {
            return found.newInstance(*args) as zzacv
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e)
        }
    }

    /**
     * Same format as the `Bitmap` overload, built from explicit attributes.
     */
    override fun logBitmap(width: Int, height: Int, config: Bitmap.Config?): String? {
        return formatBitmapInfo(width, height, config)
    }

    /**
     * Tag 22 forwards to the banner listener; any other tag forwards to the native listener. In
     * both cases the adapter in `primary` is passed along.
     */
    override fun onAdClicked() {
        if (type == 22) {
            zzo.zze("Custom event adapter called onAdClicked.")
            (secondary as MediationBannerListener).onAdClicked(primary as CustomEventAdapter?)
            return
        }
        zzo.zze("Custom event adapter called onAdClicked.")
        (secondary as MediationNativeListener).onAdClicked(primary as CustomEventAdapter?)
    }

    override fun onAdClosed() {
        if (type == 22) {
            zzo.zze("Custom event adapter called onAdClosed.")
            (secondary as MediationBannerListener).onAdClosed(primary as CustomEventAdapter?)
            return
        }
        zzo.zze("Custom event adapter called onAdClosed.")
        (secondary as MediationNativeListener).onAdClosed(primary as CustomEventAdapter?)
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        if (type == 22) {
            zzo.zze("Custom event adapter called onAdFailedToLoad.")
            (secondary as MediationBannerListener).onAdFailedToLoad(primary as CustomEventAdapter?, errorCode)
            return
        }
        zzo.zze("Custom event adapter called onAdFailedToLoad.")
        (secondary as MediationNativeListener).onAdFailedToLoad(primary as CustomEventAdapter?, errorCode)
    }

    /**
     * No tag check: `secondary` must hold a native listener.
     */
    override fun onAdImpression() {
        zzo.zze("Custom event adapter called onAdImpression.")
        (secondary as MediationNativeListener).onAdImpression(primary as CustomEventAdapter?)
    }

    override fun onAdLeftApplication() {
        if (type == 22) {
            zzo.zze("Custom event adapter called onAdLeftApplication.")
            (secondary as MediationBannerListener).onAdLeftApplication(primary as CustomEventAdapter?)
            return
        }
        zzo.zze("Custom event adapter called onAdLeftApplication.")
        (secondary as MediationNativeListener).onAdLeftApplication(primary as CustomEventAdapter?)
    }

    /**
     * Stores the view in the adapter's `a` field before notifying, so the adapter already holds it
     * when the banner listener runs. Banner role only.
     */
    override fun onAdLoaded(view: View?) {
        zzo.zze("Custom event adapter called onAdLoaded.")
        (primary as CustomEventAdapter).a = view
        (secondary as MediationBannerListener).onAdLoaded(primary as CustomEventAdapter?)
    }

    /**
     * Native role only; the mapper is passed through unchanged.
     */
    override fun onAdLoaded(unifiedNativeAdMapper: UnifiedNativeAdMapper?) {
        zzo.zze("Custom event adapter called onAdLoaded.")
        (secondary as MediationNativeListener).onAdLoaded(primary as CustomEventAdapter?, unifiedNativeAdMapper)
    }

    override fun onAdOpened() {
        if (type == 22) {
            zzo.zze("Custom event adapter called onAdOpened.")
            (secondary as MediationBannerListener).onAdOpened(primary as CustomEventAdapter?)
            return
        }
        zzo.zze("Custom event adapter called onAdOpened.")
        (secondary as MediationNativeListener).onAdOpened(primary as CustomEventAdapter?)
    }

    /**
     * `primary` is another `AdapterHolder` whose `secondary` receives the bitmap. That holder
     * becomes the receiver's image before `update()` is called, so the update sees the new bitmap.
     */
    override fun zza(bitmap: Bitmap?) {
        val holder = primary as AdapterHolder
        holder.secondary = bitmap
        (secondary as ImageReceiver).image = holder
        (secondary as ImageReceiver).update()
    }

    /**
     * Logs the URL from `primary` together with the error, then calls the listener in `secondary`
     * with null instead of a result.
     */
    override fun zza(zzapk: zzapk) {
        val valueOf = zzapk.toString()
        val concat = StringConcat.appendAll(StringBuilder("Failed to load URL: "), primary as String?, "\n", valueOf)
        val zza = zze.zza
        zzo.zzj(concat)
        (secondary as com.google.android.gms.ads.internal.util.d_2).zza(null)
    }

    override fun onAdFailedToLoad(adError: AdError?) {
        if (type == 22) {
            zzo.zze("Custom event adapter called onAdFailedToLoad.")
            (secondary as MediationBannerListener).onAdFailedToLoad(primary as CustomEventAdapter?, adError)
            return
        }
        zzo.zze("Custom event adapter called onAdFailedToLoad.")
        (secondary as MediationNativeListener).onAdFailedToLoad(primary as CustomEventAdapter?, adError)
    }

    /**
     * The first request for a local id takes the next value of the shared counter and remembers
     * it; later requests return the same value. Example: with the counter at 5, local id 42 maps
     * to 5 and the counter becomes 6; asking for 42 again returns 5.
     */
    override fun localToGlobal(localId: Long): Long {
        var longValue = (primary as LongSparseArray<Long>).get(localId)
        if (longValue == null) {
            longValue = (secondary as IsolatedStableIdStorage).mNextStableId
            (secondary as IsolatedStableIdStorage).mNextStableId = longValue + 1
            (primary as LongSparseArray<Long>).put(localId, longValue)
        }
        return longValue
    }

    /**
     * Mirrors `get`: the key is built from the bitmap's own size and config, and the bitmap is
     * appended to that key's group. When the group already exists, `putValue` returns the key to
     * the pool.
     */
    override fun put(bitmap: Bitmap) {
        val keyPool = primary as KeyPool
        val width = bitmap.width
        val height = bitmap.height
        val config = bitmap.config
        val poll = (keyPool.queue as Queue<*>).poll() as Poolable?
        val key = (if (poll == null) keyPool.create() else poll) as AttributeKey
        key.width = width
        key.height = height
        key.config = config
        (secondary as AdapterHolder).putValue(key, bitmap)
    }

    override fun logBitmap(bitmap: Bitmap): String? {
        return formatBitmapInfo(bitmap.width, bitmap.height, bitmap.config)
    }

    /**
     * Lowers the lock's interest count while holding this instance's monitor. At zero, the lock is
     * removed from the map and offered to the pool, but only while the pool holds fewer than 10
     * locks. Example: a count of 2 becomes 1 and the lock stays mapped; a count of 1 becomes 0 and
     * the lock is removed. An unknown key fails in `checkNotNull`, and a count below 1 throws
     * `IllegalStateException`.
     */
    fun releaseLock(safeKey: String?) {
        val lock: WriteLock
        synchronized(this) {
            lock = Preconditions.checkNotNull((primary as MutableMap<String?, WriteLock?>)[safeKey])
            val num = lock.interestedThreads
            if (num < 1) {
                throw java.lang.IllegalStateException(
                    "Cannot release a lock that is not held, "
                            + "safeKey: " + safeKey + ", interestedThreads: " + lock.interestedThreads)
            }
            val num2 = num - 1
            lock.interestedThreads = num2
            if (num2 == 0) {
                val removed = (primary as MutableMap<String?, WriteLock?>).remove(safeKey)
                // Checks by identity that the map still pointed at the same lock object that was
                // just decremented.
                if (removed != lock) {
                    throw java.lang.IllegalStateException(
                        "Removed the wrong lock, expected to remove: " + lock + ", but actually "
                                + "removed: " + removed + ", safeKey: " + safeKey)
                }
                val lockPool = secondary as com.bumptech.glide.h_2
                val obj = lockPool.a
                synchronized(obj) {
                    if (lockPool.a.size < 10) {
                        lockPool.a.offer(removed)
                    }
                }
            }
        }
        // Unlocks after the monitor is released, including when the lock has just been pooled.
        lock.lock.unlock()
    }

    /**
     * Evicts from the inner map's tail, where the groups that `get` has not asked for recently end
     * up.
     */
    override fun removeLast(): Bitmap? {
        return (secondary as AdapterHolder).removeLastEntry() as Bitmap?
    }

    /**
     * `primary` must be the root `FragmentManager`; the set collects the request managers of every
     * nested fragment.
     */
    override fun getDescendants(): Set<RequestManager> {
        val set = HashSet<RequestManager>()
        collectRequestManagers(primary as FragmentManager, set)
        return set
    }

    override fun getSize(bitmap: Bitmap): Int {
        return Util.getBitmapByteSize(bitmap)
    }

    /**
     * Scans groups from the tail toward the head. It removes and returns the last value of the
     * first group that has one. Empty groups met on the way are unlinked, dropped from the map,
     * and have their keys offered back to the pool. It returns null once the scan reaches the
     * sentinel.
     */
    fun removeLastEntry(): Any? {
        var entry = (primary as LinkedEntry).prev
        while (true) {
            if (entry == primary as LinkedEntry) {
                return null
            }
            var size = 0
            val values = entry.values
            if (values != null) {
                size = values.size
            }
            var removed: Any? = null
            if (size > 0) {
                removed = values!!.removeAt(size - 1)
            }
            if (removed != null) {
                return removed
            }
            // Unlink the empty entry and return its key to the pool
            val prev = entry.prev
            prev.next = entry.next
            entry.next.prev = prev
            val key = entry.key
            (secondary as MutableMap<Any?, Any?>).remove(key)
            (key as Poolable).offer()
            // The unlinked entry still points at its predecessor, so the walk continues toward the
            // head.
            entry = entry.prev
        }
    }

    fun removeLastValue(key: Poolable?): Any? {
        // A miss creates an empty group, so even an unsuccessful lookup registers the key. On a
        // hit, the caller's key is returned to the pool because the group keeps its own key.
        var entry = (secondary as MutableMap<Poolable?, LinkedEntry>)[key]
        if (entry == null) {
            entry = LinkedEntry(key)
            (secondary as MutableMap<Poolable?, LinkedEntry>)[key] = entry
        } else {
            key!!.offer()
        }
        // Move the entry to the front of the list
        val prev = entry.prev
        prev.next = entry.next
        entry.next.prev = prev
        entry.prev = primary as LinkedEntry
        entry.next = entry.prev.next
        entry.next.prev = entry
        entry.prev.next = entry
        var size = 0
        val values = entry.values
        if (values != null) {
            size = values.size
        }
        // Values come out last-in first-out: the bitmap put most recently for this key is returned
        // first.
        return if (size > 0) values!!.removeAt(size - 1) else null
    }

    /**
     * Adds the wrapper in `primary` to the list for this view type in the shared storage, without
     * duplicates. The type is returned unchanged because the id range is shared.
     */
    override fun localToGlobal(i: Int): Int {
        var list = (secondary as SharedIdRangeViewTypeStorage).mGlobalTypeToWrapper[i] as MutableList<z0_2?>?
        if (list == null) {
            list = ArrayList()
            (secondary as SharedIdRangeViewTypeStorage).mGlobalTypeToWrapper.put(i, list)
        }
        if (!list.contains(primary as z0_2)) {
            list.add(primary as z0_2)
        }
        return i
    }

    /**
     * A new group is linked just before the sentinel, at the tail, so it is an early candidate for
     * `removeLastEntry` until `removeLastValue` moves it to the front.
     */
    fun putValue(key: Poolable?, value: Any?) {
        var entry = (secondary as MutableMap<Poolable?, LinkedEntry>)[key]
        if (entry == null) {
            entry = LinkedEntry(key)
            entry.next = entry
            entry.prev = entry
            val head = primary as LinkedEntry

            entry.prev = head.prev
            entry.next = head
            head.prev = entry
            entry.prev.next = entry
            (secondary as MutableMap<Poolable?, LinkedEntry>)[key] = entry
        } else {
            key!!.offer()
        }
        // The values list is created lazily, on a group's first `putValue`.
        if (entry.values == null) {
            entry.values = ArrayList()
        }
        entry.values!!.add(value)
    }

    /**
     * Removes this wrapper from every view type's list and drops each type whose list becomes
     * empty. The loop runs backward so that `removeAt` never shifts indices that are still to be
     * visited.
     */
    override fun dispose() {
        val viewTypeStorage = secondary as SharedIdRangeViewTypeStorage
        val wrapper = primary as z0_2
        val sparseArray = viewTypeStorage.mGlobalTypeToWrapper
        for (index in sparseArray.size() - 1 downTo 0) {
            val wrappers = sparseArray.valueAt(index) as MutableList<z0_2>
            if (wrappers.remove(wrapper) && wrappers.isEmpty()) {
                sparseArray.removeAt(index)
            }
        }
    }

    /**
     * Sends message code 4 with the item id and the callback token; no options bundle is attached.
     */
    @Throws(RemoteException::class)
    fun sendUnsubscribe(s: String?, binder: Binder?, messenger: Messenger?) {
        val bundle = Bundle()
        bundle.putString("data_media_item_id", s)
        BundleCompat.putBinder(bundle, "data_callback_token", binder)
        sendMessage(4, bundle, messenger)
    }

    /**
     * Runs the same `d2_2` test as `findChildView` for a single view, with a fixed flag value
     * instead of caller-supplied flags.
     */
    fun checkChildVisible(view: View): Boolean {
        val flags = secondary as d2_2
        val start = (primary as e2_2).a()
        val end = (primary as e2_2).b()
        val childStart = (primary as e2_2).d(view)
        val childEnd = (primary as e2_2).e(view)
        flags.c = start
        flags.d = end
        flags.e = childStart
        flags.f = childEnd
        (secondary as d2_2).b = 24579
        return (secondary as d2_2).a()
    }

    /**
     * Removes every queued node whose `b` equals `i` and calls `b()` on each removed node, all
     * under the lock in `secondary`. Matching leading nodes are skipped first by moving `primary`;
     * the rest of the queue is then unlinked in place, with `prev` always pointing at the last
     * kept node. Example: `b` values [2, 2, 5, 2, 7] with `i` = 2 leave [5, 7].
     */
    fun removeAllWithSize(i: Int) {
        synchronized(secondary!!) {
            var head = primary as w0_2?
            while (head != null && head.b == i) {
                primary = head.a
                head.b()
                head = primary as w0_2?
            }
            if (head == null) {
                return
            }
            var prev: w0_2 = head
            var item: w0_2? = head.a
            while (item != null) {
                val next: w0_2? = item.a
                if (item.b == i) {
                    prev.a = next
                    item.b()
                } else {
                    prev = item
                }
                item = next
            }
        }
    }

    /**
     * Pops the head node, so nodes come out in the order `appendNode` added them; returns null
     * when the queue is empty.
     */
    fun obtainNode(): w0_2? {
        synchronized(secondary!!) {
            val node = primary as w0_2?
            if (node != null) {
                primary = node.a
                return node
            }
        }
        return null
    }

    /**
     * Walks to the tail on every call and attaches `item` as it is, so any nodes already linked
     * after `item` join the queue too. When the queue is empty, `item` becomes the head.
     */
    fun appendNode(item: w0_2) {
        synchronized(secondary!!) {
            if (primary as w0_2? != null) {
                var last = primary as w0_2
                while (true) {
                    val next = last.a
                    if (next == null) {
                        break
                    }
                    last = next
                }
                last.a = item
            } else {
                primary = item
            }
        }
    }

    /**
     * Always sets `arg1` to 1 and sends through the `Messenger` in `primary`; a `RemoteException`
     * from `send` reaches the caller.
     */
    @Throws(RemoteException::class)
    fun sendMessage(what: Int, bundle: Bundle?, replyTo: Messenger?) {
        val message = Message.obtain()
        message.what = what
        message.arg1 = 1
        message.setData(bundle)
        message.replyTo = replyTo
        (primary as Messenger).send(message)
    }

    /**
     * On the first call, reads the metadata of the `TransportBackendDiscovery` service and caches
     * a map from backend name to class name in `secondary`. The map is cached even when empty, so
     * the metadata is read only once per instance. The requested class is then loaded and created
     * through its no-argument constructor.
     */
    fun createBackendFactory(name: String?): BackendFactory? {
        if (secondary == null) {
            val context = primary as Context
            val metaData: BaseBundle? = try {
                val packageManager = context.packageManager
                if (packageManager != null) {
                    val serviceInfo: ServiceInfo? = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java),
                        128
                    ) /* PackageManager.GET_META_DATA */
                    if (serviceInfo != null) serviceInfo.metaData else null
                } else {
                    null
                }
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
            val backends: Map<String, String>
            // A missing package manager, missing service info, missing metadata or
            // `NameNotFoundException` all lead to an empty map, so every name then returns null.
            if (metaData == null) {
                backends = Collections.emptyMap()
            } else {
                // Maps each backend name to the class named after the "backend:" prefix of its key
                val map = HashMap<String, String>()
                for (key in metaData.keySet()) {
                    val value = metaData.get(key)
                    // Each `backend:` key holds a comma-separated list of names. Example: the key
                    // `backend:my.pkg.Factory` with the value "a, b" maps both "a" and "b" to
                    // `my.pkg.Factory`. When two keys list the same name, the later one in
                    // `keySet` order wins.
                    if (value is String && key.startsWith("backend:")) {
                        val split = value.split(",")
                        for (part in split) {
                            val trim = part.trim { it <= ' ' }
                            if (trim.isNotEmpty()) {
                                // `substring(8)` strips the eight characters of the "backend:"
                                // prefix.
                                map[trim] = key.substring(8)
                            }
                        }
                    }
                }
                backends = map
            }
            secondary = backends
        }
        val className = (secondary as Map<String?, String?>)[name]
        // Names that are not in the map return null.
        if (className == null) {
            return null
        }
        try {
            val clazz = Class.forName(className)
            // The class must be a `BackendFactory` subclass with a no-argument constructor. The
            // listed reflection failures fall through to null, but `asSubclass` failing with
            // `ClassCastException` is not caught.
            return clazz.asSubclass(BackendFactory::class.java).getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            String.format("Class %s is not found.", className)
        } catch (e: IllegalAccessException) {
            String.format("Could not instantiate %s.", className)
        } catch (e: InstantiationException) {
            String.format("Could not instantiate %s.", className)
        } catch (e: NoSuchMethodException) {
            String.format("Could not instantiate %s", className)
        } catch (e: InvocationTargetException) {
            String.format("Could not instantiate %s", className)
        }
        return null
    }

    /**
     * Replaces the whole registry: both collections are cleared, and each rule is re-added with
     * duplicates treated as errors. If two rules in `rules` share a tag, the call throws and the
     * rules added before it stay registered.
     */
    fun removeRules(rules: Set<EmbeddingRule>) {
        (primary as ArraySet<EmbeddingRule>).clear()
        (secondary as HashMap<String, EmbeddingRule>).clear()
        for (rule in rules) {
            addRule(rule, true)
        }
    }

    /**
     * Records the shadow bounds, then calls `CardView.a` with each side summed with the card's
     * content padding. Example: a shadow left of 4 with a content left of 8 passes 12.
     */
    fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int) {
        (secondary as CardView).mShadowBounds.set(left, top, right, bottom)
        val cardView = secondary as CardView
        CardView.a(
            cardView, left + cardView.mContentPadding.left, top + cardView.mContentPadding.top,
            right + cardView.mContentPadding.right, bottom + cardView.mContentPadding.bottom
        )
    }

    /**
     * Tag 15 prints its inner map. Tag 16 lists groups as "{key:count}, " and trims the last
     * separator, giving for example "GroupedLinkedMap( {k1:2}, {k2:0} )"; an empty map gives
     * "GroupedLinkedMap(  )". Other tags use the default form.
     */
    override fun toString(): String {
        when (type) {
            15 -> return "AttributeStrategy:\n  " + (secondary as AdapterHolder)
            16 -> {
                val builder = StringBuilder("GroupedLinkedMap( ")
                var entry = (primary as LinkedEntry).next
                var hasEntries = false
                while (entry != primary as LinkedEntry) {
                    builder.append('{')
                    builder.append(entry.key)
                    builder.append(':')
                    val values = entry.values
                    builder.append(if (values != null) values.size else 0)
                    builder.append("}, ")
                    entry = entry.next
                    hasEntries = true
                }
                if (hasEntries) {
                    builder.delete(builder.length - 2, builder.length)
                }
                return builder.append(" )").toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Shared by both `logBitmap` overloads, so a bitmap and its explicit attributes are formatted
     * identically.
     */
    companion object {
        @JvmStatic
        fun formatBitmapInfo(width: Int, height: Int, config: Bitmap.Config?): String {
            return StringConcat.builderOf("[", width, "x", height, "], ").append(config)
                .toString()
        }
    }
}
