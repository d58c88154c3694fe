/*
 * Loads invoice data for a frame view through an invoice repository, using two independent
 * requests. The invoice info request is guarded by a load state and a generation counter: refresh
 * sets PROGRESSING, and a reply is used only if the state is still PROGRESSING and no newer
 * refresh has started. The resources request uses a fixed tag and has no guard. Info replies are
 * reduced to entries with code "200", and the resulting state decides whether the view shows the
 * list or an error.
 */
package net.lantetix.phone.app.oldmvp.presenter.impl;

import static net.lantetix.phone.app.oldmvp.presenter.IListBasePresenter.ListState.CANCEL;
import static net.lantetix.phone.app.oldmvp.presenter.IListBasePresenter.ListState.DEFAULT;
import static net.lantetix.phone.app.oldmvp.presenter.IListBasePresenter.ListState.DONE;
import static net.lantetix.phone.app.oldmvp.presenter.IListBasePresenter.ListState.EMPTY;
import static net.lantetix.phone.app.oldmvp.presenter.IListBasePresenter.ListState.ERROR;
import static net.lantetix.phone.app.oldmvp.presenter.IListBasePresenter.ListState.PROGRESSING;

import java.util.ArrayList;
import java.util.List;

import net.lantetix.module.common.log.Logger;
import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean;
import net.lantetix.phone.app.model.data.bean.InvoiceResBean;
import net.lantetix.phone.app.model.data.responsevo.GetInvoiceInfoRespVo;
import net.lantetix.phone.app.model.data.responsevo.InvoiceInfoConverter;
import net.lantetix.phone.app.model.data.responsevo.InvoiceResConverter;
import net.lantetix.phone.app.model.data.responsevo.InvoiceResourcesRespVo;
import net.lantetix.phone.app.model.repository.api.IInvoiceRepo;
import net.lantetix.phone.app.model.repository.api.InvoiceApiModel;
import net.lantetix.phone.app.oldmvp.presenter.IInvoiceFramePresenter;
import net.lantetix.phone.app.oldmvp.presenter.IListBasePresenter;
import net.lantetix.phone.core.provider.IEtAppData;
import net.lantetix.phone.module.retrofit.CompositeCall;
import net.lantetix.phone.module.retrofit.IEtRetrofitApi;
import net.lantetix.phone.utils.RequestTags;
import net.lantetix.phone.widget.etview.InvoiceFrameView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvoiceFramePresenterImpl implements IInvoiceFramePresenter
{
    private static final String TAG = InvoiceFramePresenterImpl.class.getSimpleName();
    private InvoiceFrameView view;
    private IInvoiceRepo invoiceRepo;
    private CompositeCall requestManager;
    private String requestTag;
    /**
     * Starts at DEFAULT; refresh sets PROGRESSING, cancelRequest sets CANCEL, and
     * onInvoiceInfoLoaded sets DONE or ERROR.
     */
    private IListBasePresenter.ListState loadState = DEFAULT;
    /**
     * Increased on each accepted refresh so that callbacks from an earlier request can be
     * recognised and dropped.
     */
    private int loadGeneration;

    public InvoiceFramePresenterImpl(InvoiceFrameView view, IEtRetrofitApi retrofitApi, IEtAppData configStore)
    {
        this.view = view;
        invoiceRepo = new InvoiceApiModel(TAG, retrofitApi, configStore);
        this.requestManager = new CompositeCall();
        // Tag derived from this instance's hashCode, so cancelling it affects only this
        // presenter's info request.
        requestTag = RequestTags.instance.create("get_invoice_info", hashCode());
    }

    @Override
    public void onCreate()
    {

    }

    @Override
    public void onStart()
    {

    }

    @Override
    public void onResume()
    {

    }

    @Override
    public void onPause()
    {

    }

    @Override
    public void onStop()
    {

    }

    @Override
    public void onDestroy()
    {
        cancelRequest();
        // The resources request is cancelled by its literal tag, which must stay equal to the one
        // used in refreshInvoices.
        requestManager.cancel("get_invoice_resources");
    }

    @Override
    public void refresh()
    {
        // A second refresh while one is pending is ignored, so a request already in flight is not
        // repeated.
        if (loadState == PROGRESSING)
        {
            return;
        }
        loadState = PROGRESSING;
        // Example: refresh takes generation 1, cancelRequest sets CANCEL, and a new refresh takes
        // generation 2; a late reply from the first request fails the check 1 == 2 and is dropped.
        final int generation = ++loadGeneration;
        view.showLoading(true);
        invoiceRepo.fetchInvoiceInfo(requestTag, requestManager, new Callback<GetInvoiceInfoRespVo>()
        {
            @Override
            public void onResponse(Call<GetInvoiceInfoRespVo> call, Response<GetInvoiceInfoRespVo> response)
            {
                // After cancelRequest the state is CANCEL, so a reply arriving late is ignored
                // even when no newer refresh has started.
                if (loadState == PROGRESSING && generation == loadGeneration)
                {
                    onInvoiceInfoLoaded(response.body(), null);
                }
            }

            @Override
            public void onFailure(Call<GetInvoiceInfoRespVo> call, Throwable t)
            {
                if (loadState == PROGRESSING && generation == loadGeneration)
                {
                    onInvoiceInfoLoaded((GetInvoiceInfoRespVo) null, t);
                }
            }
        });
    }

    public void cancelRequest()
    {
        // Acts only while a load is pending; otherwise it leaves the state and the loading
        // indicator as they are.
        if (loadState == PROGRESSING)
        {
            loadState = CANCEL;
            requestManager.cancel(requestTag);
            view.showLoading(false);
        }
    }

    @Override
    public void refreshInvoices()
    {
        // There is no state guard here, so repeated calls can overlap and each reply updates the
        // view.
        invoiceRepo.fetchResources("get_invoice_resources", requestManager, new Callback<InvoiceResourcesRespVo>()
        {
            @Override
            public void onResponse(Call<InvoiceResourcesRespVo> call, Response<InvoiceResourcesRespVo> response)
            {
                onResourcesLoaded(response.body(), null);
            }

            @Override
            public void onFailure(Call<InvoiceResourcesRespVo> call, Throwable t)
            {
                onResourcesLoaded((InvoiceResourcesRespVo) null, t);
            }
        });
    }

    private void onResourcesLoaded(InvoiceResourcesRespVo vo, Throwable error)
    {
        // On an error or a null body an empty response object is converted instead, so the view
        // always receives a resources bean.
        InvoiceResourcesRespVo resourcesRespVo = (error == null && vo != null) ? vo : new InvoiceResourcesRespVo();
        InvoiceResBean resBean = InvoiceResConverter.toResBean(resourcesRespVo);
        view.showResources(resBean);
    }

    private void onInvoiceInfoLoaded(GetInvoiceInfoRespVo vo, Throwable error)
    {
        if (vo != null && error == null)
        {
            List<InvoicePrizeBean.InvoiceBean> invoiceBeans = InvoiceInfoConverter.toInvoices(vo);
            // An empty converted list falls through to the ERROR path below.
            if (invoiceBeans.size() != 0)
            {
                ArrayList<InvoicePrizeBean.InvoiceBean> invoices = new ArrayList<>(invoiceBeans.size());
                for (InvoicePrizeBean.InvoiceBean b : invoiceBeans)
                {
                    // Only entries whose code is the string "200" are kept; the others are logged
                    // and skipped.
                    if ("200".equals(b.getCode()))
                    {
                        invoices.add(b);
                    }
                    else
                    {
                        Logger.info(TAG, "[updateListState] fail to add invoice info...");
                    }
                }
                // Two or more kept entries count as success: with codes 200, 500 and 200, two are
                // kept and the state is DONE, while with 200 and 404 only one is kept, the state
                // is ERROR and the view shows an error.
                if (invoices.size() >= 2)
                {
                    loadState = DONE;
                }
                else
                {
                    loadState = ERROR;
                    Logger.logException(new Exception("[updateListState] invoice size < 2"));
                }
                // The list is passed on even in the ERROR case, but showInvoices hands it to the
                // view only when the state is DONE.
                showInvoices(new ArrayList<>(invoices));
                return;
            }
        }
        loadState = ERROR;
        showInvoices(null);
    }

    private void showInvoices(ArrayList<InvoicePrizeBean.InvoiceBean> invoices)
    {
        // The loading indicator is hidden for every outcome before the state picks what the view
        // shows.
        view.showLoading(false);
        if (loadState == DONE)
        {
            view.showInvoices(invoices);
        }
        else if (loadState == ERROR)
        {
            view.showError();
        }
        else if (loadState == EMPTY)
        {
            view.showEmpty();
        }
    }
}
