/*
 * List presenter contract that adds refreshInvoices to the inherited refresh and lifecycle calls.
 */
package net.lantetix.phone.app.oldmvp.presenter;

public interface IInvoiceFramePresenter extends IListBasePresenter {

    void refreshInvoices();
}
