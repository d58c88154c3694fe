/*
 * Section-header row of the settings list that shows the title resource from the bean, hides the
 * text view when that string is blank, and forwards taps on the title through the click handler.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

import android.view.View;
import android.widget.TextView;

import kotlin.text.StringsKt;

import net.lantetix.module.common.widget.IDiffDataHook;
import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.SettingItemBean;

public final class SettingsTitleViewHolder extends RecyclerAdapterBase.ViewHolder {
    private final SettingsClickHandler clickHandler;
    private final TextView title;

    public SettingsTitleViewHolder(View view, GenericSettingsClickHandler clickHandler) {
        super(view);

        this.clickHandler = clickHandler;
        title = view.findViewById(R.id.title);
        // A tap on the title dispatches with the whole item view and with the position read at tap
        // time.
        title.setOnClickListener(v -> {
            if (clickHandler != null) {
                clickHandler.dispatchClick(getBindingAdapterPosition(), view);
            }
        });
    }

    @Override
    public void onBindData(IDiffDataHook hook) {
        SettingItemBean bean = (SettingItemBean) hook;
        // findViewById returns null when the layout has no title view; binding and unbinding then
        // do nothing.
        if (title == null) return;

        int titleResId = bean.getTitleResId();
        String titleText = itemView.getContext().getString(titleResId);
        // A string of only whitespace counts as blank, so " " clears the title and hides it with
        // GONE.
        if (titleText == null || StringsKt.isBlank(titleText)) {
            title.setText(null);
            title.setVisibility(View.GONE);
        } else {
            title.setText(titleText);
            title.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUnbindData() {
        if (title != null) {
            title.setText(null);
        }
    }

    @Override
    public boolean onLongClick(View aView) {
        return false;
    }
}
