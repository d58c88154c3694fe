/*
 * Runs a subcategory screen. Each resume loads the video list directly if a SubcategoryBean is
 * already held. Otherwise it first fetches the tab list tagged "bobuting_003", picks the tab whose
 * id equals the stored subcategory id, and then fetches that tab's videos tagged "bobuting_004".
 * Retrofit calls are grouped in a CompositeCall by tag, so onStop cancels only the video request
 * and onDestroy cancels all of them. The read-history query runs on the RxJava io scheduler and is
 * tracked by the composite disposable. setSubcategoryId or setDataBean must be called before
 * onResume; with neither, refreshList does nothing.
 */
package net.lantetix.phone.app.oldmvp.presenter.impl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

import net.lantetix.module.common.interfaces.IEtStringRes;
import net.lantetix.phone.app.model.data.bean.SubcategoryBean;
import net.lantetix.phone.app.model.data.bean.VideoBean;
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing003RespVo;
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing003RespVoKt;
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing004RespVo;
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing004RespVoKt;
import net.lantetix.phone.app.model.repository.api.IBoBuTingApiModel;
import net.lantetix.phone.app.oldmvp.presenter.ISubcategoryPresenter;
import net.lantetix.phone.database.dao.HaveReadDao;
import net.lantetix.phone.database.entity.HaveReadEntityKt;
import net.lantetix.phone.helper.EtCompositeDisposable;
import net.lantetix.phone.module.retrofit.CompositeCall;
import net.lantetix.phone.widget.etview.ISubcategoryView;

import org.koin.core.parameter.ParametersHolderKt;
import org.koin.java.KoinJavaComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * View/subcategory Presenter.
 */

public class SubcategoryPresenterImpl implements ISubcategoryPresenter {
    /**
     * Passed as a Koin parameter when the API model is resolved in the constructor.
     */
    private final String logTag;
    private IBoBuTingApiModel boBuTingApiModel;
    private IEtStringRes stringRes;
    private ISubcategoryView mView;
    /**
     * Zero means no id was set; refreshList falls back to it only while mDataBean is null.
     */
    private long mSubId;
    /**
     * Either supplied through setDataBean or produced by the tab lookup; the video response later
     * overwrites its header fields in place.
     */
    private SubcategoryBean mDataBean;
    /**
     * Holds the in-flight Retrofit calls under their tags, so single requests can be cancelled by
     * name.
     */
    private CompositeCall compositeCall;
    private EtCompositeDisposable compositeDisposable;

    /**
     * The current read-history subscription, replaced on each resume.
     */
    private Disposable haveReadDisposable;
    private Lazy<HaveReadDao> haveReadDao;

    public SubcategoryPresenterImpl(ISubcategoryView view) {
        logTag = "SubcategoryPresenterImpl";

        boBuTingApiModel = KoinJavaComponent.get(IBoBuTingApiModel.class, null,
                () -> ParametersHolderKt.parametersOf(logTag));
        stringRes = KoinJavaComponent.get(IEtStringRes.class);

        // inject returns a Lazy, so the DAO is only resolved on the first getValue in
        // getHaveReadIds.
        haveReadDao = KoinJavaComponent.inject(HaveReadDao.class);
        haveReadDisposable = null;

        mView = view;
        compositeCall = new CompositeCall();
        compositeDisposable = new EtCompositeDisposable(new CompositeDisposable(), null);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        compositeCall.cancelAll();
        compositeDisposable.release();
    }

    @Override
    public void onPause() {
    }

    /**
     * Both loads run again on every return to the foreground, not only on the first start.
     */
    @Override
    public void onResume() {
        refreshList();
        getHaveReadIds();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        // Only the video request is cancelled here; a pending tab request can still complete and
        // chain into getVideoList.
        compositeCall.cancel("bobuting_004");
    }

    @Override
    public void refreshList() {
        // A held bean wins over the id. For example, with a bean set and mSubId 5, only the video
        // list is requested.
        if (null != mDataBean) {
            getVideoList();
        } else if (0 != mSubId) {
            getChannelCategoryList();
        }
    }

    private void getChannelCategoryList() {
        mView.onSubcategoryStart();
        boBuTingApiModel.getSubTabs("bobuting_003", compositeCall,
                new Callback<FrBoBuTing003RespVo>() {
                    @Override
                    public void onFailure(Call<FrBoBuTing003RespVo> call, Throwable t) {
                        handleFrBoBuTing003Response(null, t);
                    }

                    @Override
                    public void onResponse(Call<FrBoBuTing003RespVo> call,
                                           Response<FrBoBuTing003RespVo> response) {
                        handleFrBoBuTing003Response(response.body(), null);
                    }
                });

    }

