/*
 * Shows invoice prize numbers as pages in a ViewPager tied to the activity's tab bar, and logs
 * each page to analytics once. onCreate takes the tab bar from the host activity, fills the
 * adapter from the arguments and logs page 0; onCreateView wires the pager, listener and tab bar.
 * onViewCreated then shows or hides the tab bar and selects the page given by the invoice term,
 * and onDestroyView undoes the wiring.
 */
package net.lantetix.phone.app.view.fragment.invoice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import app.invoice.PrizeNumbersPageListener;
import app.invoice.PrizePagerAdapter;

import net.lantetix.phone.R;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4PrizeNumbersPagerHelper;
import net.lantetix.phone.utils.GATracker;
import net.lantetix.phone.utils.GaUtils;
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter;
import net.lantetix.phone.widget.interfaces.ITabBar;

public class PrizeNumbersPagerFragment extends Fragment {
    public static final int DEFAULT_PAGE_INDEX = 0;
    public final int titleResId = R.string.invoice_prize_match;
    /**
     * Holds the positions already logged; trackPage adds to it so that revisiting a page sends no
     * second screen event. It belongs to the fragment rather than its view, so it outlives view
     * re-creation.
     */
    public final ArrayList<Integer> loggedPages = new ArrayList<>(2);
    public final Ga4PrizeNumbersPagerHelper ga4Helper = new Ga4PrizeNumbersPagerHelper();
    public PrizePagerAdapter pagerAdapter;
    public final PrizeNumbersPageListener pageChangeListener = new PrizeNumbersPageListener(this);
    public int invoiceTerm;
    public ITabBar tabBar;
    public ViewPager viewPager;

    public PrizeNumbersPagerFragment() {
    }

    /**
     * Without an activity nothing is logged and the position stays unrecorded, so a later call can
     * still log it. The screen path joins the invoice screen name, this pager's title and the page
     * title.
     */
    public final void trackPage(int position) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!this.loggedPages.contains(position)) {
            this.loggedPages.add(position);
            String pageScreen = GaUtils.buildPath(activity.getResources().getString(R.string.ga_invoice_screen), activity.getResources().getString(this.titleResId), this.pagerAdapter.getPageTitle(position));
            GATracker.setCurrentScreen(activity, pageScreen);
            this.ga4Helper.logScreenPrizeNumbersPager(activity);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must implement IActivityListenerGetter, or this cast throws.
        this.tabBar = ((IActivityListenerGetter) this.getActivity()).getITabBar();
        this.pagerAdapter = new PrizePagerAdapter(this, this.getChildFragmentManager());
        Bundle args = this.getArguments();
        if (args != null) {
            ArrayList selectedInvoices = args.getParcelableArrayList("net.lantetix.phone.DataBean");
            this.pagerAdapter.invoices = selectedInvoices;
            this.pagerAdapter.notifyDataSetChanged();
            // Used as the initial page index in onViewCreated; without arguments it stays 0.
            this.invoiceTerm = args.getInt("net.lantetix.phone.InvoiceTerm");
        }
        this.trackPage(DEFAULT_PAGE_INDEX);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prize_numbers_pager, container, false);
        this.viewPager = view.findViewById(R.id.invoice_tab_pager);
        this.viewPager.addOnPageChangeListener(this.pageChangeListener);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabBar.setupWithViewPager(this.viewPager);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewPager.removeOnPageChangeListener(this.pageChangeListener);
        this.tabBar.releaseTargetViewPager(this.viewPager);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Counted after onCreate has given the adapter its invoices, so an adapter with no pages
        // hides the tab bar.
        if (this.pagerAdapter.getCount() == 0) {
            this.tabBar.hide();
        } else {
            this.tabBar.show();
        }
        this.viewPager.setCurrentItem(this.invoiceTerm);
    }
}
