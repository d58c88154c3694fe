/*
 * Binds the account row of the settings list. When logged in, it loads the avatar URL through the
 * adapter's image loader into an AvatarImageTarget and shows the nickname; otherwise it shows the
 * default background and a login prompt. Each bind with a URL creates a new target stored in
 * avatarTarget, and unbinding clears that target through the same loader. Taps go through the
 * click handler to the adapter's item listener.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import net.lantetix.module.common.widget.IDiffDataHook;
import net.lantetix.module.utils.extensions.ViewExtensionsKt;
import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.SettingItemBean;
import net.lantetix.phone.widget.CircleImageViewSwitcher;

public final class GenericSettingsViewHolder extends RecyclerAdapterBase.ViewHolder {
    final GenericSettingsAdapter adapter;
    private final SettingsClickHandler clickHandler;

    private final CircleImageViewSwitcher avatar;
    private final TextView title;
    private final ImageView nextIcon;

    public GenericSettingsViewHolder(GenericSettingsAdapter adapter,
                                     View itemView,
                                     GenericSettingsClickHandler clickHandler) {
        super(itemView);
        this.adapter = adapter;
        this.clickHandler = clickHandler;
        this.avatar = itemView.findViewById(R.id.avatar);
        this.title = itemView.findViewById(R.id.title);
        this.nextIcon = itemView.findViewById(R.id.ic_next);
    }

    @Override
    public void onBindData(IDiffDataHook hook) {
        // The hook must be a SettingItemBean; any other type throws ClassCastException here.
        SettingItemBean data = (SettingItemBean) hook;
        if (data.isLogin()) {
            String url = data.getAvatarUrl();
            // An empty or null URL skips loading and shows the switcher's background instead.
            if (TextUtils.isEmpty(url)) avatar.showBackground();
            else {
                avatarTarget = new AvatarImageTarget(GenericSettingsViewHolder.this, avatar);
                Context context = avatar.getContext();
                int size = context.getResources()
                        .getDimensionPixelSize(R.dimen.generic_settings_avatar_circle_width_height);
                // The request is resized to a square of the circle dimension in pixels, skips the
                // disk cache and keeps memory caching on.
                adapter.getImageLoader()
                        .load(url)
                        .apply(new RequestOptions()
                                .override(size, size)
                                .skipMemoryCache(false)
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                        )
                        .into(avatarTarget);
            }
            title.setText(data.getNickname());
        } else {
            avatar.showBackground();
            title.setText(R.string.generic_settings_login);
        }
        boolean hasNextPage = data.getHasNextPage();
        ViewExtensionsKt.setVisible(nextIcon, hasNextPage, View.GONE);
    }

    /**
     * Target of the latest avatar request; onUnbindData clears it so a recycled row does not
     * receive an earlier avatar.
     */
    private AvatarImageTarget avatarTarget;

    @Override
    public void onUnbindData() {
        super.onUnbindData();
        adapter.getImageLoader().clear(avatarTarget);
    }

    @Override
    public void onClick(View v) {
        // The field is typed as the marker interface, but the constructor accepts only
        // GenericSettingsClickHandler, so the cast holds.
        if (clickHandler != null) {
            ((GenericSettingsClickHandler) clickHandler).dispatchClick(getBindingAdapterPosition(), v);
        }
    }

    @Override
    public boolean onLongClick(View aView) {
        // Long presses are never consumed.
        return false;
    }

}
