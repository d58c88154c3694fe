/*
 * Gives player body fragments a shared lifecycle, with subclasses supplying the data setup and
 * LiveData hooks. The hooks run when the fragment is created and its view is built, and again when
 * it is shown after being hidden; observers are removed when the view is destroyed or the fragment
 * is hidden. The two view models come from setup, or from Koin after a state restore. The preroll
 * ad model's last record is cleared on attach and on hide.
 */
package net.lantetix.phone.app.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import net.lantetix.phone.app.model.repository.models.IEtPrerollAdModel
import net.lantetix.phone.app.view.viewmodel.FrameUiEvent
import net.lantetix.phone.app.view.viewmodel.IScalableFrameViewModel
import net.lantetix.phone.app.view.viewmodel.IVideoPlayerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ScalableFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoPlayerViewModel
import net.lantetix.phone.common.etprovider.IEtDmpClient
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

abstract class BasePlayerBodyFragment : Fragment() {
  private val tag = "BasePlayerBodyFragment"

  /**
   * Must be assigned, through setup or the restore path in onCreate, before onResume reads it, or
   * the lateinit access throws.
   */
  lateinit var frameViewModel: IScalableFrameViewModel

  lateinit var playerViewModel: IVideoPlayerViewModel

  val dmpClient: IEtDmpClient by inject()

  private val prerollAdModel: IEtPrerollAdModel by inject { parametersOf(tag) }

  var dmpCategoryName: String = ""
  var gaScreen: String = ""
  var gaSubcategory: String = ""
  var dmpReferrerUri: String? = null

  override fun onAttach(context: Context) {
    super.onAttach(context)

    prerollAdModel.clearLastRecord()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A fragment the system rebuilds from saved state has not been through setup, so its view
    // models are fetched here instead.
    if (savedInstanceState != null) {
      frameViewModel = getViewModel<ScalableFrameViewModel>()
      playerViewModel = getViewModel<VideoPlayerViewModel>()
    }

    prepareInitData()
  }

  abstract fun prepareInitData()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    observeLiveData()
  }

  abstract fun observeLiveData()

  override fun onDestroyView() {
    super.onDestroyView()
    removeLiveData()
  }

  /** remove viewModel.liveData */
  abstract fun removeLiveData()

  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    // Hiding undoes what showing redoes, so no observers stay active while the fragment is hidden.
    if (hidden) {
      removeLiveData()
      prerollAdModel.clearLastRecord()
    } else {
      prepareInitData()
      observeLiveData()
    }
  }

  override fun onResume() {
    super.onResume()
    if (!frameViewModel.isGotVideoInfoError) {
      frameViewModel.frameUiEvent.value = FrameUiEvent.WifiWarningDialog
    }
  }
}

fun BasePlayerBodyFragment.setup(
    videoPlayerViewModel: IVideoPlayerViewModel,
    playerFrameViewModel: IScalableFrameViewModel
): Fragment = apply {
  playerViewModel = videoPlayerViewModel
  frameViewModel = playerFrameViewModel
}
