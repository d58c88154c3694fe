/*
 * Feeds a pager with one CheckPrizeFragment per invoice prize term held in the invoices list, and
 * titles each page with a term string formatted by InvoiceManager. The list is a public field the
 * owner assigns. While it is null the pager has no pages, and a position at or past its end gives
 * a null page and an empty title instead of an exception. FragmentStatePagerAdapter asks getItem
 * for pages on demand.
 */
package app.invoice;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import net.lantetix.module.utils.utils.EtNonFatalLog;
import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean;
import net.lantetix.phone.app.view.fragment.invoice.CheckPrizeFragment;
import net.lantetix.phone.app.view.fragment.invoice.PrizeNumbersPagerFragment;
import net.lantetix.phone.module.InvoiceManager;

public final class PrizePagerAdapter extends FragmentStatePagerAdapter
{
    public final PrizeNumbersPagerFragment fragment;
    /**
     * Null means no pages; getCount, getItem and getPageTitle all treat null the same way, so none
     * of them throws before the owner fills it.
     */
    public ArrayList<InvoicePrizeBean.InvoiceBean> invoices;
    
    public PrizePagerAdapter(final PrizeNumbersPagerFragment fragment, final FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragment = fragment;
    }
    
    /**
     * The base class commits its pending fragment transaction here; a NullPointerException from
     * that is caught and logged as non-fatal rather than crashing the pager.
     */
    public void finishUpdate(final ViewGroup viewGroup) {
        try {
            super.finishUpdate(viewGroup);
        }
        catch (NullPointerException ex) {
            EtNonFatalLog.log026_FinishUpdate(ex);
        }
    }
    
    @Override
    public int getCount() {
        int size;
        if (this.invoices == null) {
            size = 0;
        }
        else {
            size = this.invoices.size();
        }
        return size;
    }
    
    @Override
    public Fragment getItem(final int position) {
        InvoicePrizeBean.InvoiceBean value;
        if (this.invoices != null && position < this.invoices.size()) {
            value = this.invoices.get(position);
        }
        else {
            value = null;
        }
        Fragment fragment;
        if (value == null) {
            fragment = null;
        }
        else {
            // The bean goes in as a Parcelable argument, so CheckPrizeFragment can rebuild itself
            // from its arguments, and position tells it which page it is.
            final Bundle arguments = new Bundle(3);
            arguments.putParcelable("net.lantetix.phone.DataBean", value);
            arguments.putInt("position", position);
            (fragment = new CheckPrizeFragment()).setArguments(arguments);
        }
        return fragment;
    }
    
    @Override
    public CharSequence getPageTitle(final int position) {
        InvoicePrizeBean.InvoiceBean value;
        if (this.invoices != null && position < this.invoices.size()) {
            value = this.invoices.get(position);
        }
        else {
            value = null;
        }
        String prizeTermFormat;
        if (value != null) {
            // The title needs the bean's year and both months; a missing bean gives an empty title
            // instead, so the pager still has a CharSequence to show.
            prizeTermFormat = InvoiceManager.getPrizeTermFormat(this.fragment.getContext(), value.getInvoYear(), value.getInvoFirstMonth(), value.getInvoSecondMonth());
        }
        else {
            prizeTermFormat = "";
        }
        return prizeTermFormat;
    }
}
