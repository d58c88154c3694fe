/*
 * Bundles several unrelated helpers behind one class: each constructor sets an integer mode and
 * fills three untyped slots (primary, secondary, tertiary) for one role, and each method casts
 * those slots to the types its role needs. The roles include pulling the data regions out of a
 * Data Matrix symbol and reading modules from them, sift helpers for a min-max heap kept in a
 * MinMaxPriorityQueue, a trimmed line tokenizer, DRM provisioning bookkeeping, ad-mediation
 * callbacks, a reflective type-variable value, a grouping BiConsumer and a pair-and-count store.
 * Only equals, hashCode, toString, onFailure and onSuccess branch on mode. Every other method
 * assumes its slots already hold the right types, so calling a method meant for another role fails
 * with a ClassCastException or NullPointerException. The chained zza/zzb setters must fill their
 * slots before the matching zzc reads them.
 */
package app.mediation.adapter

import android.content.ClipDescription
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Handler
import android.os.RemoteException
import android.os.SystemClock

import androidx.constraintlayout.core.PriorityGoalRow
import androidx.constraintlayout.core.SolverVariable

import com.google.android.exoplayer2.drm.DefaultDrmSession
import com.google.android.exoplayer2.drm.DefaultDrmSession.ProvisioningManager
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.internal.util.client.zzt
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationInterscrollerAd
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialListener
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener
import com.google.android.gms.ads.nonagon.signalgeneration.zzab
import com.google.android.gms.ads.nonagon.signalgeneration.zzac
import com.google.android.gms.ads.nonagon.signalgeneration.zzaz
import com.google.android.gms.internal.ads.a9_2
import com.google.android.gms.internal.ads.e8_2
import com.google.android.gms.internal.ads.s8_2
import com.google.android.gms.internal.ads.sd_2
import com.google.android.gms.internal.ads.zzbjy
import com.google.android.gms.internal.ads.zzbou
import com.google.android.gms.internal.ads.zzbpf
import com.google.android.gms.internal.ads.zzbpp
import com.google.android.gms.internal.ads.zzbpy
import com.google.android.gms.internal.ads.zzbqe
import com.google.android.gms.internal.ads.zzbqk
import com.google.android.gms.internal.ads.zzbra
import com.google.android.gms.internal.ads.zzcrc
import com.google.android.gms.internal.ads.zzctb
import com.google.android.gms.internal.ads.zzctz
import com.google.android.gms.internal.ads.zzdrf
import com.google.android.gms.internal.ads.zzdsa
import com.google.android.gms.internal.ads.zzdsb
import com.google.android.gms.internal.ads.zzffn
import com.google.android.gms.internal.ads.zzffy
import com.google.android.gms.internal.ads.zzfia
import com.google.android.gms.internal.ads.zzgay
import com.google.android.gms.internal.ads.zzheo
import com.google.common.base.Preconditions
import com.google.common.collect.ImmutableList
import com.google.common.collect.MinMaxPriorityQueue
import com.google.common.collect.Ordering
import com.google.zxing.FormatException
import com.google.zxing.common.BitMatrix
import com.google.zxing.datamatrix.decoder.Version

import drmrequest.RequestTask
import inputcontent.ContentInfo
import nightmode.LocationState

import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Function

import java.io.BufferedReader
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.GenericDeclaration
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.util.HashMap
import java.util.HashSet
import java.util.NoSuchElementException
import java.util.Queue
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.ranges.IntRange

/**
 * One instance answers only the interfaces that match the role its constructor chose. The other
 * interface methods still compile, but their casts fail at runtime.
 */
