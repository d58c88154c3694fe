/*
 * Creates the image views a view switcher shows as a footer icon. Each is a square of the footer
 * icon size, centered in its frame and scaled to fit.
 */
package net.lantetix.phone.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import net.lantetix.phone.R;

public final class FooterIconViewFactory implements ViewSwitcher.ViewFactory {

    public final Context context;

    public FooterIconViewFactory(Context context) {
        this.context = context;
    }

    @Override
    public final View makeView() {
        Resources res = context.getResources();
        // getDimensionPixelOffset truncates the dimension to whole pixels, while
        // getDimensionPixelSize would round it.
        int iconSizePx = res.getDimensionPixelOffset(R.dimen.footer_icon_size);
        ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(iconSizePx, iconSizePx, Gravity.CENTER);
        icon.setLayoutParams(param);
        return icon;
    }
}
