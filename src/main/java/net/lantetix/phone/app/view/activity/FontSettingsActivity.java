/*
 * Lets the user pick a font scale on a seek bar beside a sample news item. Each change is stored
 * in preferences, the activity's font settings and a view model, then broadcast and logged to
 * analytics. An intent extra chooses between a close menu item and an up arrow.
 */
package net.lantetix.phone.app.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import net.lantetix.phone.R;
import net.lantetix.phone.app.view.viewmodel.IFontSizeScaleViewModel;
import net.lantetix.phone.app.view.viewmodel.impl.FontSizeScaleViewModel;
import net.lantetix.phone.common.etprovider.IEtPreference;
import net.lantetix.phone.helper.LocalBroadcastHelperKt;
import net.lantetix.phone.kotlin.extension.ViewExtensionsKt;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4FontSettingsHelper;
import net.lantetix.phone.utils.GATracker;
import net.lantetix.phone.utils.GaUtils;
import net.lantetix.phone.widget.FontSizeSeekView;
import net.lantetix.phone.widget.interfaces.IActionBar;

import org.koin.android.compat.ViewModelCompat;
import org.koin.java.KoinJavaComponent;

public class FontSettingsActivity extends BaseActivity {
    /**
     * Read from the ShowCloseBtn extra in onCreate, defaulting to true; it decides which menu the
     * screen shows.
     */
    public boolean showCloseButton = true;
    public IFontSizeScaleViewModel viewModel;
    public Ga4FontSettingsHelper settingsHelper;
    /**
     * Resolved from Koin when the activity object is constructed, before onCreate runs.
     */
    public final IEtPreference preference = KoinJavaComponent.get(IEtPreference.class);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_font_settings);

        Bundle bundle;
        // With no extras an empty bundle is used, so showCloseButton falls back to true.
        if ((bundle = getIntent().getExtras()) == null) {
            bundle = new Bundle();
        }
        final boolean showCloseButton = bundle.getBoolean("net.lantetix.phone.ShowCloseBtn", true);
        this.showCloseButton = showCloseButton;

        settingsHelper = new Ga4FontSettingsHelper();

        // Gets the FontSizeScaleViewModel scoped to this activity through Koin, with no qualifier
        // and no parameters.
        viewModel = ViewModelCompat.getViewModel(
                FontSettingsActivity.this,
                FontSizeScaleViewModel.class,
                null,
                null
        );

        initActionBar();
        IActionBar iActionBar = getIActionBar();
        iActionBar.setTitle(getResources().getString(R.string.font_settings_title));
        // The up arrow appears only when the close item does not: with the extra false, the arrow
        // shows and onCreateOptionsMenu adds no close item.
        iActionBar.setDisplayHomeAsUpEnabled(!showCloseButton);

        final FontSettings fontSettings = getFontSettings();

        // The sample item is filled with a fixed image and fixed strings from resources.
        final ImageView imageView = findViewById(R.id.indicator_img);
        final TextView title = findViewById(R.id.title);
        final TextView dateTime = findViewById(R.id.date_time);

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.main_ic_campaign_light_news_sample);
        title.setText(getResources().getString(R.string.font_settings_news_item_content));
        dateTime.setText(getResources().getString(R.string.font_settings_news_item_date));

        final FontSizeSeekView fontSizeSeekView = findViewById(R.id.font_size_seek_view);

        // Moves the seek view to the current scale before any listener is attached.
        fontSizeSeekView.seekToCurrent();

        fontSizeSeekView.setSeekSizeChangeListener(fontScale -> {
            // The new scale goes to app preferences, the activity's font settings and the view
            // model before the change is broadcast, so receivers see the stored value.
            preference.app().setFontSizeScale(fontScale);
            fontSettings.setFontScale(fontScale);
            viewModel.setFontSizeScale(fontScale);
            LocalBroadcastHelperKt.sendLocalBroadcast(
                    this, new Intent("event_id_font_scale_changed"), hashCode());
            // The event category joins the two strings with a dash, while the screen name below
            // joins the same strings with a slash.
            GATracker.easySend(
                    String.format(
                            "%s-%s",
                            getResources().getString(R.string.ga_menu_type_h),
                            getResources().getString(R.string.ga_font_size)
                    ),
                    GaUtils.getFontScaleString(fontScale)
            );
            settingsHelper.logEventFontSize(fontScale);
        });

        // The navigation bar takes the seek view's background color.
        getNavigationBarColor().setValue(ViewExtensionsKt.getBackgroundColor(fontSizeSeekView));

        GATracker.setCurrentScreen(
                this,
                String.format(
                        "%s/%s",
                        getResources().getString(R.string.ga_menu_type_h),
                        getResources().getString(R.string.ga_font_size)
                )
        );
        settingsHelper.logScreenFontSize(this);
    }

    @Override
    @SuppressLint("AlwaysShowAction")
    public boolean onCreateOptionsMenu(Menu menu) {
        // With the close button on, one close item is added and true is returned without calling
        // the base method for this menu.
        if (showCloseButton) {
            @SuppressWarnings("UnnecessaryLocalVariable")
            final int groupId = Menu.NONE;

            final int itemId = R.id.et_action_font_page_close;
            final int order = Menu.NONE;
            final String title = getResources().getString(R.string.font_settings_page_close);

            MenuItem delete = menu.add(groupId, itemId, order, title);
            delete.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            delete.setIcon(R.drawable.main_ic_menu_dark_close);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // The close item only finishes the activity; other items go to the base class.
        if (itemId == R.id.et_action_font_page_close) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
