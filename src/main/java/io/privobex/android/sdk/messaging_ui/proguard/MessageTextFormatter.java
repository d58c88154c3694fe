/*
 * A process-wide singleton that shows a Message in a TextView. getInstance creates it on the first
 * call, and release drops it so the next call builds a new one. format first clears any pending
 * image load and any drawable on the view, so a reused view loses the previous message's sticker.
 * A sticker message with a URL then shows empty text with the image as its left drawable. Any
 * other message shows its text.
 */
package io.privobex.android.sdk.messaging_ui.proguard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import io.privobex.android.sdk.messaging.Message;

/**
 * Shows a message in a text view: its text, or for a sticker the sticker image in place of the
 * text.
 */
public class MessageTextFormatter {
    private static MessageTextFormatter instance;

    public final Context context;

    private MessageTextFormatter(Context context) {
        // Keeps the application context whenever there is one, so the singleton holds on to no
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * After the first call, the context argument is ignored and the existing instance is returned.
     */
    public static synchronized MessageTextFormatter getInstance(Context context) {
        if (instance == null) {
            instance = new MessageTextFormatter(context);
        }
        return instance;
    }

    public static synchronized void release() {
        instance = null;
    }

    public void format(Message message, final TextView textView) {
        Glide.with(context).clear(textView);
        textView.setCompoundDrawables(null, null, null, null);
        if (message.isSticker() && message.getStickerUrl() != null) {
            textView.setText("");
            // Target.SIZE_ORIGINAL loads the image at its own pixel size rather than the view's
            // size.
            Glide.with(context).load(message.getStickerUrl()).override(Target.SIZE_ORIGINAL).into(new CustomViewTarget<TextView, Drawable>(textView) {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    // setCompoundDrawables draws a drawable only within its bounds, so the bounds
                    // are set to the image's own size first.
                    resource.setBounds(0, 0, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                    textView.setCompoundDrawables(resource, null, null, null);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    textView.setCompoundDrawables(null, null, null, null);
                }

                @Override
                protected void onResourceCleared(@Nullable Drawable placeholder) {
                    // Runs when the load is cleared, for example by the next format call on this
                    // view. Removing the drawable then stops a stale sticker from being drawn.
                    textView.setCompoundDrawables(null, null, null, null);
                }
            });
        } else {
            textView.setText(message.getText());
        }
    }
}
