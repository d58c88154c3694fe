/*
 * Loads the feature tutorial's sections through a common API model and gives the view either a
 * flat list of recycler items or an error signal. getSectionList registers its request with a
 * CompositeCall owned by this presenter, and onDestroy cancels that CompositeCall. The other
 * lifecycle callbacks do nothing, so onDestroy is the only cleanup point. Each request logs
 * through the class TAG and reports failures to the view's showError.
 */
package net.lantetix.phone.app.oldmvp.presenter.impl

import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.app.model.data.responsevo.FeatureTutorialRespVo
import net.lantetix.phone.app.model.data.responsevo.SectionMapper
import net.lantetix.phone.app.model.repository.api.HaveReadBeanFactory
import net.lantetix.phone.app.model.repository.api.ICommonApiModel
import net.lantetix.phone.app.oldmvp.presenter.IFeatureTutorialPresenter
import net.lantetix.phone.module.retrofit.CompositeCall
import net.lantetix.phone.module.retrofit.IEtRetrofitApi
import net.lantetix.phone.widget.etview.IFeatureTutorialView
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerItems
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FeatureTutorialPresenterImpl(
        val api: IEtRetrofitApi,
        val appData: IEtAppData,
        val view: IFeatureTutorialView) : IFeatureTutorialPresenter {

    /**
     * Built with this class's TAG, and getSectionList sends its request through it.
     */
    private val commonApiModel: ICommonApiModel = HaveReadBeanFactory(TAG)
    /**
     * Holds this presenter's in-flight calls so that onDestroy can cancel them together.
     */
    private val compositeCalls: CompositeCall = CompositeCall()

    override fun getSectionList() {
        commonApiModel.getFeatureTutorial(compositeCalls, object: Callback<FeatureTutorialRespVo> {
            override fun onFailure(call: Call<FeatureTutorialRespVo>?, t: Throwable?) {
                EtLog.e(TAG, t?.message)
                view.showError()
            }

            override fun onResponse(call: Call<FeatureTutorialRespVo>?,
                                    response: Response<FeatureTutorialRespVo>?) {
                // A null response, body or section list does nothing, so the view gets neither
                // items nor an error. Each section expands to a list of items, the lists are
                // flattened in order, and only items of the two accepted types are kept. For
                // example, two sections giving 3 and 2 items, with one item of another type, yield
                // 4 items. An empty result still calls showItems with an empty list.
                response?.body()?.sections?.let { sections ->
                    sections.map(SectionMapper::toItems)
                            .flatten()
                            .filter { it.type == RecyclerItems.Item.CREATOR.typeA()
                                    || it.type == RecyclerItems.Item.CREATOR.typeB() }
                            .let { view.showItems(ArrayList(it)) }
                }
            }
        })
    }

    override fun onCreate() {

    }

    override fun onStart() {

    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onStop() {

    }

    /**
     * Cancels the tutorial request registered by getSectionList.
     */
    override fun onDestroy() {
        compositeCalls.cancel()
    }

    companion object {
        private val TAG = FeatureTutorialPresenterImpl::class.java.simpleName
    }
}
