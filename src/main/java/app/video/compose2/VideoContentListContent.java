/*
 * Replays a VideoContentListScreen call with the captured frame, list and have-read view models,
 * the hit-PV API model and an event flow. invoke forwards them in the same order with a changed
 * mask derived from the captured one. It passes no separate flags argument.
 */
package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

import net.lantetix.phone.app.model.repository.api.IHitPvApiModel;
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel;
import net.lantetix.phone.app.view.viewmodel.IVideoContentListViewModel;
import net.lantetix.phone.app.view.viewmodel.IVideoFrameViewModel;
import net.lantetix.phone.compose.ui.video.VideoContentListScreenKt;

public final class VideoContentListContent implements Function2 {
   public final IVideoFrameViewModel viewModel;
   public final IVideoContentListViewModel listViewModel;
   public final IHaveReadViewModel readViewModel;
   public final IHitPvApiModel hitPvApi;
   public final Flow eventFlow;
   /**
    * Mask from the original call. At replay its low bit is set and it goes through
    * updateChangedFlags, while the mask handed to invoke is never read.
    */
   public final int changed;

   public VideoContentListContent(IVideoFrameViewModel viewModel, IVideoContentListViewModel listViewModel, IHaveReadViewModel readViewModel, IHitPvApiModel hitPvApi, Flow eventFlow, int changed) {
      this.viewModel = viewModel;
      this.listViewModel = listViewModel;
      this.readViewModel = readViewModel;
      this.hitPvApi = hitPvApi;
      this.eventFlow = eventFlow;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      IVideoFrameViewModel viewModel = this.viewModel;
      IVideoContentListViewModel listViewModel = this.listViewModel;
      IHaveReadViewModel readViewModel = this.readViewModel;
      IHitPvApiModel hitPvApi = this.hitPvApi;
      Flow eventFlow = this.eventFlow;
      // The composer argument is cast without a check, so invoke must be called with a Composer.
      Composer composer = (Composer) composerArg;
      VideoContentListScreenKt.VideoContentListScreen(viewModel, listViewModel, readViewModel, hitPvApi, eventFlow, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
      return Unit.INSTANCE;
   }
}
