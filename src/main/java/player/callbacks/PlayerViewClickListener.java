/*
 * Forwards clicks on a view to EtPlayerView.handleClick, passing the stored player view together
 * with the clicked view.
 */
package player.callbacks;

import android.view.View;

import net.lantetix.module.player.ui.EtPlayerView;

public final class PlayerViewClickListener
  implements View.OnClickListener
{
  public final int variant;
  public final EtPlayerView playerView;
  
  public PlayerViewClickListener(EtPlayerView paramEtPlayerView, int paramInt)
  {
    this.variant = paramInt;
    this.playerView = paramEtPlayerView;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    int variant = this.variant;
    // The same static handler runs for every click, whatever value variant holds.
    EtPlayerView.handleClick(this.playerView, paramView);
  }
}