    private void getHaveReadIds() {
        // Disposes the previous subscription first, so repeated resumes do not stack history
        // queries.
        cleanHaveReadDisposable();

        haveReadDisposable = haveReadDao.getValue().getAll(
                (short) 2,
                (short) 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        entities -> {
                            mView.onHaveReadLoaded(HaveReadEntityKt.toIdList(entities));
                        }, throwable -> {
                            // On a query failure the view still gets a result, an empty id list,
                            // so it can finish its loading state.
                            mView.onHaveReadLoaded(new ArrayList<>());
                        }
                );
        compositeDisposable.add(haveReadDisposable);
    }

    private void getVideoList() {
        mView.onVideoListStart();
        // The request URL comes from the held bean, so mDataBean must be non-null when this runs.
        boBuTingApiModel.getSubVideos(mDataBean.getUrl(),
                "bobuting_004", compositeCall,
                new Callback<FrBoBuTing004RespVo>() {
                    @Override
                    public void onFailure(Call<FrBoBuTing004RespVo> call, Throwable t) {
                        handleFrBoBuTing004Response(null, t);
                    }

                    @Override
                    public void onResponse(Call<FrBoBuTing004RespVo> call,
                                           Response<FrBoBuTing004RespVo> response) {
                        handleFrBoBuTing004Response(response.body(), null);
                    }
                });
    }

    private void handleFrBoBuTing003Response(FrBoBuTing003RespVo responseVo, Throwable error) {
        // A transport failure and a null body, which Retrofit returns for a non-2xx response, are
        // treated the same. Clearing mDataBean makes the next refreshList retry the tab lookup.
        if (null != error || null == responseVo) {
            mDataBean = null;
        } else {
            mDataBean = findSubcategory(responseVo.getTabs());
        }

        if (mDataBean == null) {
            mView.onSubcategoryError();
        } else {
            mView.onSubcategoryLoaded(mDataBean);
            // The video request is chained only after a matching tab is found.
            getVideoList();
        }
    }


    private SubcategoryBean findSubcategory(List<FrBoBuTing003RespVo.Item> itemList) {
        if (itemList == null || itemList.isEmpty()) {
            return null;
        }

        for (FrBoBuTing003RespVo.Item item : itemList) {
            Long id = item.getId();
            // The id is a boxed Long, so the null check comes before the unboxing comparison. With
            // mSubId 12 and ids [null, 7, 12], the third item is returned.
            if (id != null && id == mSubId) {
                return FrBoBuTing003RespVoKt.toSubcategory(item);
            }
        }

        return null;
    }


    private void handleFrBoBuTing004Response(FrBoBuTing004RespVo responseVo, Throwable error) {
        if (null != error || null == responseVo) {
            mView.onVideoListError();
        } else {
            List<VideoBean> videoBeanList = FrBoBuTing004RespVoKt.toVideoList(responseVo);
            // An empty list is reported as an error, but the header fields below are still copied
            // from the response.
            if (videoBeanList.size() == 0) {
                mView.onVideoListError();
            } else {
                // The first entry's date is stored as the latest update time, which relies on the
                // list being ordered newest first.
                mDataBean.setFirstVideoUpdateTime(videoBeanList.get(0).getDate());
                mView.onVideoListLoaded(videoBeanList);
            }

            // Header fields from the response replace those on the existing bean, then the view is
            // told to redraw.
            SubcategoryBean newDataBean = FrBoBuTing004RespVoKt.toSubcategoryBean(responseVo);
            mDataBean.setImg(newDataBean.getImg());
            mDataBean.setDescription(newDataBean.getDescription());
            mDataBean.setIcon(newDataBean.getIcon());
            mDataBean.setTitle(newDataBean.getTitle());
            mView.updateSubcategoryUI();
        }
    }

    @Override
    public void setSubcategoryId(long subId) {
        // This only stores the id; the next refreshList or onResume uses it.
        mSubId = subId;
    }

    @Override
    public void setDataBean(SubcategoryBean dataBean) {
        // This only stores the bean; it takes priority over the id on the next refresh.
        mDataBean = dataBean;
    }

    private void cleanHaveReadDisposable() {
        compositeDisposable.dispose(haveReadDisposable);
    }
}
