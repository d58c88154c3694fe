/*
 * Builds a fans-menu request tag on invocation, picking between two endpoint names by the kind
 * given at construction.
 */
package app.api.requests;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.app.model.repository.api.BaseApiModel;
import net.lantetix.phone.app.model.repository.api.FansApiModel;

public final class FansRequestTag implements Function0
{
  public final int kind;

  public final FansApiModel model;

  public FansRequestTag(FansApiModel model, int kind)
  {
    this.kind = kind;
    this.model = model;
  }
  
  @Override
  public final Object invoke()
  {
    BaseApiModel model = this.model;
    // Only kind 0 yields fans_menu; every other value yields fans_sub_menu.
    switch (this.kind) {
        case 0:
            return model.buildReqTag("fans_menu");
        default:
            return model.buildReqTag("fans_sub_menu");
    }
  }
}
