package net.lantetix.phone.app.oldmvp.presenter;

import java.util.ArrayList;

import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean;
import net.lantetix.phone.module.InvoicePrizeChecker;
import net.lantetix.phone.module.ScanListener;

/**
 * Call setInvoice before checkNumber or getPrizes, because the prize list is built only when an
 * invoice is set and is null until then.
 */
public interface ICheckPrizePresenter extends ILifecyclePresenter {

    /**
     * Set the invoice to be checked.
     * @param invoice the invoice to be checked.
     */
    void setInvoice(InvoicePrizeBean.InvoiceBean invoice);

    /**
     * Get the parsed prize list.
     * @return the prize list.
     */
    ArrayList<InvoicePrizeChecker.Prize> getPrizes();

    /**
     * Check with the input number.
     * @param number the input number to be checked.
     */
    void checkNumber(String number);

    /**
     * Set the listener.
     * @param listener the listener to be used.
     */
    void setListener(ScanListener listener);
}
