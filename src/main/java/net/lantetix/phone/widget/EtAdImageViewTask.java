/*
 * Runs one of two jobs on an ad image view, picked by the action id. Action 0 stops loading once
 * the view is flagged as stopped: it clears the current loader target, disposes any pending Coil
 * request and clears the view from its loader. Any other action shows the image at the view's
 * current index. It wraps the index to zero when it passes the end of the ad's URL list and reuses
 * a cached drawable when there is one. Otherwise it loads animated GIFs through Coil and other
 * images through the view's own loader.
 */
package net.lantetix.phone.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import coil.Coil;
import coil.request.CachePolicy;
import coil.request.Disposable;
import coil.request.ImageRequest;

import net.lantetix.module.common.utils.EtFileUtils;
import net.lantetix.phone.app.model.data.bean.AdBean;

public final class EtAdImageViewTask implements Runnable {

    public final EtAdImageView adImageView;
    public final int action;

    public EtAdImageViewTask(EtAdImageView adImageView, int id) {
        action = id;
        this.adImageView = adImageView;
    }

    @Override
    public final void run() {
        int id = action;
        EtAdImageView adImageView = this.adImageView;
        switch (id) {
            case 0:
                String logHeader = adImageView.tag;
                // Teardown happens only when the stopped flag is set. In any other case this
                // action does nothing.
                if (adImageView.stopped) {
                    EtAdImageCallback target = adImageView.adCallback;
                    if (target != null) {
                        adImageView.imageLoader.clear(target);
                    }
                    Disposable disposable = adImageView.pendingRequest;
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    adImageView.imageLoader.clear(adImageView);
                }
                break;
            default:
                AdBean adBean = adImageView.ad;
                if (adBean != null) {
                    int size = adBean.getImageUrlList().size();
                    if (size != 0) {
                        // An out-of-range index wraps to the start. For example, index 3 with
                        // three URLs resets to 0 and shows the first image.
                        if (adImageView.currentIndex >= size) {
                            adImageView.currentIndex = 0;
                        }
                        // Both the previous loader target and any pending Coil request are dropped
                        // before a new load starts.
                        EtAdImageCallback imageViewTarget = adImageView.adCallback;
                        if (imageViewTarget != null) {
                            adImageView.imageLoader.clear(imageViewTarget);
                        }
                        Disposable disposable = adImageView.pendingRequest;
                        if (disposable != null) {
                            disposable.dispose();
                        }
                        Drawable cachedDrawable = adImageView.getCachedDrawable(adImageView.currentIndex);
                        if (cachedDrawable == null) {
                            String imageUrl = (String) adImageView.ad.getImageUrlList().get(adImageView.currentIndex);
                            // GIFs go through Coil with disk caching disabled. The returned
                            // Disposable is kept so a later run or a stop can cancel it.
                            if (EtFileUtils.INSTANCE.isAnimationGif(imageUrl)) {
                                int imageIndex = adImageView.currentIndex;
                                Context context = adImageView.getContext();
                                EtAdImageViewTarget target =
                                        new EtAdImageViewTarget(adImageView, adImageView, imageIndex);
                                ImageRequest request = new ImageRequest.Builder(context)
                                        .data(imageUrl)
                                        .diskCachePolicy(CachePolicy.DISABLED)
                                        .target(target)
                                        .build();
                                adImageView.pendingRequest = Coil.imageLoader(context)
                                        .enqueue(request);
                            } else {
                                EtAdImageCallback target = new EtAdImageCallback(adImageView, adImageView, adImageView.currentIndex);
                                adImageView.imageLoader.load(imageUrl)
                                        .apply(adImageView.requestOptions)
                                        .into(target);
                                // The target is stored so the next run or a stop can clear it from
                                // the loader.
                                adImageView.adCallback = target;
                            }
                        } else {
                            // A cached drawable is shown at once, without any request.
                            adImageView.showImage(cachedDrawable, adImageView.currentIndex);
                        }
                    }
                }
                break;
        }
    }
}
