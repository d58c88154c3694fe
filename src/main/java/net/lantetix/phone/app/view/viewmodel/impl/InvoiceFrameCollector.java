/*
 * Collects invoice resource responses into the invoice frame view model. Selector 0 drops every
 * emission unread. Any other selector fills the prize and no-prize images of the view model's
 * invoice resources from a non-null InvoiceResBean, and a null emission changes nothing.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.model.data.bean.InvoiceResBean;

public final class InvoiceFrameCollector implements FlowCollector {

    public final int selector;
    public final InvoiceFrameViewModel viewModel;

    public InvoiceFrameCollector(InvoiceFrameViewModel viewModel, int selector) {
        this.selector = selector;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (selector) {
            case 0: {
                return Unit.INSTANCE;
            }
            default: {
                // Any value that is neither an InvoiceResBean nor null throws ClassCastException
                // here.
                InvoiceResBean invoiceResDataRes = (InvoiceResBean) value;
                Unit unit;
                if (invoiceResDataRes == null) {
                    unit = Unit.INSTANCE;
                } else {
                    // Only images that are still blank are taken from the response
                    if (StringsKt.isBlank(viewModel.getInvoiceResources().getPrizeImg())) {
                        viewModel.getInvoiceResources().setPrizeImg(invoiceResDataRes.getPrizeImg());
                    }
                    // The no-prize image is checked on its own, so one response can fill one image
                    // and leave the other. For example, if only the prize image was blank, the
                    // no-prize image keeps its earlier value.
                    if (StringsKt.isBlank(viewModel.getInvoiceResources().getNoPrizeImg())) {
                        viewModel.getInvoiceResources().setNoPrizeImg(invoiceResDataRes.getNoPrizeImg());
                    }
                    unit = Unit.INSTANCE;
                }
                return unit;
            }
        }

    }
}
