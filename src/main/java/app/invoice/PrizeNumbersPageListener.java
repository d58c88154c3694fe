/*
 * Reacts to page changes in the prize-numbers pager of a PrizeNumbersPagerFragment; only selection
 * does anything, and both scroll callbacks are empty. On each selected page the fragment first
 * records the page, then an event is sent. The event is built from an action string and a path
 * made of the screen name, the fragment's title and that page's adapter title.
 */
package app.invoice;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import net.lantetix.phone.R;
import net.lantetix.phone.app.view.fragment.invoice.PrizeNumbersPagerFragment;
import net.lantetix.phone.utils.GATracker;
import net.lantetix.phone.utils.GaUtils;

public final class PrizeNumbersPageListener
    implements ViewPager.OnPageChangeListener
{
    public final PrizeNumbersPagerFragment fragment;
    
    public PrizeNumbersPageListener(final PrizeNumbersPagerFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onPageScrollStateChanged(final int state) {
    }
    
    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }
    
    @Override
    public void onPageSelected(final int position) {
        this.fragment.trackPage(position);
        final Context activity = this.fragment.getActivity();
        // getActivity returns null once the fragment is detached, and the resource lookups below
        // need its Context.
        if (activity != null) {
            GATracker.easySend(this.fragment.getString(R.string.ga_invoice_action_prize_term), GaUtils.buildPath(activity.getResources().getString(R.string.ga_invoice_screen), activity.getResources().getString(this.fragment.titleResId), this.fragment.pagerAdapter.getPageTitle(position)));
        }
    }
}
