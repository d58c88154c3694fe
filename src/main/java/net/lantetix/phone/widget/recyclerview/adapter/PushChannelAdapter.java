/*
 * Shows push notification channels as switch rows and separator rows, writes each switch toggle
 * back into its PushChannelBean and logs it through the GA4 push channel helper. getItemViewType
 * chooses a type for each position, and onCreateViewHolder picks the layout and holder from it. A
 * binding flag keeps the switch state set during bind from counting as a user toggle.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.PushChannelBean;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4PushChannelHelper;
import net.lantetix.phone.module.imageloader.EtImageLoader;

public class PushChannelAdapter extends EtImageRequestAdapter<PushChannelBean, RecyclerAdapterBase.ViewHolder<PushChannelBean>> {

    public final Ga4PushChannelHelper ga4PushChannelHelper;

    @NonNull
    @Override
    public RecyclerAdapterBase.ViewHolder<PushChannelBean> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Every view type other than content gets the separator layout.
        if (viewType == ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal()) {
            View view = inflater.inflate(R.layout.generic_settings_list_content, parent, false);
            return new ContentViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.generic_settings_list_separator, parent, false);
            return new PushChannelViewHolder(view);
        }
    }

    public PushChannelAdapter(EtImageLoader imageLoader) {
        super(imageLoader);
        this.ga4PushChannelHelper = new Ga4PushChannelHelper();
    }

    @Override
    public int getItemViewType(int position) {
        // A null bean, from an out-of-range position or no list, is treated as a separator, so it
        // is never bound to a switch.
        PushChannelBean bean = getItem(position);
        if (bean == null || bean.isSeparator()) {
            return ITEM_TYPE.ITEM_TYPE_SEPARATOR.ordinal();
        } else {
            return ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal();
        }
    }

    public class ContentViewHolder extends RecyclerAdapterBase.ViewHolder<PushChannelBean> {
        public static final int DEFAULT_VALUE = 0;

        public final TextView titleView;
        public final SwitchCompat switchButton;
        /**
         * True only while onBindData sets the switch, so the listener can tell a programmatic
         * change from a user tap.
         */
        private boolean binding;

        public ContentViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title);
            TextView subtitleView = view.findViewById(R.id.subtitle);
            subtitleView.setVisibility(View.GONE);
            switchButton = view.findViewById(R.id.switch_btn);
            switchButton.setVisibility(View.VISIBLE);
            switchButton.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                if (binding) return;
                // The position is read at toggle time because the holder may have been rebound. An
                // unknown position makes getItem return null, and the change is ignored.
                PushChannelBean bean = getItem(getBindingAdapterPosition());
                if ((bean == null) || (bean.isSeparator())) return;
                bean.setEnabled(isChecked);
                ga4PushChannelHelper.logEventChannelPushOn(isChecked, String.valueOf(bean.getId()), bean.getTitle());
            });
        }

        @Override
        public void onBindData(@NonNull PushChannelBean bean) {
            String title = bean.getTitle();
            titleView.setText(title);
            // Wrapping setChecked in the flag stops the listener from writing back or logging the
            // value that was just loaded.
            binding = true;
            switchButton.setChecked(bean.isEnabled());
            binding = false;
        }
    }
}
