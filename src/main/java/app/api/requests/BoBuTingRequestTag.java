/*
 * Lazily builds the request tag for one of seven endpoints served by the BoBuTingApiModel. The
 * kind set in the constructor is final, so one instance always yields the tag for the same
 * endpoint each time invoke runs.
 */
package app.api.requests;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.app.model.repository.api.BaseApiModel;
import net.lantetix.phone.app.model.repository.api.BoBuTingApiModel;

public final class BoBuTingRequestTag implements Function0
{
  public final int kind;

  public final BoBuTingApiModel model;

  public BoBuTingRequestTag(BoBuTingApiModel model, int kind)
  {
    this.kind = kind;
    this.model = model;
  }
  
  @Override
  public final Object invoke()
  {
    BaseApiModel model = this.model;
    // Kinds 0 to 5 map one to one onto the cases; any other value, such as 6, 42 or -1, falls to
    // get_cevent_sub_channel_list.
    switch (this.kind) {
        case 0:
            return model.buildReqTag("bobuting_003");
        case 1:
            return model.buildReqTag("bobuting_005");
        case 2:
            return model.buildReqTag("bobuting_009");
        case 3:
            return model.buildReqTag("hola_thumb_info");
        case 4:
            return model.buildReqTag("get_cevent_tab_list");
        case 5:
            return model.buildReqTag("get_cevent_channel");
        default:
            return model.buildReqTag("get_cevent_sub_channel_list");
    }
  }
}
