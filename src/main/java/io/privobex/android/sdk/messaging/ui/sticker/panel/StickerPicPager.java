/*
 * Sticker picture pager on top of the base pager; it reports its view-pager resource id and
 * exposes the layout's selected and empty drawable state sets for callers to apply.
 */
package io.privobex.android.sdk.messaging.ui.sticker.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import io.privobex.android.sdk.messaging.ui.R;

class StickerPicPager extends BaseStickerPager {

    public static final int DEFAULT_PAGE = 0;

    public StickerPicPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static int[] selectedStateSet() {
        return RelativeLayout.SELECTED_STATE_SET;
    }

    public static int[] emptyStateSet() {
        return RelativeLayout.EMPTY_STATE_SET;
    }

    @Override
    public final int getPagerId() {
        return R.id.sticker_pic_view_pager;
    }
}
