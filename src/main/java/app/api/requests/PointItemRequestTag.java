/*
 * Defers building a point-item request tag until invoke runs, then selects one of two endpoint
 * names by the constructor's kind.
 */
package app.api.requests;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.app.model.repository.api.BaseApiModel;
import net.lantetix.phone.app.model.repository.api.PointItemApiModel;

public final class PointItemRequestTag implements Function0
{
  public final int kind;

  public final PointItemApiModel model;

  public PointItemRequestTag(PointItemApiModel model, int kind)
  {
    this.kind = kind;
    this.model = model;
  }
  
  @Override
  public final Object invoke()
  {
    BaseApiModel model = this.model;
    // Only kind 0 yields point_item; every other kind yields benefit_section.
    switch (this.kind) {
        case 0:
            return model.buildReqTag("point_item");
        default:
            return model.buildReqTag("benefit_section");
    }
  }
}
