package io.privobex.android.sdk.messaging.ui.sticker.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A layout holding the pager of a sticker panel; the subclass names the pager's id.
 */
abstract class BaseStickerPager extends RelativeLayout {

    BaseStickerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract int getPagerId();
}
