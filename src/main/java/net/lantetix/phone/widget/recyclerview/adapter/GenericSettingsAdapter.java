/*
 * Shows a settings list built from SettingItemBean items. Each item's title resource id doubles as
 * its stable id, and its item type picks one of three row layouts. Content rows may show a
 * subtitle, a switch backed by a preference editor, and a next-page arrow. For push-group items,
 * the switch state and enabled state also depend on whether notifications and the default channel
 * are open, on CM registration, and on the stored UI push setting. Clicks go through one
 * GenericSettingsClickHandler that holds this adapter. A switch toggle writes the new value to the
 * item's editor and then notifies the adapter's item click listener.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import java.util.List;

import net.lantetix.module.common.interfaces.IEtBasePreference;
import net.lantetix.module.utils.extensions.ViewExtensionsKt;
import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.SettingItemBean;
import net.lantetix.phone.common.etprovider.IEtMemberX;
import net.lantetix.phone.common.etprovider.IEtPreference;
import net.lantetix.phone.module.CMRegistrar;
import net.lantetix.phone.module.imageloader.EtImageLoader;
import net.lantetix.phone.utils.NotificationUtils;

import org.koin.java.KoinJavaComponent;

/**
 * Adapter for generic setting entries.
 */
public class GenericSettingsAdapter extends EtImageRequestAdapter<SettingItemBean, RecyclerAdapterBase.ViewHolder<SettingItemBean>> {

    /**
     * Shared by every row holder; content-row switch handling casts it back to reach this adapter
     * and its items.
     */
    public final GenericSettingsClickHandler clickHandler;
    public final IEtMemberX memberProvider;
    public final IEtPreference preference;

    /**
     * Holds the title, subtitle, switch and arrow views of a content row and routes switch changes
     * to onSwitchChanged.
     */
    public static class ContentViewHolder extends RecyclerAdapterBase.ViewHolder<SettingItemBean> {
        public final SettingsClickHandler clickHandler;
        public final IEtPreference preference;
        public final TextView titleView;
        public final TextView subtitleView;
        public final SwitchCompat switchBtn;
        public final ImageView nextIcon;

