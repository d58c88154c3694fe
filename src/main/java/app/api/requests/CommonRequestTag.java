/*
 * Lazily yields a request tag from the CommonApiModel, choosing one of three endpoint names by the
 * kind fixed when the object is built.
 */
package app.api.requests;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.app.model.repository.api.BaseApiModel;
import net.lantetix.phone.app.model.repository.api.CommonApiModel;

public final class CommonRequestTag implements Function0
{
  public final int kind;

  public final CommonApiModel model;

  public CommonRequestTag(CommonApiModel model, int kind)
  {
    this.kind = kind;
    this.model = model;
  }
  
  @Override
  public final Object invoke()
  {
    BaseApiModel model = this.model;
    // Kind 0 and kind 1 are explicit; kind 2 and any other value resolve to geo_code.
    switch (this.kind) {
        case 0:
            return model.buildReqTag("get_common_001");
        case 1:
            return model.buildReqTag("feature_tutorials");
        default:
            return model.buildReqTag("geo_code");
    }
  }
}