class TaskHolder : ContentInfo, ProvisioningManager, CustomEventInterstitialListener,
    MediationAdLoadCallback<Any?, Any?>, zzdsa, zzab, zzgay<Any?>, BiConsumer<Any?, Any?> {

    companion object {
        @JvmField
        var instance: TaskHolder? = null

        /**
         * Zero-based binary-heap parent, with integer division truncating toward zero. For
         * example, index 5 gives 2, index 6 gives 2, and index 0 gives 0 because -1 / 2 is 0.
         */
        @JvmStatic
        fun parentIndex(index: Int): Int {
            return (index - 1) / 2
        }
    }

    /**
     * Read only by equals, hashCode, toString and both onFailure/onSuccess overloads. Values seen
     * in the constructors include 0, 1, 2, 5, 6, 18, 21, 22 and 25, and the ad callbacks test 11,
     * 12 and 13.
     */
    @JvmField
    var mode: Int = 0

    /**
     * Its meaning depends on the role. Examples are the data-only BitMatrix, the heap Ordering,
     * the BufferedReader, the pending DRM session set and the ad callback target.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Its meaning depends on the role. Examples are the read-marker BitMatrix, the peeked token,
     * the session currently provisioning, the AtomicBoolean lock and the mediation listener.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Its meaning depends on the role. Examples are the Version, the MinMaxPriorityQueue, the
     * pending-token queue, the count map and the type-variable bounds.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * Takes its arguments in slot order, with mode first. Compare the four-argument overload
     * below, which takes mode last.
     */
    constructor(mode: Int, primary: Any?, secondary: Any?, tertiary: Any?) {
        this.mode = mode
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Fills only primary. The builder setters zza/zzb later supply secondary and tertiary before
     * zzc reads them.
     */
    constructor(primary: e8_2?, mode: Int) {
        this.mode = mode
        this.primary = primary
    }

    /**
     * Overload resolution tells this apart from the mode-first constructor only by where the Int
     * sits, so argument order decides which slots receive which values.
     */
    constructor(tertiary: Any?, primary: Any?, secondary: Any?, mode: Int) {
        this.mode = mode
        this.tertiary = tertiary
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Used for the tokenizer: hasNextToken drains this queue first and then reads lines from
     * primary, which must be a BufferedReader. Secondary starts null, meaning no token has been
     * peeked yet.
     */
    constructor(tertiary: Queue<*>?, primary: Any?, mode: Int) {
        this.mode = mode
        this.tertiary = tertiary
        this.primary = primary
    }

    /**
     * Mode 18 with fresh forward and reverse maps. Tertiary stays null.
     */
    constructor() : this(18, HashMap<Any, Any>(), HashMap<Any, Any>(), null)

    /**
     * Mode 21 leaves every slot null. Any other mode gets three empty HashMaps, which addPair and
     * getCount use as the forward map, the reverse map and the count map.
     */
    constructor(mode: Int) {
        this.mode = mode
        if (mode != 21) {
            primary = HashMap<Any, Any>()
            secondary = HashMap<Any, Any>()
            tertiary = HashMap<Any, Any>()
        }
    }

    /**
     * Checks the symbol size and looks up its Version. It then copies only the interior modules of
     * each data region into one packed matrix, skipping the two border lines that frame each
     * region.
     */
    @Throws(FormatException::class)
    constructor(matrix: BitMatrix) : this(22, null, null, null) {
        val h = matrix.height
        // The height must be even and within 8..144. For example, 10 passes, 9 fails as odd, and
        // 146 fails as too large. Each failure throws FormatException.
        if (h < 8 || h > 144 || (h and 0x01) != 0) throw FormatException.getFormatInstance()
        tertiary = Version.getVersionForDimensions(matrix.height, matrix.width)
        val symbolSizeRows = (tertiary as Version).symbolSizeRows
        val symbolSizeColumns = (tertiary as Version).symbolSizeColumns
        // Only the height is compared with the Version here. Width was already used, together with
        // height, to choose the Version.
        if (matrix.height != symbolSizeRows) throw IllegalArgumentException("Dimension of bitMatrix must match the version size")
        val dataRegionSizeRows = (tertiary as Version).dataRegionSizeRows
        val dataRegionSizeColumns = (tertiary as Version).dataRegionSizeColumns
        // Integer division of symbol size by region size. For example, 32 rows with 14-row regions
        // gives 2 region rows.
        val sizeInMappedRegions = symbolSizeRows / dataRegionSizeRows
        val sizeInMappedRegions1 = symbolSizeColumns / dataRegionSizeColumns
        // BitMatrix takes (width, height), so columns come first. The result has no border
        // modules, so it is smaller than the input symbol.
        val mappingMatrix = BitMatrix(sizeInMappedRegions1 * dataRegionSizeColumns, sizeInMappedRegions * dataRegionSizeRows)
        for (vRegion in 0 until sizeInMappedRegions) { // for each region row
            val rowOffset = vRegion * dataRegionSizeRows
            for (hRegion in 0 until sizeInMappedRegions1) { // for each region col
                val columnOffset = hRegion * dataRegionSizeColumns
                for (mappingRow in 0 until dataRegionSizeRows) {
                    // Each region spans dataRegionSizeRows + 2 symbol rows, and the leading 1
                    // skips the region's top border. For example, with 14-row regions, vRegion 1
                    // and mappingRow 0 read symbol row 1 + 16 + 0 = 17.
                    val regionRowOffset = 1 + ((dataRegionSizeRows + 2) * vRegion + mappingRow)
                    val mappingRowOffset = rowOffset + mappingRow
                    for (mappingColumn in 0 until dataRegionSizeColumns) {
                        val regionColumnOffset = 1 + ((dataRegionSizeColumns + 2) * hRegion + mappingColumn)
                        // BitMatrix.get and set take (x, y), that is (column, row).
                        if (matrix.get(regionColumnOffset, regionRowOffset)) {
                            mappingMatrix.set(columnOffset + mappingColumn, mappingRowOffset)
                        }
                    }
                }
            }
        }
        // Primary keeps the packed data bits. Secondary is a blank matrix of the same size that
        // getModuleBit marks as each module is read.
        primary = mappingMatrix
        secondary = BitMatrix((primary as BitMatrix).width,
            (primary as BitMatrix).height)
    }

    /**
     * Mode 2 keeps two PriorityGoalRow references. Primary is left null, so the mode 2 branch of
     * toString prints only its empty bracket and null.
     */
    constructor(tertiary: PriorityGoalRow?, secondary: PriorityGoalRow?) {
        mode = 2
        this.tertiary = tertiary
        this.secondary = secondary
    }

    /**
     * Mode 1: getLastKnownLocation queries the LocationManager held in secondary. Primary holds
     * the context and tertiary a fresh LocationState.
     */
    constructor(context: Context?, locationManager: LocationManager?) {
        mode = 1
        tertiary = LocationState()
        primary = context
        secondary = locationManager
    }

    /**
     * Mode 25 stores the argument range, the per-parameter lists and the method, with no checks.
     */
    constructor(argumentRange: IntRange, unboxParameters: Array<List<*>>, method: Method?) {
        mode = 25
        primary = argumentRange
        secondary = unboxParameters
        tertiary = method
    }

    /**
     * The marker argument is ignored. The call delegates to mode 21, which leaves every slot null.
     */
    constructor(marker: Any?) : this(21)

    /**
     * Mode 0 type-variable value. Declaration and name must be non-null, and Preconditions throws
     * NullPointerException otherwise. The bounds are copied into an ImmutableList, so later writes
     * to the caller's array do not change equals.
     */
    constructor(declaration: GenericDeclaration?, name: String?, bounds: Array<Type>) {
        mode = 0
        TypeUtil.validateTypes(bounds, "bound for type variable")
        primary = Preconditions.checkNotNull(declaration)
        secondary = Preconditions.checkNotNull(name)
        tertiary = ImmutableList.copyOf(bounds)
    }

    /**
     * Mode 6 for getExtractor. The AtomicBoolean in secondary serves both as the lock and as a
     * flag for "class not found"; it starts false.
     */
    constructor(primary: androidx.car.app.d_2?) {
        mode = 6
        this.primary = primary
        secondary = AtomicBoolean(false)
    }

    /**
     * Mode 5 for DRM provisioning. Primary collects the sessions waiting for provisioning, and
     * secondary, null at first, holds the one session whose request is in flight.
     */
    constructor(tertiary: DefaultDrmSessionManager?) {
        mode = 5
        this.tertiary = tertiary
        primary = HashSet<Any>()
    }

    /**
     * Logs the failure, then forwards it to the MediationInterstitialListener in secondary, naming
     * the CustomEventAdapter in primary as the source.
     */
    override fun onAdFailedToLoad(errorCode: Int) {
        zzo.zze("Custom event adapter called onFailedToReceiveAd.")
        (secondary as MediationInterstitialListener).onAdFailedToLoad(primary as CustomEventAdapter?, errorCode)

    }

    /**
     * Chooses the callback type for primary from mode. Mode 11 also logs the failing adapter's
     * class name taken from secondary, then passes the error in three forms: zza(), then code with
     * message, then code alone.
     */
    override fun onFailure(error: AdError) {
        when (mode) {
            11 -> {
                try {
                    zzo.zze((secondary as Adapter).javaClass.canonicalName +
                            "failed to load mediation ad: ErrorCode = " + error.code +
                            ". ErrorMessage = " + error.message + ". ErrorDomain = " + error.domain)
                    (primary as zzbou).zzh(error.zza())
                    (primary as zzbou).zzi(
                        error.code, error.message)
                    (primary as zzbou).zzg(error.code)
                } catch (e: RemoteException) {
                    // A RemoteException from the callback is logged and swallowed, so onFailure
                    // itself never throws it.
                    zzo.zzh("", e)
                }
            }
            12 -> {
                try {
                    (primary as zzbqe).zzf(error.zza())
                } catch (e: RemoteException) {
                    zzo.zzh("", e)
                }
            }
            13 -> {
                try {
                    (primary as zzbpy).zzf(error.zza())
                } catch (e: RemoteException) {
                    zzo.zzh("", e)
                }
            }
            else -> {
                try {
                    (primary as zzbqk).zzf(error.zza())
                } catch (e: RemoteException) {
                    zzo.zzh("", e)
                }
            }
        }
    }

    /**
     * Chained setter; zzc expects this slot to be filled first.
     */
    override fun zza(signalConfig: zzctz?): zzab {
        secondary = signalConfig
        return this
    }

    /**
     * Chained setter; zzc expects this slot to be filled first.
     */
    override fun zzb(request: zzaz?): zzab {
        tertiary = request
        return this
    }

    override fun zzc(): zzac {
        // Both slots are passed with their expected classes to zzheo.zzc before they are used to
        // build the result.
        zzheo.zzc(secondary as zzctz?, zzctz::class.java)
        zzheo.zzc(tertiary as zzaz?, zzaz::class.java)
        val request = tertiary as zzaz?
        zzcrc()
        val timingModule = zzctb()
        val eventModule = zzdrf()
        val signalConfig = secondary as zzctz?
        val component = primary as e8_2?
        return a9_2(component, request, timingModule, eventModule, signalConfig)
    }

    /**
     * Failure path: marks the primary zzffn with false. Without a secondary zzffy, the zzm() value
     * goes to the f of the zzfia held in tertiary. Otherwise the zzffn is handed to the zzffy, and
     * zzh() is called.
     */
    override fun zza(error: Throwable?) {
        (primary as zzffn).zzg(false)
        if (secondary == null) {
            (tertiary as zzfia).f.zzc((primary as zzffn).zzm())
        } else {
            (secondary as zzffy).zza(primary as zzffn?)
            (secondary as zzffy).zzh()
        }
    }

    override fun zzb(result: Any?) {
        // Identity test against the constant, so a null result or any other zzt value yields
        // false. The rest of the method follows the same routing as the failure path.
        val wasSigned = (result as zzt?) === zzt.SUCCESS
        (primary as zzffn).zzg(wasSigned)
        if (secondary == null) {
            (tertiary as zzfia).f.zzc((primary as zzffn).zzm())
        } else {
            (secondary as zzffy).zza(primary as zzffn?)
            (secondary as zzffy).zzh()
        }

    }

    /**
     * Same routing as the Int overload, but forwards the full AdError.
     */
    override fun onAdFailedToLoad(error: AdError?) {
        zzo.zze("Custom event adapter called onFailedToReceiveAd.")
        (secondary as MediationInterstitialListener).onAdFailedToLoad(primary as CustomEventAdapter?, error)

    }

    /**
     * Same pattern as the other zzc: both slots filled by zza/zzb are passed to zzheo.zzc, then
     * combined with the primary component.
     */
    override fun zzc(): zzdsb {
        zzheo.zzc(secondary as Context?, Context::class.java)
        zzheo.zzc(tertiary as zzbjy?, zzbjy::class.java)
        return s8_2(
            primary as e8_2?,
            secondary as Context?,
            tertiary as zzbjy?
        )
    }

    override fun zza(options: zzbjy): zzdsa {
        tertiary = options
        return this
    }

    override fun zzb(context: Context): zzdsa {
        secondary = context
        return this
    }

    /**
     * Wraps the message in an AdError with code 0 and domain "undefined". The AdError overload
     * then chooses the callback by mode.
     */
    override fun onFailure(message: String) {
        when (mode) {
            11 -> {
                onFailure(AdError(0, message, "undefined"))

            }
            12 -> {
                onFailure(AdError(0, message, "undefined"))

            }
            13 -> {
                onFailure(AdError(0, message, "undefined"))

            }
            else -> {
                onFailure(AdError(0, message, "undefined"))

            }
        }

    }

    /**
     * For the ContentInfo role, the content URI sits in tertiary, the link URI in primary and the
     * ClipDescription in secondary.
     */
    override fun getContentUri(): Uri? {
        return tertiary as Uri?
    }

    /**
     * Groups items into a multimap. Tertiary maps an item to its key, primary creates a collection
     * for a key seen for the first time, and secondary maps the item to the value stored. For
     * example, with key = length, the item "ab" goes into the collection under key 2, which is
     * created on first use.
     */
    @Throws(Exception::class)
    override fun accept(target: Any?, item: Any?) {
        val map = target as MutableMap<Any?, Any?>
        val key = (tertiary as Function<Any?, Any?>).apply(item)
        var collection = map[key] as MutableCollection<Any?>?
        if (collection == null) {
            collection = (primary as Function<Any?, Any?>).apply(key) as MutableCollection<Any?>
            map[key] = collection
        }
        collection.add((secondary as Function<Any?, Any?>).apply(item))
    }

    override fun getInfo(): Any? {
        return null
    }

    override fun getLinkUri(): Uri? {
        return primary as Uri?
    }

    /**
     * Sifts x upward within one level parity of a min-max heap by comparing it with its
     * grandparent. Each grandparent that orders after x moves down into the current slot, and x is
     * written once at the end. The method returns the index x lands at.
     */
    fun bubbleUp(index: Int, x: Any?): Int {
        var index = index
        var grandparentIndex: Int
        // Indices 0..2 have no grandparent. For example, from index 7 the grandparent is
        // parentIndex(3) = 1.
        while (index > 2) {
            grandparentIndex = parentIndex(parentIndex(index))
            val e = (tertiary as MinMaxPriorityQueue<Any?>).a(grandparentIndex)
            // Stops on ties, so equal elements are not reordered.
            if ((primary as Ordering<Any?>).compare(e, x) <= 0) {
                break
            }
            (tertiary as MinMaxPriorityQueue<Any?>).d[index] = e
            index = grandparentIndex
        }
        (tertiary as MinMaxPriorityQueue<Any?>).d[index] = x
        return index
    }

    override fun requestPermission() {

    }

    /**
     * Mode 0 only; other modes use identity equality. When UnlockCoroutine.proxyOnly is set,
     * equality holds only with a proxy whose handler is a TypeVariableHandler, comparing name,
     * declaration and bounds. Otherwise any TypeVariable with the same name and declaration is
     * equal, and bounds are ignored.
     */
    override fun equals(other: Any?): Boolean {
        return when (mode) {

            0 -> {
                if (UnlockCoroutine.proxyOnly) {
                    if ((other == null) || (!Proxy.isProxyClass(other.javaClass)) || (Proxy.getInvocationHandler(other) !is TypeVariableHandler)) {
                        return false
                    }
                    val that = (Proxy.getInvocationHandler(other) as TypeVariableHandler).typeVariableImpl
                    return ((secondary as String) == (that.secondary as String?)
                            && (primary as GenericDeclaration) == (that.primary as GenericDeclaration?)
                            && (tertiary as ImmutableList<*>) == (that.tertiary as ImmutableList<*>?))
                }
                if (other !is TypeVariable<*>) {
                    return false
                } else {
                    val typeVariable = other
                    return ((secondary as String) == typeVariable.name
                            && (primary as GenericDeclaration) == typeVariable.genericDeclaration)
                }
            }
            else -> super.equals(other)
        }
    }

    override fun releasePermission() {

    }

    // Moves x into the parent's slot (or the childless aunt's, if that orders lower) when that element orders before x.
    fun trickleDownOrdered(heapIndex: Int, x: Any?): Int {
        // The root has no parent to compare with, so x is stored directly.
        if (heapIndex == 0) {
            (tertiary as MinMaxPriorityQueue<Any?>).d[0] = x
            return 0
        }
        var nodeIndex = parentIndex(heapIndex)
        var nodeElement = (tertiary as MinMaxPriorityQueue<Any?>).a(nodeIndex)
        if (nodeIndex != 0) {
            // The right child of the grandparent, which is the parent's sibling. For example,
            // heapIndex 7 gives parent 3 and grandparent 1, so the aunt is 4. For heapIndex 9 the
            // parent is 4 and the aunt is also 4, so the test below skips it.
            val auntIndex = parentIndex(nodeIndex) * 2 + 2
            // The aunt counts only when its first child index, auntIndex * 2 + 1, is at or beyond
            // the size e, meaning the aunt has no children.
            if (auntIndex != nodeIndex && auntIndex * 2 + 1 >= (tertiary as MinMaxPriorityQueue<Any?>).e) {
                val auntElement = (tertiary as MinMaxPriorityQueue<Any?>).a(auntIndex)
                if ((primary as Ordering<Any?>).compare(auntElement, nodeElement) < 0) {
                    nodeIndex = auntIndex
                    nodeElement = auntElement
                }
            }
        }
        // Swaps only when that element orders strictly before x. Otherwise x stays at heapIndex.
        if ((primary as Ordering<Any?>).compare(nodeElement, x) < 0) {
            (tertiary as MinMaxPriorityQueue<Any?>).d[heapIndex] = nodeElement
            (tertiary as MinMaxPriorityQueue<Any?>).d[nodeIndex] = x
            return nodeIndex
        }
        (tertiary as MinMaxPriorityQueue<Any?>).d[heapIndex] = x
        return heapIndex
    }

    override fun getDescription(): ClipDescription? {
        return secondary as ClipDescription?
    }

    /**
     * Returns -1 when the start index is at or past the size e. It then requires index > 0 and
     * throws IllegalStateException otherwise. It scans up to limit and returns the first position
     * holding the smallest element by primary's Ordering.
     */
    fun indexOfMinChild(index: Int, minGrandChildIndex: Int): Int {
        if (index >= (tertiary as MinMaxPriorityQueue<Any?>).e) {
            return -1
        }

        Preconditions.checkState(index > 0)
        // Find the index of the smallest element in the range.
        val limit: Int = Math.min(index, (tertiary as MinMaxPriorityQueue<Any?>).e - minGrandChildIndex) + minGrandChildIndex
        var minChildIndex: Int = index
        for (i in index + 1 until limit) {
            // The strict comparison keeps the earlier index when two elements tie.
            if ((primary as Ordering<Any?>).compare(
                    (tertiary as MinMaxPriorityQueue<Any?>).a(i),
                    (tertiary as MinMaxPriorityQueue<Any?>).a(minChildIndex)) < 0) {
                minChildIndex = i
            }
        }
        return minChildIndex
    }

    /**
     * Mode 0 hashes declaration and name only. This leaves out bounds, as the non-proxy equals
     * branch does.
     */
    override fun hashCode(): Int {
        return when (mode) {
            0 -> {
                (this.primary as GenericDeclaration).hashCode() xor (this.secondary as String).hashCode()
            }
            else -> super.hashCode()
        }
    }

    /**
     * The constructor lookup runs under the AtomicBoolean's lock, so concurrent callers do not
     * resolve it at the same time. After a ClassNotFoundException the flag is set, and later calls
     * go straight to tertiary without asking the supplier again. Any other lookup failure is
     * wrapped in a RuntimeException.
     */
    fun getExtractor(vararg args: Any?): Extractor? {
        val constructor: Constructor<*>? = synchronized(secondary as AtomicBoolean) {
            if ((secondary as AtomicBoolean).get()) {
                tertiary as Constructor<*>?
            } else {
                try {
                    (primary as ConstructorSupplier).constructor
                } catch (e: ClassNotFoundException) {
                    (secondary as AtomicBoolean).set(true)
                    tertiary as Constructor<*>?
                } catch (e: Exception) {
                    throw RuntimeException("Error instantiating extension", e)
                }
            }
        }
        // Null means no constructor is available, and the caller gets no extractor rather than an
        // exception.
        if (constructor == null) {
            return null
        }
        // Instantiation runs outside the lock. Any failure here is wrapped in an
        // IllegalStateException.
        try {
            return constructor.newInstance(*args) as Extractor
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e)
        }
    }

    /**
     * Returns the cached location only when the provider is enabled. Any exception, for example
     * from a missing location permission, ends in null.
     */
    fun getLastKnownLocation(provider: String): Location? {
        try {
            if ((secondary as LocationManager).isProviderEnabled(provider)) {
                return (secondary as LocationManager).getLastKnownLocation(provider)
            }
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Secondary caches one peeked token. Tokens queued in tertiary are served before any new line
     * is read from primary, and each line is trimmed, with blank lines skipped. For example, "
     * foo  " yields "foo" and "   " is passed over.
     */
    @Throws(IOException::class)
    fun hasNextToken(): Boolean {
        if ((secondary as String?) != null) {
            return true
        }
        if (!(tertiary as Queue<*>).isEmpty()) {
            secondary = Assertions.checkNotNull((tertiary as Queue<*>).poll() as String?)
            return true
        }
        // Read lines until a non-empty one is found.
        var nextLine: String
        do {
            val line = (primary as BufferedReader).readLine()
            // The raw line is stored first, so at end of input secondary is left null and the next
            // call reads again.
            secondary = line
            if (line == null) {
                return false
            }
            nextLine = line.trim()
            secondary = nextLine
        } while (nextLine.isEmpty())
        return true
    }

    /**
     * Consumes the token cached by hasNextToken and clears it. Throws NoSuchElementException once
     * the queue and reader are both exhausted.
     */
    @Throws(IOException::class)
    fun nextToken(): String? {
        if (!hasNextToken()) {
            throw NoSuchElementException()
        }
        val next = secondary as String?
        secondary = null
        return next
    }

    /**
     * Wraps negative coordinates to the opposite edge, following the Data Matrix placement rule,
     * and shifts the other coordinate. It marks the module in secondary as read and returns its
     * bit from primary.
     */
    fun getModuleBit(row: Int, column: Int, numRows: Int, numColumns: Int): Boolean {
        var row = row
        var column = column
        if (row < 0) {
            row += numRows
            // For example, numRows 12 and row -1 give row 11, and column moves by 4 - (16 and 7) =
            // 4.
            column += 4 - ((numRows + 4) and 0x07)
        }
        if (column < 0) {
            column += numColumns
            row += 4 - ((numColumns + 4) and 0x07)
        }
        (secondary as BitMatrix).set(column, row)
        return (primary as BitMatrix).get(column, row)
    }

    /**
     * Packs eight modules of the utah shape into one value in 0..255, with the first read as the
     * most significant bit. For example, if only (row, column) is set, the result is 1; if only
     * (row - 2, column - 2) is set, it is 128.
     */
    fun readUtahModule(row: Int, column: Int, numRows: Int, numColumns: Int): Int {
        var n = if (getModuleBit(row - 2, column - 2, numRows, numColumns)) 1 else 0
        n = n shl 1 or (if (getModuleBit(row - 2, column - 1, numRows, numColumns)) 1 else 0)
        n = n shl 1 or (if (getModuleBit(row - 1, column - 2, numRows, numColumns)) 1 else 0)
        n = n shl 1 or (if (getModuleBit(row - 1, column - 1, numRows, numColumns)) 1 else 0)
        n = n shl 1 or (if (getModuleBit(row - 1, column, numRows, numColumns)) 1 else 0)
        n = n shl 1 or (if (getModuleBit(row, column - 2, numRows, numColumns)) 1 else 0)
        n = n shl 1 or (if (getModuleBit(row, column - 1, numRows, numColumns)) 1 else 0)
        n = n shl 1 or (if (getModuleBit(row, column, numRows, numColumns)) 1 else 0)
        return n
    }

    /**
     * These lifecycle callbacks log, then forward to the listener in secondary with the adapter in
     * primary.
     */
    override fun onAdClicked() {
        zzo.zze("Custom event adapter called onAdClicked.")
        (secondary as MediationInterstitialListener).onAdClicked(primary as CustomEventAdapter?)

    }

    override fun onAdClosed() {
        zzo.zze("Custom event adapter called onAdClosed.")
        (secondary as MediationInterstitialListener).onAdClosed(primary as CustomEventAdapter?)

    }

    override fun onAdLeftApplication() {
        zzo.zze("Custom event adapter called onAdLeftApplication.")
        (secondary as MediationInterstitialListener).onAdLeftApplication(primary as CustomEventAdapter?)

    }

    /**
     * Unlike the other callbacks, this one passes the adapter stored in tertiary.
     */
    override fun onAdLoaded() {
        zzo.zze("Custom event adapter called onReceivedAd.")
        (secondary as MediationInterstitialListener).onAdLoaded(tertiary as CustomEventAdapter?)
    }

    override fun onAdOpened() {
        zzo.zze("Custom event adapter called onAdOpened.")
        (secondary as MediationInterstitialListener).onAdOpened(primary as CustomEventAdapter?)
    }

    /**
     * Clears the in-flight marker and snapshots the pending set before clearing it. Sessions that
     * call provisionRequired again from inside the loop therefore land in the now-empty set
     * instead of the one being iterated. Each snapshotted session for which e() is true then gets
     * a(true).
     */
    override fun onProvisionCompleted() {
        secondary = null
        val keySessions = ImmutableList.copyOf(
            primary as Set<DefaultDrmSession>
        )
        (primary as MutableSet<*>).clear()
        for (session in keySessions) {
            if (session.e()) {
                session.a(true)
            }
        }
    }

    /**
     * Same snapshot-then-clear order as on completion. Every pending session receives c with 1
     * when cancelled or 3 otherwise, together with the error.
     */
    override fun onProvisionError(error: Exception, cancelled: Boolean) {
        secondary = null
        val keySessions = ImmutableList.copyOf(
                primary as Set<DefaultDrmSession>
        )
        (primary as MutableSet<*>).clear()
        for (session in keySessions) {
            session.c(if (cancelled) 1 else 3, error)
        }
    }

    /**
     * Chooses the ad type and callback target by mode. In modes other than 11, a null ad is logged
     * and reported to primary as "Adapter returned null." and null is returned. A non-null ad is
     * stored in a field of the zzbra held in tertiary, primary is notified, and a wrapper is
     * returned.
     */
    override fun onSuccess(result: Any?): Any? {
        when (mode) {
            // Mode 11 has no null check. It stores the ad in field j and returns zzbpf built
            // around primary.
            11 -> {
                var ad = result as MediationInterscrollerAd?
                try {
                    (tertiary as zzbpp).j = ad
                    (primary as zzbou).zzo()
                } catch (e: RemoteException) {
                    zzo.zzh("", e)
                }
                // Returned even when the notification above threw a RemoteException that was only
                // logged.
                return zzbpf(primary as zzbou?)
            }
            12 -> {
                var ad = result as MediationInterstitialAd?
                if (ad == null) {
                    zzo.zzj("Adapter incorrectly returned a null ad. The" +
                            " onFailure() callback should be called if an adapter fails to" +
                            " load an ad.")
                    try {
                        (primary as zzbqe).zze("Adapter returned null.")
                    } catch (e: RemoteException) {
                        zzo.zzh("", e)
                    }
                    return null
                }
                try {
                    (tertiary as zzbra).b = ad
                    (primary as zzbqe).zzg()
                } catch (e: RemoteException) {
                    zzo.zzh("", e)
                }
                return sd_2(secondary as zzbou?, 10)
            }
            13 -> {
                var ad = result as MediationAppOpenAd?
                if (ad == null) {
                    zzo.zzj("Adapter incorrectly returned a null ad. The" +
                            " onFailure() callback should be called if an adapter fails to" +
                            " load an ad.")
                    try {
                        (primary as zzbpy).zze("Adapter returned null.")
                    } catch (e: RemoteException) {
                        zzo.zzh("", e)
                    }
                    return null
                } else {
                    try {
                        (tertiary as zzbra).d = ad
                        (primary as zzbpy).zzg()
                    } catch (e: RemoteException) {
                        zzo.zzh("", e)
                    }
                    return sd_2(secondary as zzbou?, 10)
                }
            }
            else -> {
                var ad = result as MediationRewardedAd?
                if (ad == null) {
                    zzo.zzj("Adapter incorrectly returned a null ad. The" +
                            " onFailure() callback should be called if an adapter fails to" +
                            " load an ad.")
                    try {
                        (primary as zzbqk).zze("Adapter returned null.")
                    } catch (e: RemoteException) {
                        zzo.zzh("", e)
                    }
                    return null
                } else {
                    try {
                        (tertiary as zzbra).c = ad
                        (primary as zzbqk).zzg()
                    } catch (e: RemoteException) {
                        zzo.zzh("", e)
                    }
                    return sd_2(secondary as zzbou?, 10)
                }
            }
        }

    }

    /**
     * Reads the count map filled by addPair. A missing key, or one mapped to null, gives 0.
     */
    fun getCount(element: String?): Int {
        val value = (tertiary as Map<String?, Int?>)[element]
        if (value != null) {
            return value
        }
        return 0
    }

    /**
     * Every requesting session is queued in the primary set, where duplicates collapse. Only the
     * first one, while none is in flight, starts provisioning. It is stored in secondary and its
     * provisioning request is posted as message 0 to its handler. Later sessions wait until
     * onProvisionCompleted or onProvisionError.
     */
    override fun provisionRequired(session: DefaultDrmSession?) {
        (primary as MutableSet<DefaultDrmSession?>).add(session)
        if (secondary != null) {
            return
        }

        secondary = session
        session!!.y = session.b.provisionRequest
        val handler: Handler = Util.castNonNull(session.s)
        val request = Assertions.checkNotNull(session.y)
        handler.obtainMessage(
                0,
                RequestTask(LoadEventInfo.getNewId(), true, SystemClock.elapsedRealtime(), request)
        ).sendToTarget()

    }

    /**
     * Records element1 to element2 in primary, the reverse in secondary, and count under element1
     * in tertiary. For example, addPair(3, "a", "b") makes getCount("a") 3 and getCount("b") 0.
     * Repeating a key overwrites its earlier entries.
     */
    fun addPair(count: Int, element1: String?, element2: String?) {
        (primary as MutableMap<String?, String?>)[element1] = element2
        (secondary as MutableMap<String?, String?>)[element2] = element1
        (tertiary as MutableMap<String?, Int>)[element1] = count
    }

    /**
     * Mode 0 prints the variable name. Mode 2 lists d[0..8] of the SolverVariable in primary when
     * present, then appends that variable. Other modes use the default.
     */
    override fun toString(): String {
        when (mode) {
            0 -> {
                return secondary as String
            }
            2 -> {
                var string = "[ "
                if (primary as SolverVariable? != null) {
                    for (i in 0..8) {
                        string = "$string${(primary as SolverVariable).d[i]} "
                    }
                }
                string += "] "
                string += primary as SolverVariable?
                return string
            }
            else -> return super.toString()
        }
    }
}
