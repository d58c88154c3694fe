/*
 * Adapts one object to many callback interfaces from ad signal collection, Cast media, DASH
 * playback, Material views, task listeners and reflection. Each instance holds a `target` object
 * and a `kind` code set by its constructor, and each callback casts `target` to the type it
 * expects. Methods shared by several roles switch on `kind` to choose a branch. For the latch
 * role, `onSuccess`, `onFailure` and `onCanceled` count the latch down, and `zza()` waits on it.
 * Callers must pair each constructor with the callbacks that match its target type, or the casts
 * fail with `ClassCastException`.
 */
package app.dispatch;

import splitting.AddCommentCoroutine;
import splitting.SplitIterator;
import splitting.LeaveEditModeCoroutine;
import splitting.ActivityResultCallback2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.dash.DashSegmentIndex;
import com.google.android.exoplayer2.source.dash.manifest.RangedUri;
import com.google.android.exoplayer2.video.j_2;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.internal.client.zzbd;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzk;
import com.google.android.gms.ads.internal.zzv;
import com.google.android.gms.ads.nonagon.signalgeneration.zzaa;
import com.google.android.gms.ads.nonagon.signalgeneration.zzau;
import com.google.android.gms.ads.nonagon.signalgeneration.zzbk;
import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.cast.framework.media.internal.zza;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;
import com.google.android.gms.cast.framework.zzu;
import com.google.android.gms.cast.internal.zzao;
import com.google.android.gms.common.api.internal.zabe;
import com.google.android.gms.common.internal.zaj;
import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;
import com.google.android.gms.internal.ads.zzapf;
import com.google.android.gms.internal.ads.zzapk;
import com.google.android.gms.internal.ads.zzbby;
import com.google.android.gms.internal.ads.zzbzf;
import com.google.android.gms.internal.ads.zzdde;
import com.google.android.gms.internal.ads.zzdqv;
import com.google.android.gms.internal.ads.zzfnd;
import com.google.android.gms.internal.ads.zzgay;
import com.google.android.gms.internal.cast.r2_2;
import com.google.android.gms.internal.cast.zzbx;
import com.google.android.gms.internal.cast.zzby;
import com.google.android.gms.internal.cast.zzbz;
import com.google.android.gms.internal.cast.zzca;
import com.google.android.gms.internal.cast.zzcf;
import com.google.android.gms.internal.cast.zzch;
import com.google.android.gms.internal.cast.zzci;
import com.google.android.gms.internal.cast.zzq;
import com.google.android.gms.internal.cast.zzr;
import com.google.android.gms.internal.cast.zzx;
import com.google.android.gms.internal.consent_sdk.zzdn;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.animation.TransformationCallback;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.internal.ViewOverlayImpl;
import com.google.android.material.internal.u_2;
import com.google.android.material.shadow.ShadowViewDelegate;
import com.google.common.base.Preconditions;
import com.google.common.base.Splitter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;

import lifecycle.ParametersLambda;

import live.ActivityPermissionDelegate;
import live.LivePageContentCallback;

import adapters.AdapterCallback;

import i3.ConstantSupplier;

/**
 * Single dispatcher whose behaviour depends on the `kind` code and `target` object fixed at
 * construction; a callback that runs against the wrong target type throws `ClassCastException` on
 * its cast.
 */
