/*
 * Hosts a FavoriteChannelFragment in the content container, adding it only when the fragment
 * manager holds none there, and gives child fragments first say on back presses.
 */
package net.lantetix.phone.app.view.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.lantetix.phone.R;
import net.lantetix.phone.app.view.fragment.FavoriteChannelFragment;

public class FavoriteChannelActivity extends BaseActivity {
    @Override
    public Fragment findForegroundFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        getIActionBar().setTitle(getResources().getString(R.string.favorite_channel_title));
    }

    @Override
    public void onBackPressed() {
        // Nothing more happens while finishing, or when checkChildFragmentBackPressed(false)
        // returns true, so a child can consume the press.
        if (isFinishing() || checkChildFragmentBackPressed(false)) return;
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_favorite_channels);

        initActionBar();
        Fragment fragment;
        // After recreation the fragment manager restores the earlier fragment into the container.
        // Adding one only when none is found avoids stacking two copies.
        fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (fragment == null) {
            final FragmentManager fragmentManager = getSupportFragmentManager();
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            final Fragment contentFragment = new FavoriteChannelFragment();
            final int contentId = R.id.content;
            final String tag = "FavoriteChannelFragment";
            transaction.add(contentId, contentFragment, tag);
            transaction.commit();
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("[onCreate] restore fragment instance: ").append(fragment);
        }
    }
}
