/*
 * A RecyclerView subclass that adds nothing. Its only constructor passes a context and attributes
 * on to RecyclerView.
 */
package io.privobex.android.sdk.messaging.ui.sticker.panel;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The sticker panel's lists.
 */
class BaseRecyclerView extends RecyclerView {

    BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
