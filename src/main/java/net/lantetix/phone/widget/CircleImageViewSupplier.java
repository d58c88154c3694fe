/*
 * Supplies one lazily computed value for a circle image view, and the selector fixed at
 * construction chooses which one invoke returns. Selectors repeat in a cycle of four. 0, 4 and 8
 * give CircleImageView.createLazyValue. 1, 5 and 9 give the avatar bottom margin in pixels. 2, 6
 * and 10 give the avatar circle size in pixels. 3, 7 and any other value give an image loader
 * bound to the view.
 */
package net.lantetix.phone.widget;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.R;
import net.lantetix.phone.module.imageloader.EtImageLoader;

public final class CircleImageViewSupplier implements Function0 {

    public final int selector;
    public final CircleImageView imageView;

    public CircleImageViewSupplier(CircleImageView imageView, int id) {
        selector = id;
        this.imageView = imageView;
    }

    /**
     * The return type is Object because Function0 is used raw, so callers must cast the result.
     * The dimension cases return a boxed Integer.
     */
    @Override
    public final Object invoke() {
        int id = selector;
        CircleImageView imageView = this.imageView;
        switch (id) {
            case 0:
                return CircleImageView.createLazyValue(imageView);
            case 1:
                // Dimensions are looked up on every call, so the result follows the view's current
                // resources rather than a value captured at construction.
                return imageView.getResources()
                        .getDimensionPixelSize(R.dimen.member_profile_avatar_des_bottom_margin);
            case 2:
                return imageView.getResources()
                        .getDimensionPixelSize(R.dimen.member_profile_avatar_circle_width_height);
            case 3:
                return EtImageLoader.Companion.with(imageView);
            case 4:
                return CircleImageView.createLazyValue(imageView);
            case 5:
                return imageView.getResources()
                        .getDimensionPixelSize(R.dimen.member_profile_avatar_des_bottom_margin);
            case 6:
                return imageView.getResources()
                        .getDimensionPixelSize(R.dimen.member_profile_avatar_circle_width_height);
            case 7:
                return EtImageLoader.Companion.with(imageView);
            case 8:
                return CircleImageView.createLazyValue(imageView);
            case 9:
                return imageView.getResources()
                        .getDimensionPixelSize(R.dimen.member_profile_avatar_des_bottom_margin);
            case 10:
                return imageView.getResources()
                        .getDimensionPixelSize(R.dimen.member_profile_avatar_circle_width_height);
            default:
                return EtImageLoader.Companion.with(imageView);
        }
    }
}