        public ContentViewHolder(IEtPreference preference, View itemView, SettingsClickHandler handler) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            subtitleView = itemView.findViewById(R.id.subtitle);
            switchBtn = itemView.findViewById(R.id.switch_btn);
            nextIcon = itemView.findViewById(R.id.ic_next);
            clickHandler = handler;
            this.preference = preference;
            // onBindData detaches this listener while it calls setChecked, so it reports user taps.
            switchBtn.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(this, buttonView, isChecked));

        }

        /**
         * Writes a user toggle to the item's preference, then tells the adapter's item click
         * listener, passing the switch view and the row position. Nothing is written or reported
         * when the new state already matches the stored value, so an echoed change is dropped. The
         * click handler is assumed to be a GenericSettingsClickHandler, whose adapter is used to
         * look up the item.
         */
        public static void onSwitchChanged(ContentViewHolder holder, CompoundButton buttonView, boolean isChecked) {
            if (holder.clickHandler != null) {
                SwitchCompat switchCompat = (SwitchCompat) buttonView;
                final int position = holder.getBindingAdapterPosition();
                RecyclerAdapterBase adapter = ((GenericSettingsClickHandler) holder.clickHandler).adapter;
                SettingItemBean item = (SettingItemBean) adapter.getItem(position);
                if (item != null) {
                    IEtBasePreference.IEditor editor = item.getSwitchEditor();
                    if (editor != null && isChecked != editor.readBoolean(item.getSwitchPrefKey(), item.getSwitchPrefDefValue())) {
                        editor.writeBoolean(item.getSwitchPrefKey(), isChecked);
                        RecyclerAdapterBase.OnItemClickListener listener = adapter.itemClickListener;
                        if (listener != null) {
                            listener.onClick(switchCompat, position);
                        }
                    }
                }
            }
        }

        @Override
        public void onBindData(@NonNull SettingItemBean data) {

            if (titleView != null) {
                titleView.setText(data.getTitleResId());
            }
            if (subtitleView != null) {
                // An empty or null subtitle hides the subtitle view entirely.
                if (TextUtils.isEmpty(data.getSubtitle())) {
                    subtitleView.setVisibility(View.GONE);
                } else {
                    subtitleView.setVisibility(View.VISIBLE);
                    subtitleView.setText(data.getSubtitle());
                    // The push channels row takes its selected state from the push enabled state
                    // further down, not from subtitle editability.
                    final boolean isPushChannel = data.getTitleResId() == R.string.generic_settings_push_channels;
                    if (!isPushChannel) subtitleView.setSelected(data.getSubtitleEditable());
                }
            }
            if (switchBtn != null) {
                // isUiEnabled is the stored UI push setting; it gates every push switch except the
                // key_ui_push_notification one.
                boolean isUiEnabled = preference.push()
                    .getPushUiNotification();
                boolean isChannelOpened;
                if (data.getGroupType() == SettingItemBean.GroupType.PUSH) {
                    boolean isRegisteredCM = CMRegistrar.Companion.isRegisteredCM();
                    Context context = itemView.getContext();
                    // The channel counts as open only if notifications and the default channel are
                    // open and CM is registered. The & on booleans gives the same result as && but
                    // evaluates both sides.
                    isChannelOpened = NotificationUtils.INSTANCE.isNotificationAndChannelOpened(context, context.getString(R.string.notification_channel_id_default)) & isRegisteredCM;
                    // The master UI push switch is enabled by registration alone; other push items
                    // also need the channel open and the UI setting on.
                    if ("key_ui_push_notification".equals(data.getSwitchPrefKey())) {
                        data.setItemEnabled(isRegisteredCM);
                    } else {
                        boolean isItemEnabled = isChannelOpened & isUiEnabled;
                        data.setItemEnabled(isItemEnabled);
                        boolean isPushChannel = data.getTitleResId() == R.string.generic_settings_push_channels;
                        if (isPushChannel) subtitleView.setSelected(isItemEnabled);
                    }
                } else {
                    // Non-push items skip the push checks and keep their own enabled flag.
                    isChannelOpened = false;
                }
                if (TextUtils.isEmpty(data.getSwitchPrefKey())) {
                    switchBtn.setVisibility(View.GONE);
                } else {
                    // Uses the stored value, or the default when the item has no editor.
                    boolean checked = data.getSwitchPrefDefValue();
                    IEtBasePreference.IEditor editor = data.getSwitchEditor();
                    if (editor != null) {
                        checked = editor.readBoolean(data.getSwitchPrefKey(), data.getSwitchPrefDefValue());
                    }
                    // For enabled push items the shown state is forced: off if the channel is
                    // closed, the UI setting for the master switch, and stored AND UI setting for
                    // the others. For example, the master switch while registered but with the
                    // channel closed shows off whatever is stored. Disabled push items show the
                    // stored value.
                    if (data.getItemEnabled() && data.getGroupType() == SettingItemBean.GroupType.PUSH) {
                        if (isChannelOpened) {
                            if (!"key_ui_push_notification".equals(data.getSwitchPrefKey())) {
                                checked = isUiEnabled & checked;
                            } else {
                                checked = isUiEnabled;
                            }
                        } else {
                            checked = false;
                        }
                    }
                    switchBtn.setVisibility(View.VISIBLE);
                    // The listener is detached here so the shown state does not write back to the
                    // stored value.
                    switchBtn.setOnCheckedChangeListener(null);
                    switchBtn.setChecked(checked);
                    switchBtn.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(this, buttonView, isChecked));
                    // A disabled item keeps its switch visible but not interactive.
                    switchBtn.setEnabled(data.getItemEnabled());

                }
                // Dims the row when disabled; this runs only when the layout has a switch view.
                setItemEnable(data.getItemEnabled());
            }
            // The arrow is shown when the item has a next page and is GONE otherwise.
            ViewExtensionsKt.setVisible(nextIcon, data.getHasNextPage(), View.GONE);

        }

        @Override
        public void onClick(View v) {
            if (clickHandler != null) {
                // Passes the current binding position, not the position at bind time, so a moved
                // row reports where it is now.
                final int position = getBindingAdapterPosition();
                ((GenericSettingsClickHandler) clickHandler).dispatchClick(position, v);
            }

        }

        @Override
        public void onUnbindData() {
            // Clearing the texts keeps a recycled row from briefly showing its old title and
            // subtitle.
            if (titleView != null) {
                titleView.setText(null);
            }
            if (subtitleView != null) {
                subtitleView.setText(null);
            }

        }

        /**
         * 設定是否可點擊
         *
         * @param isEnable 可否點擊
         */
        public void setItemEnable(boolean isEnable) {
            itemView.setEnabled(isEnable);
            // Disabled rows are drawn at half opacity rather than hidden.
            float alpha = isEnable ? 1.0f : 0.5f;
            titleView.setAlpha(alpha);
            subtitleView.setAlpha(alpha);
            switchBtn.setAlpha(alpha);
            nextIcon.setAlpha(alpha);

        }
        public void setSubtitleEditable(boolean editable) {
            // Uses the same selected flag that onBindData sets from the item's subtitle
            // editability.
            subtitleView.setSelected(editable);
        }

    }

    public GenericSettingsAdapter(EtImageLoader imageLoader) {
        super(imageLoader);
        // Dependencies are resolved from Koin when the adapter is built and are passed to content
        // holders.
        preference = KoinJavaComponent.get(IEtPreference.class);
        memberProvider = KoinJavaComponent.get(IEtMemberX.class);
        clickHandler = new GenericSettingsClickHandler(this);
    }

    /**
     * Linear search that compares the id with title resource ids, the same ids getItemId returns.
     * It returns null when nothing matches or the list is null.
     */
    public SettingItemBean getItemById(long id) {
        SettingItemBean result = null;
        if (list != null) {
            for (SettingItemBean item : list) {
                if (item.getTitleResId() == id) {
                    result = item;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public long getItemId(int position) {
        SettingItemBean item = getItem(position);
        // The title resource id serves as the stable id; a missing item gives 0.
        return item != null ? item.getTitleResId() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        SettingItemBean item = getItem(position);
        return item != null ? item.getItemType() : ITEM_TYPE.ITEM_TYPE_UNKNOWN.ordinal();
    }

    @NonNull
    @Override
    public RecyclerAdapterBase.ViewHolder<SettingItemBean> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerAdapterBase.ViewHolder<SettingItemBean> viewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Each of the three view types gets its own layout; only content rows receive the
        // preference, which they need for the push checks.
        if (viewType == ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal()) {
            View view = layoutInflater.inflate(R.layout.generic_settings_list_content, parent, false);
            viewHolder = new ContentViewHolder(preference, view, clickHandler);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_SEPARATOR.ordinal()) {
            View view = layoutInflater.inflate(R.layout.generic_settings_list_separator, parent, false);
            viewHolder = new SettingsTitleViewHolder(view, clickHandler);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_MEMBER.ordinal()) {
            View view = layoutInflater.inflate(R.layout.generic_settings_list_member, parent, false);
            viewHolder = new GenericSettingsViewHolder(this, view, clickHandler);
        }
        return viewHolder;
    }

}
