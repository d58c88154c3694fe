/*
 * Shows the push showcase screen and routes its two buttons to PushShowcaseClickListener: kind 0
 * for the main button and kind 1 for skip. Creating the screen sets the push channel showcase flag
 * in preferences to true. Back opens MainPageActivity and finishes this screen, so it does not
 * return to the previous one.
 */
package net.lantetix.phone.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import net.lantetix.phone.R;
import net.lantetix.phone.common.etprovider.IEtPreference;
import net.lantetix.phone.kotlin.extension.ActivityExtensionsKt;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4PushShowcaseHelper;

import org.koin.java.KoinJavaComponent;

public class PushShowcaseActivity extends BaseActivity {

    /**
     * Tag passed with each launch through startActivityWithoutException, both here and in the
     * click listener.
     */
    public final String TAG = "PushShowcaseActivity";
    public final Ga4PushShowcaseHelper ga4PushShowcaseHelper = new Ga4PushShowcaseHelper();

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainPageActivity.class);
        ActivityExtensionsKt.startActivityWithoutException(this, TAG, intent);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_push_showcase);

        AppCompatButton showcaseButton = findViewById(R.id.button);
        showcaseButton.setOnClickListener(new PushShowcaseClickListener(this, 0));

        TextView skipButton = findViewById(R.id.skip_btn);
        skipButton.setOnClickListener(new PushShowcaseClickListener(this, 1));

        IEtPreference mEtPref = KoinJavaComponent.get(IEtPreference.class);
        mEtPref.showcase().setPushChannel(true);
    }
}
