/*
 * Adapts EtPlayerView to a Kotlin Function0, so that calling invoke returns the result of one of
 * two static EtPlayerView resolvers, chosen by the stored variant.
 */
package player.callbacks;

import kotlin.jvm.functions.Function0;

import net.lantetix.module.player.ui.EtPlayerView;

public final class PlayerViewInvoker
  implements Function0
{
  public final int variant;
  public final EtPlayerView playerView;
  
  public PlayerViewInvoker(EtPlayerView paramEtPlayerView, int paramInt)
  {
    this.variant = paramInt;
    this.playerView = paramEtPlayerView;
  }
  
  @Override
  public final Object invoke()
  {
    int variant = this.variant;
    EtPlayerView playerView = this.playerView;
    // The variant picks which EtPlayerView callback this instance forwards to.
    switch (variant)
    {
      case 0:
        return EtPlayerView.resolvePrimary(playerView);
      // Only variant 0 reaches resolvePrimary; any other value, such as 1 or -1, falls through to
      // resolveFallback.
      default:
        return EtPlayerView.resolveFallback(playerView);
    }
  }
}
