package io.privobex.android.sdk.messaging.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.privobex.android.sdk.base.internal.Utils;
import io.privobex.android.sdk.messaging.Message;
import io.privobex.android.sdk.messaging.User;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class UiUtils {
    /**
     * Time of a message when relative time is off, e.g. "2020/01/31 08:30".
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, @IdRes int id) {
        return parent == null ? null : (T) parent.findViewById(id);
    }

    /**
     * The activity the view's context wraps, or null.
     */
    public static Activity getActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * A mutable copy, so tinting it leaves other users of the drawable alone.
     */
    public static Drawable getDrawable(Context context, @DrawableRes int id) {
        Drawable drawable = ContextCompat.getDrawable(context, id);
        return drawable == null ? null : drawable.mutate();
    }

    /**
     * Shows the avatar of the message's creator, or the placeholder when there is none; hides
     * the view when avatars are off.
     */
    public static void bindAvatar(ImageView avatarView, Message message, Drawable placeholder, boolean showAvatar) {
        if (avatarView == null) {
            return;
        }
        if (!showAvatar) {
            avatarView.setVisibility(View.GONE);
            return;
        }
        avatarView.setVisibility(View.VISIBLE);
        User creator = message.getCreator();
        String avatar = creator != null ? creator.getAvatar() : null;
        if (avatar == null || avatar.isEmpty()) {
            Glide.with(avatarView).clear(avatarView);
            avatarView.setImageDrawable(placeholder);
        } else {
            Glide.with(avatarView)
                    .load(Utils.getGlideUrl(avatar))
                    .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                    .into(avatarView);
        }
    }

    /**
     * Shows the creator's name in the author colour; a colour of 0 keeps the view's own.
     */
    public static void bindText(TextView titleView, Message message, @ColorInt int authorColor) {
        if (titleView == null) {
            return;
        }
        User creator = message.getCreator();
        titleView.setText(creator != null ? creator.getName() : null);
        if (authorColor != 0) {
            titleView.setTextColor(authorColor);
        }
    }
}
