package ig

import io.reactivex.SingleSource
import io.reactivex.functions.Function
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.repository.api.IBoBuTingApiModel
import net.lantetix.phone.app.view.viewmodel.impl.ScalableFrameViewModel

/**
 * Loads the video's info once the subcategory tabs are known, and shows the video's subcategory:
 * the frame's default one when the tabs were skipped, else the tab of the video's program.
 */
class VideoInfoLoader(
    private val api: IBoBuTingApiModel.RxApi,
    private val videoId: Long,
    private val categoryType: Int,
    private val skipSubTabs: Boolean,
    private val viewModel: ScalableFrameViewModel
) : Function<List<SubcategoryBean>, SingleSource<VideoBean>> {
    override fun apply(subTabs: List<SubcategoryBean>): SingleSource<VideoBean> =
        api.getVideoInfoRx(videoId, categoryType).doOnSuccess { videoBean ->
            viewModel.subcategory.postValue(
                if (skipSubTabs) viewModel.initialData?.defaultSubcategory
                else subTabs.firstOrNull { it.id == videoBean.programId }
            )
        }
}