@SuppressWarnings("ALL")
public final class DispatchAdapter implements DashSegmentIndex,
        j_2,
        zzapf,
        zzfnd,
        zzgay,
        zza,
        zzao,
        zaj,
        OnDelegateCreatedListener,
        zzu,
        zzdn,
        OnSuccessListener,
        OnFailureListener,
        OnCanceledListener,
        OnTokenCanceledListener,
        TransformationCallback,
        AdapterCallback,
        ShadowViewDelegate,
        ViewOverlayImpl,
        LeaveEditModeCoroutine
{

    /**
     * Branch selector read by `zza(Throwable)`, `zzb(Object)`, `onCanceled`, `onSuccess`, `zza()`,
     * `zza(Bitmap)` and `splitIterator`; constructors set values such as 5, 7, 8, 12, 14, 18, 19,
     * 22, 26, 27 and 29.
     */
    public int kind;

    /**
     * Object that every callback acts on, cast to a different type in each method; the no-argument
     * and `ConstantSupplier` constructors leave it null.
     */
    public Object target;

    public DispatchAdapter(int dispatchType) {
        this.kind = 1;
        this.target = new store.BoundedStore(5);
    }

    public DispatchAdapter(Object backing, int dispatchType) {
        this.kind = dispatchType;
        this.target = backing;
    }

    public DispatchAdapter(MaterialButtonToggleGroup toggleGroup) {
        // Delegates to the `(Object, int)` constructor, so the toggle group becomes `target` with
        // kind 22.
        this(toggleGroup, 22);
        this.kind = 22;
    }

    public DispatchAdapter(Field reflectionField) {
        this.kind = 29;
        this.target = reflectionField;
        // Making the field accessible here lets `setFieldValue` treat `IllegalAccessException` as
        // impossible.
        reflectionField.setAccessible(true);
    }

    public DispatchAdapter(Field reflectionField, int stripAccessibility) {
        // Reuses the single-field constructor so the field is still made accessible.
        this(reflectionField);
        this.kind = 29;
    }

    public DispatchAdapter(Object countDownLatchObject) {
        this.kind = 19;
        // A latch with count 1 is released by the first `onSuccess`, `onFailure` or `onCanceled`
        // call and unblocks `zza()`.
        this.target = new CountDownLatch(1);
    }

    public DispatchAdapter() {
        this.kind = 23;
    }

    public DispatchAdapter(Matcher regexMatcher) {
        this.kind = 26;
        // The null check fails at construction instead of later in the split iteration.
        this.target = (Matcher) Preconditions.checkNotNull(regexMatcher);
    }

    public DispatchAdapter(ConstantSupplier constantSupplier) {
        this.kind = 17;
    }

    public DispatchAdapter(OnTokenCanceledListener tokenCanceledTarget) {
        this.kind = 18;
        this.target = tokenCanceledTarget;
    }

    public DispatchAdapter(zzx tunerPlaybackAssenbler) {
        this.kind = 14;
        this.target = tunerPlaybackAssenbler;
    }

    @Override
    public final void zza(Throwable throwable) {
        switch (this.kind) {
            case 5:
                // Kind 5: a webview initialisation failure is logged, reported as an "sgf" metric
                // with the failure message and current retry number, and then possibly retried.
                zzv.zzp().zzw(throwable, "SignalGeneratorImpl.initializeWebViewForSignalCollection");
                zzaa.zzd(((zzau) this.target).k, null, "sgf",
                        new Pair<>("sgf_reason", throwable.getMessage()),
                        new Pair<>("se", "query_g"),
                        new Pair<>("ad_format", AdFormat.BANNER.name()),
                        new Pair<>("rtype", Integer.toString(6)),
                        new Pair<>("scar", "true"),
                        new Pair<>("sgi_rn", Integer.toString(((zzau) this.target).C.get())));
                int i = zze.zza;
                zzo.zzh("Failed to initialize webview for loading SDKCore. ", throwable);
                if (((Boolean) zzbd.zzc().zzb(zzbby.zzjI)).booleanValue()) {
                    zzau generator = (zzau) this.target;
                    // No retry once `B` is set, which `zzb(Object)` does after a successful
                    // initialisation.
                    if (!generator.B.get()) {
                        // `getAndIncrement` returns the count before the increment, so with a
                        // limit of 3 the attempts numbered 0, 1 and 2 retry and the fourth failure
                        // stops.
                        if (generator.C.getAndIncrement() < ((Integer) zzbd.zzc().zzb(zzbby.zzjJ)).intValue()) {
                            ((zzau) this.target).c();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                ((zzdde) this.target).zzb(throwable.getMessage());
        }
    }

    @Override
    public final void zza(zzapk request) {
        ((zzbzf) this.target).zzd(request);
    }

    @Override
    public final void zzb(Object object) {
        switch (this.kind) {
            case 5:
                // Kind 5 success path: the object is the signal result, but only the log and
                // metric use this branch.
                zzbk signals = (zzbk) object;
                int i = zze.zza;
                zzo.zze("Initialized webview successfully for SDKCore.");
                // The "sgs" metric and the `B` flag are written only while the retry flag is
                // enabled, the same flag that guards retries in `zza(Throwable)`.
                if (((Boolean) zzbd.zzc().zzb(zzbby.zzjI)).booleanValue()) {
                    zzdqv metrics = ((zzau) this.target).k;
                    Pair[] pairArr = new Pair[5];
                    pairArr[0] = new Pair("se", "query_g");
                    pairArr[1] = new Pair("ad_format", AdFormat.BANNER.name());
                    pairArr[2] = new Pair("rtype", Integer.toString(6));
                    pairArr[3] = new Pair("scar", "true");
                    pairArr[4] = new Pair("sgi_rn", Integer.toString((((zzau) this.target)).C.get()));
                    zzaa.zzd(metrics, null, "sgs", pairArr);
                    ((zzau) this.target).B.set(true);
                    return;
                }
                return;
            default:
                ((zzdde) this.target).zza((zzbk) object);
        }
    }

    @Override
    public final Object zza_3() {
        ActivityPermissionDelegate ballLauncherInstance = (ActivityPermissionDelegate) this.target;
        // Builds a content callback from field `b` of the wrapped permission delegate.
        return new LivePageContentCallback(ballLauncherInstance.b);
    }

    @Override
    public final long getAvailableSegmentCount(long periodDurationMs, long periodOffsetUs) {
        return 1L;
    }

    @Override
    public final long getDurationUs(long localSegmentIndex, long indexDurationUs) {
        return indexDurationUs;
    }

    @Override
    public final long getFirstAvailableSegmentNum(long periodDurationUs, long nowUs) {
        return 0L;
    }

    @Override
    public final long getFirstSegmentNum() {
        return 0L;
    }

    @Override
    public final long getNextSegmentAvailableTimeUs(long periodDurationMs, long periodOffsetMs) {
        // No later segment ever becomes available, so no next availability time is reported.
        return C.TIME_UNSET;
    }

    @Override
    public final long getSegmentCount(long indexDurationUs) {
        return 1L;
    }

    @Override
    public final long getSegmentNum(long positionUs, long nowUs) {
        return 0L;
    }

    @Override
    public final RangedUri getSegmentUrl(long localSegmentIndex) {
        // Every index maps to the single `RangedUri` held as `target`.
        return ((RangedUri) this.target);
    }

    @Override
    public final long getTimeUs(long indexDurationUs) {
        return 0L;
    }

    @Override
    public final boolean isExplicit() {
        return true;
    }

    @Override
    public final void zzc(String eventGid, long timestampMs, int value, long bytesReceived, long bytesSent) {
        r2_2 analytics = ((zzx) this.target).b();
        zzbx eventBuilder = new zzbx(eventGid);
        eventBuilder.zzf(timestampMs);
        eventBuilder.zzh(value);
        eventBuilder.zzg(bytesReceived);
        eventBuilder.zze(bytesSent);
        zzby event = new zzby(eventBuilder);
        event.zzb(analytics.h);
        analytics.d.add(event);
    }

    @Override
    public final void zzd(MediaStatus mediaStatus) {
        // A null status is ignored and leaves the stored event unchanged.
        if (mediaStatus != null) {
            r2_2 analytics = ((zzx) this.target).b();
            zzr statusEvent = new zzr(new zzq(mediaStatus));
            zzr current = analytics.m;
            // Replaces the stored status event unless the current one has `a == 2`, which is then
            // kept.
            if (current == null || current.a != 2) {
                statusEvent.zzb(analytics.h);
                analytics.m = statusEvent;
            }
        }
    }

    public final void zzm() {
        // Each of the four listener forwards below reads one optional listener field from the
        // wrapped `RemoteMediaPlayer` and does nothing when it is unset.
        RemoteMediaPlayer.OnStatusUpdatedListener onStatusUpdatedListener = ((RemoteMediaPlayer) this.target).g;
        if (onStatusUpdatedListener != null) {
            onStatusUpdatedListener.onStatusUpdated();
        }
    }

    public final void zzc() {
        RemoteMediaPlayer.OnMetadataUpdatedListener onMetadataUpdatedListener = ((RemoteMediaPlayer) this.target).f;
        if (onMetadataUpdatedListener != null) {
            onMetadataUpdatedListener.onMetadataUpdated();
        }
    }

    public final void zzk() {
        RemoteMediaPlayer.OnQueueStatusUpdatedListener onQueueStatusUpdatedListener = ((RemoteMediaPlayer) this.target).e;
        if (onQueueStatusUpdatedListener != null) {
            onQueueStatusUpdatedListener.onQueueStatusUpdated();
        }
    }

    public final void zzd() {
        RemoteMediaPlayer.OnPreloadStatusUpdatedListener onPreloadStatusUpdatedListener = ((RemoteMediaPlayer) this.target).d;
        if (onPreloadStatusUpdatedListener != null) {
            onPreloadStatusUpdatedListener.onPreloadStatusUpdated();
        }
    }

    public final void zze(int[] iArr) {
    }

    public final void zzh(int[] iArr) {
    }

    public final void zzj(int[] iArr) {

    }

    public final void zzf(int[] iArr, int mem) {

    }

    public final void zzb(MediaError mediaError) {

    }

    public final void zzl() {

    }

    public final void zzi(List list, List list2, int mem) {
    }

    public final void zzg(MediaQueueItem[] mediaQueueItemArr) {

    }

    public final void unregister() {
    }

    @Override
    public void onCanceled() {
        // Kind 19 releases the latch that `zza()` waits on; other kinds call `c()` on the task
        // held by the wrapped `TaskCompletionSource`.
        switch (this.kind) {
            case 19:
                ((CountDownLatch) this.target).countDown();
                break;
            default:
                ((TaskCompletionSource) this.target).a.c();
                break;
        }
    }

    public final void onSuccess(Object object) {
        switch (this.kind) {
            case 18:
                // Kind 18: a successful `Void` task is forwarded as a cancellation to the wrapped
                // token listener.
                Void result = (Void) object;
                ((OnTokenCanceledListener) this.target).onCanceled();
                break;

            default:
                ((CountDownLatch) this.target).countDown();
        }
    }

    public final void zza() {
        // Label order does not matter in a Java switch: kind 14 still reaches its own case even
        // though `default` is written first, and kind 8 does nothing.
        switch (this.kind) {
            case 8:
                break;
            default:
                try {
                    ((CountDownLatch) this.target).await();
                } catch (InterruptedException e) {
                    // The interrupt is rethrown unchecked because this interface method declares
                    // no checked exceptions.
                    throw sneakyThrow(e);
                }
                break;
            case 14:
                // Kind 14 posts an event built from code 3 to the wrapped `zzx`.
                zzbz reason = new zzbz(3);
                zzca event = new zzca(reason);
                zzx.a((zzx) this.target, event);
                break;
        }
    }

    public final float getRadius() {
        // Half the size dimension gives the radius, so a 56-pixel button gives 28.
        return ((FloatingActionButton) this.target).getSizeDimension() / 2.0F;
    }

    @Override
    public final void onFailure(Exception exception) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public final void a(androidx.car.app.b_2 onDisplayChangeListener) {
        // Reports the wrapped window manager's current default display to the listener.
        onDisplayChangeListener.onDefaultDisplayChanged(((WindowManager) this.target).getDefaultDisplay());
    }

    @Override
    public final SplitIterator splitIterator(Splitter splitter, CharSequence toSplit) {
        // Kind 27 gives an iterator driven by this adapter itself; every other kind wraps a fresh
        // kind-26 adapter around a matcher built from pattern `a` of the target over `toSplit`.
        switch (this.kind) {
            case 27:
                switch (this.kind) {
                    default:
                        return new SplitIterator(splitter, toSplit, new DispatchAdapter(((ActivityResultCallback2) ((AddCommentCoroutine) this.target)).a.matcher(toSplit)));
                    case 27:
                        return new SplitIterator(this, splitter, toSplit, 0);
                }

            default:
                switch (this.kind) {
                    default:
                        return new SplitIterator(splitter, toSplit, new DispatchAdapter(((ActivityResultCallback2) ((AddCommentCoroutine) this.target)).a.matcher(toSplit)));
                    case 27:
                        return new SplitIterator(this, splitter, toSplit, 0);
                }
        }
    }

    public final void add(Drawable drawable) {
        u_2 overlay = (u_2) this.target;
        // A disposed overlay has already been detached by `remove`, so adding to it throws.
        if (overlay.b) {
            throw new IllegalStateException("This overlay was disposed already. Please use a new one via ViewGroupUtils.getOverlay()");
        }
        // The list is created only on the first add.
        if (overlay.a == null) {
            overlay.a = new ArrayList();
        }
        // Adding the same drawable twice is ignored, so it is drawn and called back only once.
        if (!overlay.a.contains(drawable)) {
            overlay.a.add(drawable);
            overlay.invalidate(drawable.getBounds());
            // Registering the overlay as callback lets the drawable request redraws through it.
            drawable.setCallback(overlay);
        }
    }

    public final void zza(Bitmap bitmap) {
        switch (this.kind) {
            // Kind 7 hides view `F` with GONE (8) and shows image view `E` (0 is VISIBLE) with the
            // bitmap; a null bitmap changes nothing in any branch.
            case 7:
                ExpandedControllerActivity expandedControllerActivity = (ExpandedControllerActivity) this.target;
                if (bitmap != null) {
                    View view = expandedControllerActivity.F;
                    if (view != null) {
                        view.setVisibility(8);
                    }
                    ImageView imageView = expandedControllerActivity.E;
                    if (imageView != null) {
                        imageView.setVisibility(0);
                        expandedControllerActivity.E.setImageBitmap(bitmap);
                    }
                    break;
                }
                break;
            case 12:
                // Kind 12 only puts the bitmap into image view `b`.
                zzcf imageHolder = (zzcf) this.target;
                if (bitmap != null) {
                    imageHolder.b.setImageBitmap(bitmap);
                    break;
                }
                break;
            default:
                zzci imageController = (zzci) this.target;
                if (bitmap != null) {
                    View view2 = imageController.e;
                    if (view2 != null) {
                        // INVISIBLE (4) keeps the placeholder's layout space while the image view
                        // is shown.
                        view2.setVisibility(4);
                    }
                    imageController.b.setVisibility(0);
                    imageController.b.setImageBitmap(bitmap);
                    // The optional listener is told after the bitmap is shown.
                    zzch listener = imageController.g;
                    if (listener != null) {
                        listener.zza();
                        break;
                    }
                }
                break;
        }
    }

    public final void zzb() {
        ((zzx) this.target).b().t++;
    }

    public final void zza(int i, long j) {
        ((zzk) this.target).g.zzd(i, System.currentTimeMillis() - j);
    }

    public final void setFieldValue(Object obj, Object obj2) {
        try {
            ((Field) this.target).set(obj, obj2);
        } catch (IllegalAccessException e) {
            // Access was granted in the constructor, so an access failure is raised as an
            // `AssertionError` instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    public final void remove(Drawable drawable) {
        u_2 overlay = (u_2) this.target;
        // With no drawable list, removal does nothing.
        ArrayList arrayList = overlay.a;
        if (arrayList != null) {
            // Even a drawable that was not in the list is invalidated and loses its callback.
            arrayList.remove(drawable);
            overlay.invalidate(drawable.getBounds());
            drawable.setCallback(null);
            // When no child views and no drawables remain, the overlay is marked disposed and
            // detached from its parent, and later calls to `add` throw.
            if (overlay.getChildCount() == 0) {
                ArrayList arrayList2 = overlay.a;
                if (arrayList2 == null || arrayList2.size() == 0) {
                    overlay.b = true;
                    ViewParent host = overlay.getParent();
                    if (host instanceof ViewGroup) {
                        ((ViewGroup) host).removeView(overlay);
                    }
                }
            }
        }
    }

    public final void setBackgroundDrawable(Drawable drawable) {
        // A null drawable is ignored, leaving the current background in place.
        if (drawable != null) {
            FloatingActionButton.a((FloatingActionButton) this.target, drawable);
        }
    }

    public final void setShadowPadding(int i, int i2, int i3, int i4) {
        ((FloatingActionButton) this.target).l.set(i, i2, i3, i4);
        Object obj = this.target;
        ((FloatingActionButton) obj).setPadding(i + ((FloatingActionButton) obj).i, i2 + ((FloatingActionButton) obj).i, i3 + ((FloatingActionButton) obj).i, i4 + ((FloatingActionButton) obj).i);
    }

    public final void zzb(int i, long j, String str) {
        ((zzk) this.target).g.zze(i, System.currentTimeMillis() - j, str);
    }

    public final void onScaleChanged(View view) {
        FloatingActionButton floatingActionButton = (FloatingActionButton) view;
        BottomAppBar bottomAppBar = (BottomAppBar) this.target;
        // Interpolation follows the button's vertical scale only when it is visible and `d0` is 1;
        // otherwise it is 0.
        bottomAppBar.V.setInterpolation(floatingActionButton.getVisibility() == 0 && ((BottomAppBar) this.target).d0 == 1 ? floatingActionButton.getScaleY() : 0.0F);
    }

    public final void onTranslationChanged(View view) {
        FloatingActionButton floatingActionButton = (FloatingActionButton) view;
        // Only mode `d0 == 1` ties the bar's cutout to the button's position.
        if (((BottomAppBar) this.target).d0 == 1) {
            float translationX = floatingActionButton.getTranslationX();
            // The horizontal offset is updated and the background redrawn only when the
            // translation changed.
            if (BottomAppBar.v((BottomAppBar) this.target).getHorizontalOffset() != translationX) {
                BottomAppBar.v((BottomAppBar) this.target).e = translationX;
                ((BottomAppBar) this.target).V.invalidateSelf();
            }
            float f = -floatingActionButton.getTranslationY();
            float f2 = 0.0F;
            // An upward translation becomes a positive offset: translationY -10 gives 10, and +5
            // clamps to 0.
            float max = Math.max(0.0F, f);
            if (BottomAppBar.v((BottomAppBar) this.target).d != max) {
                BottomAppBar.v((BottomAppBar) this.target).b(max);
                ((BottomAppBar) this.target).V.invalidateSelf();
            }
            BottomAppBar bottomAppBar = (BottomAppBar) this.target;
            if (floatingActionButton.getVisibility() == 0) {
                f2 = floatingActionButton.getScaleY();
            }
            // Visible buttons drive interpolation by scaleY, and hidden ones set it to 0.
            bottomAppBar.V.setInterpolation(f2);
        }
    }

    public final boolean isCompatPaddingEnabled() {
        // Returns flag `k` of the wrapped button.
        return ((FloatingActionButton) this.target).k;
    }

    public final boolean isConnected() {
        return ((zabe) this.target).isConnected();
    }

    public final void onDelegateCreated(LifecycleDelegate lifecycleDelegate) {
        DeferredLifecycleHelper deferredLifecycleHelper = (DeferredLifecycleHelper) this.target;
        // The delegate is stored before the queued actions run, so each action sees it.
        deferredLifecycleHelper.a = lifecycleDelegate;
        // Runs every queued action in order, then empties the queue so none runs twice, and clears
        // `b`.
        Iterator it = deferredLifecycleHelper.c.iterator();
        while (it.hasNext()) {
            ((ParametersLambda) it.next()).zab();
        }
        ((DeferredLifecycleHelper) this.target).c.clear();
        ((DeferredLifecycleHelper) this.target).b = null;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to `T` is unchecked and erased, so the original exception passes through
        // unchanged, while the `RuntimeException` return type lets callers write `throw`.
        throw (T) thrown;
    }
}
