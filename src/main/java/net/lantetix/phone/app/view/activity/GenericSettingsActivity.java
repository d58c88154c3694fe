/*
 * Hosts a GenericSettingsFragment under an action bar that shows the member setting title and an
 * up arrow. handleNavigationBar always returns true.
 */
package net.lantetix.phone.app.view.activity;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.lantetix.phone.R;
import net.lantetix.phone.app.view.fragment.member.GenericSettingsFragment;
import net.lantetix.phone.widget.interfaces.IActionBar;

public class GenericSettingsActivity extends BaseActivity {

    @Override
    public boolean handleNavigationBar() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_simple);

        Resources resources = getResources();
        String title = resources.getString(R.string.default_title_member_setting);

        // The layout is set before initActionBar, and the bar is fetched only after it, so the
        // title and up arrow go to the bar it set up.
        initActionBar();
        IActionBar mActionBar = getIActionBar();
        mActionBar.setTitle(title);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        // show the settings fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        GenericSettingsFragment newFragment = new GenericSettingsFragment();
        newFragment.setArguments(new Bundle(1));
        // replace runs on every onCreate, including after recreation, and each time it swaps in a
        // new fragment with an empty argument bundle.
        ft.replace(R.id.fragment_container, newFragment);
        ft.commit();
    }
}
